/*
 * Binds the activity_act_perview_pdf layout: an EditText, an ImageView, three LinearLayouts, a
 * ScrollView and three TextViews. It also holds the ConstraintLayout root, exposed both as main
 * and through getRoot. bind tries the nine child IDs in field order, with the root cast placed
 * among them, and builds the binding only if every ID is found. The first missing ID ends the
 * search and is reported through a NullPointerException.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitezo.x640.R;

public final class ActivityActPerviewPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * EditText bound to et_pdf_title, the only editable view in this binding.
   */
  @NonNull
  public final EditText etPdfTitle;

  @NonNull
  public final ImageView ivPdfLogo;

  @NonNull
  public final LinearLayout lyPdfMain;

  /**
   * Two distinct rows: lyPdfSmartMeter maps to ly_pdf_smart_meter, while smartMeterLayout below
   * maps to smart_meter_layout_.
   */
  @NonNull
  public final LinearLayout lyPdfSmartMeter;

  /**
   * Not looked up; bind sets it to the root itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout smartMeterLayout;

  /**
   * Bound to sv_pdf_; the field name drops the trailing underscore of the ID.
   */
  @NonNull
  public final ScrollView svPdf;

  @NonNull
  public final TextView tvActPreviewPDFTitle;

  @NonNull
  public final TextView tvPdfCompany;

  @NonNull
  public final TextView tvPdfReporter;

  /**
   * Assigns the views bind collected, without checks of its own.
   */
  private ActivityActPerviewPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etPdfTitle, @NonNull ImageView ivPdfLogo, @NonNull LinearLayout lyPdfMain,
      @NonNull LinearLayout lyPdfSmartMeter, @NonNull ConstraintLayout main,
      @NonNull LinearLayout smartMeterLayout, @NonNull ScrollView svPdf,
      @NonNull TextView tvActPreviewPDFTitle, @NonNull TextView tvPdfCompany,
      @NonNull TextView tvPdfReporter) {
    this.rootView = rootView;
    this.etPdfTitle = etPdfTitle;
    this.ivPdfLogo = ivPdfLogo;
    this.lyPdfMain = lyPdfMain;
    this.lyPdfSmartMeter = lyPdfSmartMeter;
    this.main = main;
    this.smartMeterLayout = smartMeterLayout;
    this.svPdf = svPdf;
    this.tvActPreviewPDFTitle = tvActPreviewPDFTitle;
    this.tvPdfCompany = tvPdfCompany;
    this.tvPdfReporter = tvPdfReporter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActPerviewPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActPerviewPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call, so root is this layout. parent, if given, only
    // shapes layout params until addView below, which needs it non-null.
    View root = inflater.inflate(R.layout.activity_act_perview_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActPerviewPdfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.et_pdf_title;
      EditText etPdfTitle = ViewBindings.findChildViewById(rootView, id);
      if (etPdfTitle == null) {
        break missingId;
      }

      id = R.id.iv_pdf_logo;
      ImageView ivPdfLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfLogo == null) {
        break missingId;
      }

      id = R.id.ly_pdf_main;
      LinearLayout lyPdfMain = ViewBindings.findChildViewById(rootView, id);
      if (lyPdfMain == null) {
        break missingId;
      }

      id = R.id.ly_pdf_smart_meter;
      LinearLayout lyPdfSmartMeter = ViewBindings.findChildViewById(rootView, id);
      if (lyPdfSmartMeter == null) {
        break missingId;
      }

      // The root cast comes after four lookups. A root of another type therefore fails with
      // ClassCastException only once et_pdf_title through ly_pdf_smart_meter have been found; a
      // missing one among them throws NullPointerException first.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Later failures still report the right ID, because each step overwrites id before
      // searching.
      id = R.id.smart_meter_layout_;
      LinearLayout smartMeterLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartMeterLayout == null) {
        break missingId;
      }

      id = R.id.sv_pdf_;
      ScrollView svPdf = ViewBindings.findChildViewById(rootView, id);
      if (svPdf == null) {
        break missingId;
      }

      id = R.id.tv_ActPreviewPDF_title;
      TextView tvActPreviewPDFTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActPreviewPDFTitle == null) {
        break missingId;
      }

      id = R.id.tv_pdf_company;
      TextView tvPdfCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfCompany == null) {
        break missingId;
      }

      id = R.id.tv_pdf_reporter;
      TextView tvPdfReporter = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfReporter == null) {
        break missingId;
      }

      // Only reached once all nine child lookups have succeeded.
      return new ActivityActPerviewPdfBinding((ConstraintLayout) rootView, etPdfTitle, ivPdfLogo,
          lyPdfMain, lyPdfSmartMeter, main, smartMeterLayout, svPdf, tvActPreviewPDFTitle,
          tvPdfCompany, tvPdfReporter);
    }
    // Resource name of the ID that failed, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
