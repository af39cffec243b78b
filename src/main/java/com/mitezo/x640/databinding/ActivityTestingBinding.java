/*
 * Binds R.layout.activity_testing, looking up a MyBatteryView, a CheckBox and a SeekBar under the
 * root and exposing the root itself a second time as main. bind runs the lookups in field order
 * and stops at the first missing one, reporting its resource name in a NullPointerException. Both
 * inflate overloads feed the freshly inflated root into bind.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mybasemodule.mView.MyBatteryView;
import com.mitezo.x640.R;

public final class ActivityTestingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyBatteryView batteryView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * The same object as rootView, taken from the root rather than found by a child lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SeekBar seekBar;

  private ActivityTestingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyBatteryView batteryView, @NonNull CheckBox checkBox, @NonNull ConstraintLayout main,
      @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.batteryView = batteryView;
    this.checkBox = checkBox;
    this.main = main;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; with attachToParent true it must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.activity_testing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestingBinding bind(@NonNull View rootView) {
    // The last ID looked up is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id set to that view's ID; if checkBox is missing, the
    // message names R.id.checkBox.
    missingId: {
      id = R.id.batteryView;
      MyBatteryView batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // No lookup and no null check here, so id keeps R.id.checkBox; a non-ConstraintLayout root
      // throws ClassCastException at this cast before seekBar is looked up.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // rootView and main are passed the same ConstraintLayout instance.
      return new ActivityTestingBinding((ConstraintLayout) rootView, batteryView, checkBox, main,
          seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
