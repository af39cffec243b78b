/*
 * Binds R.layout.pdf_ending_, a LinearLayout root holding a required EditText and a required
 * TextView. inflate creates the tree and bind resolves both children by ID, first the EditText,
 * then the TextView. The binding is built only if both are found, and otherwise the missing ID is
 * reported in a NullPointerException.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitezo.x640.R;

public final class PdfEndingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPdfAuditor;

  @NonNull
  public final TextView tvPdfDate;

  private PdfEndingBinding(@NonNull LinearLayout rootView, @NonNull EditText etPdfAuditor,
      @NonNull TextView tvPdfDate) {
    this.rootView = rootView;
    this.etPdfAuditor = etPdfAuditor;
    this.tvPdfDate = tvPdfDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfEndingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfEndingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; attachToParent true needs it non-null for addView.
    View root = inflater.inflate(R.layout.pdf_ending_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfEndingBinding bind(@NonNull View rootView) {
    // The last ID looked up is kept so a missing view can be reported by name.
    int id;
    // A break leaves id at the failed lookup; if the EditText is missing, the TextView is never
    // searched and the message names R.id.et_pdf_auditor.
    missingId: {
      id = R.id.et_pdf_auditor;
      EditText etPdfAuditor = ViewBindings.findChildViewById(rootView, id);
      if (etPdfAuditor == null) {
        break missingId;
      }

      id = R.id.tv_pdf_date;
      TextView tvPdfDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfDate == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout.
      return new PdfEndingBinding((LinearLayout) rootView, etPdfAuditor, tvPdfDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
