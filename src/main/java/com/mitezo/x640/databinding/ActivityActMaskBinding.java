/*
 * Binds the activity_act_mask layout to typed fields: a ConstraintLayout root, seven ImageButtons,
 * one LinearLayout and a TitleBarView. inflate builds the tree and passes it to bind. bind checks
 * the nine IDs in field order and calls the private constructor only if none is missing; otherwise
 * it throws a NullPointerException carrying the resource name of the first absent ID.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;

public final class ActivityActMaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of seven buttons, bound to ib_Mask_item1 through ib_Mask_item7.
   */
  @NonNull
  public final ImageButton ibMaskItem1;

  @NonNull
  public final ImageButton ibMaskItem2;

  @NonNull
  public final ImageButton ibMaskItem3;

  @NonNull
  public final ImageButton ibMaskItem4;

  @NonNull
  public final ImageButton ibMaskItem5;

  @NonNull
  public final ImageButton ibMaskItem6;

  @NonNull
  public final ImageButton ibMaskItem7;

  /**
   * Among the bound views, only item 7 has a matching LinearLayout, found under ll_Mask_item7.
   */
  @NonNull
  public final LinearLayout llMaskItem7;

  @NonNull
  public final TitleBarView titleBarActMask;

  /**
   * Receives views that bind has already checked as non-null and only assigns them.
   */
  private ActivityActMaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibMaskItem1, @NonNull ImageButton ibMaskItem2,
      @NonNull ImageButton ibMaskItem3, @NonNull ImageButton ibMaskItem4,
      @NonNull ImageButton ibMaskItem5, @NonNull ImageButton ibMaskItem6,
      @NonNull ImageButton ibMaskItem7, @NonNull LinearLayout llMaskItem7,
      @NonNull TitleBarView titleBarActMask) {
    this.rootView = rootView;
    this.ibMaskItem1 = ibMaskItem1;
    this.ibMaskItem2 = ibMaskItem2;
    this.ibMaskItem3 = ibMaskItem3;
    this.ibMaskItem4 = ibMaskItem4;
    this.ibMaskItem5 = ibMaskItem5;
    this.ibMaskItem6 = ibMaskItem6;
    this.ibMaskItem7 = ibMaskItem7;
    this.llMaskItem7 = llMaskItem7;
    this.titleBarActMask = titleBarActMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach.
   */
  @NonNull
  public static ActivityActMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout root rather than parent. parent
    // still supplies layout params, and the addView call below does the attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_act_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActMaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break here jumps past the return to the throw below, with id still set to the ID that
    // failed. For example, a missing ib_Mask_item5 stops the search before item 6 is tried.
    missingId: {
      id = R.id.ib_Mask_item1;
      ImageButton ibMaskItem1 = ViewBindings.findChildViewById(rootView, id);
      if (ibMaskItem1 == null) {
        break missingId;
      }

      id = R.id.ib_Mask_item2;
      ImageButton ibMaskItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ibMaskItem2 == null) {
        break missingId;
      }

      id = R.id.ib_Mask_item3;
      ImageButton ibMaskItem3 = ViewBindings.findChildViewById(rootView, id);
      if (ibMaskItem3 == null) {
        break missingId;
      }

      id = R.id.ib_Mask_item4;
      ImageButton ibMaskItem4 = ViewBindings.findChildViewById(rootView, id);
      if (ibMaskItem4 == null) {
        break missingId;
      }

      id = R.id.ib_Mask_item5;
      ImageButton ibMaskItem5 = ViewBindings.findChildViewById(rootView, id);
      if (ibMaskItem5 == null) {
        break missingId;
      }

      id = R.id.ib_Mask_item6;
      ImageButton ibMaskItem6 = ViewBindings.findChildViewById(rootView, id);
      if (ibMaskItem6 == null) {
        break missingId;
      }

      id = R.id.ib_Mask_item7;
      ImageButton ibMaskItem7 = ViewBindings.findChildViewById(rootView, id);
      if (ibMaskItem7 == null) {
        break missingId;
      }

      id = R.id.ll_Mask_item7;
      LinearLayout llMaskItem7 = ViewBindings.findChildViewById(rootView, id);
      if (llMaskItem7 == null) {
        break missingId;
      }

      id = R.id.titleBar_ActMask;
      TitleBarView titleBarActMask = ViewBindings.findChildViewById(rootView, id);
      if (titleBarActMask == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast assumes a ConstraintLayout root.
      return new ActivityActMaskBinding((ConstraintLayout) rootView, ibMaskItem1, ibMaskItem2,
          ibMaskItem3, ibMaskItem4, ibMaskItem5, ibMaskItem6, ibMaskItem7, llMaskItem7,
          titleBarActMask);
    }
    // Names the missing view by its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
