/*
 * Rebuilds framed packets from a thermal camera byte stream and passes each complete frame to
 * listener callbacks. Four push methods scan incoming chunks byte by byte, each with its own
 * header and length rules, and collect bytes in the shared resultData buffer. A complete frame
 * goes to PsIMG, PsCMD, PsReCall, PsY16, PsTempConfig_UTi640H or the smart-meter and device-sync
 * hooks. Three parsers share the enum state field, while PushToPsIMG2 keeps its own sta counter;
 * all four share resultData and the reusable byteArray. Parser state survives between calls, so a
 * frame may be split across chunks at any byte.
 */
package com.mitezo.x640.data;

import android.util.Log;

import com.example.mybasemodule.utils.other.DebugLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitezo.x640.baen.JSON.LensInfoBean;
import com.mitezo.x640.baen.JSON.uit640h.UTi640H_All_Bean;
import com.mitezo.x640.config.CMD_640x;
import com.mitezo.x640.config.DeviceConfig;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataPs {
    final String TAG = "dataProcessing";
    final boolean DEBUG = true;



    /**
     * Holds the frame being parsed, header bytes included, so fixed offsets such as get(2) count
     * from the first header byte. Every parser clears it on reset or after dispatch, and two of
     * them treat a failed add as a reason to start over.
     */
    private ByteArray resultData = new ByteArray();


    /**
     * IDLE through SECOND_55 track the AA 55 ... 55 AA frames of PushToPsIMG and the AA 55 header
     * of PushToPsY16. The h640_ values track the FF 5A 5A FF header of PushToPsY16_640h.
     */
    enum State {
        IDLE,
        FIRST_AA,
        FIRST_55,
        SECOND_55,

        h640_FF_1,
        h640_5A_2,
        h640_5A_3,
        h640_FF_4,
        h640_end,
    }


    /**
     * Splits the stream into frames that open with AA 55 and close with 55 AA, and keeps both
     * markers in the frame. Bytes outside a frame are dropped until an AA arrives. A finished
     * frame longer than 50 bytes is copied into the reused byteArray for PsIMG. A frame of 50
     * bytes or fewer goes to PsCMD in a fresh array, so a command array that is kept is never
     * overwritten, unlike the image buffer.
     */
    public void PushToPsIMG(byte[] data) {
        for (byte b : data) {
            switch (state) {
                case IDLE:
                    if (b == (byte) 0xAA) {

                        state = State.FIRST_AA;
                        resultData.add(b);
                    } else {

                        // Clearing on every stray byte keeps the buffer empty between frames.
                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;
                case FIRST_AA:
                    if (b == (byte) 0x55) {
                        state = State.FIRST_55;
                        resultData.add(b);
                    } else {

                        // The rejected byte is not itself rechecked as the start of a new header.
                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;
                case FIRST_55:
                    if (b == (byte) 0x55) {
                        state = State.SECOND_55;
                        resultData.add(b);
                    } else {
                        // Every body byte stays in the frame, including a 55 that turns out not to
                        // begin the trailer.
                        resultData.add(b);
                    }
                    break;
                case SECOND_55:
                    if (b == (byte) 0xAA) {
                        resultData.add(b);
                        /**
                         *
                         * 判断是指令还是图像
                         * */
                        if (resultData.size() > 50) {
                            // Y8
                            if (this.byteArray == null || this.byteArray.length != resultData.size()) {
                                // The array is reallocated only when the frame length changes, so
                                // frames of a steady size reuse one array. The data PsIMG receives
                                // is valid only until the next image frame.
                                this.byteArray = new byte[resultData.size()];
                            }
                            System.arraycopy(resultData.array, 0, this.byteArray, 0, resultData.size());

                            PsIMG(this.byteArray);
                            resultData.clear();
                        } else {
                            byte[] byteArray_1 = new byte[resultData.size()];
                             System.arraycopy(resultData.array, 0, byteArray_1, 0, resultData.size());

                            PsCMD(byteArray_1);
                            resultData.clear();
                        }
                        state = State.IDLE;
                    } else {
                        // 不是帧尾，回到帧内继续接收
                        state = State.FIRST_55;
                        resultData.add(b);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Parser state for PushToPsIMG2: 0 waits for AA, 1 waits for 55, 2 collects the body.
     */
    private int sta = 0;
    /**
     * Length field of the PushToPsIMG2 frame in progress; it stays 0 until bytes 2..5 have
     * arrived.
     */
    int Y8Size = 0;

    /**
     * Length-driven parser: after the AA 55 header it reads a 32-bit little-endian length from
     * bytes 2..5. The frame is complete once it holds length + 12 bytes; no trailer is checked.
     * Example: a length field of IR_SIZE + 8 closes the frame at IR_SIZE + 20 bytes, which is a
     * size PsIMG accepts. Frames of 50 bytes or more go to PsIMG and shorter ones go to PsCMD.
     */
    public void PushToPsIMG2(byte[] data) {
        for (int n = 0; n < data.length; n++) {
            byte b = data[n];
            switch (sta) {
                case 0:
                    if (b == (byte) 0xAA) {
                        sta = 1;
                        resultData.add(b);
                    } else {
                        resultData.clear();
                        Y8Size = 0;
                        sta = 0;
                    }
                    break;
                case 1:
                    if (b == (byte) 0x55) {
                        sta = 2;
                        resultData.add(b);
                        DebugLog.e("帧头2！");
                    } else {
                        resultData.clear();
                        Y8Size = 0;
                        sta = 0;
                    }
                    break;
                case 2:
                    resultData.add(b);
                    // This runs once the six bytes up to index 5 are present. Bytes 5, 4, 3, 2 are
                    // reversed into the big-endian order ByteBuffer expects, so the field 08 00 00
                    // 00 yields 8. While fewer bytes are held, the completion test below cannot
                    // pass, because the buffer has at most 5 bytes.
                    if (resultData.size() > 5 && Y8Size == 0) {
                        byte[] byteArray = {
                                resultData.get(5), resultData.get(4),
                                resultData.get(3), resultData.get(2)};
                        Y8Size = ByteBuffer.wrap(byteArray).getInt();
                        // Negative lengths and lengths above IR_SIZE * 2 + 8 are rejected. The
                        // return also drops the rest of this chunk, and parsing resumes with the
                        // next call in state 0.
                        if (Y8Size > DeviceConfig.IR_SIZE * 2 + 8 || Y8Size < 0) {
                            // 长度非法，丢弃本次剩余数据
                            resultData.clear();
                            Y8Size = 0;
                            sta = 0;
                            return;
                        }
                    }
                    // If the length field is 0, this test passes at 12 bytes, because Y8Size is
                    // re-read on each byte and stays 0.
                    if (resultData.size() >= Y8Size + 12) {
                        DebugLog.e("resultData.size():" + resultData.size() + "Size:" + Y8Size);
                        /**
                         *
                         * 判断是指令还是图像
                         * */
                        if (resultData.size() >= 50) {
                            if (this.byteArray == null || this.byteArray.length != resultData.size()) {
                                this.byteArray = new byte[resultData.size()];
                            }
                            System.arraycopy(resultData.array, 0, this.byteArray, 0, resultData.size());

                            PsIMG(this.byteArray);

                        } else {
                            byte[] byteArray_1 = new byte[resultData.size()];
                            System.arraycopy(resultData.array, 0, byteArray_1, 0, resultData.size());

                            PsCMD(byteArray_1);

                        }
                        resultData.clear();
                        Y8Size = 0;
                        sta = 0;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Parses frames laid out as AA 55, a type byte, a 4-byte little-endian payload length, the
     * payload, then CR LF (13 10). Each time the buffer ends in CR LF, the length field is
     * checked. The frame completes only when size - 9 equals that length, so a CR LF inside the
     * payload does not end it early. Example: a 4-byte payload makes a 13-byte frame, and 13 - 9 =
     * 4. The type byte at index 2 selects the handler.
     */
    public void PushToPsY16(byte[] data) {


        for (byte b : data) {
            switch (state) {
                case IDLE:
                    if (b == (byte) 0xAA) {

                        state = State.FIRST_AA;
                        resultData.add(b);
                    } else {

                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;
                case FIRST_AA:
                    if (b == (byte) 0x55) {
                        state = State.FIRST_55;
                        resultData.add(b);
                    } else {

                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;
                case FIRST_55:
                    // When add fails, the partial frame is dropped and the parser restarts from
                    // IDLE.
                    if (!resultData.add(b)) {
                        /**
                         * 存放不进去了，清空重来吧
                         * */
                        resultData.clear();
                        state = State.IDLE;
                    } else {
                        if ((resultData.get(resultData.size() - 2) != 13) || (resultData.get(resultData.size() - 1) != 10)) {
                            break;
                        } else {
                            /**
                             * 可进行msg解包
                             * */
                            byte[] byteArray_1 = {resultData.get(6), resultData.get(5), resultData.get(4), resultData.get(3)};
                            int getLen = ByteBuffer.wrap(byteArray_1).getInt();
                            // On a mismatch the bytes are kept, and scanning continues toward the
                            // next CR LF.
                            if ((resultData.size() - 9) == getLen) {
                                /**
                                 * msg长度匹配成功
                                 * */
                                if (resultData.get(2) == 1) {//指令
                                    // CMD
                                    byte[] byteArray = new byte[resultData.size() - 9];
                                    // The payload begins after the 7-byte header and stops before
                                    // the trailing CR LF, so it holds size - 9 bytes.
                                    System.arraycopy(resultData.array, 7, byteArray, 0, byteArray.length);
                                    /**
                                     * 解析指令
                                     * */
                                    cmdState = 0;
                                    // Type 1 forces cmdState to 0, so PsReCall parses the payload
                                    // as LensInfoBean JSON. PsReCall then sets cmdState back to
                                    // -1.
                                    PsReCall(byteArray);
                                    resultData.clear();
                                    state = State.IDLE;
                                } else if (resultData.get(2) == 2) {//数据
                                    // CMD
                                    byte[] byteArray = new byte[resultData.size() - 9];
                                    // Type 2 uses whatever cmdState holds at this moment. Its
                                    // payload is therefore handled only if cmdState was set to 1
                                    // or 2 beforehand; otherwise PsReCall just resets it.
                                    System.arraycopy(resultData.array, 7, byteArray, 0, byteArray.length);
                                    /**
                                     * 解析指令
                                     * */
                                    PsReCall((byteArray));
                                    resultData.clear();
                                    state = State.IDLE;
                                } else if (resultData.get(2) == 0 && resultData.size() == 655377) {//IR
                                    // IR frames are accepted only at exactly 655377 bytes; a type
                                    // 0 frame of any other size falls to the unknown-type branch.
                                    // The pixel block is size - 17 = 655360 bytes copied from
                                    // index 15. This leaves the 8 bytes at 7..14 and the final CR
                                    // LF outside it.
                                    if (this.byteArray == null || this.byteArray.length != resultData.size() - 17) {
                                        this.byteArray = new byte[resultData.size() - 17];
                                    }

                                    // This is the unsigned little-endian 16-bit value at 7..8,
                                    // divided by 100 below. Bytes C4 09 give 2500, which is passed
                                    // on as 25.0.
                                    int realFPA = (resultData.get(8) & 0xFF) << 8 | (resultData.get(7) & 0xFF);

                                    System.arraycopy(resultData.array, 15, this.byteArray, 0, this.byteArray.length);
                                    PsY16(this.byteArray, realFPA / 100f);
                                    resultData.clear();
                                    state = State.IDLE;
                                } else if (resultData.get(2) == 3) {//SmartMeter
                                    // CMD
                                    byte[] byteArray = new byte[resultData.size() - 9];
                                    System.arraycopy(resultData.array, 7, byteArray, 0, byteArray.length);
                                    /**
                                     * 解析指令
                                     * SmartMeter
                                     * */
                                    onSmartMeter(byteArray);
                                    resultData.clear();
                                    state = State.IDLE;
                                } else if (resultData.get(2) == 4) {//DeviceSync：设备同步
                                    // CMD
                                    byte[] byteArray = new byte[resultData.size() - 9];
                                    System.arraycopy(resultData.array, 7, byteArray, 0, byteArray.length);
                                    /**
                                     * 解析指令
                                     * 色板
                                     * */
                                    DebugLog.e("色板：" + CMD_640x.bytesToHex(byteArray));
                                    // Only the first payload byte is forwarded. Type 4 sends main
                                    // 1, sub 0 and type 5 sends main 1, sub 1, so the listener can
                                    // tell them apart.
                                    onDeviceSync(1, 0, byteArray[0]);
                                    resultData.clear();
                                    state = State.IDLE;
                                } else if (resultData.get(2) == 5) {//DeviceSync：设备同步
                                    // CMD
                                    byte[] byteArray = new byte[resultData.size() - 9];
                                    System.arraycopy(resultData.array, 7, byteArray, 0, byteArray.length);
                                    /**
                                     * 解析指令
                                     * 图像模式
                                     * */
                                    DebugLog.e("图像模式：" + CMD_640x.bytesToHex(byteArray));
                                    onDeviceSync(1, 1, byteArray[0]);
                                    resultData.clear();
                                    state = State.IDLE;
                                } else {
                                    // Unknown types still clear the buffer, so one unreadable
                                    // frame does not block the next.
                                    DebugLog.e("无法解析的控制指令回调类型：" + resultData.get(2));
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
     * Size field of the current 640h frame; it stays 0 until index 8 has arrived, and completion
     * is never tested while it is 0.
     */
    int payloadSize =  0;

    /**
     * Parses frames that open with FF 5A 5A FF, followed by a 4-byte little-endian payload size at
     * 4..7, a type byte at 8, one more byte at 9, and then the payload. The frame is complete at
     * payloadSize + 10 bytes, with no trailer check. Type 0 carries configuration JSON and type 1
     * carries an image; other types are discarded.
     */
    public void PushToPsY16_640h(byte[] data) {


        for (byte b : data) {
            switch (state) {
                case IDLE:
                    if (b == (byte) 0xFF) {

                        state = State.h640_FF_1;
                        resultData.add(b);
                    } else {

                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;


                case h640_FF_1:
                    if (b == (byte) 0x5A) {
                        state = State.h640_5A_2;
                        resultData.add(b);
                    } else {

                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;
                case h640_5A_2:
                    if (b == (byte) 0x5A) {
                        state = State.h640_5A_3;
                        resultData.add(b);
                    } else {

                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;
                case h640_5A_3:
                    if (b == (byte) 0xFF) {
                        state = State.h640_FF_4;
                        resultData.add(b);
                    } else {

                        resultData.clear();
                        state = State.IDLE;
                    }
                    // payloadSize is zeroed after the fourth header byte whether or not that byte
                    // matched. A size left over from an earlier frame therefore cannot complete
                    // the next one before its own size field is read.
                    payloadSize = 0;
                    break;
                case h640_FF_4:

                    if (!resultData.add(b)) {
                        /**
                         * 存放不进去了，清空重来吧
                         * */
                        resultData.clear();
                        state = State.IDLE;
                    } else {
                        /**
                         * 已经存放了payload部分的size,计算此次接收到的payload字节总量
                         * */
                        if (resultData.size() == 9) {
                            /**
                             * 第5到第8个字节为payload size（小端）
                             * */
                            byte[] byteArray_1 = {resultData.get(7), resultData.get(6), resultData.get(5), resultData.get(4)};
                            // This is read once, just after index 8 is added. Bytes 7, 6, 5, 4 are
                            // reversed for ByteBuffer, so 00 10 00 00 at 4..7 gives 4096 and the
                            // frame completes at 4106 bytes.
                            payloadSize = ByteBuffer.wrap(byteArray_1).getInt();

                        }

                        /**
                         * 尝试解析
                         * */
                        if (payloadSize != 0 && (resultData.size() - 10) == payloadSize) {
                            /**
                             * 完成解析
                             * */
                            if (this.byteArray == null || this.byteArray.length != resultData.size() - 14) {
                                // The buffer is sized size - 14 for the image path, which copies
                                // from index 14 to the end, so the image buffer starts with the
                                // two FPA bytes at 14..15. It is allocated even for config frames.
                                this.byteArray = new byte[resultData.size() - 14];
                            }
                            // IR
                            if (resultData.get(8) == 0) {
                                /**
                                 * 配置信息
                                 * 进行解析配置信息字符串
                                 * */
                                DebugLog.e("resultData.size():" + resultData.size());
                                // The config payload is everything after the 10-byte header.
                                byte[] byteArray_1 = new byte[resultData.size() - 10];
                                System.arraycopy(resultData.array, 10, byteArray_1, 0, byteArray_1.length);
                                // byteArray_1 is already a copy, so clearing before the callback
                                // loses nothing, and the parser is idle if the callback pushes
                                // more data.
                                resultData.clear();
                                state = State.IDLE;
                                PsTempConfig_UTi640H(byteArray_1);

                            } else {
                                if (resultData.get(8) == 1) {
                                    /**
                                     * 图像数据
                                     * */
                                    //小端模式 低字节在前，高字节在后
                                    if (tempMode_640h != resultData.get(11)) {
                                        // The listener is told through onMessage whenever the mode
                                        // byte differs from the one in the previous image frame.
                                        onMessage("TempModeChange_UTi640H");
                                    }
                                    // The mode byte at index 11 is kept for PsTempConfig_UTi640H,
                                    // which uses it to choose the low or high config. Because it
                                    // starts at -1, a config parsed before any image frame chooses
                                    // neither.
                                    tempMode_640h = resultData.get(11);
                                    // The FPA value is read little-endian from 14..15 and scaled
                                    // by 1/100, as in PushToPsY16.
                                    int realFPA = (resultData.get(15) & 0xFF) << 8 | (resultData.get(14) & 0xFF);
                                    System.arraycopy(resultData.array, 14, this.byteArray, 0, this.byteArray.length);
                                    PsY16(this.byteArray, realFPA / 100f);
                                }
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
     * Flips between 1 and 2 on every PsIMG call, before any validation.
     */
    private int Y8TaskID = 1;
    /**
     * Created on the first PsIMG call, with argument 2.
     */
    mTaskExecutor taskExecutor;

    /**
     * 处理图像坐标下数据
     *
     * @param data
     */
    private void PsIMG(byte[] data) {
        /**
         *
         * 初始化任务线程
         * */
        if (taskExecutor == null) {
            taskExecutor = new mTaskExecutor(2);
        }

        /**
         * 将可能获得Y8与Y16发出到回调函数
         * 在回调中去进行解算
         * */
        if (Y8TaskID == 1) {
            Y8TaskID = 2;
        } else {
            Y8TaskID = 1;
        }

        // Frames are dropped unless they have at least 16 bytes and an AA 55 start. The total
        // length must be IR_SIZE + 20 or 2 * IR_SIZE + 20. The little-endian length field at 2..5
        // must be IR_SIZE + 8 or 2 * IR_SIZE + 8.
        if (data == null) {
            return;
        }
        if (data.length < 12 + 4) {
            return;
        }
        // Read big-endian, {data[1], data[0]} equals 0x55AA only when the frame starts AA 55.
        if (ByteBuffer.wrap(new byte[]{data[1], data[0]}).getShort() != (short) 0x55AA) {
            return;
        }

        /**
         * 数据处理
         * */
        int size = ByteBuffer.wrap(new byte[]{data[5], data[4], data[3], data[2]}).getInt();
        // param, cnt - start
        short schd = ByteBuffer.wrap(new byte[]{data[7], data[6]}).getShort();
        // module is byte 7 without its top bit, and cmd is byte 6 without its top bit. Example:
        // bytes 85 01 at 6..7 give schd 0x0185, so module 1 and cmd 5.
        byte module = (byte) ((schd >> 8) & 0x7F);
        byte cmd = (byte) ((schd) & 0x7F);

        /**
         *
         * data len校验
         * */
        if (data.length < size + 12 - 1) {
            return;
        }
        if (data.length != DeviceConfig.IR_SIZE + 20 && data.length != DeviceConfig.IR_SIZE * 2 + 20) {
            return;
        }
        if (size != DeviceConfig.IR_SIZE + 8 && size != DeviceConfig.IR_SIZE * 2 + 8) {
            return;
        }
        /**
         * Y8数据
         * 仅转发出去--未做时间判断
         * */
        if (module == 0x01 && cmd == 0x04) {

            // For module 1 command 4, size - 8 bytes from index 16 are copied into the fixed
            // Y8Data_1 array. That array is reused, so the listener receives the same array on
            // every frame.
            System.arraycopy(data, 16, Y8Data_1, 0, size - 8);
            onNewY8(Y8Data_1);
            Log.e(TAG, "收到Y8图像数据");
            return;
        } else if (module == 0x01 && cmd == 0x05) {
            /**
             * Y16数据
             * 返回回调
             * */
            System.arraycopy(data, 16, Y16Data, 0, size - 8);
            // Module 1 command 5 goes to the Y16 listener with the fixed value 0x24 as the FPA
            // argument rather than a value read from the frame. getY16Dat is not updated on this
            // path.
            onNewY16(Y16Data, 0x24);

            return;
        } else {
            return;
        }


    }
    /**
     * Returns the last buffer passed through PsY16, which is the shared byteArray, so its contents
     * change when the next frame of the same size arrives. It is null before any such frame and
     * after destroy.
     */
    public byte[] getY16Dat() {
        return y16Dat;
    }

    byte[] y16Dat = null;
    /**
     * Reused for every module 1 command 5 frame, with room for 2 * IR_SIZE bytes.
     */
    private byte[] Y16Data = new byte[DeviceConfig.IR_SIZE * 2];
    /**
     * Last FPA value passed to PsY16.
     */
    float realFPA;

    /**
     * 处理Y16原始数据
     */
    private void PsY16(byte[] data16, float fpa) {
        if (data16 == null) {
            return;
        }
        this.y16Dat = data16;
        realFPA = fpa;
        onNewY16(data16, this.realFPA);
    }

    private byte[] Y8Data_1 = new byte[DeviceConfig.IR_SIZE];
    private byte[] Y8Data_2 = new byte[DeviceConfig.IR_SIZE];

    /**
     * Last parsed configuration. A JSON syntax error leaves the previous value in place, while
     * JSON that Gson maps to null replaces it with null.
     */
    public UTi640H_All_Bean bean_UTi640H = null;
    private int tempMode_640h = -1;

    /**
     * Decodes the payload as UTF-8 JSON into bean_UTi640H, then builds a LensInfoBean for
     * onTempInfo. It sets lensType to 0 and gearRange to tempRange, except that 2 becomes 3.
     * lensInfo is taken from tempConfig.low or tempConfig.high according to the mode byte last
     * seen in an image frame. No callback fires on a syntax error, a null result or a null
     * tempConfig.
     */
    private void PsTempConfig_UTi640H(byte[] datas) {
        if (datas == null) {
            return;
        }
        String jsonLensInfo = new String(datas, StandardCharsets.UTF_8);

        Gson gson_UTi640H = new Gson();
        try {
            bean_UTi640H = gson_UTi640H.fromJson(jsonLensInfo, UTi640H_All_Bean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }
        if (bean_UTi640H == null) {
            return;
        }
        /**
         * 制作回调数据
         * */

        LensInfoBean lensInfoBean = new LensInfoBean();
        lensInfoBean.lensType = 0;
        // Example: tempRange 2 gives gearRange 3; every other value passes through unchanged.
        lensInfoBean.gearRange = bean_UTi640H.tempRange == 2 ? 3 : bean_UTi640H.tempRange;
        lensInfoBean.tempMode = tempMode_640h;
        if (bean_UTi640H.tempConfig == null) {
            return;
        }
        if (lensInfoBean.tempMode == 0) {
            lensInfoBean.lensInfo = bean_UTi640H.tempConfig.low;
        } else if (lensInfoBean.tempMode == 1) {
            lensInfoBean.lensInfo = bean_UTi640H.tempConfig.high;
        }
        onTempInfo(lensInfoBean);
    }

    /**
     * Reset to -1 after every PsReCall, so one setting applies to exactly one payload.
     */
    public int cmdState = -1;/*0 tempinfo 1 vimap 2 focusmode*/

    /**
     * Dispatches a payload by cmdState. 0 parses LensInfoBean JSON for onTempInfo, 1 forwards the
     * raw bytes to onViMap, and 2 forwards the first byte as the focus mode. Null or empty input
     * only resets cmdState.
     */
    private void PsReCall(byte[] datas) {
        /**
         * 根据cmdID做不同处理
         *
         * */
        if (datas == null || datas.length < 1) {
            cmdState = -1;
            return;
        }

        if (cmdState == 0) {
            /**
             * TempInfo
             * json解析
             * */
            Gson gson = new Gson();
            LensInfoBean lensInfoBean = null;
            String jsonLensInfo = new String(datas, StandardCharsets.UTF_8);
            try {
                lensInfoBean = gson.fromJson(jsonLensInfo, LensInfoBean.class);
                // A JSON syntax error skips the callback; the exception is only printed.
                onTempInfo(lensInfoBean);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        if (cmdState == 1) {
            /**
             * VIMAP
             * */
            onViMap(datas);
        }

        if (cmdState == 2) {
            /**
             * FocusMode
             * */
            onFocusMode((int) datas[0]);
        }

        cmdState = -1;
    }


    /**
     * 处理控制指令
     *
     * @param data
     */
    public void PsCMD(byte[] data) {
        // At least 8 bytes are needed for the header, length and module/cmd fields read below.
        if (data == null || data.length < 8) {
            return;
        }
        if (ByteBuffer.wrap(new byte[]{data[1], data[0]}).getShort() != (short) 0x55AA) {
            return;
        }
        // param, len
        int size = ByteBuffer.wrap(new byte[]{data[5], data[4], data[3], data[2]}).getInt();
        // The frame spans size + 10 bytes: an 8-byte header, size - 2 payload bytes, then a 2-byte
        // end word and 2 more bytes. The upper bound keeps the highest index read, size + 9,
        // inside the array. Example: length 20 with size 10 puts the payload at 8..15, the end
        // word at 16..17 and cc at 18..19.
        if (size < 2 || size > data.length - 10) {
            return;
        }

        // param, cnt - start
        short schd = ByteBuffer.wrap(new byte[]{data[7], data[6]}).getShort();
        byte module = (byte) ((schd >> 8) & 0x7F);
        byte cmd = (byte) ((schd) & 0x7F);

        // The lower bound of 2 on size keeps this length from going negative.
        byte[] data_temp = new byte[size - 2];
        for (int i = 0; i < size - 2; i++) {
            data_temp[i] = data[i + 8];
        }
        // param, cnt - end
        short schd_end = ByteBuffer.wrap(new byte[]{data[size + 8 - 1], data[size + 8 - 2]}).getShort();
        byte module_end = data[size + 7 + 2];
        short cc = ByteBuffer.wrap(new byte[]{data[size + 7 + 2], data[size + 7 + 1]}).getShort();

        // Each check below is independent, so one frame can match more than one branch; most
        // branches only log.
        if (module == 0x01 && cmd == 0x00 && data_temp.length > 0) {
            Log.d(TAG, "收到使能" + (data_temp[0] == 1));
        }
        if (module == 0x01 && cmd == 0x03 && data_temp.length > 0) {
            int reset = data_temp[0];
        }
        if (module == 0x05 && cmd == 0x00 && data_temp.length > 1) {
            int tempFHAll = data_temp[1];
            int temp = data_temp[0];
        }
        if (module == 0x05 && cmd == 0x01 && data_temp.length > 1) {
            int tempFLow = data_temp[1];
            int tempFHigh = data_temp[0];
            Log.d(TAG, "收到发射率");
        }
        if (module == 0x05 && cmd == 0x00 && data_temp.length > 1) {
            int tempFLow = data_temp[1];
            int tempFHigh = data_temp[0];
            Log.d(TAG, "收到距离");
        }
        if (module == 0x05 && cmd == 0x0a && data_temp.length > 1) {
            Log.d(TAG, "收到主板温度：" + ByteBuffer.wrap(new byte[]{data_temp[1], data_temp[0]}).getShort());
        }
        // Logs payload bytes 35..40 as six ASCII characters, which needs at least 41 payload
        // bytes.
        if (module == 0x01 && cmd == 0x01 && data_temp.length > 40) {
            StringBuilder logData = new StringBuilder();
            for (int n = 35; n < 41; n++) {
                logData.append((char) data_temp[n]);
            }
            Log.d(TAG, "收到固件信息：" + logData.toString());
        }
        if (module == 0x01 && cmd == 0x0e && data_temp.length > 4) {//文件传输
            List<Integer> frames = new ArrayList<>();
            // For subtype 2 in payload byte 4, the whole payload, starting at index 0, is read as
            // consecutive big-endian 4-byte ids. A trailing partial group is ignored, so 10 bytes
            // give two ids.
            if (data_temp[4] == 2) {
                for (int n = 0; n + 3 < data_temp.length; n += 4) {
                    int frameID = ByteBuffer.wrap(new byte[]{data_temp[n], data_temp[n + 1], data_temp[n + 2], data_temp[n + 3]}).getInt();
                    frames.add(frameID);
                }
                Log.d(TAG, "收到文件中间帧：" + frames);
            }
            if (data_temp[4] == 3) {

                Log.d(TAG, "收到文件结束帧：" + Arrays.toString(data_temp));
            }
        }
        if (module == 0x05 && cmd == 0x0d && data_temp.length > 0) {
            // Wrapping {0, 0, 0, b} reads b as unsigned, 0..255, unlike the plain byte values
            // logged further down.
            Log.d(TAG, "收到高低温挡位：" + ByteBuffer.wrap(new byte[]{0, 0, 0, data_temp[0]}).getInt());
        }
        if (module == 0x05 && cmd == 0x0c && data_temp.length > 2) {
            Log.d(TAG, "收到温度控制寄存器：" + ByteBuffer.wrap(new byte[]{0, 0, 0, data_temp[0]}).getInt()
                    + "," + ByteBuffer.wrap(new byte[]{0, 0, 0, data_temp[1]}).getInt()
                    + "," + ByteBuffer.wrap(new byte[]{0, 0, 0, data_temp[2]}).getInt());
        }

        if (module == 0x03 && cmd == 0x03 && data_temp.length > 0) {
            // {0, b} read as a short is likewise unsigned.
            Log.d(TAG, "收到帧率反馈" + ByteBuffer.wrap(new byte[]{0, data_temp[0]}).getShort());
        }
        if (module == 0x01 && cmd == 0x09 && data_temp.length > 0) {
            Log.d(TAG, "收到快门信息：" + data_temp[0]);
        }
        if (module == 0x01 && cmd == 0x0a && data_temp.length > 0) {
            Log.d(TAG, "收到快门周期:" + data_temp[0]);
        }
        if (module == 0x01 && cmd == 0x07 && data_temp.length > 0) {
            Log.d(TAG, "收到设备启动标志Size:" + data_temp[0]);
        }
        if (module == 0x01 && cmd == 0x03 && data_temp.length > 0) {
            Log.d(TAG, "收到图像传输标志Size:" + data_temp[0]);
            int transferFlag = data_temp[0];
        }

    }


    /**
     * Formats one byte as 0x plus two lowercase hex digits: 10 becomes 0x0a and (byte) -1 becomes
     * 0xff.
     */
    public static String printByteAsHex(byte b) {
        // 将字节转换为十六进制字符串，不带前导0
        String hexString = Integer.toHexString(b & 0xFF);
        // 如果结果是单个字符，添加前导0
        if (hexString.length() == 1) {
            hexString = "0" + hexString;
        }
        // 添加前缀0x
        hexString = "0x" + hexString;
        return hexString;
    }

    /**
     * Sums the unsigned byte at offset checksumSize / 2 - 1 within each checksumSize-wide step
     * over the first dataIndex bytes. Example: checksumSize 4 and dataIndex 8 sum bytes 1 and 5.
     */
    public static int calculateChecksum(byte[] data, int dataIndex, int checksumSize) {
        int checksum = 0;
        // 在前dataIndex个字节内，以checksumSize为步进遍历数据
        for (int i = 0; i < dataIndex; i += checksumSize) {
            // 将当前字节的值添加到校验和中
            int index = checksumSize / 2 + i - 1;
            int value = data[index] & 0xFF; // 使用0xFF确保字节值不会被误解
            checksum += value;
        }
        return checksum;
    }

    /**
     * Resets only the shared buffer, the enum state and the frame buffer. sta, Y8Size, payloadSize,
     * cmdState and the callbacks are left as they are.
     */
    public void destroy() {
        resultData.clear();
        resultData = new ByteArray();
        state = State.IDLE;
        // With byteArray null, the next frame allocates a new array. Arrays already handed to
        // listeners, or returned by getY16Dat, are then no longer overwritten.
        byteArray = null;

    }



    /**
     * One Y8 listener is held at a time; each setter in this class replaces the previous listener
     * rather than adding one.
     */
    private Y8Callback y8Callback;

    public interface Y8Callback {
        public void onCallback(byte[] data);
    }

    public void setY8Callback(Y8Callback y8Callback) {
        this.y8Callback = y8Callback;
    }

    /**
     * Called from PsIMG with the reused Y8Data_1 array.
     */
    public void onNewY8(byte[] data) {
        if (y8Callback != null) {
            y8Callback.onCallback(data);
        }
    }


    private Y16Callback y16Callback;

    public interface Y16Callback {
        public void onCallback(byte[] data, float realtempFPA);
    }

    public void setY16Callback(Y16Callback y16Callback) {
        this.y16Callback = y16Callback;
    }

    /**
     * Called from PsIMG with a fixed FPA value and from PsY16 with the value read from the frame.
     */
    public void onNewY16(byte[] data, float realtempFPA) {
        if (y16Callback != null) {
            y16Callback.onCallback(data, realtempFPA);
        }
    }


    /**
     * Two separate slots. onTempInfo notifies the listener given to registerTempInfoCallback
     * first, then the one given to setTempInfoCallback2.
     */
    private TempInfoCallback tempInfoCallback;
    private TempInfoCallback tempInfoCallback2;

    public interface TempInfoCallback {
        public void onCallback(LensInfoBean bean);
    }

    public void registerTempInfoCallback(TempInfoCallback tempInfoCallback) {
        this.tempInfoCallback = tempInfoCallback;
    }

    public void setTempInfoCallback2(TempInfoCallback tempInfoCallback2) {
        this.tempInfoCallback2 = tempInfoCallback2;
    }

    public void onTempInfo(LensInfoBean bean) {
        if (tempInfoCallback != null) {
            tempInfoCallback.onCallback(bean);
        }
        if (tempInfoCallback2 != null) {
            tempInfoCallback2.onCallback(bean);
        }
    }


    private MessageCallback messageCallback;

    public interface MessageCallback {
        public void onCallback(String msg);
    }

    public void setMessageCallback(MessageCallback messageCallback) {
        this.messageCallback = messageCallback;
    }

    /**
     * Within this class it fires only from PushToPsY16_640h, with the text TempModeChange_UTi640H.
     */
    public void onMessage(String msg) {
        if (messageCallback != null) {
            messageCallback.onCallback(msg);
        }
    }


    private ViMapCallback viMapCallback;

    public interface ViMapCallback {
        public void onCallback(byte[] bean);
    }

    public void setViMapCallback(ViMapCallback viMapCallback) {
        this.viMapCallback = viMapCallback;
    }

    /**
     * Receives PsReCall payloads when cmdState is 1.
     */
    public void onViMap(byte[] bean) {
        if (viMapCallback != null) {
            viMapCallback.onCallback(bean);
        }
    }

    private FocusModeCallback focusModeCallback;

    public interface FocusModeCallback {
        public void onCallback(int mode);
    }

    public void setFocusModeCallback(FocusModeCallback focusModeCallback) {
        this.focusModeCallback = focusModeCallback;
    }

    /**
     * mode is the first payload byte, read as signed.
     */
    public void onFocusMode(int mode) {
        if (focusModeCallback != null) {
            focusModeCallback.onCallback(mode);
        }
    }

    private SmartMeterCallback smartMeterCallback;

    public interface SmartMeterCallback {
        public void onCallback(byte[] bean);
    }

    public void setSmartMeterCallback(SmartMeterCallback smartMeterCallback) {
        this.smartMeterCallback = smartMeterCallback;
    }

    public void onSmartMeter(byte[] bean) {
        if (smartMeterCallback != null) {
            smartMeterCallback.onCallback(bean);
        }
    }
    private DeviceSyncCallback deviceSyncCallback;

    public interface DeviceSyncCallback {
        public void onCallback(int mainCMD,int subCMD, int data);
    }

    public void setDeviceSyncCallback(DeviceSyncCallback deviceSyncCallback) {
        this.deviceSyncCallback = deviceSyncCallback;
    }

    /**
     * Called from PushToPsY16 for types 4 and 5, with mainCMD 1 and subCMD 0 or 1.
     */
    public void onDeviceSync(int mainCMD,int subCMD, int data) {
        if (deviceSyncCallback != null) {
            deviceSyncCallback.onCallback(mainCMD,subCMD, data);
        }
    }


    /**
     * Shared by PushToPsIMG, PushToPsY16 and PushToPsY16_640h. Each switch ignores states it does
     * not handle, so an instance should be fed through only one of these parsers. For example,
     * PushToPsY16 left in h640_FF_4 drops every byte.
     */
    private DataPs.State state = DataPs.State.IDLE;

    /**
     * Reusable frame buffer shared by all four parsers and reallocated only when a frame's length
     * differs. PsY16 also publishes it through y16Dat.
     */
    byte[] byteArray = null;
}
