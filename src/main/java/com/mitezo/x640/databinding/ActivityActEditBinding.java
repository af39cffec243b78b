/*
 * Ties the activity_act_edit layout to typed, final fields so callers reach each control without
 * their own findViewById calls. The two inflate methods build the view tree from the layout
 * resource and pass its root to bind, which looks up each required child by id and hands them,
 * with the root cast to ConstraintLayout, to the private constructor. Because bind is the only
 * path to the constructor, an instance exists only when every looked-up view was found; the first
 * absent id instead ends bind with a NullPointerException naming it. Callers either inflate a
 * fresh tree or call bind on a tree already inflated from this same layout.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitezo.x640.R;
import com.mitezo.x640.widget.AnalysisView;
import com.mitezo.x640.widget.DrawView;

/**
 * Holds direct references into one inflated view tree; the fields are final and set once in the
 * constructor, so a binding always points at the tree it was built from and must be rebuilt with
 * bind or inflate if that tree is replaced.
 */
public final class ActivityActEditBinding implements ViewBinding {
  /**
   * The layout's root view, kept as ConstraintLayout rather than plain View so getRoot can return
   * the narrower type; bind casts to it, so the layout root must be a ConstraintLayout or binding
   * fails with a ClassCastException before any field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to id AnalysisView_Edit, a view of the app's own AnalysisView widget class; unlike the
   * other fields its name keeps the capital first letter of its id.
   */
  @NonNull
  public final AnalysisView AnalysisViewEdit;

  /**
   * Bound to id dv_ActEdit and typed as the app's DrawView widget, so callers can use that class's
   * methods without a cast.
   */
  @NonNull
  public final DrawView dvActEdit;

  /**
   * The two FrameLayouts come from ids fl_ActEdit and fl_ActEdit_Vi; they are distinct views
   * despite the shared prefix.
   */
  @NonNull
  public final FrameLayout flActEdit;

  @NonNull
  public final FrameLayout flActEditVi;

  /**
   * The three HorizontalScrollViews come from ids hs_palette_ActEdit, hs_parameter_ActEdit and
   * hs_tool_ActEdit.
   */
  @NonNull
  public final HorizontalScrollView hsPaletteActEdit;

  @NonNull
  public final HorizontalScrollView hsParameterActEdit;

  @NonNull
  public final HorizontalScrollView hsToolActEdit;

  /**
   * Bound to ib_DrawCancel_ActEdit; this button and ib_DrawClean_ActEdit sit apart from the
   * numbered pen buttons and are looked up before them.
   */
  @NonNull
  public final ImageButton ibDrawCancelActEdit;

  @NonNull
  public final ImageButton ibDrawCleanActEdit;

  /**
   * Five numbered pen buttons, ib_DrawPen_1_ActEdit through ib_DrawPen_5_ActEdit, each its own
   * field, so a caller that treats them as a group must list all five itself.
   */
  @NonNull
  public final ImageButton ibDrawPen1ActEdit;

  @NonNull
  public final ImageButton ibDrawPen2ActEdit;

  @NonNull
  public final ImageButton ibDrawPen3ActEdit;

  @NonNull
  public final ImageButton ibDrawPen4ActEdit;

  @NonNull
  public final ImageButton ibDrawPen5ActEdit;

  /**
   * Six numbered light-mode buttons, item 1 through item 6, each required by bind.
   */
  @NonNull
  public final ImageButton ibLightModeItem1ActEdit;

  @NonNull
  public final ImageButton ibLightModeItem2ActEdit;

  @NonNull
  public final ImageButton ibLightModeItem3ActEdit;

  @NonNull
  public final ImageButton ibLightModeItem4ActEdit;

  @NonNull
  public final ImageButton ibLightModeItem5ActEdit;

  @NonNull
  public final ImageButton ibLightModeItem6ActEdit;

  /**
   * Eleven palette buttons in all; items 10 and 11 are declared ahead of item 1, and the
   * constructor's parameters and the call in bind follow that same order, so any new palette field
   * has to go in at the matching position in all three places.
   */
  @NonNull
  public final ImageButton ibPaletteItem10ActEdit;

