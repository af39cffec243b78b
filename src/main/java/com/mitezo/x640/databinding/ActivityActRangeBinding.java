/*
 * Inflates the activity_act_range layout, or wraps a view tree inflated from it, and exposes its
 * ConstraintLayout root, a TitleBarView and five numbered rows. Each row is given as an
 * ImageButton, a LinearLayout and a Button sharing the same index from 1 to 5. Both inflate
 * overloads lead to bind, which resolves all sixteen children by id before calling the private
 * constructor, so an instance never has a null field. The first child not found aborts bind with a
 * NullPointerException naming that resource, and no partial binding is returned.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;

public final class ActivityActRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ibRangeItem1 to ibRangeItem5 correspond index for index with lyRangeItem1 to lyRangeItem5 and
   * tvRangeItem1 to tvRangeItem5, following the numbered ids they are bound from.
   */
  @NonNull
  public final ImageButton ibRangeItem1;

  @NonNull
  public final ImageButton ibRangeItem2;

  @NonNull
  public final ImageButton ibRangeItem3;

  @NonNull
  public final ImageButton ibRangeItem4;

  @NonNull
  public final ImageButton ibRangeItem5;

  @NonNull
  public final LinearLayout lyRangeItem1;

  @NonNull
  public final LinearLayout lyRangeItem2;

  @NonNull
  public final LinearLayout lyRangeItem3;

  @NonNull
  public final LinearLayout lyRangeItem4;

  @NonNull
  public final LinearLayout lyRangeItem5;

  @NonNull
  public final TitleBarView titleBarActRange;

  @NonNull
  public final Button tvRangeItem1;

  @NonNull
  public final Button tvRangeItem2;

  @NonNull
  public final Button tvRangeItem3;

  @NonNull
  public final Button tvRangeItem4;

  @NonNull
  public final Button tvRangeItem5;

  /**
   * Arguments are positional and many share a type, so swapping two ImageButtons, LinearLayouts or
   * Buttons still compiles and binds the wrong view; the call in bind must keep this order.
   */
  private ActivityActRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibRangeItem1, @NonNull ImageButton ibRangeItem2,
      @NonNull ImageButton ibRangeItem3, @NonNull ImageButton ibRangeItem4,
      @NonNull ImageButton ibRangeItem5, @NonNull LinearLayout lyRangeItem1,
      @NonNull LinearLayout lyRangeItem2, @NonNull LinearLayout lyRangeItem3,
      @NonNull LinearLayout lyRangeItem4, @NonNull LinearLayout lyRangeItem5,
      @NonNull TitleBarView titleBarActRange, @NonNull Button tvRangeItem1,
      @NonNull Button tvRangeItem2, @NonNull Button tvRangeItem3, @NonNull Button tvRangeItem4,
      @NonNull Button tvRangeItem5) {
    this.rootView = rootView;
    this.ibRangeItem1 = ibRangeItem1;
    this.ibRangeItem2 = ibRangeItem2;
    this.ibRangeItem3 = ibRangeItem3;
    this.ibRangeItem4 = ibRangeItem4;
    this.ibRangeItem5 = ibRangeItem5;
    this.lyRangeItem1 = lyRangeItem1;
    this.lyRangeItem2 = lyRangeItem2;
    this.lyRangeItem3 = lyRangeItem3;
    this.lyRangeItem4 = lyRangeItem4;
    this.lyRangeItem5 = lyRangeItem5;
    this.titleBarActRange = titleBarActRange;
    this.tvRangeItem1 = tvRangeItem1;
    this.tvRangeItem2 = tvRangeItem2;
    this.tvRangeItem3 = tvRangeItem3;
    this.tvRangeItem4 = tvRangeItem4;
    this.tvRangeItem5 = tvRangeItem5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root rather than the parent, and a
    // non-null parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.activity_act_range, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActRangeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order: the five ImageButtons, the five LinearLayouts, the title bar,
    // then the five Buttons. If both ly_Range_item3 and tv_Range_item2 were absent, the break
    // happens at the eighth check and only ly_Range_item3 is reported.
    missingId: {
      id = R.id.ib_Range_item1;
      ImageButton ibRangeItem1 = ViewBindings.findChildViewById(rootView, id);
      if (ibRangeItem1 == null) {
        break missingId;
      }

      id = R.id.ib_Range_item2;
      ImageButton ibRangeItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ibRangeItem2 == null) {
        break missingId;
      }

      id = R.id.ib_Range_item3;
      ImageButton ibRangeItem3 = ViewBindings.findChildViewById(rootView, id);
      if (ibRangeItem3 == null) {
        break missingId;
      }

      id = R.id.ib_Range_item4;
      ImageButton ibRangeItem4 = ViewBindings.findChildViewById(rootView, id);
      if (ibRangeItem4 == null) {
        break missingId;
      }

      id = R.id.ib_Range_item5;
      ImageButton ibRangeItem5 = ViewBindings.findChildViewById(rootView, id);
      if (ibRangeItem5 == null) {
        break missingId;
      }

      id = R.id.ly_Range_item1;
      LinearLayout lyRangeItem1 = ViewBindings.findChildViewById(rootView, id);
      if (lyRangeItem1 == null) {
        break missingId;
      }

      id = R.id.ly_Range_item2;
      LinearLayout lyRangeItem2 = ViewBindings.findChildViewById(rootView, id);
      if (lyRangeItem2 == null) {
        break missingId;
      }

      id = R.id.ly_Range_item3;
      LinearLayout lyRangeItem3 = ViewBindings.findChildViewById(rootView, id);
      if (lyRangeItem3 == null) {
        break missingId;
      }

      id = R.id.ly_Range_item4;
      LinearLayout lyRangeItem4 = ViewBindings.findChildViewById(rootView, id);
      if (lyRangeItem4 == null) {
        break missingId;
      }

      id = R.id.ly_Range_item5;
      LinearLayout lyRangeItem5 = ViewBindings.findChildViewById(rootView, id);
      if (lyRangeItem5 == null) {
        break missingId;
      }

      // The title bar is the eleventh lookup, checked after every LinearLayout and before any
      // Button.
      id = R.id.titleBar_ActRange;
      TitleBarView titleBarActRange = ViewBindings.findChildViewById(rootView, id);
      if (titleBarActRange == null) {
        break missingId;
      }

      id = R.id.tv_Range_item1;
      Button tvRangeItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeItem1 == null) {
        break missingId;
      }

      id = R.id.tv_Range_item2;
      Button tvRangeItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeItem2 == null) {
        break missingId;
      }

      id = R.id.tv_Range_item3;
      Button tvRangeItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeItem3 == null) {
        break missingId;
      }

      id = R.id.tv_Range_item4;
      Button tvRangeItem4 = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeItem4 == null) {
        break missingId;
      }

      // Getting past this last check means all sixteen children exist, so the constructor below
      // receives no null.
      id = R.id.tv_Range_item5;
      Button tvRangeItem5 = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeItem5 == null) {
        break missingId;
      }

      // The root is cast only now, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child was found.
      return new ActivityActRangeBinding((ConstraintLayout) rootView, ibRangeItem1, ibRangeItem2,
          ibRangeItem3, ibRangeItem4, ibRangeItem5, lyRangeItem1, lyRangeItem2, lyRangeItem3,
          lyRangeItem4, lyRangeItem5, titleBarActRange, tvRangeItem1, tvRangeItem2, tvRangeItem3,
          tvRangeItem4, tvRangeItem5);
    }
    // id holds whichever value was assigned just before the failed check, and getResourceName
    // turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
