/*
 * Groups the single-method listener interfaces that the DataPs parsers call to deliver decoded
 * packets: raw byte payloads, device sync triples, lens temperature info, focus mode, Y8/Y16
 * frames and text messages.
 */
package com.mitezo.x640.data;

import com.mitezo.x640.baen.JSON.LensInfoBean;

public class DataPsCallback {

    public interface SmartMeterCallback {
        void onCallback(byte[] datas);
    }

    public interface DeviceSyncCallback {
        void onCallback(int typeCMD,int typeReCMD, int value);
    }

    public interface TempInfoCallback {
        void onCallback(LensInfoBean lens);
    }

    public interface ViMapCallback {
        void onCallback(byte[] Map);
    }

    public interface FocusModeCallback {
        void onCallback(int mode);
    }

    public interface Y8Callback {
        void onCallback(byte[] y8);
    }

    public interface Y16Callback {
        /**
         * realFPA carries a 16-bit packet value divided by 100, e.g. 2832 becomes 28.32.
         */
        void onCallback(byte[] y16, float realFPA);
    }

    public interface MessageCallback{
        void onCallback(String message);
    }
}
