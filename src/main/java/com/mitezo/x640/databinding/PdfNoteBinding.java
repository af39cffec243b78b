/*
 * Binds R.layout.pdf_note_, a LinearLayout root with one required EditText. inflate builds the
 * tree and bind resolves the EditText, throwing a NullPointerException with its resource name if
 * it cannot be found.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitezo.x640.R;

public final class PdfNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPdfRemark;

  private PdfNoteBinding(@NonNull LinearLayout rootView, @NonNull EditText etPdfRemark) {
    this.rootView = rootView;
    this.etPdfRemark = etPdfRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.pdf_note_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfNoteBinding bind(@NonNull View rootView) {
    // A single lookup needs only this direct null check.
    int id = R.id.et_pdf_remark;
    EditText etPdfRemark = (EditText) ViewBindings.findChildViewById(rootView, id);
    if (etPdfRemark == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root of the layout must be a LinearLayout for this cast.
    return new PdfNoteBinding((LinearLayout) rootView, etPdfRemark);
  }
}