  @NonNull
  public final ImageButton ibPaletteItem11ActEdit;

  /**
   * Palette item 1 starts the single-digit run, which continues in order up to item 9.
   */
  @NonNull
  public final ImageButton ibPaletteItem1ActEdit;

  @NonNull
  public final ImageButton ibPaletteItem2ActEdit;

  @NonNull
  public final ImageButton ibPaletteItem3ActEdit;

  @NonNull
  public final ImageButton ibPaletteItem4ActEdit;

  @NonNull
  public final ImageButton ibPaletteItem5ActEdit;

  @NonNull
  public final ImageButton ibPaletteItem6ActEdit;

  @NonNull
  public final ImageButton ibPaletteItem7ActEdit;

  @NonNull
  public final ImageButton ibPaletteItem8ActEdit;

  @NonNull
  public final ImageButton ibPaletteItem9ActEdit;

  /**
   * Eight numbered parameter buttons, ids ib_parameter_item_1_ActEdit through
   * ib_parameter_item_8_ActEdit.
   */
  @NonNull
  public final ImageButton ibParameterItem1ActEdit;

  @NonNull
  public final ImageButton ibParameterItem2ActEdit;

  @NonNull
  public final ImageButton ibParameterItem3ActEdit;

  @NonNull
  public final ImageButton ibParameterItem4ActEdit;

  @NonNull
  public final ImageButton ibParameterItem5ActEdit;

  @NonNull
  public final ImageButton ibParameterItem6ActEdit;

  @NonNull
  public final ImageButton ibParameterItem7ActEdit;

  @NonNull
  public final ImageButton ibParameterItem8ActEdit;

  /**
   * Six numbered buttons from the ib_tmpMode_item ids, item 1 through item 6.
   */
  @NonNull
  public final ImageButton ibTmpModeItem1ActEdit;

  @NonNull
  public final ImageButton ibTmpModeItem2ActEdit;

  @NonNull
  public final ImageButton ibTmpModeItem3ActEdit;

  @NonNull
  public final ImageButton ibTmpModeItem4ActEdit;

  @NonNull
  public final ImageButton ibTmpModeItem5ActEdit;

  @NonNull
  public final ImageButton ibTmpModeItem6ActEdit;

  /**
   * Six numbered buttons from the ib_toolBarItem ids; they are a separate set from the nine
   * ib_tool_item buttons that follow.
   */
  @NonNull
  public final ImageButton ibToolBarItem1ActEdit;

  @NonNull
  public final ImageButton ibToolBarItem2ActEdit;

  @NonNull
  public final ImageButton ibToolBarItem3ActEdit;

  @NonNull
  public final ImageButton ibToolBarItem4ActEdit;

  @NonNull
  public final ImageButton ibToolBarItem5ActEdit;

  @NonNull
  public final ImageButton ibToolBarItem6ActEdit;

  /**
   * Nine numbered buttons from the ib_tool_item ids, item 1 through item 9.
   */
  @NonNull
  public final ImageButton ibToolItem1ActEdit;

  @NonNull
  public final ImageButton ibToolItem2ActEdit;

  @NonNull
  public final ImageButton ibToolItem3ActEdit;

  @NonNull
  public final ImageButton ibToolItem4ActEdit;

  @NonNull
  public final ImageButton ibToolItem5ActEdit;

  @NonNull
  public final ImageButton ibToolItem6ActEdit;

  @NonNull
  public final ImageButton ibToolItem7ActEdit;

  @NonNull
  public final ImageButton ibToolItem8ActEdit;

  @NonNull
  public final ImageButton ibToolItem9ActEdit;

  /**
   * The two ImageViews come from ids iv_ActEdit and iv_ActEdit_Vi, paired by name with the two
   * FrameLayouts above.
   */
  @NonNull
  public final ImageView ivActEdit;

  @NonNull
  public final ImageView ivActEditVi;

  /**
   * The five LinearLayouts come from the ly_draw, ly_light, ly_palette, ly_parameter and
   * ly_tmpMode ids.
   */
  @NonNull
  public final LinearLayout lyDrawActEdit;

  @NonNull
  public final LinearLayout lyLightActEdit;

