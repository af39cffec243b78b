/*
 * Binds the about screen's layout: it inflates the layout, looks up the three required child views
 * by id, and keeps them in final fields so callers avoid repeated lookups. Both inflate overloads
 * end in bind. bind throws a NullPointerException naming the first id it fails to find.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;

public final class ActivityActAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ActAboutAppVersion;

  @NonNull
  public final ImageView ivAboutLogo;

  @NonNull
  public final TitleBarView titleBarActAbout;

  private ActivityActAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ActAboutAppVersion, @NonNull ImageView ivAboutLogo,
      @NonNull TitleBarView titleBarActAbout) {
    this.rootView = rootView;
    this.ActAboutAppVersion = ActAboutAppVersion;
    this.ivAboutLogo = ivAboutLogo;
    this.titleBarActAbout = titleBarActAbout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by addView below. parent must
    // therefore be non-null when attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_act_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so when a lookup returns null, the break leaves id holding
    // exactly that view's id for the message below.
    missingId: {
      id = R.id.ActAbout_appVersion_;
      TextView ActAboutAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (ActAboutAppVersion == null) {
        break missingId;
      }

      id = R.id.iv_about_logo_;
      ImageView ivAboutLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutLogo == null) {
        break missingId;
      }

      id = R.id.titleBar_ActAbout;
      TitleBarView titleBarActAbout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarActAbout == null) {
        break missingId;
      }

      // This cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException.
      return new ActivityActAboutBinding((ConstraintLayout) rootView, ActAboutAppVersion,
          ivAboutLogo, titleBarActAbout);
    }
    // Turns the numeric id into its resource name so the exception reports a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
