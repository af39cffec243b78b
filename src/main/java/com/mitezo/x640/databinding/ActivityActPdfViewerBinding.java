/*
 * Binds the activity_act_pdf_viewer layout: a PDFView from the barteksc pdfviewer library, two
 * ImageButtons, a title TextView and the ConstraintLayout root. bind finds the four child IDs in
 * order and returns a new binding when all of them exist. Otherwise it throws a
 * NullPointerException with the first missing ID's resource name. The inflate overloads only
 * create the tree and delegate to bind.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.mitezo.x640.R;

public final class ActivityActPdfViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root rather than looking it up, so main and
   * getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ImageButton pdfViewBac;

  @NonNull
  public final ImageButton pdfViewShare;

  @NonNull
  public final TextView pdfViewTitleText;

  private ActivityActPdfViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull PDFView pdfView, @NonNull ImageButton pdfViewBac,
      @NonNull ImageButton pdfViewShare, @NonNull TextView pdfViewTitleText) {
    this.rootView = rootView;
    this.main = main;
    this.pdfView = pdfView;
    this.pdfViewBac = pdfViewBac;
    this.pdfViewShare = pdfViewShare;
    this.pdfViewTitleText = pdfViewTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false, so root is the layout itself. addView below
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_act_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActPdfViewerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is not searched for, so this cast is its only check. A root of another type fails
      // with ClassCastException before any child lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      // A null here breaks out with id set to R.id.pdfView, so the error names it.
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.pdfViewBac;
      ImageButton pdfViewBac = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewBac == null) {
        break missingId;
      }

      id = R.id.pdfViewShare;
      ImageButton pdfViewShare = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewShare == null) {
        break missingId;
      }

      id = R.id.pdfViewTitleText;
      TextView pdfViewTitleText = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewTitleText == null) {
        break missingId;
      }

      return new ActivityActPdfViewerBinding((ConstraintLayout) rootView, main, pdfView, pdfViewBac,
          pdfViewShare, pdfViewTitleText);
    }
    // Resource name of the last ID tried, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
