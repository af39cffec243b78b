/*
 * Edits one of several measurement parameters with a horizontal wheel picker popup. The parameter
 * is chosen by tag: ems, ref, dis, hum, dew, envTmp, airTmp or airTran. ParameterUtils holds the
 * current values and converts between floats, picker positions and display strings.
 * ParameterSetting is kept in step with it for every tag except dew. show(view, tag) sets the tag
 * and calls registerCallBack, which sets the range, value and text for that tag and installs a
 * picker listener. On each pick, the listener writes the new value into ParameterUtils, copies it
 * into ParameterSetting, refreshes the text and then fires the argument-less ChangeCallback.
 */
package com.mitezo.x640.utils.popup.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.example.mybasemodule.utils.popup.popupHorPicker;
import com.example.mybasemodule.utils.widget.HorizontalWheelPicker.HorizontalPickerView;
import com.mitezo.x640.baen.JSON.ParameterSetting;
import com.mitezo.x640.utils.ParameterUtils;

import java.util.Objects;

public class ParameterPickerPopup extends popupHorPicker {
    private ChangeCallback changeCallback;
    /**
     * Updated values are written into this object, so whoever passed it in sees each change
     * through the same reference.
     */
    ParameterSetting parameterSetting;

    public ParameterUtils getParameterUtils() {
        return parameterUtils;
    }

