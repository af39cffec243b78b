/*
 * Binds the activity_act_language layout to typed fields: a ConstraintLayout root, nine
 * ImageButtons, nine LinearLayouts and a TitleBarView. Either inflate overload builds the view
 * tree and passes it to bind. bind finds each required child by ID and then calls the private
 * constructor, or it throws a NullPointerException naming the first ID it could not find. Callers
 * keep the returned object, read its public final fields and use getRoot as the view to display.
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

/**
 * Instances are built only through bind, because the constructor is private, so no field can hold
 * null once an instance exists.
 */
public final class ActivityActLanguageBinding implements ViewBinding {
  /**
   * Top of the bound tree, handed out by getRoot. bind casts the given view to ConstraintLayout,
   * so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of nine buttons, matched to the IDs ib_Language_item1 through ib_Language_item9.
   */
  @NonNull
  public final ImageButton ibLanguageItem1;

  @NonNull
  public final ImageButton ibLanguageItem2;

  @NonNull
  public final ImageButton ibLanguageItem3;

  @NonNull
  public final ImageButton ibLanguageItem4;

  @NonNull
  public final ImageButton ibLanguageItem5;

  @NonNull
  public final ImageButton ibLanguageItem6;

  @NonNull
  public final ImageButton ibLanguageItem7;

  @NonNull
  public final ImageButton ibLanguageItem8;

  @NonNull
  public final ImageButton ibLanguageItem9;

  /**
   * First of nine rows, one for each ID suffix: chinese, cs, de, en, es, fr, it, pl and sv.
   */
  @NonNull
  public final LinearLayout llChineseActLanguage;

  @NonNull
  public final LinearLayout llCsActLanguage;

  @NonNull
  public final LinearLayout llDeActLanguage;

  @NonNull
  public final LinearLayout llEnActLanguage;

  @NonNull
  public final LinearLayout llEsActLanguage;

  @NonNull
  public final LinearLayout llFrActLanguage;

  @NonNull
  public final LinearLayout llItActLanguage;

  @NonNull
  public final LinearLayout llPlActLanguage;

  @NonNull
  public final LinearLayout llSvActLanguage;

  @NonNull
  public final TitleBarView titleBarActLanguage;

