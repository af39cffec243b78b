/*
 * Holds typed references to the activity_act_unit layout: a title bar, two image buttons and two
 * text views. Either inflate overload inflates the layout and hands the root to bind; bind can
 * also wrap a root that is already inflated. bind requires all five views and creates the instance
 * through the private constructor only after each one is found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id that was missing.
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

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;

public final class ActivityActUnitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other public fields it is final and non-null, because bind reaches the constructor
   * only after every lookup has succeeded.
   */
  @NonNull
  public final ImageButton ibUnitItem1;

  @NonNull
  public final ImageButton ibUnitItem2;

  /**
   * The type comes from another module; bind returns the view found under this id as TitleBarView,
   * so the layout must declare that class for it.
   */
  @NonNull
  public final TitleBarView titleBarActUnit;

  @NonNull
  public final TextView tvUnitItem1;

  @NonNull
  public final TextView tvUnitItem2;

  /**
   * Private, so instances exist only through bind; the argument order here must match the call at
   * the end of bind.
   */
  private ActivityActUnitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibUnitItem1, @NonNull ImageButton ibUnitItem2,
      @NonNull TitleBarView titleBarActUnit, @NonNull TextView tvUnitItem1,
      @NonNull TextView tvUnitItem2) {
    this.rootView = rootView;
    this.ibUnitItem1 = ibUnitItem1;
    this.ibUnitItem2 = ibUnitItem2;
    this.titleBarActUnit = titleBarActUnit;
    this.tvUnitItem1 = tvUnitItem1;
    this.tvUnitItem2 = tvUnitItem2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent without adding it;
    // addView below attaches it when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_act_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActUnitBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Checked in order: both image buttons, then the title bar, then both text views; for example,
    // with the title bar and tv_Unit_item1 both missing, the title bar is reported.
    missingId: {
      id = R.id.ib_Unit_item1;
      ImageButton ibUnitItem1 = ViewBindings.findChildViewById(rootView, id);
      if (ibUnitItem1 == null) {
        break missingId;
      }

      id = R.id.ib_Unit_item2;
      ImageButton ibUnitItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ibUnitItem2 == null) {
        break missingId;
      }

      id = R.id.titleBar_ActUnit;
      TitleBarView titleBarActUnit = ViewBindings.findChildViewById(rootView, id);
      if (titleBarActUnit == null) {
        break missingId;
      }

      id = R.id.tv_Unit_item1;
      TextView tvUnitItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitItem1 == null) {
        break missingId;
      }

      id = R.id.tv_Unit_item2;
      TextView tvUnitItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitItem2 == null) {
        break missingId;
      }

      // Built only after all five views are non-null; the cast requires the root itself to be a
      // ConstraintLayout.
      return new ActivityActUnitBinding((ConstraintLayout) rootView, ibUnitItem1, ibUnitItem2,
          titleBarActUnit, tvUnitItem1, tvUnitItem2);
    }
    // id still holds the lookup that failed, so its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
