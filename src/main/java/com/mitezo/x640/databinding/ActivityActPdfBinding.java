/*
 * Binds the activity_act_pdf layout to two EditTexts, an ImageView and a TitleBarView under a
 * ConstraintLayout root. inflate hands the new tree to bind, which finds the four IDs in turn.
 * bind then builds the object through the private constructor, or throws a NullPointerException
 * naming the first absent ID.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;

public final class ActivityActPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Text inputs bound to et_organization and et_person; the binding itself neither reads nor
   * writes their text.
   */
  @NonNull
  public final EditText etOrganization;

  @NonNull
  public final EditText etPerson;

  @NonNull
  public final ImageView ivPdfLogo;

  @NonNull
  public final TitleBarView titleBarActPdf;

  private ActivityActPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etOrganization, @NonNull EditText etPerson, @NonNull ImageView ivPdfLogo,
      @NonNull TitleBarView titleBarActPdf) {
    this.rootView = rootView;
    this.etOrganization = etOrganization;
    this.etPerson = etPerson;
    this.ivPdfLogo = ivPdfLogo;
    this.titleBarActPdf = titleBarActPdf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is left to addView below, which requires
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_act_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActPdfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is et_organization, et_person, iv_Pdf_Logo, titleBar_ActPdf. The first null
    // breaks out with id left at that ID, and the later IDs are not tried.
    missingId: {
      id = R.id.et_organization;
      EditText etOrganization = ViewBindings.findChildViewById(rootView, id);
      if (etOrganization == null) {
        break missingId;
      }

      id = R.id.et_person;
      EditText etPerson = ViewBindings.findChildViewById(rootView, id);
      if (etPerson == null) {
        break missingId;
      }

      id = R.id.iv_Pdf_Logo;
      ImageView ivPdfLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfLogo == null) {
        break missingId;
      }

      id = R.id.titleBar_ActPdf;
      TitleBarView titleBarActPdf = ViewBindings.findChildViewById(rootView, id);
      if (titleBarActPdf == null) {
        break missingId;
      }

      return new ActivityActPdfBinding((ConstraintLayout) rootView, etOrganization, etPerson,
          ivPdfLogo, titleBarActPdf);
    }
    // getResourceName gives the package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
