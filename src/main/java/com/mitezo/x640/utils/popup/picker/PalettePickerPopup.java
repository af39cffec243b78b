/*
 * Shows a horizontal wheel picker in a popup above an anchor view, for a float value with one
 * decimal place of resolution. Floats are scaled by ten to the picker's int positions and back
 * again. show(view, tag, value, max, min) sets the tag, then registerCallBack sets up the range,
 * value and text and wires the picker's listener. Each picker move is converted back to a float
 * and passed, together with the current tag, to the single registered ChangeCallback. Picker moves
 * do not change the popup text; only setText with a matching tag does.
 */
package com.mitezo.x640.utils.popup.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.example.mybasemodule.utils.popup.popupHorPicker;
import com.example.mybasemodule.utils.widget.HorizontalWheelPicker.HorizontalPickerView;
import com.mitezo.x640.utils.MKV;
import com.mitezo.x640.utils.myStrUtils;

import java.util.Objects;

public class PalettePickerPopup extends popupHorPicker {
    private ChangeCallback changeCallback;
    public PalettePickerPopup(Activity activity, String tag) {
        super(activity, tag);
    }
    public PalettePickerPopup(Activity activity) {
        super(activity);
    }

    /**
     * Reports the starting value through onChange before the picker listener is attached, so a
     * callback registered before show gets the value even if the user never moves the picker.
     */
    void registerCallBack(float value,float max,float min) {
        popupView.setMax(value2Int(max));
        popupView.setMin(value2Int(min));
        popupView.setValue(value2Int(value));
        popupView.setText(myStrUtils.getTempStr(value, MKV.Unit));
        onChange(Tag,value);
        popupView.registerCallback(new HorizontalPickerView.ChangeCallback() {
            @Override
            public void onCallback(int i) {
                onChange(Tag,int2Value(i));
            }
        });
    }
    public void setText(String tag,String text){
        if (Objects.equals(tag, Tag)) {
            popupView.setText(text);
        }
    }


    @Override
    public void show(View view) {
        // With no arguments the popup uses an empty tag, a range of 0 to 100 and a value of 0.
        show(view,"",0,100,0);
    }

    public void show(View view, String tag,float value,float max,float min) {
        setTag(tag);
        registerCallBack(value,max,min);
        if(popupWindow == null){
            return;
        }

        if (popupWindow.isShowing()){
            dismiss();
        }

        int[] location = new int[2];
        view.getLocationInWindow(location);

        int x = location[0];
        int y = location[1];
        // With Gravity.NO_GRAVITY, x and y are window coordinates. Subtracting getHeight() lifts
        // the popup above the anchor instead of covering it.
        popupWindow.showAtLocation(view,Gravity.NO_GRAVITY,x,y-getHeight());
    }


    @Override
    public void dismiss() {
        if(popupWindow == null){
            return;
        }
        if (!popupWindow.isShowing()){
            return;
        }
        popupWindow.dismiss();
    }


    /**
     * Only one listener is held; a later call replaces it.
     */
    public void registerCallback(ChangeCallback callback){
        this.changeCallback = callback;
    }
    public void onChange(String tag,float value){
        if (changeCallback != null) {
            changeCallback.onCallback(tag,value);
        }
    }


    public interface ChangeCallback{
        void onCallback(String tag,float value);
    }


    /**
     * Reverses value2Int, so position 13 gives 1.3.
     */
    public float int2Value(int i){
        return ((float) i) /10;
    }
    /**
     * Rounds half away from zero: 1.26 gives 12.6+0.5 and truncates to 13, while -1.26 gives
     * -12.6-0.5 and truncates to -13. For 0 the result is -0.5, which truncates to 0.
     */
    public int value2Int(float s){
        return (int) (s > 0 ? s * 10 + 0.5 : s * 10 - 0.5);
    }


}
