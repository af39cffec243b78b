/*
 * Gives typed access to seventeen child views of a ConstraintLayout-rooted layout. These are an
 * AnalysisView, a ZoomImageView, an ImageView, a VideoView, two MySeekBar instances, three
 * ImageButtons, two TextViews, two FrameLayouts, three LinearLayouts and one plain View. Callers
 * get an instance from inflate, which inflates and then delegates to bind, or from bind on an
 * existing view. bind resolves every id in field order and throws a NullPointerException naming
 * the first missing one. It also requires the root to be a ConstraintLayout.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mybasemodule.utils.widget.MySeekBar;
import com.mitezo.x640.R;
import com.mitezo.x640.page.fileManager.ZoomImageView;
import com.mitezo.x640.widget.AnalysisView;

public final class PreviewHolderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field keeps its leading capital letter, matching the id AnalysisView_UirPreview. Other
   * fields drop the underscores of their ids, so a search by field name will not find the id.
   */
  @NonNull
  public final AnalysisView AnalysisViewUirPreview;

  @NonNull
  public final FrameLayout flUirPreview;

  @NonNull
  public final ImageButton ibUirPreviewPlay;

  @NonNull
  public final LinearLayout imageFrameLayout;

  @NonNull
  public final ZoomImageView imagePreviewView;

  @NonNull
  public final ImageView ivUirPreview;

  @NonNull
  public final LinearLayout lyUirPreView;

  @NonNull
  public final LinearLayout lyViewHide;

  /**
   * The id behind this field carries a trailing underscore (mVideoSeekBar_), as do msb_UirPreview_
   * and videoStart_.
   */
  @NonNull
  public final MySeekBar mVideoSeekBar;

  @NonNull
  public final MySeekBar msbUirPreview;

  @NonNull
  public final TextView tvTimeBar;

  @NonNull
  public final TextView tvUirPreviewPlayBar;

  @NonNull
  public final FrameLayout videoFrameLayout;

  @NonNull
  public final ImageButton videoStart;

  /**
   * The id for this field is videoStart_380, so the field name differs from it only by the
   * underscore.
   */
  @NonNull
  public final ImageButton videoStart380;

  @NonNull
  public final VideoView videoView;

  /**
   * This field is typed as plain View, so any view class with id view2 satisfies it.
   */
  @NonNull
  public final View view2;

  /**
   * The arguments are positional, and several share a type: three ImageButtons, three
   * LinearLayouts, two FrameLayouts, two MySeekBars and two TextViews. A swapped argument in the
   * call from bind would still compile and would bind the wrong view to the field.
   */
  private PreviewHolderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnalysisView AnalysisViewUirPreview, @NonNull FrameLayout flUirPreview,
      @NonNull ImageButton ibUirPreviewPlay, @NonNull LinearLayout imageFrameLayout,
      @NonNull ZoomImageView imagePreviewView, @NonNull ImageView ivUirPreview,
      @NonNull LinearLayout lyUirPreView, @NonNull LinearLayout lyViewHide,
      @NonNull MySeekBar mVideoSeekBar, @NonNull MySeekBar msbUirPreview,
      @NonNull TextView tvTimeBar, @NonNull TextView tvUirPreviewPlayBar,
      @NonNull FrameLayout videoFrameLayout, @NonNull ImageButton videoStart,
      @NonNull ImageButton videoStart380, @NonNull VideoView videoView, @NonNull View view2) {
    this.rootView = rootView;
    this.AnalysisViewUirPreview = AnalysisViewUirPreview;
    this.flUirPreview = flUirPreview;
    this.ibUirPreviewPlay = ibUirPreviewPlay;
    this.imageFrameLayout = imageFrameLayout;
    this.imagePreviewView = imagePreviewView;
    this.ivUirPreview = ivUirPreview;
    this.lyUirPreView = lyUirPreView;
    this.lyViewHide = lyViewHide;
    this.mVideoSeekBar = mVideoSeekBar;
    this.msbUirPreview = msbUirPreview;
    this.tvTimeBar = tvTimeBar;
    this.tvUirPreviewPlayBar = tvUirPreviewPlayBar;
    this.videoFrameLayout = videoFrameLayout;
    this.videoStart = videoStart;
    this.videoStart380 = videoStart380;
    this.videoView = videoView;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewHolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewHolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the single-argument overload, the view is inflated without attaching, and addView runs
    // only when attachToParent is true. A true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.preview_holder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewHolderLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup's result is assigned to a declared subclass type such as AnalysisView or
    // ZoomImageView through a generic cast. If the view with that id is a different class, a
    // ClassCastException is raised here instead of the missing-view error.
    missingId: {
      id = R.id.AnalysisView_UirPreview;
      AnalysisView AnalysisViewUirPreview = ViewBindings.findChildViewById(rootView, id);
      if (AnalysisViewUirPreview == null) {
        break missingId;
      }

      id = R.id.fl_UirPreview;
      FrameLayout flUirPreview = ViewBindings.findChildViewById(rootView, id);
      if (flUirPreview == null) {
        break missingId;
      }

      id = R.id.ib_UirPreview_play;
      ImageButton ibUirPreviewPlay = ViewBindings.findChildViewById(rootView, id);
      if (ibUirPreviewPlay == null) {
        break missingId;
      }

      id = R.id.imageFrameLayout;
      LinearLayout imageFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageFrameLayout == null) {
        break missingId;
      }

      id = R.id.imagePreviewView;
      ZoomImageView imagePreviewView = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewView == null) {
        break missingId;
      }

      id = R.id.iv_UirPreview;
      ImageView ivUirPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivUirPreview == null) {
        break missingId;
      }

      id = R.id.ly_UirPreView;
      LinearLayout lyUirPreView = ViewBindings.findChildViewById(rootView, id);
      if (lyUirPreView == null) {
        break missingId;
      }

      id = R.id.ly_viewHide;
      LinearLayout lyViewHide = ViewBindings.findChildViewById(rootView, id);
      if (lyViewHide == null) {
        break missingId;
      }

      id = R.id.mVideoSeekBar_;
      MySeekBar mVideoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mVideoSeekBar == null) {
        break missingId;
      }

      id = R.id.msb_UirPreview_;
      MySeekBar msbUirPreview = ViewBindings.findChildViewById(rootView, id);
      if (msbUirPreview == null) {
        break missingId;
      }

      id = R.id.tv_time_Bar;
      TextView tvTimeBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBar == null) {
        break missingId;
      }

      id = R.id.tv_UirPreview_playBar;
      TextView tvUirPreviewPlayBar = ViewBindings.findChildViewById(rootView, id);
      if (tvUirPreviewPlayBar == null) {
        break missingId;
      }

      id = R.id.videoFrameLayout;
      FrameLayout videoFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoFrameLayout == null) {
        break missingId;
      }

      id = R.id.videoStart_;
      ImageButton videoStart = ViewBindings.findChildViewById(rootView, id);
      if (videoStart == null) {
        break missingId;
      }

      id = R.id.videoStart_380;
      ImageButton videoStart380 = ViewBindings.findChildViewById(rootView, id);
      if (videoStart380 == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // This is reached only when all seventeen lookups returned non-null. The cast still fails if
      // the inflated root is not a ConstraintLayout.
      return new PreviewHolderLayoutBinding((ConstraintLayout) rootView, AnalysisViewUirPreview,
          flUirPreview, ibUirPreviewPlay, imageFrameLayout, imagePreviewView, ivUirPreview,
          lyUirPreView, lyViewHide, mVideoSeekBar, msbUirPreview, tvTimeBar, tvUirPreviewPlayBar,
          videoFrameLayout, videoStart, videoStart380, videoView, view2);
    }
    // id still holds the first lookup that returned null, so the message names exactly that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
