/*
 * Binds R.layout.pdf_image_layout_, whose LinearLayout root contains two ImageViews, a nested
 * LinearLayout and two TextViews. Both inflate overloads hand the inflated root to bind. bind
 * resolves the five children in field order and returns a binding only when all exist, otherwise
 * it reports the first missing ID in a NullPointerException.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitezo.x640.R;

public final class PdfImageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPdfImg1;

  @NonNull
  public final ImageView ivPdfImg2;

  /**
   * A child found by ID, separate from rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout llPdfImg2;

  @NonNull
  public final TextView tvPdfImg1;

  @NonNull
  public final TextView tvPdfImg2;

  private PdfImageLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPdfImg1,
      @NonNull ImageView ivPdfImg2, @NonNull LinearLayout llPdfImg2, @NonNull TextView tvPdfImg1,
      @NonNull TextView tvPdfImg2) {
    this.rootView = rootView;
    this.ivPdfImg1 = ivPdfImg1;
    this.ivPdfImg2 = ivPdfImg2;
    this.llPdfImg2 = llPdfImg2;
    this.tvPdfImg1 = tvPdfImg1;
    this.tvPdfImg2 = tvPdfImg2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent sets layout params only; attaching happens after inflation and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.pdf_image_layout_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfImageLayoutBinding bind(@NonNull View rootView) {
    // The last ID looked up is kept so a missing view can be reported by name.
    int id;
    // The lookups run in order iv_pdf_img1, iv_pdf_img2, ll_pdf_img2, tv_pdf_img1, tv_pdf_img2;
    // e.g. if ll_pdf_img2 is absent, id equals R.id.ll_pdf_img2 when the block is left and the two
    // TextViews are not searched.
    missingId: {
      id = R.id.iv_pdf_img1;
      ImageView ivPdfImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfImg1 == null) {
        break missingId;
      }

      id = R.id.iv_pdf_img2;
      ImageView ivPdfImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfImg2 == null) {
        break missingId;
      }

      id = R.id.ll_pdf_img2;
      LinearLayout llPdfImg2 = ViewBindings.findChildViewById(rootView, id);
      if (llPdfImg2 == null) {
        break missingId;
      }

      id = R.id.tv_pdf_img1;
      TextView tvPdfImg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfImg1 == null) {
        break missingId;
      }

      id = R.id.tv_pdf_img2;
      TextView tvPdfImg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfImg2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new PdfImageLayoutBinding((LinearLayout) rootView, ivPdfImg1, ivPdfImg2, llPdfImg2,
          tvPdfImg1, tvPdfImg2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
