/*
 * Binds the alarm settings layout: it inflates the layout, looks up its ten required child views
 * by id, and keeps each in a final field. Callers reach the high and low value buttons and text
 * views, the five image buttons and the title bar without repeated lookups. Both inflate overloads
 * end in bind. bind either returns a complete binding or throws a NullPointerException naming the
 * first view it could not find.
 */
package com.mitezo.x640.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;

public final class ActivityActAlarmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every view field is required. None may be null after construction, because bind returns a
   * binding only when all ten lookups succeed.
   */
  @NonNull
  public final Button btAlarmHighValue;

  @NonNull
  public final Button btAlarmLowValue;

  @NonNull
  public final ImageButton ibAlarmItem1;

  @NonNull
  public final ImageButton ibAlarmItem2;

  @NonNull
  public final ImageButton ibAlarmItem3;

  @NonNull
  public final ImageButton ibAlarmItem4;

  @NonNull
  public final ImageButton ibAlarmItem5;

  @NonNull
  public final TitleBarView titleBarActSettingAlarm;

  @NonNull
  public final TextView tvAlarmHighValue;

  @NonNull
  public final TextView tvAlarmLowValue;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityActAlarmBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btAlarmHighValue, @NonNull Button btAlarmLowValue,
      @NonNull ImageButton ibAlarmItem1, @NonNull ImageButton ibAlarmItem2,
      @NonNull ImageButton ibAlarmItem3, @NonNull ImageButton ibAlarmItem4,
      @NonNull ImageButton ibAlarmItem5, @NonNull TitleBarView titleBarActSettingAlarm,
      @NonNull TextView tvAlarmHighValue, @NonNull TextView tvAlarmLowValue) {
    this.rootView = rootView;
    this.btAlarmHighValue = btAlarmHighValue;
    this.btAlarmLowValue = btAlarmLowValue;
    this.ibAlarmItem1 = ibAlarmItem1;
    this.ibAlarmItem2 = ibAlarmItem2;
    this.ibAlarmItem3 = ibAlarmItem3;
    this.ibAlarmItem4 = ibAlarmItem4;
    this.ibAlarmItem5 = ibAlarmItem5;
    this.titleBarActSettingAlarm = titleBarActSettingAlarm;
    this.tvAlarmHighValue = tvAlarmHighValue;
    this.tvAlarmLowValue = tvAlarmLowValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and attaching happens through addView, so parent must be
    // non-null whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_act_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActAlarmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and id is set before each one, so the first null lookup breaks
    // out with id still naming that view. For example, if both ib_Alarm_item2 and
    // tv_Alarm_LowValue are missing, the search stops at item2 and only item2 appears in the
    // message.
    missingId: {
      id = R.id.bt_Alarm_HighValue;
      Button btAlarmHighValue = ViewBindings.findChildViewById(rootView, id);
      if (btAlarmHighValue == null) {
        break missingId;
      }

      id = R.id.bt_Alarm_LowValue;
      Button btAlarmLowValue = ViewBindings.findChildViewById(rootView, id);
      if (btAlarmLowValue == null) {
        break missingId;
      }

      // The five image buttons are checked from item1 to item5, so among several missing items the
      // lowest-numbered one is reported.
      id = R.id.ib_Alarm_item1;
      ImageButton ibAlarmItem1 = ViewBindings.findChildViewById(rootView, id);
      if (ibAlarmItem1 == null) {
        break missingId;
      }

      id = R.id.ib_Alarm_item2;
      ImageButton ibAlarmItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ibAlarmItem2 == null) {
        break missingId;
      }

      id = R.id.ib_Alarm_item3;
      ImageButton ibAlarmItem3 = ViewBindings.findChildViewById(rootView, id);
      if (ibAlarmItem3 == null) {
        break missingId;
      }

      id = R.id.ib_Alarm_item4;
      ImageButton ibAlarmItem4 = ViewBindings.findChildViewById(rootView, id);
      if (ibAlarmItem4 == null) {
        break missingId;
      }

      id = R.id.ib_Alarm_item5;
      ImageButton ibAlarmItem5 = ViewBindings.findChildViewById(rootView, id);
      if (ibAlarmItem5 == null) {
        break missingId;
      }

      id = R.id.titleBar_ActSettingAlarm;
      TitleBarView titleBarActSettingAlarm = ViewBindings.findChildViewById(rootView, id);
      if (titleBarActSettingAlarm == null) {
        break missingId;
      }

      id = R.id.tv_Alarm_HighValue;
      TextView tvAlarmHighValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmHighValue == null) {
        break missingId;
      }

      id = R.id.tv_Alarm_LowValue;
      TextView tvAlarmLowValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmLowValue == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the layout root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityActAlarmBinding((ConstraintLayout) rootView, btAlarmHighValue,
          btAlarmLowValue, ibAlarmItem1, ibAlarmItem2, ibAlarmItem3, ibAlarmItem4, ibAlarmItem5,
          titleBarActSettingAlarm, tvAlarmHighValue, tvAlarmLowValue);
    }
    // Converts the numeric id left by the failed lookup into its resource name so the exception
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