  @NonNull
  public final LinearLayout lyPaletteActEdit;

  @NonNull
  public final LinearLayout lyParameterActEdit;

  @NonNull
  public final LinearLayout lyTmpModeActEdit;

  /**
   * Bound to tv_ActEdit_Title, the only TextView in the binding.
   */
  @NonNull
  public final TextView tvActEditTitle;

  /**
   * Private so that bind is the sole caller; it only stores what it is given, and its values are
   * trusted non-null because bind has already checked each one. Parameters are positional and many
   * share the type ImageButton, so two swapped arguments in bind would still compile yet silently
   * point fields at the wrong buttons.
   */
  private ActivityActEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnalysisView AnalysisViewEdit, @NonNull DrawView dvActEdit,
      @NonNull FrameLayout flActEdit, @NonNull FrameLayout flActEditVi,
      @NonNull HorizontalScrollView hsPaletteActEdit,
      @NonNull HorizontalScrollView hsParameterActEdit,
      @NonNull HorizontalScrollView hsToolActEdit, @NonNull ImageButton ibDrawCancelActEdit,
      @NonNull ImageButton ibDrawCleanActEdit, @NonNull ImageButton ibDrawPen1ActEdit,
      @NonNull ImageButton ibDrawPen2ActEdit, @NonNull ImageButton ibDrawPen3ActEdit,
      @NonNull ImageButton ibDrawPen4ActEdit, @NonNull ImageButton ibDrawPen5ActEdit,
      @NonNull ImageButton ibLightModeItem1ActEdit, @NonNull ImageButton ibLightModeItem2ActEdit,
      @NonNull ImageButton ibLightModeItem3ActEdit, @NonNull ImageButton ibLightModeItem4ActEdit,
      @NonNull ImageButton ibLightModeItem5ActEdit, @NonNull ImageButton ibLightModeItem6ActEdit,
      @NonNull ImageButton ibPaletteItem10ActEdit, @NonNull ImageButton ibPaletteItem11ActEdit,
      @NonNull ImageButton ibPaletteItem1ActEdit, @NonNull ImageButton ibPaletteItem2ActEdit,
      @NonNull ImageButton ibPaletteItem3ActEdit, @NonNull ImageButton ibPaletteItem4ActEdit,
      @NonNull ImageButton ibPaletteItem5ActEdit, @NonNull ImageButton ibPaletteItem6ActEdit,
      @NonNull ImageButton ibPaletteItem7ActEdit, @NonNull ImageButton ibPaletteItem8ActEdit,
      @NonNull ImageButton ibPaletteItem9ActEdit, @NonNull ImageButton ibParameterItem1ActEdit,
      @NonNull ImageButton ibParameterItem2ActEdit, @NonNull ImageButton ibParameterItem3ActEdit,
      @NonNull ImageButton ibParameterItem4ActEdit, @NonNull ImageButton ibParameterItem5ActEdit,
      @NonNull ImageButton ibParameterItem6ActEdit, @NonNull ImageButton ibParameterItem7ActEdit,
      @NonNull ImageButton ibParameterItem8ActEdit, @NonNull ImageButton ibTmpModeItem1ActEdit,
      @NonNull ImageButton ibTmpModeItem2ActEdit, @NonNull ImageButton ibTmpModeItem3ActEdit,
      @NonNull ImageButton ibTmpModeItem4ActEdit, @NonNull ImageButton ibTmpModeItem5ActEdit,
      @NonNull ImageButton ibTmpModeItem6ActEdit, @NonNull ImageButton ibToolBarItem1ActEdit,
      @NonNull ImageButton ibToolBarItem2ActEdit, @NonNull ImageButton ibToolBarItem3ActEdit,
      @NonNull ImageButton ibToolBarItem4ActEdit, @NonNull ImageButton ibToolBarItem5ActEdit,
      @NonNull ImageButton ibToolBarItem6ActEdit, @NonNull ImageButton ibToolItem1ActEdit,
      @NonNull ImageButton ibToolItem2ActEdit, @NonNull ImageButton ibToolItem3ActEdit,
      @NonNull ImageButton ibToolItem4ActEdit, @NonNull ImageButton ibToolItem5ActEdit,
      @NonNull ImageButton ibToolItem6ActEdit, @NonNull ImageButton ibToolItem7ActEdit,
      @NonNull ImageButton ibToolItem8ActEdit, @NonNull ImageButton ibToolItem9ActEdit,
      @NonNull ImageView ivActEdit, @NonNull ImageView ivActEditVi,
      @NonNull LinearLayout lyDrawActEdit, @NonNull LinearLayout lyLightActEdit,
      @NonNull LinearLayout lyPaletteActEdit, @NonNull LinearLayout lyParameterActEdit,
      @NonNull LinearLayout lyTmpModeActEdit, @NonNull TextView tvActEditTitle) {
    // Assignment order does not matter here since nothing reads the fields during construction;
    // each field is simply copied from the parameter of the same name.
    this.rootView = rootView;
    this.AnalysisViewEdit = AnalysisViewEdit;
    this.dvActEdit = dvActEdit;
    this.flActEdit = flActEdit;
    this.flActEditVi = flActEditVi;
    this.hsPaletteActEdit = hsPaletteActEdit;
    this.hsParameterActEdit = hsParameterActEdit;
    this.hsToolActEdit = hsToolActEdit;
    this.ibDrawCancelActEdit = ibDrawCancelActEdit;
    this.ibDrawCleanActEdit = ibDrawCleanActEdit;
    this.ibDrawPen1ActEdit = ibDrawPen1ActEdit;
    this.ibDrawPen2ActEdit = ibDrawPen2ActEdit;
    this.ibDrawPen3ActEdit = ibDrawPen3ActEdit;
    this.ibDrawPen4ActEdit = ibDrawPen4ActEdit;
    this.ibDrawPen5ActEdit = ibDrawPen5ActEdit;
    this.ibLightModeItem1ActEdit = ibLightModeItem1ActEdit;
    this.ibLightModeItem2ActEdit = ibLightModeItem2ActEdit;
    this.ibLightModeItem3ActEdit = ibLightModeItem3ActEdit;
    this.ibLightModeItem4ActEdit = ibLightModeItem4ActEdit;
    this.ibLightModeItem5ActEdit = ibLightModeItem5ActEdit;
    this.ibLightModeItem6ActEdit = ibLightModeItem6ActEdit;
    this.ibPaletteItem10ActEdit = ibPaletteItem10ActEdit;
    this.ibPaletteItem11ActEdit = ibPaletteItem11ActEdit;
    this.ibPaletteItem1ActEdit = ibPaletteItem1ActEdit;
    this.ibPaletteItem2ActEdit = ibPaletteItem2ActEdit;
    this.ibPaletteItem3ActEdit = ibPaletteItem3ActEdit;
    this.ibPaletteItem4ActEdit = ibPaletteItem4ActEdit;
    this.ibPaletteItem5ActEdit = ibPaletteItem5ActEdit;
    this.ibPaletteItem6ActEdit = ibPaletteItem6ActEdit;
    this.ibPaletteItem7ActEdit = ibPaletteItem7ActEdit;
    this.ibPaletteItem8ActEdit = ibPaletteItem8ActEdit;
    this.ibPaletteItem9ActEdit = ibPaletteItem9ActEdit;
    this.ibParameterItem1ActEdit = ibParameterItem1ActEdit;
    this.ibParameterItem2ActEdit = ibParameterItem2ActEdit;
    this.ibParameterItem3ActEdit = ibParameterItem3ActEdit;
    this.ibParameterItem4ActEdit = ibParameterItem4ActEdit;
    this.ibParameterItem5ActEdit = ibParameterItem5ActEdit;
    this.ibParameterItem6ActEdit = ibParameterItem6ActEdit;
    this.ibParameterItem7ActEdit = ibParameterItem7ActEdit;
    this.ibParameterItem8ActEdit = ibParameterItem8ActEdit;
    this.ibTmpModeItem1ActEdit = ibTmpModeItem1ActEdit;
    this.ibTmpModeItem2ActEdit = ibTmpModeItem2ActEdit;
    this.ibTmpModeItem3ActEdit = ibTmpModeItem3ActEdit;
    this.ibTmpModeItem4ActEdit = ibTmpModeItem4ActEdit;
    this.ibTmpModeItem5ActEdit = ibTmpModeItem5ActEdit;
    this.ibTmpModeItem6ActEdit = ibTmpModeItem6ActEdit;
    this.ibToolBarItem1ActEdit = ibToolBarItem1ActEdit;
    this.ibToolBarItem2ActEdit = ibToolBarItem2ActEdit;
    this.ibToolBarItem3ActEdit = ibToolBarItem3ActEdit;
    this.ibToolBarItem4ActEdit = ibToolBarItem4ActEdit;
    this.ibToolBarItem5ActEdit = ibToolBarItem5ActEdit;
    this.ibToolBarItem6ActEdit = ibToolBarItem6ActEdit;
    this.ibToolItem1ActEdit = ibToolItem1ActEdit;
    this.ibToolItem2ActEdit = ibToolItem2ActEdit;
    this.ibToolItem3ActEdit = ibToolItem3ActEdit;
    this.ibToolItem4ActEdit = ibToolItem4ActEdit;
    this.ibToolItem5ActEdit = ibToolItem5ActEdit;
    this.ibToolItem6ActEdit = ibToolItem6ActEdit;
    this.ibToolItem7ActEdit = ibToolItem7ActEdit;
    this.ibToolItem8ActEdit = ibToolItem8ActEdit;
    this.ibToolItem9ActEdit = ibToolItem9ActEdit;
    this.ivActEdit = ivActEdit;
    this.ivActEditVi = ivActEditVi;
    this.lyDrawActEdit = lyDrawActEdit;
    this.lyLightActEdit = lyLightActEdit;
    this.lyPaletteActEdit = lyPaletteActEdit;
    this.lyParameterActEdit = lyParameterActEdit;
    this.lyTmpModeActEdit = lyTmpModeActEdit;
    this.tvActEditTitle = tvActEditTitle;
  }

  /**
   * Satisfies ViewBinding.getRoot while narrowing the return type from View to ConstraintLayout,
   * so callers can use ConstraintLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance passed to bind, which is the tree a caller would pass to
    // setContentView or add to a container.
    return rootView;
  }

  /**
   * Convenience form for when there is no container yet, such as an activity that will set the
   * root as its content view.
   */
  @NonNull
  public static ActivityActEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is built without a parent to derive
    // its layout parameters from, and nothing is added anywhere; the caller owns placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  /**
   * Builds a fresh tree from the layout and binds it; passing true for attachToParent requires a
   * non-null parent, since the method then calls addView on it.
   */
  @NonNull
  public static ActivityActEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: LayoutInflater.inflate returns the parent rather
    // than the new root when attaching, and bind needs the new root itself. The parent is still
    // passed so the root's layout parameters are built for that container type.
    View root = inflater.inflate(R.layout.activity_act_edit, parent, false);
    // Attaching is done by hand after inflation, which yields the same placement as letting the
    // inflater attach while keeping the returned view as the layout's root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing view still throws even though the root may
    // already sit inside the parent.
    return bind(root);
  }

  /**
   * Accepts a root that was already inflated from activity_act_edit; it performs no inflation and
   * does not check which layout the tree came from, only that each expected id is present with a
   * compatible type.
   */
  @NonNull
  public static ActivityActEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight past the return to the error path
    // with a single break, instead of nesting one if per view. Falling off the end of the block is
    // only possible through a break, since the block's last statement returns.
    missingId: {
      // Lookups run in the same order as the fields, so when several views are missing only the
      // first in this order is reported. For example, if only ib_tool_item_9_ActEdit were absent,
      // every lookup through ib_tool_item_8_ActEdit succeeds, id is then set to that item 9 id,
      // the lookup returns null and the error names it.
      id = R.id.AnalysisView_Edit;
      // findChildViewById is generic, and its type is taken from the declared local; if the view
      // with this id exists but is not an AnalysisView, the assignment throws ClassCastException
      // rather than returning null, so a type change in the layout fails here and not through the
      // missing-view message.
      AnalysisView AnalysisViewEdit = ViewBindings.findChildViewById(rootView, id);
      // Every lookup is followed by this same null check; a null means no view with the id was
      // found beneath the root, and the break leaves id holding the failing value for the message
      // below.
      if (AnalysisViewEdit == null) {
        break missingId;
      }

      id = R.id.dv_ActEdit;
      DrawView dvActEdit = ViewBindings.findChildViewById(rootView, id);
      if (dvActEdit == null) {
        break missingId;
      }

      id = R.id.fl_ActEdit;
      FrameLayout flActEdit = ViewBindings.findChildViewById(rootView, id);
      if (flActEdit == null) {
        break missingId;
      }

      id = R.id.fl_ActEdit_Vi;
      FrameLayout flActEditVi = ViewBindings.findChildViewById(rootView, id);
      if (flActEditVi == null) {
        break missingId;
      }

      id = R.id.hs_palette_ActEdit;
      HorizontalScrollView hsPaletteActEdit = ViewBindings.findChildViewById(rootView, id);
      if (hsPaletteActEdit == null) {
        break missingId;
      }

      id = R.id.hs_parameter_ActEdit;
      HorizontalScrollView hsParameterActEdit = ViewBindings.findChildViewById(rootView, id);
      if (hsParameterActEdit == null) {
        break missingId;
      }

      id = R.id.hs_tool_ActEdit;
      HorizontalScrollView hsToolActEdit = ViewBindings.findChildViewById(rootView, id);
      if (hsToolActEdit == null) {
        break missingId;
      }

      id = R.id.ib_DrawCancel_ActEdit;
      ImageButton ibDrawCancelActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibDrawCancelActEdit == null) {
        break missingId;
      }

      id = R.id.ib_DrawClean_ActEdit;
      ImageButton ibDrawCleanActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibDrawCleanActEdit == null) {
        break missingId;
      }

      id = R.id.ib_DrawPen_1_ActEdit;
      ImageButton ibDrawPen1ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibDrawPen1ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_DrawPen_2_ActEdit;
      ImageButton ibDrawPen2ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibDrawPen2ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_DrawPen_3_ActEdit;
      ImageButton ibDrawPen3ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibDrawPen3ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_DrawPen_4_ActEdit;
      ImageButton ibDrawPen4ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibDrawPen4ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_DrawPen_5_ActEdit;
      ImageButton ibDrawPen5ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibDrawPen5ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_LightMode_item_1_ActEdit;
      ImageButton ibLightModeItem1ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibLightModeItem1ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_LightMode_item_2_ActEdit;
      ImageButton ibLightModeItem2ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibLightModeItem2ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_LightMode_item_3_ActEdit;
      ImageButton ibLightModeItem3ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibLightModeItem3ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_LightMode_item_4_ActEdit;
      ImageButton ibLightModeItem4ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibLightModeItem4ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_LightMode_item_5_ActEdit;
      ImageButton ibLightModeItem5ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibLightModeItem5ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_LightMode_item_6_ActEdit;
      ImageButton ibLightModeItem6ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibLightModeItem6ActEdit == null) {
        break missingId;
      }

      // Palette items 10 and 11 are looked up before item 1, matching the field and parameter
      // order; with items 1 and 10 both absent, the error would report item 10.
      id = R.id.ib_PaletteItem_10_ActEdit;
      ImageButton ibPaletteItem10ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibPaletteItem10ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_PaletteItem_11_ActEdit;
      ImageButton ibPaletteItem11ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibPaletteItem11ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_PaletteItem_1_ActEdit;
      ImageButton ibPaletteItem1ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibPaletteItem1ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_PaletteItem_2_ActEdit;
      ImageButton ibPaletteItem2ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibPaletteItem2ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_PaletteItem_3_ActEdit;
      ImageButton ibPaletteItem3ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibPaletteItem3ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_PaletteItem_4_ActEdit;
      ImageButton ibPaletteItem4ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibPaletteItem4ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_PaletteItem_5_ActEdit;
      ImageButton ibPaletteItem5ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibPaletteItem5ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_PaletteItem_6_ActEdit;
      ImageButton ibPaletteItem6ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibPaletteItem6ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_PaletteItem_7_ActEdit;
      ImageButton ibPaletteItem7ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibPaletteItem7ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_PaletteItem_8_ActEdit;
      ImageButton ibPaletteItem8ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibPaletteItem8ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_PaletteItem_9_ActEdit;
      ImageButton ibPaletteItem9ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibPaletteItem9ActEdit == null) {
        break missingId;
      }

      // The parameter, tmpMode, toolBar and tool buttons follow the same pattern; each set is
      // looked up in ascending number within itself.
      id = R.id.ib_parameter_item_1_ActEdit;
      ImageButton ibParameterItem1ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibParameterItem1ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_parameter_item_2_ActEdit;
      ImageButton ibParameterItem2ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibParameterItem2ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_parameter_item_3_ActEdit;
      ImageButton ibParameterItem3ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibParameterItem3ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_parameter_item_4_ActEdit;
      ImageButton ibParameterItem4ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibParameterItem4ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_parameter_item_5_ActEdit;
      ImageButton ibParameterItem5ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibParameterItem5ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_parameter_item_6_ActEdit;
      ImageButton ibParameterItem6ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibParameterItem6ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_parameter_item_7_ActEdit;
      ImageButton ibParameterItem7ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibParameterItem7ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_parameter_item_8_ActEdit;
      ImageButton ibParameterItem8ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibParameterItem8ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_tmpMode_item_1_ActEdit;
      ImageButton ibTmpModeItem1ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibTmpModeItem1ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_tmpMode_item_2_ActEdit;
      ImageButton ibTmpModeItem2ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibTmpModeItem2ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_tmpMode_item_3_ActEdit;
      ImageButton ibTmpModeItem3ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibTmpModeItem3ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_tmpMode_item_4_ActEdit;
      ImageButton ibTmpModeItem4ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibTmpModeItem4ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_tmpMode_item_5_ActEdit;
      ImageButton ibTmpModeItem5ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibTmpModeItem5ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_tmpMode_item_6_ActEdit;
      ImageButton ibTmpModeItem6ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibTmpModeItem6ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_toolBarItem_1_ActEdit;
      ImageButton ibToolBarItem1ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibToolBarItem1ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_toolBarItem_2_ActEdit;
      ImageButton ibToolBarItem2ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibToolBarItem2ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_toolBarItem_3_ActEdit;
      ImageButton ibToolBarItem3ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibToolBarItem3ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_toolBarItem_4_ActEdit;
      ImageButton ibToolBarItem4ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibToolBarItem4ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_toolBarItem_5_ActEdit;
      ImageButton ibToolBarItem5ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibToolBarItem5ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_toolBarItem_6_ActEdit;
      ImageButton ibToolBarItem6ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibToolBarItem6ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_tool_item_1_ActEdit;
      ImageButton ibToolItem1ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibToolItem1ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_tool_item_2_ActEdit;
      ImageButton ibToolItem2ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibToolItem2ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_tool_item_3_ActEdit;
      ImageButton ibToolItem3ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibToolItem3ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_tool_item_4_ActEdit;
      ImageButton ibToolItem4ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibToolItem4ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_tool_item_5_ActEdit;
      ImageButton ibToolItem5ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibToolItem5ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_tool_item_6_ActEdit;
      ImageButton ibToolItem6ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibToolItem6ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_tool_item_7_ActEdit;
      ImageButton ibToolItem7ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibToolItem7ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_tool_item_8_ActEdit;
      ImageButton ibToolItem8ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibToolItem8ActEdit == null) {
        break missingId;
      }

      id = R.id.ib_tool_item_9_ActEdit;
      ImageButton ibToolItem9ActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibToolItem9ActEdit == null) {
        break missingId;
      }

      // The ImageViews, LinearLayouts and the title TextView come last, so a layout missing one of
      // them has already passed every button check before failing.
      id = R.id.iv_ActEdit;
      ImageView ivActEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivActEdit == null) {
        break missingId;
      }

      id = R.id.iv_ActEdit_Vi;
      ImageView ivActEditVi = ViewBindings.findChildViewById(rootView, id);
      if (ivActEditVi == null) {
        break missingId;
      }

      id = R.id.ly_draw_ActEdit;
      LinearLayout lyDrawActEdit = ViewBindings.findChildViewById(rootView, id);
      if (lyDrawActEdit == null) {
        break missingId;
      }

      id = R.id.ly_light_ActEdit;
      LinearLayout lyLightActEdit = ViewBindings.findChildViewById(rootView, id);
      if (lyLightActEdit == null) {
        break missingId;
      }

      id = R.id.ly_palette_ActEdit;
      LinearLayout lyPaletteActEdit = ViewBindings.findChildViewById(rootView, id);
      if (lyPaletteActEdit == null) {
        break missingId;
      }

      id = R.id.ly_parameter_ActEdit;
      LinearLayout lyParameterActEdit = ViewBindings.findChildViewById(rootView, id);
      if (lyParameterActEdit == null) {
        break missingId;
      }

      id = R.id.ly_tmpMode_ActEdit;
      LinearLayout lyTmpModeActEdit = ViewBindings.findChildViewById(rootView, id);
      if (lyTmpModeActEdit == null) {
        break missingId;
      }

      id = R.id.tv_ActEdit_Title;
      TextView tvActEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActEditTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast to ConstraintLayout is the last
      // check and throws ClassCastException if the root is another type. The argument list must
      // mirror the constructor's parameter order exactly, including palette items 10 and 11 ahead
      // of item 1.
      return new ActivityActEditBinding((ConstraintLayout) rootView, AnalysisViewEdit, dvActEdit,
          flActEdit, flActEditVi, hsPaletteActEdit, hsParameterActEdit, hsToolActEdit,
          ibDrawCancelActEdit, ibDrawCleanActEdit, ibDrawPen1ActEdit, ibDrawPen2ActEdit,
          ibDrawPen3ActEdit, ibDrawPen4ActEdit, ibDrawPen5ActEdit, ibLightModeItem1ActEdit,
          ibLightModeItem2ActEdit, ibLightModeItem3ActEdit, ibLightModeItem4ActEdit,
          ibLightModeItem5ActEdit, ibLightModeItem6ActEdit, ibPaletteItem10ActEdit,
          ibPaletteItem11ActEdit, ibPaletteItem1ActEdit, ibPaletteItem2ActEdit,
          ibPaletteItem3ActEdit, ibPaletteItem4ActEdit, ibPaletteItem5ActEdit, ibPaletteItem6ActEdit,
          ibPaletteItem7ActEdit, ibPaletteItem8ActEdit, ibPaletteItem9ActEdit, ibParameterItem1ActEdit,
          ibParameterItem2ActEdit, ibParameterItem3ActEdit, ibParameterItem4ActEdit,
          ibParameterItem5ActEdit, ibParameterItem6ActEdit, ibParameterItem7ActEdit,
          ibParameterItem8ActEdit, ibTmpModeItem1ActEdit, ibTmpModeItem2ActEdit, ibTmpModeItem3ActEdit,
          ibTmpModeItem4ActEdit, ibTmpModeItem5ActEdit, ibTmpModeItem6ActEdit, ibToolBarItem1ActEdit,
          ibToolBarItem2ActEdit, ibToolBarItem3ActEdit, ibToolBarItem4ActEdit, ibToolBarItem5ActEdit,
          ibToolBarItem6ActEdit, ibToolItem1ActEdit, ibToolItem2ActEdit, ibToolItem3ActEdit,
          ibToolItem4ActEdit, ibToolItem5ActEdit, ibToolItem6ActEdit, ibToolItem7ActEdit,
          ibToolItem8ActEdit, ibToolItem9ActEdit, ivActEdit, ivActEditVi, lyDrawActEdit,
          lyLightActEdit, lyPaletteActEdit, lyParameterActEdit, lyTmpModeActEdit, tvActEditTitle);
    }
    // Only reached after a break, and id still holds the id that failed. getResourceName gives the
    // package-qualified entry name, for example "com.mitezo.x640:id/dv_ActEdit", so the message
    // names the view rather than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException, which reaches callers of both inflate methods
    // unchanged; no partially built binding is returned, so callers never see a binding that holds
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