  /**
   * Only stores what bind found; it does no lookup or null check of its own.
   */
  private ActivityActLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibLanguageItem1, @NonNull ImageButton ibLanguageItem2,
      @NonNull ImageButton ibLanguageItem3, @NonNull ImageButton ibLanguageItem4,
      @NonNull ImageButton ibLanguageItem5, @NonNull ImageButton ibLanguageItem6,
      @NonNull ImageButton ibLanguageItem7, @NonNull ImageButton ibLanguageItem8,
      @NonNull ImageButton ibLanguageItem9, @NonNull LinearLayout llChineseActLanguage,
      @NonNull LinearLayout llCsActLanguage, @NonNull LinearLayout llDeActLanguage,
      @NonNull LinearLayout llEnActLanguage, @NonNull LinearLayout llEsActLanguage,
      @NonNull LinearLayout llFrActLanguage, @NonNull LinearLayout llItActLanguage,
      @NonNull LinearLayout llPlActLanguage, @NonNull LinearLayout llSvActLanguage,
      @NonNull TitleBarView titleBarActLanguage) {
    this.rootView = rootView;
    this.ibLanguageItem1 = ibLanguageItem1;
    this.ibLanguageItem2 = ibLanguageItem2;
    this.ibLanguageItem3 = ibLanguageItem3;
    this.ibLanguageItem4 = ibLanguageItem4;
    this.ibLanguageItem5 = ibLanguageItem5;
    this.ibLanguageItem6 = ibLanguageItem6;
    this.ibLanguageItem7 = ibLanguageItem7;
    this.ibLanguageItem8 = ibLanguageItem8;
    this.ibLanguageItem9 = ibLanguageItem9;
    this.llChineseActLanguage = llChineseActLanguage;
    this.llCsActLanguage = llCsActLanguage;
    this.llDeActLanguage = llDeActLanguage;
    this.llEnActLanguage = llEnActLanguage;
    this.llEsActLanguage = llEsActLanguage;
    this.llFrActLanguage = llFrActLanguage;
    this.llItActLanguage = llItActLanguage;
    this.llPlActLanguage = llPlActLanguage;
    this.llSvActLanguage = llSvActLanguage;
    this.titleBarActLanguage = titleBarActLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityActLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it directly.
   */
  @NonNull
  public static ActivityActLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false stops the
    // inflater from attaching it. Attaching below instead means root is always the inflated layout
    // and never parent.
    View root = inflater.inflate(R.layout.activity_act_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup runs after any attach, so a missing ID throws with the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityActLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break leaves this labeled block, skips the return and falls through to the throw. Only a
    // full set of views reaches the constructor.
    missingId: {
      id = R.id.ib_Language_item1;
      ImageButton ibLanguageItem1 = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this ID was found under rootView. For example, if
      // ib_Language_item3 is absent, items 1 and 2 are found, id stays at ib_Language_item3 and
      // the exception names it.
      if (ibLanguageItem1 == null) {
        break missingId;
      }

      id = R.id.ib_Language_item2;
      ImageButton ibLanguageItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ibLanguageItem2 == null) {
        break missingId;
      }

      id = R.id.ib_Language_item3;
      ImageButton ibLanguageItem3 = ViewBindings.findChildViewById(rootView, id);
      if (ibLanguageItem3 == null) {
        break missingId;
      }

      id = R.id.ib_Language_item4;
      ImageButton ibLanguageItem4 = ViewBindings.findChildViewById(rootView, id);
      if (ibLanguageItem4 == null) {
        break missingId;
      }

      id = R.id.ib_Language_item5;
      ImageButton ibLanguageItem5 = ViewBindings.findChildViewById(rootView, id);
      if (ibLanguageItem5 == null) {
        break missingId;
      }

      id = R.id.ib_Language_item6;
      ImageButton ibLanguageItem6 = ViewBindings.findChildViewById(rootView, id);
      if (ibLanguageItem6 == null) {
        break missingId;
      }

      id = R.id.ib_Language_item7;
      ImageButton ibLanguageItem7 = ViewBindings.findChildViewById(rootView, id);
      if (ibLanguageItem7 == null) {
        break missingId;
      }

      id = R.id.ib_Language_item8;
      ImageButton ibLanguageItem8 = ViewBindings.findChildViewById(rootView, id);
      if (ibLanguageItem8 == null) {
        break missingId;
      }

      id = R.id.ib_Language_item9;
      ImageButton ibLanguageItem9 = ViewBindings.findChildViewById(rootView, id);
      if (ibLanguageItem9 == null) {
        break missingId;
      }

      // Rows are checked after all nine buttons, so a layout missing both a button and a row
      // reports the button.
      id = R.id.ll_chinese_ActLanguage;
      LinearLayout llChineseActLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llChineseActLanguage == null) {
        break missingId;
      }

      id = R.id.ll_cs_ActLanguage;
      LinearLayout llCsActLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llCsActLanguage == null) {
        break missingId;
      }

      id = R.id.ll_de_ActLanguage;
      LinearLayout llDeActLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llDeActLanguage == null) {
        break missingId;
      }

      id = R.id.ll_en_ActLanguage;
      LinearLayout llEnActLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llEnActLanguage == null) {
        break missingId;
      }

      id = R.id.ll_es_ActLanguage;
      LinearLayout llEsActLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llEsActLanguage == null) {
        break missingId;
      }

      id = R.id.ll_fr_ActLanguage;
      LinearLayout llFrActLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llFrActLanguage == null) {
        break missingId;
      }

      id = R.id.ll_it_ActLanguage;
      LinearLayout llItActLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llItActLanguage == null) {
        break missingId;
      }

      id = R.id.ll_pl_ActLanguage;
      LinearLayout llPlActLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llPlActLanguage == null) {
        break missingId;
      }

      id = R.id.ll_sv_ActLanguage;
      LinearLayout llSvActLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llSvActLanguage == null) {
        break missingId;
      }

      id = R.id.titleBar_ActLanguage;
      TitleBarView titleBarActLanguage = ViewBindings.findChildViewById(rootView, id);
      if (titleBarActLanguage == null) {
        break missingId;
      }

      return new ActivityActLanguageBinding((ConstraintLayout) rootView, ibLanguageItem1,
          ibLanguageItem2, ibLanguageItem3, ibLanguageItem4, ibLanguageItem5, ibLanguageItem6,
          ibLanguageItem7, ibLanguageItem8, ibLanguageItem9, llChineseActLanguage, llCsActLanguage,
          llDeActLanguage, llEnActLanguage, llEsActLanguage, llFrActLanguage, llItActLanguage,
          llPlActLanguage, llSvActLanguage, titleBarActLanguage);
    }
    // Turns the numeric id into its resource name, in the form package:type/entry, so the message
    // names the view. An id unknown to these resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
