/*
 * Listener interfaces through which the parsers hand decoded device data to their callers, one
 * interface for each kind of result.
 */
package com.mitezo.ut384e.connect;

import com.mitezo.ut384e.bean.json.LensInfoBean;

public class DataPsCallback {

    public interface Y8Callback {
        void onCallback(byte[] y8Dat);
    }

    public interface Y16Callback {
        /**
         * In DataPs_ut384e, fpa is the little-endian float at frame offsets 14 to 17 and mode is
         * the byte at offset 11.
         */
        void onCallback(byte[] y16Dat, float fpa, int mode);
    }

    public interface TempInfoCallback {
        void onCallback(LensInfoBean bean);
    }

    public interface ViMapCallback {
        void onCallback(byte[] dat);
    }

    public interface FocusModeCallback {
        void onCallback(int dat);
    }

    public interface SmartMeterCallback {
        void onCallback(byte[] dat);
    }

    public interface DeviceSyncCallback {
        void onCallback(int power, int isChg, int isFw);
    }

    public interface MessageCallback {
        void onCallback(String msg);
    }
}
