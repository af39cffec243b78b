/*
 * Shows short or long Android toasts. The Context-only forms show the toast at once on the calling
 * thread. The forms taking a View post it to that view's queue and do nothing when the view is
 * null. The short posted form also skips empty text and catches failures.
 */
package com.mitezo.ut384e.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public class ToastUtil {

  public static void showShortMsg(Context context, String msg) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }

  public static void showShortMsg(final Context context, View view, final String msg) {
    if (view == null) return;

    view.post(new Runnable() {
      @Override
      public void run() {
        try {
          if (!TextUtils.isEmpty(msg)) {
            // The empty-string prefix turns the text into a new String before it is shown.
            Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  public static void showLongMsg(Context context, String msg) {
    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
  }

  public static void showLongMsg(final Context context, View view, final String msg) {
    if (view == null) return;
    view.post(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
      }
    });
  }
}
