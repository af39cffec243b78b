/*
 * Wraps the R.layout.activity_act_unit_temperature view tree in an object that holds its root and
 * three required children: two image buttons and a TitleBarView. Both inflate overloads end in
 * bind. bind looks up each child by ID under the root, so a caller always gets either a complete
 * binding or a NullPointerException naming the first ID that could not be found.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;

public final class ActivityActUnitTemperatureBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as a ConstraintLayout; getRoot hands it back so the caller can
   * display or attach the whole tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibUnitTemperatureItem1;

  @NonNull
  public final ImageButton ibUnitTemperatureItem2;

  @NonNull
  public final TitleBarView titleBarActUnitTemperature;

  private ActivityActUnitTemperatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibUnitTemperatureItem1, @NonNull ImageButton ibUnitTemperatureItem2,
      @NonNull TitleBarView titleBarActUnitTemperature) {
    this.rootView = rootView;
    this.ibUnitTemperatureItem1 = ibUnitTemperatureItem1;
    this.ibUnitTemperatureItem2 = ibUnitTemperatureItem2;
    this.titleBarActUnitTemperature = titleBarActUnitTemperature;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActUnitTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is inflated without layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActUnitTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, and attachment is left to
    // the flag below; attachToParent true needs a non-null parent, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_act_unit_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActUnitTemperatureBinding bind(@NonNull View rootView) {
    // The last ID looked up is kept so a missing view can be reported by name.
    int id;
    // The first null lookup leaves this block with id still set to that view's ID; if item2 is
    // absent, id is R.id.ib_Unit_Temperature_item2 and the message names that resource.
    missingId: {
      id = R.id.ib_Unit_Temperature_item1;
      ImageButton ibUnitTemperatureItem1 = ViewBindings.findChildViewById(rootView, id);
      if (ibUnitTemperatureItem1 == null) {
        break missingId;
      }

      id = R.id.ib_Unit_Temperature_item2;
      ImageButton ibUnitTemperatureItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ibUnitTemperatureItem2 == null) {
        break missingId;
      }

      id = R.id.titleBar_ActUnit_Temperature;
      TitleBarView titleBarActUnitTemperature = ViewBindings.findChildViewById(rootView, id);
      if (titleBarActUnitTemperature == null) {
        break missingId;
      }

      // The root element of the layout must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ActivityActUnitTemperatureBinding((ConstraintLayout) rootView,
          ibUnitTemperatureItem1, ibUnitTemperatureItem2, titleBarActUnitTemperature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
