/*
 * Binds R.layout.fileview_item_layout, whose root is a LinearLayout holding a CheckBox, a
 * FrameLayout, an ImageView and two TextViews. Each inflate overload inflates the layout and
 * passes the root to bind. bind checks the five children by ID in a fixed order and returns a
 * binding only if every one is found. Otherwise the first missing ID is named in a
 * NullPointerException.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitezo.x640.R;

public final class FileviewItemLayoutBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so bind requires the root of the layout to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbItem;

  @NonNull
  public final FrameLayout flItemLayout;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final TextView tvItemTitle;

  private FileviewItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbItem,
      @NonNull FrameLayout flItemLayout, @NonNull TextView itemName, @NonNull ImageView ivItem,
      @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.cbItem = cbItem;
    this.flItemLayout = flItemLayout;
    this.itemName = itemName;
    this.ivItem = ivItem;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get its layout params, while attachment is decided by
    // attachToParent; true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fileview_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileviewItemLayoutBinding bind(@NonNull View rootView) {
    // The last ID looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null; if fl_ItemLayout is absent, id is R.id.fl_ItemLayout at the
    // break, itemName, iv_item and tv_item_title are never looked up, and the message names
    // fl_ItemLayout.
    missingId: {
      id = R.id.cb_item;
      CheckBox cbItem = ViewBindings.findChildViewById(rootView, id);
      if (cbItem == null) {
        break missingId;
      }

      id = R.id.fl_ItemLayout;
      FrameLayout flItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (flItemLayout == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.iv_item;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all five lookups
      // succeed.
      return new FileviewItemLayoutBinding((LinearLayout) rootView, cbItem, flItemLayout, itemName,
          ivItem, tvItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
