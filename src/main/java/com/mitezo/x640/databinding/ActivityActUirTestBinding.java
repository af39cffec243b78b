/*
 * Holds typed references to the three views of the activity_act_uir_test layout: an image, a frame
 * and a texture view. The inflate overloads build the layout and pass the root to bind, which
 * looks up each view in a fixed order. An instance is created only when all three views are found;
 * otherwise bind throws, naming the first missing id.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitezo.x640.R;

public final class ActivityActUirTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUirTt;

  @NonNull
  public final FrameLayout lyTexture;

  /**
   * A TextureView, which shows content only once it is attached to a window with hardware
   * acceleration, so the root must be added to a window before it displays anything.
   */
  @NonNull
  public final TextureView surface;

  private ActivityActUirTestBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivUirTt,
      @NonNull FrameLayout lyTexture, @NonNull TextureView surface) {
    this.rootView = rootView;
    this.ivUirTt = ivUirTt;
    this.lyTexture = lyTexture;
    this.surface = surface;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActUirTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActUirTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params, and the attachment itself is
    // done by addView below when requested.
    View root = inflater.inflate(R.layout.activity_act_uir_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActUirTestBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookup order is image, frame, texture; if several are absent, the one that comes first in
    // this order is reported.
    missingId: {
      id = R.id.iv_Uir_tt;
      ImageView ivUirTt = ViewBindings.findChildViewById(rootView, id);
      if (ivUirTt == null) {
        break missingId;
      }

      id = R.id.ly_Texture;
      FrameLayout lyTexture = ViewBindings.findChildViewById(rootView, id);
      if (lyTexture == null) {
        break missingId;
      }

      id = R.id.surface;
      TextureView surface = ViewBindings.findChildViewById(rootView, id);
      if (surface == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other class throws
      // ClassCastException after all three lookups have succeeded.
      return new ActivityActUirTestBinding((ConstraintLayout) rootView, ivUirTt, lyTexture,
          surface);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
