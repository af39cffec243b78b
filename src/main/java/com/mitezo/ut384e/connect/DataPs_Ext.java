/*
 * Puts a front end on a single DataPs_ut384e parser. The constructor registers this class's
 * forwarding methods as the parser's listeners. Each forwarder passes results on to the outside
 * listener set here, and does nothing when none is set. Raw bytes enter through PushToPsY16, which
 * sends UT384E and UT260W input to the same parser. Y16 frames are also cached with their FPA
 * value, so getY16Dat returns the latest one, and temperature results can reach two listeners.
 */
package com.mitezo.ut384e.connect;

import com.mitezo.ut384e.bean.json.LensInfoBean;
import com.mitezo.ut384e.config.DeviceType;

public class DataPs_Ext {
    DataPs_ut384e mDataPs_384E = new DataPs_ut384e();
    /**
     * Latest Y16 frame, null before the first one arrives; it is the parser's own buffer, which
     * the parser refills in place when a later frame has the same size.
     */
    byte[] y16Dat;
    float realFPA;
    private DataPsCallback.Y8Callback y8Callback;
    private DataPsCallback.Y16Callback y16Callback;
    private DataPsCallback.TempInfoCallback tempInfoCallback;
    private DataPsCallback.MessageCallback messageCallback;
    private DataPsCallback.ViMapCallback viMapCallback;
    private DataPsCallback.FocusModeCallback focusModeCallback;
    private DataPsCallback.SmartMeterCallback smartMeterCallback;
    private DataPsCallback.DeviceSyncCallback deviceSyncCallback;
    private DataPsCallback.TempInfoCallback tempInfoCallback2;

    public DataPs_Ext() {
        init();
    }

    /**
     * Any other device type, null included, matches neither branch, and the bytes are dropped.
     */
    public void PushToPsY16(byte[] dat, DeviceType deviceType) {
        if (deviceType == DeviceType.UT384E) {
            mDataPs_384E.PushToPsY16(dat);
        } else if (deviceType == DeviceType.UT260W) {
            mDataPs_384E.PushToPsY16(dat);
        }
    }

    /**
     * Resets only the parser's framing state and cached config; listeners set on this object stay
     * in place.
     */
    public void destroy() {
        mDataPs_384E.destroy();
    }


    public byte[] getY16Dat() {
        return y16Dat;
    }

    public void setNextCmd(int cmd) {
        mDataPs_384E.setNextCmd(cmd);
    }


    /**
     * Gives direct access to the parser, for calls such as getDataBean that this wrapper does not
     * forward.
     */
    public DataPs_ut384e getParser_384E() {
        return mDataPs_384E;
    }

    /**
     * 初始化各种回调
     */
    private void init() {

        // These locals shadow the listener fields of the same names: they are the hooks given to
        // the parser, while the fields hold the outside listeners the hooks forward to.
        DataPsCallback.Y8Callback y8Callback = this::onNewY8;
        // Caches the frame and FPA before forwarding, so getY16Dat already returns this frame
        // while the Y16 listener runs.
        DataPsCallback.Y16Callback y16Callback = (dat, FPA, tempMode) -> {
            y16Dat = dat;
            realFPA = FPA;
            onNewY16(y16Dat, realFPA, tempMode);
        };
        DataPsCallback.TempInfoCallback tempInfoCallback = this::onTempInfo;
        DataPsCallback.MessageCallback messageCallback = this::onMessage;
        DataPsCallback.ViMapCallback viMapCallback = this::onViMap;
        DataPsCallback.FocusModeCallback focusModeCallback = this::onFocusMode;
        DataPsCallback.SmartMeterCallback smartMeterCallback = this::onSmartMeter;
        DataPsCallback.DeviceSyncCallback deviceSyncCallback = this::onDeviceSync;

        mDataPs_384E.setDeviceSyncCallback(deviceSyncCallback);
        mDataPs_384E.setY8Callback(y8Callback);
        mDataPs_384E.setY16Callback(y16Callback);
        mDataPs_384E.setViMapCallback(viMapCallback);
        mDataPs_384E.setTempInfoCallback(tempInfoCallback);
        mDataPs_384E.setSmartMeterCallback(smartMeterCallback);
        mDataPs_384E.setFocusModeCallback(focusModeCallback);
        mDataPs_384E.setMessageCallback(messageCallback);
    }


    public void setY8Callback(DataPsCallback.Y8Callback callback) {
        this.y8Callback = callback;
    }

    public void onNewY8(byte[] y8Dat) {
        if (y8Callback != null) {
            y8Callback.onCallback(y8Dat);
        }
    }

    public void setY16Callback(DataPsCallback.Y16Callback callback) {
        this.y16Callback = callback;
    }

    public void onNewY16(byte[] y16Dat, float fpa, int tempMode) {
        if (y16Callback != null) {
            y16Callback.onCallback(y16Dat, fpa, tempMode);
        }
    }

    public void registerTempInfoCallback(DataPsCallback.TempInfoCallback callback) {
        this.tempInfoCallback = callback;
    }

    /**
     * Second temperature listener, independent of registerTempInfoCallback; both may be set at
     * once.
     */
    public void setTempInfoCallback2(DataPsCallback.TempInfoCallback tempInfoCallback2) {
        this.tempInfoCallback2 = tempInfoCallback2;
    }

    /**
     * Notifies the registerTempInfoCallback listener first and then the second one, each only if
     * it is set.
     */
    private void onTempInfo(LensInfoBean bean) {
        if (tempInfoCallback != null) {
            tempInfoCallback.onCallback(bean);
        }
        if (tempInfoCallback2 != null) {
            tempInfoCallback2.onCallback(bean);
        }
    }


    public void setMessageCallback(DataPsCallback.MessageCallback callback) {
        this.messageCallback = callback;
    }

    private void onMessage(String msg) {
        if (messageCallback != null) {
            messageCallback.onCallback(msg);
        }
    }


    public void setViMapCallback(DataPsCallback.ViMapCallback callback) {
        this.viMapCallback = callback;
    }

    private void onViMap(byte[] dat) {
        if (viMapCallback != null) {
            viMapCallback.onCallback(dat);
        }
    }

    public void setFocusModeCallback(DataPsCallback.FocusModeCallback callback) {
        this.focusModeCallback = callback;
    }

    private void onFocusMode(int dat) {
        if (focusModeCallback != null) {
            focusModeCallback.onCallback(dat);
        }
    }


    public void setSmartMeterCallback(DataPsCallback.SmartMeterCallback callback) {
        this.smartMeterCallback = callback;
    }

    private void onSmartMeter(byte[] dat) {
        if (smartMeterCallback != null) {
            smartMeterCallback.onCallback(dat);
        }
    }


    public void setDeviceSyncCallback(DataPsCallback.DeviceSyncCallback callback) {
        this.deviceSyncCallback = callback;
    }

    private void onDeviceSync(int power, int isChg, int isFw) {
        if (deviceSyncCallback != null) {
            deviceSyncCallback.onCallback(power, isChg, isFw);
        }
    }
}
