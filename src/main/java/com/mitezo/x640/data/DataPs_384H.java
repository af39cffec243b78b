/*
 * Reassembles framed packets from a device byte stream that may arrive in chunks of any size, and
 * passes decoded results to registered callbacks. PushToPsY16 runs a state machine that matches
 * the header FF 5A 5A FF, buffers into resultData, reads a little-endian length and dispatches on
 * the type byte at index 8. Type 0 is JSON parsed into bean_ and a LensInfoBean; type 1 is a Y16
 * frame plus a value divided by 100. Parser state persists between calls, so a packet may span
 * chunks, and destroy resets it. The mode read from each Y16 frame decides which config a later
 * JSON packet publishes.
 */
package com.mitezo.x640.data;

import com.example.mybasemodule.utils.other.DebugLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitezo.x640.baen.JSON.LensInfoBean;
import com.mitezo.x640.baen.JSON.uit640h.UTi640H_All_Bean;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class DataPs_384H {

    final String TAG = "dataProcess_384H";
    final boolean DEBUG = true;

    /**
     * Holds the current packet from its first header byte on. It is cleared whenever a header byte
     * mismatches, a packet is dispatched or the buffer cap is hit.
     */
    private ByteArray resultData = new ByteArray();
    private State state = State.IDLE;//==0
    //控制&收数据 用这里
    byte[] byteArray = null;
    //enum 定义
    enum State {	//状态机
        IDLE,
        HD_FF_1,// ff 5a 5a ff
        HD_5A_2,
        HD_5A_3,
        HD_FF_4,
        HD_end
    }
    //控制
    int cmdState = -1;// -1无事发生 0获取温度配置 1获取成像参数 2获取对焦模式
    //dat接收
    byte[] y16Dat;
    /**
     * Together with y16Dat, keeps the most recent frame and value exactly as PsY16 delivered them.
     */
    float realFPA;

    /**
     * Payload length taken from bytes 4-7. It is reset to 0 on the fourth header byte, so a length
     * left from the previous packet cannot complete the next one.
     */
    int payloadSize = 0;

    /**
     * Last parsed device JSON. It is replaced by each type 0 packet, kept as is when the JSON is
     * malformed, and cleared by setUT640HBeanNull or destroy.
     */
    UTi640H_All_Bean bean_ = null;

    public  DataPs_384H () {

    }

    //dat输入
    public void PushToPsY16 (byte[] dats){
        // Each byte is widened to a signed int, so 0xFF compares as -1 while 0x5A stays 90.
        for (int data : dats) {

            switch (state) {
                case IDLE:
                    if (data == -1) { //FF
                        state = State.HD_FF_1;
                        resultData.add((byte) data);
                    } else {
                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;
                case HD_FF_1:
                    if (data == 0x5A) {
                        state = State.HD_5A_2;
                        resultData.add((byte) data);
                    } else {
                        // A mismatch returns to IDLE without re-testing the current byte, so in FF
                        // FF 5A 5A FF the second FF is not taken as a new header start.
                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;
                case HD_5A_2:
                    if (data == 0x5A) {
                        state = State.HD_5A_3;
                        resultData.add((byte) data);
                    } else {
                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;
                case HD_5A_3:
                    if (data == -1) { //FF
                        state = State.HD_FF_4;
                        resultData.add((byte) data);
                    } else {
                        resultData.clear();
                        state = State.IDLE;
                    }
                    // Runs for the fourth header byte whether it matched or not, clearing any
                    // length left from the previous packet.
                    payloadSize = 0;
                    break;
                case HD_FF_4://包头之后的数据

                    // A false return means the buffer hit its 5 MiB cap; the partial packet is
                    // dropped and the header search restarts.
                    if (!resultData.add((byte) data)) {
                        resultData.clear();
                        state = State.IDLE;
                    } else {
                        // At 9 bytes the length field is complete. Indices 4-7 are reversed into
                        // big-endian order for ByteBuffer, e.g. 00 10 00 00 becomes 0x00001000 =
                        // 4096.
                        if (resultData.size() == 9) {
                            //字节4-7为小端序数据长度
                            byte [] lengthBytes = new byte[4];
                            lengthBytes[0] = resultData.get(7);
                            lengthBytes[1] = resultData.get(6);
                            lengthBytes[2] = resultData.get(5);
                            lengthBytes[3] = resultData.get(4);
                            payloadSize = ByteBuffer.wrap(lengthBytes).getInt();
                        }
                        // A packet ends when 10 bytes (4 header, 4 length, index 8, index 9) plus
                        // payloadSize are buffered; with a length of 4096 that is 4106 bytes. A
                        // zero length never matches, so bytes pile up until the cap forces a
                        // reset.
                        if (payloadSize != 0 && resultData.size() - 10 == payloadSize) {
                            // Reallocates the Y16 buffer only when a type 1 packet's size differs
                            // from the last one. The buffer holds everything from index 14 to the
                            // end.
                            if (resultData.get(8) == (byte) 0x01 && (byteArray == null || byteArray.length != resultData.size() - 14)) {
                                byteArray = new byte[resultData.size() - 14];
                            }

                            if (resultData.get(8) == (byte) 0x00) {// json-temp
                                if(DEBUG) DebugLog.e("resultData.size():"+resultData.size());

                                // The JSON payload is everything after index 9. This local array
                                // shadows the field, so the Y16 buffer is untouched.
                                final int length = resultData.size() - 10;
                                byte[] byteArray = new byte[length];
                                System.arraycopy(resultData.array, 10, byteArray,0 , byteArray.length);
                                PsTempConfig(byteArray);

                                resultData.clear();
                                state = State.IDLE;
                            } else {
                                if (resultData.get(8) == (byte) 0x01) {// y16
                                    // Index 11 is the temperature mode. tempMode_640h starts at
                                    // -1, so the first frame reports a change unless that byte is
                                    // 0xFF.
                                    if(tempMode_640h != (int)resultData.get(11)){
                                        onMessage("TempModeChange_UTi640H");
                                    }
                                    tempMode_640h = (int)resultData.get(11);//切换当前模式

                                    // Little-endian unsigned 16-bit value from indices 14-15,
                                    // divided by 100; e.g. 0x10 at 14 and 0x0B at 15 give 2832,
                                    // then 28.32.
                                    int xx = resultData.get(15) & 0xFF;
                                    xx = xx << 8;
                                    xx = xx | (resultData.get(14) & 0xFF);
                                    System.arraycopy(resultData.array, 14, byteArray, 0, byteArray.length);
                                    PsY16(byteArray, xx / 100.0f);
                                }


                                // Any type byte other than 0 or 1 also ends here, discarding the
                                // packet.
                                resultData.clear();
                                state = State.IDLE;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resets parsing and drops the cached JSON; the registered callbacks stay set.
     */
    public    void destroy(){
        bean_ = null;
        resultData.clear();
        resultData = new ByteArray();
        state = State.IDLE;
        byteArray = null;
    }

    public UTi640H_All_Bean getUT640HBean(){
        return bean_;
    }
    public void setUT640HBeanNull(){
        bean_ = null;
    }

    //模式分析
    int tempMode_640h = -1;
    /**
     * Parses the device JSON into bean_ and publishes a LensInfoBean built from it, using the mode
     * taken from the latest Y16 frame. Malformed JSON, or JSON without tempConfig, publishes nothing.
     */
    private void PsTempConfig(byte[] dat) {
        if (dat == null) {
            return;
        }

        String str = new String(dat, StandardCharsets.UTF_8);

        Gson gson = new Gson();
        try {
            bean_ = gson.fromJson(str,UTi640H_All_Bean.class);
        } catch (JsonSyntaxException e) {
            if(DEBUG) e.printStackTrace();
            return;
        }
        if (bean_ == null || bean_.tempConfig == null) {
            return;
        }

        LensInfoBean lens = new LensInfoBean();

        // A tempRange of 2 is mapped to gearRange 3; any other value is copied unchanged.
        lens.lensType = 0;
        lens.gearRange = bean_.tempRange;
        if(bean_.tempRange == 2 ){
            lens.gearRange = 3;//高档
        }
        // The mode comes from the latest Y16 frame. Before any frame it is -1, and any mode other
        // than 0 or 1 leaves lensInfo unset.
        lens.tempMode = tempMode_640h;//当前模式 0-低 1-高
        if(lens.tempMode == 0){
            lens.lensInfo = bean_.tempConfig.low;
        }else{
            if(lens.tempMode == 1)
            {
                lens.lensInfo = bean_.tempConfig.high;
            }
        }



        onTempInfo(lens);

    }

    /**
     * Dispatches a reply by the cmdState set through setNextCmd: 0 parses JSON into a
     * LensInfoBean, 1 forwards the bytes unchanged, 2 sends the first byte as the focus mode.
     * cmdState returns to -1 on every path, including empty input.
     */
    private void PsReCall(byte[] dat) {
        if (dat == null || dat.length < 1) {

            cmdState = -1;
            return;
        }

        if (cmdState == 0) {
            try {
                String str = new String(dat, StandardCharsets.UTF_8);
                //解析温度配置回调
                Gson gson = new Gson();
                LensInfoBean lens = gson.fromJson(str, LensInfoBean.class);
                onTempInfo(lens);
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

        cmdState = -1;
    }


    /**
     * Stores the frame before notifying, so the fields hold the same array the listener received.
     */
    private void PsY16(byte[] dat, float fpa) {
        if (dat == null) {
            return;
        }

        y16Dat = dat;
        realFPA = fpa;

        onNewY16(dat, fpa);
    }

    private DataPsCallback.SmartMeterCallback smartMeterCallback;
    public void setSmartMeterCallback(DataPsCallback.SmartMeterCallback callback) {
        this.smartMeterCallback = callback;
    }
    /**
     * Each on* method forwards to its listener and drops the event when none is registered. Events
     * raised while parsing run synchronously inside PushToPsY16.
     */
    public void onSmartMeter(byte[] datas) {
        if (null != smartMeterCallback) {
            smartMeterCallback.onCallback(datas);
        }
    }

    private DataPsCallback.DeviceSyncCallback deviceSyncCallback;
    public void setDeviceSyncCallback(DataPsCallback.DeviceSyncCallback callback) {
        this.deviceSyncCallback = callback;
    }
    public void onDeviceSync(int typeCMd,int typeReCMD, int value) {
        if (null != deviceSyncCallback) {
            deviceSyncCallback.onCallback(typeCMd,typeReCMD, value);
        }
    }

    private DataPsCallback.TempInfoCallback tempInfoCallback;
    public void setTempInfoCallback(DataPsCallback.TempInfoCallback callback) {
        this.tempInfoCallback = callback;
    }
    public void onTempInfo(LensInfoBean lens) {
        if (null != tempInfoCallback) {
            tempInfoCallback.onCallback(lens);
        }
    }

    private DataPsCallback.ViMapCallback viMapCallback;
    public void setViMapCallback(DataPsCallback.ViMapCallback callback) {
        this.viMapCallback = callback;
    }
    public void onViMap(byte[] map512) {
        if (null != viMapCallback) {
            viMapCallback.onCallback(map512);
        }
    }

    private DataPsCallback.FocusModeCallback focusModeCallback;
    public void setFocusModeCallback(DataPsCallback.FocusModeCallback callback) {
        this.focusModeCallback = callback;
    }
    public void onFocusMode(int mode) {
        if (null != focusModeCallback) {
            focusModeCallback.onCallback(mode);
        }
    }

    public void setNextCmd(int cmd) {
        cmdState = cmd;
    }

    private DataPsCallback.Y8Callback y8Callback;
    public void setY8Callback(DataPsCallback.Y8Callback callback) {
        this.y8Callback = callback;
    }
    public void onNewY8(byte[] y8) {
        if (null != y8Callback) {
            y8Callback.onCallback(y8);
        }
    }


    private DataPsCallback.Y16Callback y16Callback;
    public void setY16Callback(DataPsCallback.Y16Callback callback) {
        this.y16Callback = callback;
    }
    public void onNewY16(byte[] y16, float realFPA) {
        if (null != y16Callback) {
            y16Callback.onCallback(y16, realFPA);
        }
    }

    private DataPsCallback.MessageCallback messageCallback;
    public void setMessageCallback(DataPsCallback.MessageCallback callback) {
        this.messageCallback = callback;
    }
    public void onMessage(String msg) {
        if (null != messageCallback) {
            messageCallback.onCallback(msg);
        }
    }
}
