/*
 * Binds R.layout.pdf_analyse_tool_, which has a LinearLayout root and one required child
 * LinearLayout. inflate builds the tree and bind resolves that child, throwing a
 * NullPointerException with its resource name if it is absent.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitezo.x640.R;

public final class PdfAnalyseToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lyPdfAnalysis;

  private PdfAnalyseToolBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lyPdfAnalysis) {
    this.rootView = rootView;
    this.lyPdfAnalysis = lyPdfAnalysis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfAnalyseToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfAnalyseToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.pdf_analyse_tool_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfAnalyseToolBinding bind(@NonNull View rootView) {
    // With a single required view, a plain null check replaces the labelled block used for several
    // lookups.
    int id = R.id.ly_pdf_analysis;
    LinearLayout lyPdfAnalysis = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (lyPdfAnalysis == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout root must itself be a LinearLayout for this cast.
    return new PdfAnalyseToolBinding((LinearLayout) rootView, lyPdfAnalysis);
  }
}
