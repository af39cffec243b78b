/*
 * Decodes four bitmaps from the app resources into static fields so that drawing code can share
 * them without decoding each time. The fields stay null until init runs; each call decodes again
 * and replaces the references.
 */
package com.mitezo.x640.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.mybasemodule.R;

public class MyDrawable {
    public static Bitmap alarmHigh = null;
    public static Bitmap alarmLow = null;
    public static Bitmap nullMap = null;
    public static Bitmap smartEdgeTouchIcon = null;

    public static void init(Activity activity) {
        alarmHigh = BitmapFactory.decodeResource(activity.getResources(), R.drawable.alarm_high,null);
        alarmLow = BitmapFactory.decodeResource(activity.getResources(), R.drawable.alarm_low,null);
        nullMap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.drawable_null,null);
        smartEdgeTouchIcon = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_smart_edge_touch_,null);

    }

}
