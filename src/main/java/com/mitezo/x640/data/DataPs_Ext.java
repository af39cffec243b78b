/*
 * Sends raw Y16 frames to one of four series-specific parsers and channels every parser's events
 * back through one set of listener slots. The constructor builds one set of adapter callbacks and
 * hands the same instances to all four parsers. Whichever parser is fed, its reports take the same
 * path. Each adapter calls a method here that reads the matching listener field at call time and
 * forwards only when it is set, so listeners may be registered before or after frames start
 * arriving. Commands and teardown go to all four parsers regardless of which series is in use.
 */
package com.mitezo.x640.data;

import com.mitezo.x640.baen.JSON.LensInfoBean;
import com.mitezo.x640.config.DeviceConfig;

public class DataPs_Ext {

    /**
     * Listener slots filled by the owner. Each starts null, and a null slot drops that kind of
     * event without error. These are not the same-named locals in init, which are the adapters
     * handed to the parsers.
     */
    private DataPsCallback.DeviceSyncCallback deviceSyncCallback;
    private DataPsCallback.Y8Callback y8Callback;
    private DataPsCallback.Y16Callback y16Callback;
    private DataPsCallback.ViMapCallback viMapCallback;
    private DataPsCallback.TempInfoCallback tempInfoCallback;
    private DataPsCallback.MessageCallback messageCallback;
    private DataPsCallback.SmartMeterCallback smartMeterCallback;
    private DataPsCallback.FocusModeCallback focusModeCallback;
    /**
     * Second temperature-info listener, notified after tempInfoCallback so that two consumers
     * receive the same bean.
     */
    private DataPsCallback.TempInfoCallback tempInfoCallback2;

    /**
     * One parser per series, all created eagerly and kept for this object's lifetime. Only the one
     * matching the device type passed to PushToPsY16 receives data.
     */
    DataPs_640X mDataPs_640X = new DataPs_640X();
    DataPs_640H mDataPs_640H = new DataPs_640H();
    DataPs_384X mDataPs_384X = new DataPs_384X();
    DataPs_384H mDataPs_384H = new DataPs_384H();

    /**
     * Last Y16 buffer reported by any parser, stored by the adapter in init before the listener is
     * told. It stays null until the first frame arrives.
     */
    byte[] y16Dat;
    float realFPA;

    /**
     * Tests the series in a fixed order, X first, so a type that matches several tests goes to the
     * first match. A type that matches none is dropped silently.
     */
    public void PushToPsY16(byte[] dat, DeviceConfig.DeviceType deviceType) {

        if (DeviceConfig.isXSeries(deviceType)) {
            mDataPs_640X.PushToPsY16(dat);

        } else if (DeviceConfig.isSeries_640H(deviceType)) {
            mDataPs_640H.PushToPsY16(dat);

        } else if (DeviceConfig.isSeries_384X(deviceType)) {
            mDataPs_384X.PushToPsY16(dat);

        } else if (DeviceConfig.isSeries_384H(deviceType)) {
            mDataPs_384H.PushToPsY16(dat);
        }
    }

    /**
     * Destroys every parser, including ones that never received data, since all four exist from
     * construction.
     */
    public void destroy() {
        mDataPs_640X.destroy();
        mDataPs_384X.destroy();
        mDataPs_640H.destroy();
        mDataPs_384H.destroy();
    }


    /**
     * Returns the reference held in y16Dat, so the contents are whatever the last Y16 adapter call
     * stored.
     */
    public byte[] getY16Dat() {
        return y16Dat;
    }

    /**
     * Forwards the mode to all four parsers, not only the active one, so each holds the same value
     * whichever series is used next.
     */
    public void setNextCmd(int mode) {
        mDataPs_640X.setNextCmd(mode);
        mDataPs_384X.setNextCmd(mode);
        mDataPs_640H.setNextCmd(mode);
        mDataPs_384H.setNextCmd(mode);

    }


    /**
     * Returns the 640H parser instance this object owns and feeds, not a new one.
     */
    public DataPs_640H getUT640hParser() {
        return mDataPs_640H;
    }

    /**
     * init must run here because the parsers report only through the callbacks it installs.
     * Without it no listener on this object would ever fire.
     */
    public DataPs_Ext() {
        init();
    }

