/*
 * Rebuilds frames from a byte stream that can arrive in chunks of any size, and keeps its state
 * between PushToPsY16 calls so a frame may span several of them. A frame starts with FF 5A 5A FF,
 * holds a little-endian payload length at offsets 4 to 7 and a type byte at offset 8, and its
 * payload begins at offset 10. Type 0 payloads are UTF-8 JSON that becomes dataBean and a
 * LensInfoBean for the temperature listener. Type 1 payloads carry a mode byte, an FPA float and
 * Y16 image data for the Y16 listener.
 */
package com.mitezo.ut384e.connect;

import com.example.mybasemodule.utils.other.DebugLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitezo.ut384e.bean.json.All_Bean;
import com.mitezo.ut384e.bean.json.LensInfoBean;
import com.mitezo.ut384e.util.FileUtil_Log;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class DataPs_ut384e {
    /**********    DATA PARSER   ***************/
    final String TAG = DataPs_ut384e.class.getSimpleName();
    final boolean DEBUG = true;
    /**
     * Holds the bytes of the frame being assembled, header included, so frame offsets equal the
     * indexes here.
     */
    private ByteArray resultData = new ByteArray();
    private State state = State.IDLE;
    /**
     * Y16 image buffer, reused while frames keep the same size; the listener receives this array
     * itself, not a copy.
     */
    byte[] byteArray = null;
    byte[] byteArray_FPA = new byte[4];
    /**
     * Reply type expected by parserReCall: set by setNextCmd and put back to -1 after every call
     * there.
     */
    int cmdState = -1;
    float realFPA;
    byte[] y16Dat;
    /**
     * Declared payload size of the current frame; it is 0 while the length has not yet been read.
     */
    int payloadLength = 0;
    /**
     * 每次有数据接收，就会调用
     */
    public void PushToPsY16(byte[] dat) {
        byte v;
        for (byte datum : dat) {
            v = datum;

            switch (state) {
                case IDLE:
                    // A mismatch in any header state clears the buffer and returns to IDLE; the
                    // mismatching byte is not checked again as a possible new 0xFF start.
                    if (v == (byte) 0xFF) {
                        state = State.ST_FF_1;
                        resultData.add(v);
                    } else {
                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;
                case ST_FF_1:
                    if (v == (byte) 0x5A) {
                        state = State.ST_5A_2;
                        resultData.add(v);
                    } else {
                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;
                case ST_5A_2:
                    if (v == (byte) 0x5A) {
                        state = State.ST_5A_3;
                        resultData.add(v);
                    } else {
                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;
                case ST_5A_3:
                    if (v == (byte) 0xFF) {
                        state = State.ST_FF_4;
                        resultData.add(v);
                    } else {
                        resultData.clear();
                        state = State.IDLE;
                    }
                    // Runs on both outcomes, so a new header never inherits the previous frame's
                    // length.
                    payloadLength = 0;
                    break;
                case ST_FF_4:
                    // add fails only at the 5 MiB cap; that discards the partial frame and resumes
                    // the header search.
                    if (!resultData.add(v)) {
                        resultData.clear();
                        state = State.IDLE;
                        break;
                    }

                    // At nine bytes, offsets 4 to 7 are complete. Reversing them lets ByteBuffer's
                    // default big-endian read yield a little-endian value: for example, bytes 10
                    // 00 00 00 give 16.
                    if (resultData.size() == 9) {
                        payloadLength = ByteBuffer.wrap(new byte[]{resultData.get(7), resultData.get(6), resultData.get(5), resultData.get(4)})
                                .getInt();
                    }
                    // CRC没做校验
                    if (payloadLength == 0) {
                        break;
                    }

                    // A frame is complete at 10 header bytes plus the payload, for example 26
                    // bytes for a length of 16.
                    if (resultData.size() - 10 == payloadLength) {
                        if (resultData.get(8) == 0x00) {
                            DebugLog.e(">>>>>>>>>>>>>TempConfigFrame Received:");

                            byte[] temp = new byte[resultData.size() - 10];
                            System.arraycopy(resultData.array, 10, temp, 0, temp.length);

                            parserTempConfig(temp);
                        } else {
                            // Type 1 payloads hold 8 bytes before the image, so the image size is
                            // the payload length minus 8: a length of 16 gives 26 bytes and an
                            // 8-byte image from offset 18.
                            if (resultData.get(8) == 0x01 && resultData.size() >= 18) {
                                // 实时数据流传来的
                                if (byteArray == null || byteArray.length != resultData.size() - 18) {
                                    byteArray = new byte[resultData.size() - 18];
                                }
                                byte tempMode = resultData.get(11);
                                // tempMode starts at -1, so the first stream frame reports a
                                // change unless its mode byte is 0xFF, which also reads as -1.
                                if (this.tempMode != tempMode){
                                    onMessage("TempModeChange_UTi640H");
                                }
                                this.tempMode = tempMode;

                                System.arraycopy(resultData.array, 14, byteArray_FPA, 0, byteArray_FPA.length);
                                realFPA = ByteBuffer.wrap(byteArray_FPA).order(ByteOrder.LITTLE_ENDIAN).getFloat();

                                System.arraycopy(resultData.array, 18, byteArray, 0, byteArray.length);

                                parserY16(byteArray, realFPA, tempMode);

                                byte[] temp = new byte[20];
                                System.arraycopy(resultData.array, 0, temp, 0, temp.length);
                            }
                        }
                        // Reached for every complete frame, so type bytes other than 0 and 1, and
                        // type 1 frames under 18 bytes, are dropped without notice.
                        resultData.clear();
                        state = State.IDLE;
                    }

                    break;
                default:
            }

        }
    }

    /**
     * Releases the grown buffer by replacing it and clears the cached config; listeners, tempMode
     * and cmdState are kept.
     */
    public void destroy() {
        dataBean = null;
        resultData.clear();
        resultData = new ByteArray();
        state = State.IDLE;
        byteArray = null;
    }

    public void setNextCmd(int cmd) {
        this.cmdState = cmd;
    }

    /**
     * Last config that parsed with a non-null tempConfig; it is kept until clearDataBean or
     * destroy.
     */
    All_Bean dataBean = null;

    public All_Bean getDataBean() {
        return dataBean;
    }

    public void clearDataBean() {
        dataBean = null;
    }

    int tempMode = -1;

    /**
     * Malformed JSON, or a result without tempConfig, returns early and leaves both dataBean and
     * the listener untouched.
     */
    private void parserTempConfig(byte[] dat) {
        if (dat == null)
            return;
        final String string = new String(dat, StandardCharsets.UTF_8);
        long l = System.currentTimeMillis();

        String filePath = FileUtil_Log.getAppDir(HomeConnectMgr.getInstance().mActivity) + File.separator + "Log_" + l + ".txt";

        All_Bean bean;
        try {
            bean = new Gson().fromJson(string, All_Bean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }
        if (bean == null || bean.tempConfig == null)
            return;
        dataBean = bean;
        LensInfoBean beanInfo = new LensInfoBean();
        beanInfo.lensType = 0;
        // tempRange 2 becomes gear 3; any other value, such as 0 or 1, is copied unchanged.
        beanInfo.gearRange = (bean.tempRange == 2) ? 3 : bean.tempRange;
        beanInfo.lensInfo = bean.tempConfig.low;
        beanInfo.lensInfo_Height = bean.tempConfig.high;

        onTempInfo(beanInfo);
    }

    /**
     * Handles a reply according to cmdState. With 0 it parses the reply as LensInfoBean JSON, with
     * 1 it passes the bytes on as a vi-map, and with 2 it sends the first byte as a signed focus
     * mode, so 0xFF arrives as -1. Every path, null or empty input included, leaves cmdState at
     * -1.
     */
    private void parserReCall(byte[] dat) {
        if (dat == null || dat.length < 1) {
            cmdState = -1;
            return;
        }
        if (cmdState == 0) {
            try {
                String string = new String(dat, StandardCharsets.UTF_8);
                LensInfoBean bean = new Gson().fromJson(string, LensInfoBean.class);
                onTempInfo(bean);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        if (cmdState == 1) {
            onViMap(dat);
        }

        if (cmdState == 2) {
            onFocusMode(dat[0]);
        }
        // 用完就置空
        cmdState = -1;
    }

    /**
     * Stores the frame and FPA as the latest values, then forwards them; null frames are ignored.
     */
    private void parserY16(byte[] dat, float FPA, int tempMode) {
        if (dat == null) {
            return;
        }
        y16Dat = dat;
        realFPA = FPA;
        onNewY16(y16Dat, realFPA, tempMode);
    }

    enum State {
        IDLE,
        ST_FF_1,
        ST_5A_2,
        ST_5A_3,
        ST_FF_4,
        ST_end
    }

    private DataPsCallback.Y8Callback y8Callback;
    private DataPsCallback.Y16Callback y16Callback;
    private DataPsCallback.TempInfoCallback tempInfoCallback;
    private DataPsCallback.MessageCallback messageCallback;
    private DataPsCallback.ViMapCallback viMapCallback;
    private DataPsCallback.FocusModeCallback focusModeCallback;
    private DataPsCallback.SmartMeterCallback smartMeterCallback;
    private DataPsCallback.DeviceSyncCallback deviceSyncCallback;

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

    public void setTempInfoCallback(DataPsCallback.TempInfoCallback callback) {
        this.tempInfoCallback = callback;
    }

    /**
     * Holds only one listener; DataPs_Ext adds the second.
     */
    private void onTempInfo(LensInfoBean bean) {
        if (tempInfoCallback != null) {
            tempInfoCallback.onCallback(bean);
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

    public void setY8Callback(DataPsCallback.Y8Callback callback) {
        this.y8Callback = callback;
    }

    private void onNewY8(byte[] y8Dat) {
        if (y8Callback != null) {
            y8Callback.onCallback(y8Dat);
        }
    }

    public void setY16Callback(DataPsCallback.Y16Callback callback) {
        this.y16Callback = callback;
    }

    private void onNewY16(byte[] y16Dat, float fpa, int tempMode) {
        if (y16Callback != null) {
            y16Callback.onCallback(y16Dat, fpa, tempMode);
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
}
