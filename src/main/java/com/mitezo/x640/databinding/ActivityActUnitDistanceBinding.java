/*
 * Holds typed references to the activity_act_unit_distance layout: two image buttons and a title
 * bar. The inflate overloads inflate the layout and pass the root to bind, which can also be
 * called directly on a root that is already inflated. bind looks up the three views in order and
 * builds the instance only when all of them are present; otherwise it throws, naming the first
 * missing id.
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

public final class ActivityActUnitDistanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Final and non-null, like the other fields, because the constructor runs only after bind has
   * found every view.
   */
  @NonNull
  public final ImageButton ibUnitDistanceItem1;

  @NonNull
  public final ImageButton ibUnitDistanceItem2;

  @NonNull
  public final TitleBarView titleBarActUnitDistance;

  /**
   * Private, so bind is the only caller; adding a view here means changing the field, this
   * parameter list and the call in bind together.
   */
  private ActivityActUnitDistanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibUnitDistanceItem1, @NonNull ImageButton ibUnitDistanceItem2,
      @NonNull TitleBarView titleBarActUnitDistance) {
    this.rootView = rootView;
    this.ibUnitDistanceItem1 = ibUnitDistanceItem1;
    this.ibUnitDistanceItem2 = ibUnitDistanceItem2;
    this.titleBarActUnitDistance = titleBarActUnitDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActUnitDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActUnitDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so even when attachToParent is true the root is added
    // only by addView below, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_act_unit_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActUnitDistanceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The first lookup that returns null ends the block, so with both image buttons missing only
    // ib_Unit_Distance_item1 is reported.
    missingId: {
      id = R.id.ib_Unit_Distance_item1;
      ImageButton ibUnitDistanceItem1 = ViewBindings.findChildViewById(rootView, id);
      if (ibUnitDistanceItem1 == null) {
        break missingId;
      }

      id = R.id.ib_Unit_Distance_item2;
      ImageButton ibUnitDistanceItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ibUnitDistanceItem2 == null) {
        break missingId;
      }

      id = R.id.titleBar_ActUnit_Distance;
      TitleBarView titleBarActUnitDistance = ViewBindings.findChildViewById(rootView, id);
      if (titleBarActUnitDistance == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityActUnitDistanceBinding((ConstraintLayout) rootView, ibUnitDistanceItem1,
          ibUnitDistanceItem2, titleBarActUnitDistance);
    }
    // Resolves the id of the failed lookup to its full resource name, which the exception message
    // then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