    /**
     * Holds the live value of each parameter; both the picker setup and the listener read and
     * write through it.
     */
    ParameterUtils parameterUtils;
    /**
     * Unlike the other constructor, this one does not copy values from parameterSetting into
     * parameterUtils, so parameterUtils keeps whatever values it already had.
     */
    public ParameterPickerPopup(Activity activity,ParameterSetting parameterSetting, ParameterUtils parameterUtils, String tag) {
        super(activity,tag);
        this.parameterUtils = parameterUtils;
        this.parameterSetting = parameterSetting;
    }
    public ParameterPickerPopup(Activity activity, ParameterSetting parameterSetting, ParameterUtils parameterUtils) {
        super(activity);
        this.parameterUtils = parameterUtils;
        this.parameterSetting = parameterSetting;

        // Copies seven stored values into the utilities before any picker use; dew is not copied
        // because ParameterSetting has no dew value in this code.
        parameterUtils.setEms(parameterSetting.getEms());
        parameterUtils.setRef(parameterSetting.getReflexTemp());
        parameterUtils.setDis(parameterSetting.getDistance());
        parameterUtils.setHum(parameterSetting.getHum());
        parameterUtils.setEnvTmp(parameterSetting.getTempEnv());
        parameterUtils.setAirTmp(parameterSetting.getTempAir());
        parameterUtils.setAirTran(parameterSetting.getAirTrans());

    }
    /**
     * The tag must already be set, because each block runs only for its exact tag string. An
     * unknown or empty tag leaves range, value and text unchanged but still installs the listener.
     * Matching blocks also write the current value back into parameterSetting, so it matches the
     * shown value even if the user never moves the picker.
     */
    void registerCallBack() {
        if(Objects.equals(Tag, "ems")){
            // The bounds go through the same float-to-int conversion as the value, so all three
            // use the same picker units.
            popupView.setMax(parameterUtils.ems2Int(1));
            popupView.setMin(parameterUtils.ems2Int(0.01f));
            popupView.setValue(parameterUtils.ems2Int(parameterUtils.getEms()));
            parameterSetting.setEms(parameterUtils.getEms());
            popupView.setText(parameterUtils.getEmsStr());
        }
        if(Objects.equals(Tag, "ref")){
            popupView.setMax(parameterUtils.ref2Int(2200));
            popupView.setMin(parameterUtils.ref2Int(-40));
            popupView.setValue(parameterUtils.ref2Int(parameterUtils.getRef()));
            parameterSetting.setReflexTemp(parameterUtils.getRef());
            popupView.setText(parameterUtils.getRefStr());
        }
        if(Objects.equals(Tag, "dis")){
            popupView.setMax(parameterUtils.dis2Int(50.0f));
            popupView.setMin(parameterUtils.dis2Int(0.1f));
            popupView.setValue(parameterUtils.dis2Int(parameterUtils.getDis()));
            parameterSetting.setDistance(parameterUtils.getDis());
            popupView.setText(parameterUtils.getDisStr());
        }
        if(Objects.equals(Tag, "hum")){
            popupView.setMax(parameterUtils.hum2Int(100.0f));
            popupView.setMin(parameterUtils.hum2Int(0.0f));
            popupView.setValue(parameterUtils.hum2Int(parameterUtils.getHum()));
            parameterSetting.setHum(parameterUtils.getHum());
            popupView.setText(parameterUtils.getHumStr());
        }
        // Dew is stored only in parameterUtils and is never written to parameterSetting.
        if(Objects.equals(Tag, "dew")){
            popupView.setMax(parameterUtils.dew2Int(1.0f));
            popupView.setMin(parameterUtils.dew2Int(0.01f));
            popupView.setValue(parameterUtils.dew2Int(parameterUtils.getDew()));
            popupView.setText(parameterUtils.getDewStr());
        }

        if(Objects.equals(Tag, "envTmp")){
            popupView.setMax(parameterUtils.envTmp2Int(60.0f));
            popupView.setMin(parameterUtils.envTmp2Int(-40.0f));
            popupView.setValue(parameterUtils.envTmp2Int(parameterUtils.getEnvTmp()));
            parameterSetting.setTempEnv(parameterUtils.getEnvTmp());
            popupView.setText(parameterUtils.getEnvTmpStr());
        }
        if(Objects.equals(Tag, "airTmp")){
            popupView.setMax(parameterUtils.airTmp2Int(60.0f));
            popupView.setMin(parameterUtils.airTmp2Int(-40.0f));
            popupView.setValue(parameterUtils.airTmp2Int(parameterUtils.getAirTmp()));
            parameterSetting.setTempAir(parameterUtils.getAirTmp());
            popupView.setText(parameterUtils.getAirTmpStr());
        }
        if(Objects.equals(Tag, "airTran")){
            popupView.setMax(parameterUtils.airTran2Int(1.0f));
            popupView.setMin(parameterUtils.airTran2Int(0.01f));
            popupView.setValue(parameterUtils.airTran2Int(parameterUtils.getAirTran()));
            parameterSetting.setAirTrans(parameterUtils.getAirTran());
            popupView.setText(parameterUtils.getAirTranStr());
        }
        // A new listener replaces the old one on every show. It reads Tag when a pick happens, not
        // when it was installed.
        popupView.registerCallback(new HorizontalPickerView.ChangeCallback() {
            @Override
            public void onCallback(int i) {
                if(Objects.equals(Tag, "ems")){
                    //应用发射率
                    parameterUtils.setEms(parameterUtils.Int2ems(i));
                    parameterSetting.setEms(parameterUtils.getEms());
                    popupView.setText(parameterUtils.getEmsStr());
                }
                if(Objects.equals(Tag, "ref")){
                    //应用反射温度
                    parameterUtils.setRef(parameterUtils.Int2ref(i));
                    parameterSetting.setReflexTemp(parameterUtils.getRef());
                    popupView.setText(parameterUtils.getRefStr());
                }
                if(Objects.equals(Tag, "dis")){
                    //应用距离
                    parameterUtils.setDis(parameterUtils.Int2dis(i));
                    parameterSetting.setDistance(parameterUtils.getDis());
                    popupView.setText(parameterUtils.getDisStr());
                }
                if(Objects.equals(Tag, "hum")) {
                    //湿度
                    parameterUtils.setHum(parameterUtils.Int2hum(i));
                    parameterSetting.setHum(parameterUtils.getHum());
                    popupView.setText(parameterUtils.getHumStr());
                }
                if(Objects.equals(Tag, "dew")) {
                    //露点温度
                    parameterUtils.setDew(parameterUtils.Int2dew(i));
                    popupView.setText(parameterUtils.getDewStr());
                }
                if(Objects.equals(Tag, "envTmp")) {
                    //环境温度
                    parameterUtils.setEnvTmp(parameterUtils.Int2envTmp(i));
                    parameterSetting.setTempEnv(parameterUtils.getEnvTmp());
                    popupView.setText(parameterUtils.getEnvTmpStr());
                }
                if(Objects.equals(Tag, "airTmp")) {
                    //大气温度
                    parameterUtils.setAirTmp(parameterUtils.Int2airTmp(i));
                    parameterSetting.setTempAir(parameterUtils.getAirTmp());
                    popupView.setText(parameterUtils.getAirTmpStr());
                }
                if(Objects.equals(Tag, "airTran")) {
                    //大气透过率
                    parameterUtils.setAirTran(parameterUtils.Int2airTran(i));
                    parameterSetting.setAirTrans(parameterUtils.getAirTran());
                    popupView.setText(parameterUtils.getAirTranStr());
                }

                // Fires for every pick, even when no tag matched. It carries no value, so
                // listeners must read the new value from getParameterUtils() or their
                // ParameterSetting.
                onChange();
            }
        });
    }



    @Override
    public void show(View view) {
        // An empty tag matches no parameter, so the popup opens with whatever range and value the
        // picker already had.
        show(view,"");
    }
    /**
     * The tag and listener are set up before the null check, so they are updated even when there
     * is no window to show.
     */
    public void show(View view, String tag) {
        setTag(tag);
        registerCallBack();
        if(popupWindow == null){
            return;
        }

        // An already visible popup is closed first and then reopened at the new anchor position.
        if (popupWindow.isShowing()){
            dismiss();
        }

        int[] location = new int[2];
        view.getLocationInWindow(location);

        int x = location[0];
        int y = location[1];
        // Places the popup above the anchor: x and y are window coordinates, and y is moved up by
        // getHeight().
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
     * Only one listener is kept; a later call replaces it, and null turns notifications off.
     */
    public void registerCallback(ChangeCallback callback){
        this.changeCallback = callback;
    }
    public void onChange(){
        if (changeCallback != null) {
            changeCallback.onCallback();
        }
    }


    public interface ChangeCallback{
        void onCallback();
    }


}
