/*
 * Decodes four drawable resources into static Bitmap fields that any code can read once init has
 * run.
 */
package com.mitezo.ut384e.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.mybasemodule.R;

public class MyDrawable {
    public static Bitmap alarmHigh;
    public static Bitmap alarmLow;
    public static Bitmap nullMap;
    public static Bitmap smartEdgeTouchIcon;

    /**
     * Must run before any field is read, since each stays null until then; calling it again
     * decodes fresh copies and replaces the references.
     */
    public static void init(Activity activity)
    {
        alarmHigh = BitmapFactory.decodeResource(activity.getResources(), R.drawable.alarm_high, null);
        alarmLow = BitmapFactory.decodeResource(activity.getResources(), R.drawable.alarm_low, null);
        nullMap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.drawable_null, null);
        smartEdgeTouchIcon = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_smart_edge_touch_, null);
    }
}
