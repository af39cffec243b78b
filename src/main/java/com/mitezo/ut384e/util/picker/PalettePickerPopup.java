/*
 * Wheel popup for picking one tagged number at 0.1 resolution. show sets the tag, loads range and
 * value into the wheel as tenths and opens the window above the anchor. Each wheel move is
 * converted back to a float and passed, with the tag, to the single registered ChangeCallback.
 */
package com.mitezo.ut384e.util.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.example.mybasemodule.utils.popup.popupHorPicker;
import com.example.mybasemodule.utils.widget.HorizontalWheelPicker.HorizontalPickerView;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.MyStrUtils;

import java.util.Objects;

public class PalettePickerPopup extends popupHorPicker {
    private ChangeCallback changeCallback;

    public interface ChangeCallback {
        void onCallback(String Tag, float value);
    }

    public PalettePickerPopup(Activity activity, String Tag) {
        super(activity, Tag);
    }

    public PalettePickerPopup(Activity activity) {
        super(activity);
    }

    /**
     * Loads max, min and value, then fires onChange once with the initial value, so a registered
     * listener gets the starting value on each show before any wheel move.
     */
    void registerCallBack(float value, float max, float min) {
        popupView.setMax(value2Int(max));
        popupView.setMin(value2Int(min));
        popupView.setValue(value2Int(value));
        //根据单位适配
        popupView.setText(MyStrUtils.getTempStr(value, MKV.Unit)); //目前是温度

        onChange(Tag, value);
        //横向滚动选择器
        popupView.registerCallback(new HorizontalPickerView.ChangeCallback() {
            @Override
            public void onCallback(int value) {
                onChange(Tag, int2Value(value));
            }
        });
    }

    /**
     * Text aimed at a tag other than the current one is ignored.
     */
    public void setText(String Tag, String text) {
        if (Objects.equals(Tag, this.Tag)) {
            popupView.setText(text);
        }
    }

    @Override
    public void show(View anchor) {
        // Defaults are an empty tag, value 0 and range 0 to 100.
        show(anchor, "", 0, 100, 0);
    }

    public void show(View anchor, String Tag, float value, float max, float min) {
        setTag(Tag);

        // Runs before the window null check, so the initial onChange fires even when nothing is
        // shown.
        registerCallBack(value, max, min);

        if (popupWindow == null) {
            return;
        }

        //避免重复
        if (popupWindow.isShowing()) {
            dismiss();
        }

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int anchorX = location[0];
        int anchorY = location[1];

        // 在 anchor 正上方显示，可以根据需要调整偏移量
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorX, anchorY - getHeight());
    }

    @Override
    public void dismiss() {
        if (popupWindow == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            return;
        }

        popupWindow.dismiss();
    }

    public void registerCallback(ChangeCallback changeCallback) {
        this.changeCallback = changeCallback;
    }

    public void onChange(String Tag, float value) {
        if (changeCallback != null) {
            changeCallback.onCallback(Tag, value);
        }
    }

    public float int2Value(int value) {
        float temp = value;
        return (temp / 10f);
    }

    /**
     * Scales by 10 and rounds half away from zero: 25.36 gives 254.1, truncated to 254, and -1.25
     * gives -13.0, so -13. Zero takes the negative branch, -0.5, which truncates to 0. int2Value
     * reverses this, turning 254 into 25.4.
     */
    public int value2Int(float value) {
        double temp = value > 0 ? value * 10f + 0.5 : value * 10f - 0.5;
        return (int) temp;
    }
}
