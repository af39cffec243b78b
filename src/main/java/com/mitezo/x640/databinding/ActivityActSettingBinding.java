/*
 * Holds typed references to the views of the activity_act_setting layout, so callers reach each
 * child view through a field instead of looking it up by id. An instance comes either from an
 * inflate overload, which inflates the layout and passes the root to bind, or from calling bind on
 * a root that is already inflated. bind looks up all thirty-eight required child views under the
 * root in a fixed order and calls the private constructor only after every lookup succeeds. If any
 * view is absent, no instance is built; bind throws instead, naming the first id it could not
 * find.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;

/**
 * Implements ViewBinding, so code that works with the ViewBinding interface can get the root from
 * getRoot without knowing this class's fields.
 */
public final class ActivityActSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as ConstraintLayout because bind
   * casts the root it receives to that class before building the instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here it is final and non-null, because the constructor is reached only
   * after bind has found all the views.
   */
  @NonNull
  public final LinearLayout lyActSetting;

  /**
   * The twelve lySettingItem fields, 1 through 11 plus 5a, are declared and looked up in the order
   * 1, 10, 11, 2 through 9, with 5a right after 5, not in numeric order.
   */
  @NonNull
  public final LinearLayout lySettingItem1;

  @NonNull
  public final LinearLayout lySettingItem10;

  @NonNull
  public final LinearLayout lySettingItem11;

  @NonNull
  public final LinearLayout lySettingItem2;

  @NonNull
  public final LinearLayout lySettingItem3;

  @NonNull
  public final LinearLayout lySettingItem4;

  @NonNull
  public final LinearLayout lySettingItem5;

  @NonNull
  public final LinearLayout lySettingItem5a;

  @NonNull
  public final LinearLayout lySettingItem6;

  @NonNull
  public final LinearLayout lySettingItem7;

  @NonNull
  public final LinearLayout lySettingItem8;

  @NonNull
  public final LinearLayout lySettingItem9;

  /**
   * The type comes from another module; bind finds the view by id and returns it as TitleBarView,
   * so the layout must declare that class for this id.
   */
  @NonNull
  public final TitleBarView titleBarActSetting;

  /**
   * Each lySettingItem suffix has a matching pair of TextViews ending in L and R, twenty-four in
   * all, and bind requires every one of them.
   */
  @NonNull
  public final TextView tvItem10L;

  @NonNull
  public final TextView tvItem10R;

  @NonNull
  public final TextView tvItem11L;

  @NonNull
  public final TextView tvItem11R;

  @NonNull
  public final TextView tvItem1L;

  @NonNull
  public final TextView tvItem1R;

  @NonNull
  public final TextView tvItem2L;

  @NonNull
  public final TextView tvItem2R;

  @NonNull
  public final TextView tvItem3L;

  @NonNull
  public final TextView tvItem3R;

  @NonNull
  public final TextView tvItem4L;

  @NonNull
  public final TextView tvItem4R;

  @NonNull
  public final TextView tvItem5L;

  @NonNull
  public final TextView tvItem5R;

  @NonNull
  public final TextView tvItem5aL;

  @NonNull
  public final TextView tvItem5aR;

  @NonNull
  public final TextView tvItem6L;

  @NonNull
  public final TextView tvItem6R;

  @NonNull
  public final TextView tvItem7L;

  @NonNull
  public final TextView tvItem7R;

  @NonNull
  public final TextView tvItem8L;

  @NonNull
  public final TextView tvItem8R;

  @NonNull
  public final TextView tvItem9L;

  @NonNull
  public final TextView tvItem9R;

  /**
   * Private, so bind is the only way to create an instance, and bind passes arguments in exactly
   * this order; adding a view means changing the field, this parameter list and the call in bind
   * together.
   */
  private ActivityActSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lyActSetting, @NonNull LinearLayout lySettingItem1,
      @NonNull LinearLayout lySettingItem10, @NonNull LinearLayout lySettingItem11,
      @NonNull LinearLayout lySettingItem2, @NonNull LinearLayout lySettingItem3,
      @NonNull LinearLayout lySettingItem4, @NonNull LinearLayout lySettingItem5,
      @NonNull LinearLayout lySettingItem5a, @NonNull LinearLayout lySettingItem6,
      @NonNull LinearLayout lySettingItem7, @NonNull LinearLayout lySettingItem8,
      @NonNull LinearLayout lySettingItem9, @NonNull TitleBarView titleBarActSetting,
      @NonNull TextView tvItem10L, @NonNull TextView tvItem10R, @NonNull TextView tvItem11L,
      @NonNull TextView tvItem11R, @NonNull TextView tvItem1L, @NonNull TextView tvItem1R,
      @NonNull TextView tvItem2L, @NonNull TextView tvItem2R, @NonNull TextView tvItem3L,
      @NonNull TextView tvItem3R, @NonNull TextView tvItem4L, @NonNull TextView tvItem4R,
      @NonNull TextView tvItem5L, @NonNull TextView tvItem5R, @NonNull TextView tvItem5aL,
      @NonNull TextView tvItem5aR, @NonNull TextView tvItem6L, @NonNull TextView tvItem6R,
      @NonNull TextView tvItem7L, @NonNull TextView tvItem7R, @NonNull TextView tvItem8L,
      @NonNull TextView tvItem8R, @NonNull TextView tvItem9L, @NonNull TextView tvItem9R) {
    this.rootView = rootView;
    this.lyActSetting = lyActSetting;
    this.lySettingItem1 = lySettingItem1;
    this.lySettingItem10 = lySettingItem10;
    this.lySettingItem11 = lySettingItem11;
    this.lySettingItem2 = lySettingItem2;
    this.lySettingItem3 = lySettingItem3;
    this.lySettingItem4 = lySettingItem4;
    this.lySettingItem5 = lySettingItem5;
    this.lySettingItem5a = lySettingItem5a;
    this.lySettingItem6 = lySettingItem6;
    this.lySettingItem7 = lySettingItem7;
    this.lySettingItem8 = lySettingItem8;
    this.lySettingItem9 = lySettingItem9;
    this.titleBarActSetting = titleBarActSetting;
    this.tvItem10L = tvItem10L;
    this.tvItem10R = tvItem10R;
    this.tvItem11L = tvItem11L;
    this.tvItem11R = tvItem11R;
    this.tvItem1L = tvItem1L;
    this.tvItem1R = tvItem1R;
    this.tvItem2L = tvItem2L;
    this.tvItem2R = tvItem2R;
    this.tvItem3L = tvItem3L;
    this.tvItem3R = tvItem3R;
    this.tvItem4L = tvItem4L;
    this.tvItem4R = tvItem4R;
    this.tvItem5L = tvItem5L;
    this.tvItem5R = tvItem5R;
    this.tvItem5aL = tvItem5aL;
    this.tvItem5aR = tvItem5aR;
    this.tvItem6L = tvItem6L;
    this.tvItem6R = tvItem6R;
    this.tvItem7L = tvItem7L;
    this.tvItem7R = tvItem7R;
    this.tvItem8L = tvItem8L;
    this.tvItem8R = tvItem8R;
    this.tvItem9L = tvItem9L;
    this.tvItem9R = tvItem9R;
  }

  /**
   * Returns the same root that was passed to bind, so adding it to a window or to setContentView
   * shows the views these fields point to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no layout params from a container; the
   * caller must attach it, for example through setContentView.
   */
  @NonNull
  public static ActivityActSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent is dereferenced, so a parent must be supplied in that
   * case.
   */
  @NonNull
  public static ActivityActSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the inflater use parent to build layout params
    // for the root, while the attachment itself happens separately below.
    View root = inflater.inflate(R.layout.activity_act_setting, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind later throws for a missing view, the root
      // stays attached to parent.
      parent.addView(root);
    }
    // Binding runs on the new root either way, so a layout missing any required id fails here with
    // the NullPointerException from bind.
    return bind(root);
  }

  /**
   * Works on any root view, so it can also wrap a view inflated elsewhere, as long as that root is
   * a ConstraintLayout and contains every required id.
   */
  @NonNull
  public static ActivityActSettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this labeled block and skips the return, so control falls through to the
    // throw at its end with id still set to the lookup that failed.
    missingId: {
      // Lookups stop at the first missing view, so views later in the list are not checked once
      // one is absent.
      id = R.id.ly_ActSetting;
      LinearLayout lyActSetting = ViewBindings.findChildViewById(rootView, id);
      if (lyActSetting == null) {
        break missingId;
      }

      id = R.id.ly_SettingItem_1;
      LinearLayout lySettingItem1 = ViewBindings.findChildViewById(rootView, id);
      if (lySettingItem1 == null) {
        break missingId;
      }

      // Because item 10 is looked up before item 2, a layout missing both ly_SettingItem_2 and
      // ly_SettingItem_10 is reported as missing ly_SettingItem_10.
      id = R.id.ly_SettingItem_10;
      LinearLayout lySettingItem10 = ViewBindings.findChildViewById(rootView, id);
      if (lySettingItem10 == null) {
        break missingId;
      }

      id = R.id.ly_SettingItem_11;
      LinearLayout lySettingItem11 = ViewBindings.findChildViewById(rootView, id);
      if (lySettingItem11 == null) {
        break missingId;
      }

      id = R.id.ly_SettingItem_2;
      LinearLayout lySettingItem2 = ViewBindings.findChildViewById(rootView, id);
      if (lySettingItem2 == null) {
        break missingId;
      }

      id = R.id.ly_SettingItem_3;
      LinearLayout lySettingItem3 = ViewBindings.findChildViewById(rootView, id);
      if (lySettingItem3 == null) {
        break missingId;
      }

      id = R.id.ly_SettingItem_4;
      LinearLayout lySettingItem4 = ViewBindings.findChildViewById(rootView, id);
      if (lySettingItem4 == null) {
        break missingId;
      }

      id = R.id.ly_SettingItem_5;
      LinearLayout lySettingItem5 = ViewBindings.findChildViewById(rootView, id);
      if (lySettingItem5 == null) {
        break missingId;
      }

      // Item 5a sits between 5 and 6 in this sequence, so it is checked only after
      // ly_SettingItem_5 has been found.
      id = R.id.ly_SettingItem_5a;
      LinearLayout lySettingItem5a = ViewBindings.findChildViewById(rootView, id);
      if (lySettingItem5a == null) {
        break missingId;
      }

      id = R.id.ly_SettingItem_6;
      LinearLayout lySettingItem6 = ViewBindings.findChildViewById(rootView, id);
      if (lySettingItem6 == null) {
        break missingId;
      }

      id = R.id.ly_SettingItem_7;
      LinearLayout lySettingItem7 = ViewBindings.findChildViewById(rootView, id);
      if (lySettingItem7 == null) {
        break missingId;
      }

      id = R.id.ly_SettingItem_8;
      LinearLayout lySettingItem8 = ViewBindings.findChildViewById(rootView, id);
      if (lySettingItem8 == null) {
        break missingId;
      }

      id = R.id.ly_SettingItem_9;
      LinearLayout lySettingItem9 = ViewBindings.findChildViewById(rootView, id);
      if (lySettingItem9 == null) {
        break missingId;
      }

      // The title bar lookup sits between the layout rows and the text views, so a missing title
      // bar is reported only if all thirteen LinearLayouts were found.
      id = R.id.titleBar_ActSetting;
      TitleBarView titleBarActSetting = ViewBindings.findChildViewById(rootView, id);
      if (titleBarActSetting == null) {
        break missingId;
      }

      // The twenty-four TextView lookups follow the same order as the fields, item 10 and 11 pairs
      // first, then 1 through 9 with 5a after 5, L before R in each pair.
      id = R.id.tv_item10_l;
      TextView tvItem10L = ViewBindings.findChildViewById(rootView, id);
      if (tvItem10L == null) {
        break missingId;
      }

      id = R.id.tv_item10_r;
      TextView tvItem10R = ViewBindings.findChildViewById(rootView, id);
      if (tvItem10R == null) {
        break missingId;
      }

      id = R.id.tv_item11_l;
      TextView tvItem11L = ViewBindings.findChildViewById(rootView, id);
      if (tvItem11L == null) {
        break missingId;
      }

      id = R.id.tv_item11_r;
      TextView tvItem11R = ViewBindings.findChildViewById(rootView, id);
      if (tvItem11R == null) {
        break missingId;
      }

      id = R.id.tv_item1_l;
      TextView tvItem1L = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1L == null) {
        break missingId;
      }

      id = R.id.tv_item1_r;
      TextView tvItem1R = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1R == null) {
        break missingId;
      }

      id = R.id.tv_item2_l;
      TextView tvItem2L = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2L == null) {
        break missingId;
      }

      id = R.id.tv_item2_r;
      TextView tvItem2R = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2R == null) {
        break missingId;
      }

      id = R.id.tv_item3_l;
      TextView tvItem3L = ViewBindings.findChildViewById(rootView, id);
      if (tvItem3L == null) {
        break missingId;
      }

      id = R.id.tv_item3_r;
      TextView tvItem3R = ViewBindings.findChildViewById(rootView, id);
      if (tvItem3R == null) {
        break missingId;
      }

      id = R.id.tv_item4_l;
      TextView tvItem4L = ViewBindings.findChildViewById(rootView, id);
      if (tvItem4L == null) {
        break missingId;
      }

      id = R.id.tv_item4_r;
      TextView tvItem4R = ViewBindings.findChildViewById(rootView, id);
      if (tvItem4R == null) {
        break missingId;
      }

      id = R.id.tv_item5_l;
      TextView tvItem5L = ViewBindings.findChildViewById(rootView, id);
      if (tvItem5L == null) {
        break missingId;
      }

      id = R.id.tv_item5_r;
      TextView tvItem5R = ViewBindings.findChildViewById(rootView, id);
      if (tvItem5R == null) {
        break missingId;
      }

      id = R.id.tv_item5a_l;
      TextView tvItem5aL = ViewBindings.findChildViewById(rootView, id);
      if (tvItem5aL == null) {
        break missingId;
      }

      id = R.id.tv_item5a_r;
      TextView tvItem5aR = ViewBindings.findChildViewById(rootView, id);
      if (tvItem5aR == null) {
        break missingId;
      }

      id = R.id.tv_item6_l;
      TextView tvItem6L = ViewBindings.findChildViewById(rootView, id);
      if (tvItem6L == null) {
        break missingId;
      }

      id = R.id.tv_item6_r;
      TextView tvItem6R = ViewBindings.findChildViewById(rootView, id);
      if (tvItem6R == null) {
        break missingId;
      }

      id = R.id.tv_item7_l;
      TextView tvItem7L = ViewBindings.findChildViewById(rootView, id);
      if (tvItem7L == null) {
        break missingId;
      }

      id = R.id.tv_item7_r;
      TextView tvItem7R = ViewBindings.findChildViewById(rootView, id);
      if (tvItem7R == null) {
        break missingId;
      }

      id = R.id.tv_item8_l;
      TextView tvItem8L = ViewBindings.findChildViewById(rootView, id);
      if (tvItem8L == null) {
        break missingId;
      }

      id = R.id.tv_item8_r;
      TextView tvItem8R = ViewBindings.findChildViewById(rootView, id);
      if (tvItem8R == null) {
        break missingId;
      }

      id = R.id.tv_item9_l;
      TextView tvItem9L = ViewBindings.findChildViewById(rootView, id);
      if (tvItem9L == null) {
        break missingId;
      }

      id = R.id.tv_item9_r;
      TextView tvItem9R = ViewBindings.findChildViewById(rootView, id);
      if (tvItem9R == null) {
        break missingId;
      }

      // Reached only when all thirty-eight lookups returned non-null views; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityActSettingBinding((ConstraintLayout) rootView, lyActSetting, lySettingItem1,
          lySettingItem10, lySettingItem11, lySettingItem2, lySettingItem3, lySettingItem4,
          lySettingItem5, lySettingItem5a, lySettingItem6, lySettingItem7, lySettingItem8,
          lySettingItem9, titleBarActSetting, tvItem10L, tvItem10R, tvItem11L, tvItem11R, tvItem1L,
          tvItem1R, tvItem2L, tvItem2R, tvItem3L, tvItem3R, tvItem4L, tvItem4R, tvItem5L, tvItem5R,
          tvItem5aL, tvItem5aR, tvItem6L, tvItem6R, tvItem7L, tvItem7R, tvItem8L, tvItem8R,
          tvItem9L, tvItem9R);
    }
    // Turns the numeric id of the failed lookup into its full resource name in package:type/entry
    // form, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended, so the failure shows which
    // id in the layout is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
