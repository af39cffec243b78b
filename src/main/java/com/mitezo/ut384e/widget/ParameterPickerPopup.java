/*
 * Shows a horizontal wheel picker popup that edits one measurement parameter at a time, chosen by
 * the tag string passed to show. The popup holds a ParameterUtils and a ParameterSetting.
 * ParameterUtils converts each float parameter to and from the picker's integer scale, holds its
 * current value and formats its label. ParameterSetting receives each new value. Each show sets
 * the tag, then registerCallBack sets the picker's range, position and label for that tag and
 * registers a listener. On each picker change the listener updates ParameterUtils, copies the
 * value into ParameterSetting where the tag has a field, refreshes the label and calls onChange.
 */
package com.mitezo.ut384e.widget;

import android.app.Activity;
import android.view.View;

import com.example.mybasemodule.utils.popup.popupHorPicker;
import com.example.mybasemodule.utils.widget.HorizontalWheelPicker.HorizontalPickerView;
import com.mitezo.ut384e.bean.json.ParameterSetting;
import com.mitezo.ut384e.util.ParameterUtils;

import java.util.Objects;

public class ParameterPickerPopup extends popupHorPicker {
    /**
     * Converter and holder of the current values; every branch below reads the value back from it
     * after setting, so what it stores is what gets shown and saved.
     */
    ParameterUtils parameterUtils;
    ParameterSetting parameterSetting;

    public ParameterUtils getParameterUtils() {
        return parameterUtils;
    }

    /**
     * Unlike the other constructor, this one does not load the saved values from parameterSetting,
     * so parameterUtils keeps whatever current values it already had.
     */
    public ParameterPickerPopup(Activity activity, ParameterSetting parameterSetting, ParameterUtils parameterUtils, String Tag) {
        super(activity, Tag);
        this.parameterUtils = parameterUtils;
        this.parameterSetting = parameterSetting;
    }

    /**
     * Seeds parameterUtils with the seven values held in parameterSetting (dew has none here), so
     * the picker opens on the saved values; both arguments must be non-null because their methods
     * are called right away.
     */
    public ParameterPickerPopup(Activity activity, ParameterSetting parameterSetting, ParameterUtils parameterUtils) {
        super(activity);
        this.parameterUtils = parameterUtils;
        this.parameterSetting = parameterSetting;
        parameterUtils.setEms(parameterSetting.getEms());
        parameterUtils.setRef(parameterSetting.getReflexTemp());
        parameterUtils.setDis(parameterSetting.getDistance());
        parameterUtils.setHum(parameterSetting.getHum());
        parameterUtils.setEnvTmp(parameterSetting.getTempEnv());
        parameterUtils.setAirTmp(parameterSetting.getTempAir());
        parameterUtils.setAirTran(parameterSetting.getAirTrans());
    }