    private void init() {


        // These locals shadow the listener fields of the same names. The adapters call back into
        // this object, which then reads the fields, so replacing a listener later needs no
        // rewiring of the parsers.
        DataPsCallback.Y8Callback y8Callback = new DataPsCallback.Y8Callback() {
            @Override
            public void onCallback(byte[] dat) {
                onNewY8(dat);
            }
        };

        DataPsCallback.Y16Callback y16Callback = new DataPsCallback.Y16Callback() {
            @Override
            public void onCallback(byte[] dat, float temp) {
                // Caching before forwarding means a listener that calls getY16Dat inside its
                // callback already sees this frame.
                y16Dat = dat;
                onNewY16(dat, temp);
            }
        };

        DataPsCallback.TempInfoCallback tempInfoCallback = new DataPsCallback.TempInfoCallback() {

            @Override
            public void onCallback(LensInfoBean bean) {
                onTempInfo(bean);
            }
        };

        DataPsCallback.MessageCallback messageCallback = new DataPsCallback.MessageCallback() {
            @Override
            public void onCallback(String msg) {
                onMessage(msg);
            }
        };

        DataPsCallback.ViMapCallback viMapCallback = new DataPsCallback.ViMapCallback() {
            @Override
            public void onCallback(byte[] dat) {
                onViMap(dat);
            }
        };

        DataPsCallback.FocusModeCallback focusModeCallback = new DataPsCallback.FocusModeCallback() {
            @Override
            public void onCallback(int mode) {
                onFocusMode(mode);
            }
        };

        DataPsCallback.SmartMeterCallback smartMeterCallback = new DataPsCallback.SmartMeterCallback() {
            @Override
            public void onCallback(byte[] dat) {
                onSmartMeter(dat);
            }
        };

        DataPsCallback.DeviceSyncCallback deviceSyncCallback = new DataPsCallback.DeviceSyncCallback() {
            @Override
            public void onCallback(int x, int y, int cmd) {
                onDeviceSync(x, y, cmd);
            }
        };


        // The same adapter instances are shared by all four parsers, so events from any series
        // merge into one stream.
        mDataPs_640X.setDeviceSyncCallback(deviceSyncCallback);
        mDataPs_640X.setY8Callback(y8Callback);
        mDataPs_640X.setY16Callback(y16Callback);
        mDataPs_640X.setViMapCallback(viMapCallback);
        mDataPs_640X.setTempInfoCallback(tempInfoCallback);
        mDataPs_640X.setSmartMeterCallback(smartMeterCallback);
        mDataPs_640X.setFocusModeCallback(focusModeCallback);

        mDataPs_384X.setDeviceSyncCallback(deviceSyncCallback);
        mDataPs_384X.setY8Callback(y8Callback);
        mDataPs_384X.setY16Callback(y16Callback);
        mDataPs_384X.setViMapCallback(viMapCallback);
        mDataPs_384X.setTempInfoCallback(tempInfoCallback);
        mDataPs_384X.setSmartMeterCallback(smartMeterCallback);
        mDataPs_384X.setFocusModeCallback(focusModeCallback);

        mDataPs_640H.setDeviceSyncCallback(deviceSyncCallback);
        mDataPs_640H.setY8Callback(y8Callback);
        mDataPs_640H.setY16Callback(y16Callback);
        mDataPs_640H.setViMapCallback(viMapCallback);
        mDataPs_640H.setTempInfoCallback(tempInfoCallback);
        mDataPs_640H.setSmartMeterCallback(smartMeterCallback);
        mDataPs_640H.setFocusModeCallback(focusModeCallback);
        // Only the two H-series parsers are given the message adapter, so the listener set by
        // setMessageCallback hears only from the 640H and 384H parsers.
        mDataPs_640H.setMessageCallback(messageCallback);

        mDataPs_384H.setDeviceSyncCallback(deviceSyncCallback);
        mDataPs_384H.setY8Callback(y8Callback);
        mDataPs_384H.setY16Callback(y16Callback);
        mDataPs_384H.setViMapCallback(viMapCallback);
        mDataPs_384H.setTempInfoCallback(tempInfoCallback);
        mDataPs_384H.setSmartMeterCallback(smartMeterCallback);
        mDataPs_384H.setFocusModeCallback(focusModeCallback);
        mDataPs_384H.setMessageCallback(messageCallback);


    }

    public void setY8Callback(DataPsCallback.Y8Callback callback) {
        this.y8Callback = callback;
    }


    public void onNewY8(byte[] dat) {
        if (this.y8Callback != null) {
            this.y8Callback.onCallback(dat);
        }
    }

    public void setY16Callback(DataPsCallback.Y16Callback callback) {
        this.y16Callback = callback;

    }

    public void onNewY16(byte[] dat, float fpa) {
        if (this.y16Callback != null) {
            this.y16Callback.onCallback(dat, fpa);
        }
    }


    public void registerTempInfoCallback(DataPsCallback.TempInfoCallback callback) {
        this.tempInfoCallback = callback;
    }

    public void setTempInfoCallback2(DataPsCallback.TempInfoCallback callback) {
        this.tempInfoCallback2 = callback;
    }

    /**
     * Calls the primary listener first, then the second. Either may be null independently.
     */
    private void onTempInfo(LensInfoBean bean) {
        if (this.tempInfoCallback != null) {
            this.tempInfoCallback.onCallback(bean);
        }
        if (this.tempInfoCallback2 != null) {
            this.tempInfoCallback2.onCallback(bean);
        }
    }


    public void setMessageCallback(DataPsCallback.MessageCallback callback) {
        this.messageCallback = callback;
    }

    private void onMessage(String msg) {
        if (this.messageCallback != null) {
            this.messageCallback.onCallback(msg);
        }
    }

    public void setViMapCallback(DataPsCallback.ViMapCallback callback) {
        this.viMapCallback = callback;
    }

    private void onViMap(byte[] dat) {
        if (this.viMapCallback != null) {
            this.viMapCallback.onCallback(dat);
        }
    }

    public void setFocusModeCallback(DataPsCallback.FocusModeCallback callback) {
        this.focusModeCallback = callback;
    }

    private void onFocusMode(int mode) {
        if (this.focusModeCallback != null) {
            this.focusModeCallback.onCallback(mode);
        }
    }

    public void setSmartMeterCallback(DataPsCallback.SmartMeterCallback callback) {
        this.smartMeterCallback = callback;
    }

    private void onSmartMeter(byte[] dat) {
        if (this.smartMeterCallback != null) {
            this.smartMeterCallback.onCallback(dat);
        }
    }

    public void setDeviceSyncCallback(DataPsCallback.DeviceSyncCallback callback) {
        this.deviceSyncCallback = callback;
    }

    private void onDeviceSync(int x, int y, int mode) {
        if (this.deviceSyncCallback != null) {
            this.deviceSyncCallback.onCallback(x, y, mode);
        }
    }


}
