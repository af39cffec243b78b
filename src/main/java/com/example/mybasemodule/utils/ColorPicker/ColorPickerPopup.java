/*
 * Builds a dialog from a layout with two slots, placing a shade map above a hue bar. The bar is
 * wired so each picked hue regenerates the map for that hue. Both views get their first bitmaps
 * before layout and rescale when sized. The window gets a transparent background, is centred, and
 * has a fixed width. show does nothing without a dialog, and dismiss also does nothing when the
 * dialog is not showing.
 */
package com.example.mybasemodule.utils.ColorPicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.example.mybasemodule.R;
import com.example.mybasemodule.utils.other.ScreenUtils;

/**
 * ColorPickerPopup
 * ---------------------------------
 * 取色对话框：上方为色域选择器，下方为取色条；
 * 在取色条上选色后刷新色域图。
 * ---------------------------------
 */
public class ColorPickerPopup {
    Activity activity;
    ColorPickerMap colorPickerMap;
    ColorPickerBar colorPickerBar;
    GradientUtils gradientUtils;
    View customDialogView;
    AlertDialog dialog;

    public ColorPickerPopup(Activity _activity) {

        activity = _activity;
        gradientUtils = new GradientUtils();

        customDialogView = activity.getLayoutInflater().inflate(R.layout.color_picker_layout, null);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout inlineLayout1 = customDialogView.findViewById(R.id.ly_ColorViewer);
        colorPickerMap = new ColorPickerMap(activity);
        inlineLayout1.addView(colorPickerMap, params1);

        LinearLayout inlineLayout2 = customDialogView.findViewById(R.id.ly_ColorSelectBar);
        colorPickerBar = new ColorPickerBar(activity);
        inlineLayout2.addView(colorPickerBar, params2);

        // One GradientUtils feeds both views; the map starts from cyan until the bar reports a
        // hue.
        Bitmap bitmap_ColorMap = gradientUtils.getColorMap(Color.CYAN);
        Bitmap bitmap_ColorBar = gradientUtils.getColorBar();

        colorPickerMap.setBitmap(bitmap_ColorMap);
        colorPickerBar.setBitmap(bitmap_ColorBar);

        // setCallback writes a static field, so a throwaway instance is enough, and a second popup
        // would replace this listener.
        new ColorPickerBar.NonClass_colorPos().setCallback(new ColorPickerBar.colorPos() {
            @Override
            public void onCallback_colorPos(int Color) {
                Bitmap bitmap_ColorMap = gradientUtils.getColorMap(Color);
                colorPickerMap.setBitmap(bitmap_ColorMap);
            }
        });
        // The map's listener is left empty, so picks in the square are not passed on from here.
        new ColorPickerMap.NonClass_colorPos().setCallback(new ColorPickerMap.colorPos() {
            @Override
            public void onCallback_colorPos(int Color) {

            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(customDialogView);

        dialog = builder.create();
        // A transparent window background means only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The width comes from ScreenUtils.dip2px for 300; the height follows the content.
        layoutParams.width = ScreenUtils.dip2px(activity, 300.0F);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    public void show() {
        if (dialog == null ) return;
        dialog.show();
    }
    public void dismiss() {
        if (dialog == null ) return;
        if (!dialog.isShowing()) return;
        dialog.dismiss();
    }

}
