/*
 * Wheel popup for editing one of eight parameters chosen by tag: ems, ref, dis, hum, dew, envTmp,
 * airTmp or airTran. ParameterUtils holds the live values and converts them to and from wheel
 * integers and display strings. The ParameterSetting object is kept in step for every tag except
 * dew. show(anchor, tag) sets the tag, loads the matching range and value into the wheel and opens
 * the window above the anchor. Each wheel move updates both objects, refreshes the label, then
 * calls the single argument-less ChangeCallback.
 */
package com.mitezo.ut384e.util.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.example.mybasemodule.utils.popup.popupHorPicker;
import com.example.mybasemodule.utils.widget.HorizontalWheelPicker.HorizontalPickerView;
import com.mitezo.ut384e.bean.json.ParameterSetting;
import com.mitezo.ut384e.util.ParameterUtils;

import java.util.Objects;

public class ParameterPickerPopup extends popupHorPicker {
    /**
     * ChangeCallback passes no value, so the changed value has to be read from this object or from
     * parameterSetting.
     */
    ParameterUtils parameterUtils;
    /**
     * Mutated in place by the echo and wheel handlers below; dew is never written to it.
     */
    ParameterSetting parameterSetting;

    public ParameterUtils getParameterUtils() {
        return parameterUtils;
    }

    private ChangeCallback changeCallback;

    public interface ChangeCallback {
        void onCallback();
    }

    /**
     * Unlike the constructor below, this copies nothing from mParameterSetting into
     * parameterUtils, so the popup starts from whatever parameterUtils already holds.
     */
    public ParameterPickerPopup(Activity activity, ParameterSetting mParameterSetting, ParameterUtils parameterUtils, String Tag) {
        super(activity, Tag);
        this.parameterUtils = parameterUtils;
        this.parameterSetting = mParameterSetting;
    }

    /**
     * Seeds parameterUtils with seven stored values, every one but dew, so the first show displays
     * the saved settings. Dew keeps whatever parameterUtils held before.
     */
    public ParameterPickerPopup(Activity activity, ParameterSetting mParameterSetting, ParameterUtils parameterUtils) {
        super(activity);
        this.parameterUtils = parameterUtils;
        this.parameterSetting = mParameterSetting;
        this.parameterUtils.setEms(mParameterSetting.getEms());
        this.parameterUtils.setRef(mParameterSetting.getReflexTemp());
        this.parameterUtils.setDis(mParameterSetting.getDistance());
        this.parameterUtils.setHum(mParameterSetting.getHum());
        this.parameterUtils.setEnvTmp(mParameterSetting.getTempEnv());
        this.parameterUtils.setAirTmp(mParameterSetting.getTempAir());
        this.parameterUtils.setAirTran(mParameterSetting.getAirTrans());
    }

    /**
     * For the current tag, loads the wheel range and value through the matching xxx2Int converter.
     * It also writes the current value back to parameterSetting, so the setting matches the
     * display even if the wheel never moves. An unmatched tag, such as the empty one from
     * show(anchor), loads nothing, leaving the wheel's previous range and value, but the wheel
     * listener is still registered.
     */
    void registerCallBack() {
        //回显
        if (Objects.equals(Tag, "ems")) {
            // Ranges in parameter units: ems, dew and airTran 0.01 to 1, ref -40 to 2200, dis 0.1
            // to 50, hum 0 to 100, envTmp and airTmp -40 to 60.
            popupView.setMax(parameterUtils.ems2Int(1f));
            popupView.setMin(parameterUtils.ems2Int(0.01f));
            popupView.setValue(parameterUtils.ems2Int(parameterUtils.getEms()));
            parameterSetting.setEms(parameterUtils.getEms());
            popupView.setText(parameterUtils.getEmsStr());
        }
        if (Objects.equals(Tag, "ref")) {
            popupView.setMax(parameterUtils.ref2Int(2200f));
            popupView.setMin(parameterUtils.ref2Int(-40f));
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
            parameterSetting.setHum(this.parameterUtils.getHum());
            popupView.setText(parameterUtils.getHumStr());
        }
        // Dew is echoed to the wheel and label only; parameterSetting is not touched.
        if (Objects.equals(Tag, "dew")) {
            popupView.setMax(parameterUtils.dew2Int(1.0f));
            popupView.setMin(parameterUtils.dew2Int(0.01f));
            popupView.setValue(parameterUtils.dew2Int(parameterUtils.getDew()));
            popupView.setText(parameterUtils.getDewStr());
        }
        if (Objects.equals(Tag, "envTmp")) {
            popupView.setMax(parameterUtils.envTmp2Int(60f));
            popupView.setMin(parameterUtils.envTmp2Int(-40f));
            popupView.setValue(parameterUtils.envTmp2Int(parameterUtils.getEnvTmp()));
            parameterSetting.setTempEnv(parameterUtils.getEnvTmp());
            popupView.setText(parameterUtils.getEnvTmpStr());
        }
        if (Objects.equals(Tag, "airTmp")) {
            popupView.setMax(parameterUtils.airTmp2Int(60f));
            popupView.setMin(parameterUtils.airTmp2Int(-40f));
            popupView.setValue(parameterUtils.airTmp2Int(parameterUtils.getAirTmp()));
            parameterSetting.setTempAir(parameterUtils.getAirTmp());
            popupView.setText(parameterUtils.getAirTmpStr());
        }
        if (Objects.equals(Tag, "airTran")) {
            popupView.setMax(parameterUtils.airTran2Int(1f));
            popupView.setMin(parameterUtils.airTran2Int(0.01f));
            popupView.setValue(parameterUtils.airTran2Int(parameterUtils.getAirTran()));
            parameterSetting.setAirTrans(parameterUtils.getAirTran());
            popupView.setText(parameterUtils.getAirTranStr());
        }

        popupView.registerCallback(new HorizontalPickerView.ChangeCallback() {
            @Override
            public void onCallback(int value) {
                // Tag is read when the wheel moves, so the branch follows the latest show. Each
                // branch converts with the matching Int2xxx and stores the result in
                // parameterUtils first. It then copies the getter's result into parameterSetting,
                // so both hold the same value.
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
                // As in the echo above, dew updates parameterUtils only.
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
                // Fires on every wheel move after the value and label are updated, even when no
                // tag matched.
                onChange();
            }
        });
    }

    @Override
    public void show(View anchor) {
        // An empty tag matches no branch in registerCallBack, so the wheel keeps its previous
        // setup.
        show(anchor, "");
    }

    public void show(View anchor,String Tag) {
        setTag(Tag);

        // Runs before the window null check, so current values are echoed into parameterSetting
        // even if nothing is shown.
        registerCallBack();

        if (popupWindow == null) {
            return;
        }

        //避免重复
        if (popupWindow.isShowing()) {
            // Closes an already open window so it reopens at the new anchor position.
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

    public void onChange() {
        if (changeCallback != null) {
            changeCallback.onCallback();
        }
    }

}
