/*
 * Reassembles framed packets from a device byte stream arriving in chunks and routes them by type
 * to registered callbacks. PushToPsY16 matches the header AA 55 and keeps buffering into
 * resultData. Each time the last two bytes are 0D 0A, it checks whether the little-endian length
 * at indices 3-6 accounts for the whole packet, then dispatches on the type byte at index 2. Types
 * cover lens-info JSON, command replies decoded by the pending cmdState, fixed-size Y16 frames,
 * meter data and single-byte device settings. State persists across calls so packets may span
 * chunks; destroy resets it.
 */
package com.mitezo.x640.data;

import com.example.mybasemodule.utils.other.DebugLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitezo.x640.baen.JSON.LensInfoBean;
import com.mitezo.x640.config.CMD_640x;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class DataPs_384X {

    final String TAG = "dataProcess_384X";
    final boolean DEBUG = true;

    /**
     * Holds the packet from AA on; cleared after every dispatch, header mismatch or buffer cap.
     */
    private ByteArray resultData = new ByteArray();
    private State state = State.IDLE;//==0
    //控制&收数据 用这里
    byte[] byteArray = null;

    //enum 定义
    enum State {	//状态机
        IDLE,FIRST_AA,FIRST_55,SECOND_55
    }
    //控制
    int cmdState = -1;// -1无事发生 0获取温度配置 1获取成像参数 2获取对焦模式
    //dat接收
    byte[] y16Dat;
    /**
     * Together with y16Dat, keeps the latest frame and value as set by PsY16.
     */
    float realFPA;

    //dat输入
    public void PushToPsY16 (byte[] dats){
        // Bytes are widened to signed ints, so AA compares as -86 and 55 as 85.
        for (int dat : dats) {

            switch (state) {
                case IDLE:
                    if (dat == -86) { //AA 基础起始
                        state = State.FIRST_AA;
                        resultData.add((byte) dat);
                    } else {
                        // Stray bytes outside a packet are dropped one by one.
                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;
                case FIRST_AA:
                    if (dat == 85) {
                        state = State.FIRST_55;
                        resultData.add((byte) dat);
                    } else {
                        // A mismatch returns to IDLE without re-testing the current byte as a new
                        // AA.
                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;
                case FIRST_55://包头之后的数据

                    // False means the 5 MiB buffer cap was hit; the partial packet is dropped.
                    if (!resultData.add((byte) dat)) {
                        resultData.clear();
                        state = State.IDLE;
                    } else {
                        //包尾 0D 0A
                        if(resultData.get(resultData.size() - 2 ) == (byte) 0x0D && resultData.get(resultData.size() - 1) == (byte) 0x0A){

                            //字节3-6为小端序数据长度
                            byte [] lengthBytes = new byte[4];
                            // Reached only after a 0D 0A pair. Indices 3-6 are reversed into
                            // big-endian order for ByteBuffer, e.g. 05 00 00 00 gives 5.
                            lengthBytes[0] = resultData.get(6);
                            lengthBytes[1] = resultData.get(5);
                            lengthBytes[2] = resultData.get(4);
                            lengthBytes[3] = resultData.get(3);
                            int payloadSize = ByteBuffer.wrap(lengthBytes).getInt();

                            // The total size must be the payload plus 9 (2 header, type, 4 length,
                            // 2 trailer); a length of 5 needs 14 bytes. A 0D 0A inside the payload
                            // fails this test, and buffering continues.
                            if(resultData.size() - 9 == payloadSize){

                                // Type 1 forces cmdState to 0, so PsReCall parses the payload as
                                // LensInfoBean JSON.
                                if(resultData.get(2) == 1){//温度配置JSON
                                    int l_ = resultData.size() - 9;
                                    byte[] opt1 = new byte[l_];
                                    // The payload runs from index 7 up to, but not including, the
                                    // trailer.
                                    System.arraycopy(resultData.array, 7, opt1,0 , opt1.length);
                                    cmdState = 0;
                                    PsReCall(opt1);
                                    resultData.clear();
                                    state = State.IDLE;
                                }else if(resultData.get(2) == 2){
                                    // Type 2 is decoded by whatever cmdState setNextCmd left
                                    // pending. With none pending (-1), PsReCall only resets it.
                                    int l_ = resultData.size() - 9;
                                    byte[] opt2 = new byte[l_];
                                    System.arraycopy(resultData.array, 7, opt2,0 , opt2.length);
                                    PsReCall(opt2);
                                    resultData.clear();
                                    state = State.IDLE;
                                }else if(resultData.get(2) == 0 && resultData.size() == (240009 + 8)){//240000字节y16 + 17字节包头包尾
                                    // A type 0 packet counts as a Y16 frame only at exactly 240017
                                    // bytes; other sizes fall through to the final else and are
                                    // discarded. The buffer is reused, so listeners get the same
                                    // array each frame.
                                    if (byteArray == null || byteArray.length != resultData.size() - 17) {
                                        byteArray = new byte[resultData.size() - 17];
                                    }

                                    // Little-endian unsigned 16-bit value at indices 7-8, divided
                                    // by 100; e.g. 0x10 then 0x0B gives 2832, then 28.32.
                                    int xx = resultData.get(8) & 0xFF;
                                    xx = xx << 8;
                                    xx = xx | (resultData.get(7) & 0xFF);

                                    // Copies 240000 bytes from index 15, stopping before the 0D 0A
                                    // at indices 240015-240016.
                                    System.arraycopy(resultData.array, 15, byteArray,0 , byteArray.length);

                                    PsY16(byteArray, xx / 100.0f);

                                    resultData.clear();
                                    state = State.IDLE;
                                }else if(resultData.get(2) == 3){
                                    int l_ = resultData.size() - 9;
                                    byte[] opt3 = new byte[l_];
                                    System.arraycopy(resultData.array, 7, opt3,0 , opt3.length);
                                    // The type 3 payload goes unchanged to the smart meter
                                    // listener.
                                    onSmartMeter(opt3);
                                    resultData.clear();
                                    state = State.IDLE;
                                }else if(resultData.get(2) == 4){//色板
                                    int l_ = resultData.size() - 9;
                                    byte[] opt4 = new byte[l_];
                                    System.arraycopy(resultData.array, 7, opt4,0 , opt4.length);
                                    DebugLog.e("色板：" + CMD_640x.bytesToHex(opt4));
                                    // Types 4 and 5 report the first payload byte as the value,
                                    // with sub-codes 0 and 1 under command type 1.
                                    onDeviceSync(1, 0, opt4[0]);
                                    resultData.clear();
                                    state = State.IDLE;
                                }else if(resultData.get(2) == 5){//图像模式
                                    int l_ = resultData.size() - 9;
                                    byte[] opt5 = new byte[l_];
                                    System.arraycopy(resultData.array, 7, opt5,0 , opt5.length);
                                    DebugLog.e("图像模式：" + CMD_640x.bytesToHex(opt5));
                                    onDeviceSync(1, 1, opt5[0]);
                                    resultData.clear();
                                    state = State.IDLE;
                                }else{
                                    // Unknown types are logged and dropped.
                                    DebugLog.e("无法解析的控制指令回调类型："+resultData.get(2));
                                    resultData.clear();
                                    state = State.IDLE;
                                }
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
     * Resets parsing only; the callbacks and cmdState are kept.
     */
    public    void destroy(){
        resultData.clear();
        resultData = new ByteArray();
        state = State.IDLE;
        byteArray = null;
    }


    //解析通信
    private void PsReCall(byte[] dat) {

        // Dispatches by cmdState: 0 parses JSON into a LensInfoBean, 1 forwards the bytes
        // unchanged, 2 sends the first byte as the focus mode. Every path resets cmdState to -1,
        // so each setNextCmd covers one reply.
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
     * Arms the decoder for the next type 2 reply; type 1 packets override it with 0.
     */
    public void setNextCmd(int cmd) {
        cmdState = cmd;
    }

    //dat解析 - y16
    private void PsY16(byte[] dat, float fpa) {
        // Stores the frame before notifying, so y16Dat matches what the listener received.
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
     * Each on* method forwards to its listener and drops the event when none is set. Events raised
     * while parsing run inside PushToPsY16 on the calling thread.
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
}