    /**
     * Configures the picker for the current Tag, so it must run after the tag is set. Each known
     * tag gets bounds converted with the same scale method used for its value, so min, max and
     * position share one integer scale; for ems that is 0.01 to 1.00. An unknown, empty or null
     * tag matches no branch and leaves range, value and text as they were, but the change listener
     * is still registered.
     */
    void registerCallBack() {
        if (Objects.equals(Tag, "ems")) {
            popupView.setMax(parameterUtils.ems2Int(1.00f));
            popupView.setMin(parameterUtils.ems2Int(0.01f));
            popupView.setValue(parameterUtils.ems2Int(parameterUtils.getEms()));
            // Writing the current value back keeps parameterSetting in step with parameterUtils
            // even if the user never moves the picker.
            parameterSetting.setEms(parameterUtils.getEms());
            popupView.setText(parameterUtils.getEmsStr());
        }
        if (Objects.equals(Tag, "ref")) {
            popupView.setMax(parameterUtils.ref2Int(2200.00f));
            popupView.setMin(parameterUtils.ref2Int(-40.00f));
            popupView.setValue(parameterUtils.ref2Int(parameterUtils.getRef()));
            parameterSetting.setReflexTemp(parameterUtils.getRef());
            popupView.setText(parameterUtils.getRefStr());
        }
        if (Objects.equals(Tag, "dis")) {
            popupView.setMax(parameterUtils.dis2Int(50f));
            popupView.setMin(parameterUtils.dis2Int(0.1f));
            popupView.setValue(parameterUtils.dis2Int(parameterUtils.getDis()));
            parameterSetting.setDistance(parameterUtils.getDis());
            popupView.setText(parameterUtils.getDisStr());
        }
        if (Objects.equals(Tag, "hum")) {
            popupView.setMax(parameterUtils.hum2Int(100f));
            popupView.setMin(parameterUtils.hum2Int(0f));
            popupView.setValue(parameterUtils.hum2Int(parameterUtils.getHum()));
            parameterSetting.setHum(parameterUtils.getHum());
            popupView.setText(parameterUtils.getHumStr());
        }
        // The dew branch only touches parameterUtils; no ParameterSetting field is written for it,
        // here or in the listener.
        if (Objects.equals(Tag, "dew")) {
            popupView.setMax(parameterUtils.dew2Int(1.0f));
            popupView.setMin(parameterUtils.dew2Int(0.01f));
            popupView.setValue(parameterUtils.dew2Int(parameterUtils.getDew()));
            popupView.setText(parameterUtils.getDewStr());

        }
        if (Objects.equals(Tag, "envTmp")) {
            popupView.setMax(parameterUtils.envTmp2Int(60.0f));
            popupView.setMin(parameterUtils.envTmp2Int(-40.0f));
            popupView.setValue(parameterUtils.envTmp2Int(parameterUtils.getEnvTmp()));
            parameterSetting.setTempEnv(parameterUtils.getEnvTmp());
            popupView.setText(parameterUtils.getEnvTmpStr());
        }
        if (Objects.equals(Tag, "airTmp")) {
            popupView.setMax(parameterUtils.airTmp2Int(60.0f));
            popupView.setMin(parameterUtils.airTmp2Int(-40.0f));
            popupView.setValue(parameterUtils.airTmp2Int(parameterUtils.getAirTmp()));
            parameterSetting.setTempAir(parameterUtils.getAirTmp());
            popupView.setText(parameterUtils.getAirTmpStr());
        }
        if (Objects.equals(Tag, "airTran")) {
            popupView.setMax(parameterUtils.airTran2Int(1.0f));
            popupView.setMin(parameterUtils.airTran2Int(0.01f));
            popupView.setValue(parameterUtils.airTran2Int(parameterUtils.getAirTran()));
            parameterSetting.setAirTrans(parameterUtils.getAirTran());
            popupView.setText(parameterUtils.getAirTranStr());
        }

        // Registered anew on every call, and it reads Tag when a change arrives, not when it is
        // registered. Each change converts the integer position back to a float, stores it, then
        // reads it back for the setting and the label.
        popupView.registerCallback(value -> {
            if (Objects.equals(Tag, "ems")) {
                parameterUtils.setEms(parameterUtils.Int2ems(value));
                parameterSetting.setEms(parameterUtils.getEms());
                popupView.setText(parameterUtils.getEmsStr());
            }
            if (Objects.equals(Tag, "ref")) {
                parameterUtils.setRef(parameterUtils.Int2ref(value));
                parameterSetting.setReflexTemp(parameterUtils.getRef());
                popupView.setText(parameterUtils.getRefStr());
            }
            if (Objects.equals(Tag, "dis")) {
                parameterUtils.setDis(parameterUtils.Int2dis(value));
                parameterSetting.setDistance(parameterUtils.getDis());
                popupView.setText(parameterUtils.getDisStr());
            }
            if (Objects.equals(Tag, "hum")) {
                parameterUtils.setHum(parameterUtils.Int2hum(value));
                parameterSetting.setHum(parameterUtils.getHum());
                popupView.setText(parameterUtils.getHumStr());
            }
            if (Objects.equals(Tag, "dew")) {
                parameterUtils.setDew(parameterUtils.Int2dew(value));
                popupView.setText(parameterUtils.getDewStr());
            }
            if (Objects.equals(Tag, "envTmp")) {
                parameterUtils.setEnvTmp(parameterUtils.Int2envTmp(value));
                parameterSetting.setTempEnv(parameterUtils.getEnvTmp());
                popupView.setText(parameterUtils.getEnvTmpStr());
            }
            if (Objects.equals(Tag, "airTmp")) {
                parameterUtils.setAirTmp(parameterUtils.Int2airTmp(value));
                parameterSetting.setTempAir(parameterUtils.getAirTmp());
                popupView.setText(parameterUtils.getAirTmpStr());
            }
            if (Objects.equals(Tag, "airTran")) {
                parameterUtils.setAirTran(parameterUtils.Int2airTran(value));
                parameterSetting.setAirTrans(parameterUtils.getAirTran());
                popupView.setText(parameterUtils.getAirTranStr());
            }
            // Fires after the value is stored, for every change, even when the tag matched
            // nothing, so the owner can read the new value from parameterUtils or
            // parameterSetting.
            onChange();
        });
    }


    @Override
    public void show(View anchor) {
        // An empty tag matches no parameter, so the picker is shown without its range or value
        // being set.
        show(anchor, "");
    }

    /**
     * The tag is set and the picker configured before the null check, so both happen even when
     * there is no window to show.
     */
    public void show(View view, String Tag) {
        setTag(Tag);
        registerCallBack();
        if (popupWindow == null) {
            return;
        }
        /*正在显示则先关闭*/
        if (popupWindow.isShowing()) {
            // Closing first lets a repeated call reopen the popup at the new anchor.
            dismiss();
        }
        /*获取控件在窗口中的坐标*/
        int location[] = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        /*显示在控件上方*/
        popupWindow.showAtLocation(view, 0, x, (y - getHeight()));
    }

    @Override
    public void dismiss() {
        // Returns quietly when there is no window or it is not showing.
        if (popupWindow == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            return;
        }
        popupWindow.dismiss();
    }

    /**
     * Lets the owner react to each value change; only one callback is held, and registering again
     * replaces it.
     */
    public interface ChangeCallback {
        void onCallback();
    }

    private ChangeCallback changeCallback;

    public void registerCallback(ChangeCallback callback) {
        this.changeCallback = callback;
    }

    public void onChange() {
        // Without a registered callback a change just updates the values.
        if (changeCallback != null) {
            changeCallback.onCallback();
        }
    }


}
