/*
 * Parses a byte stream from the device into frames that start with AA 55, hold a type in byte 2
 * and a little-endian payload length in bytes 3 to 6, carry the payload from offset 7 and end with
 * CR LF. The type picks the handler: temperature configuration JSON, a reply to the command set by
 * setNextCmd, Y16 image data with an FPA value, raw meter data, or palette and image-mode values
 * sent as device sync events. Parser state stays in fields across calls, so one instance should
 * get one stream in order.
 */
package com.mitezo.x640.data;

import com.example.mybasemodule.utils.other.DebugLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitezo.x640.baen.JSON.LensInfoBean;
import com.mitezo.x640.config.CMD_640x;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

//处理传回的数据和根据命令调用相关的回调
public class  DataPs_640X {
    final String TAG="dataProcess_384X";
    final boolean DEBUG=true;
    /**
     * Holds the frame being assembled from its AA byte on; its indexes are the frame offsets read
     * below.
     */
    private ByteArray resultData=new ByteArray();//存放最终的数据
    private State state = State.IDLE;
    byte[] byteArray = null;//用来存储数据交给y16
    /**
     * Set by setNextCmd, then read and reset to -1 by PsReCall; type 1 frames set it to 0
     * themselves.
     */
    int cmdState =-1;//控制指令的下一条内容(用来了解获取的数据的含义)

    /**
     * 将一串数据进行解析处理
     */
    public void  PushToPsY16(byte[] data)
    {
        // Bytes feed the state machine one at a time, so a frame split across calls carries on
        // from the previous call.
        for (byte byteChar : data)
        {
            switch (state)
            {
                case IDLE:
                    if (byteChar == ((byte) 0xAA))
                    {

                        state = State.FIRST_AA;
                        resultData.add(byteChar);
                    }
                    else
                    {
                        resultData.clear();

                        state = State.IDLE;
                    }
                    break;
                case FIRST_AA:
                    if (byteChar == ((byte) 0x55))
                    {
                        state = State.FIRST_55;
                        resultData.add(byteChar);
                    }
                    else
                    {
                        // A byte after AA other than 55 ends the attempt and is not re-tested as a
                        // new AA.
                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;
                case FIRST_55:
                    // Every byte after the header is kept; if the buffer refuses one, the frame is
                    // dropped.
                    if (!resultData.add(byteChar))
                    {
                        resultData.clear();
                        state = State.IDLE;
                    }
                    else if (resultData.get(resultData.size() - 2) == 0x0D && resultData.get(resultData.size() - 1) == 0x0A)// 找到了数据包
                    {
                        // CR LF can also appear inside the payload, so a frame ends only when at
                        // least 9 bytes are held and the size matches the header length; otherwise
                        // collection goes on.
                        if (resultData.size() < 9){
                            break;
                        }
                        //第3到6字节为小端序的数据长度
                        int payloadLength=ByteBuffer.wrap(new byte[]{resultData.get(6),resultData.get(5),resultData.get(4),resultData.get(3)}).getInt();

                        // A frame has 9 bytes besides the payload, namely 2 header, 1 type, 4
                        // length and 2 end bytes; e.g. a length of 20 finishes at 29 bytes.
                        if (resultData.size() -9 != payloadLength){
                            break;
                        }

                        // The payload is copied from offset 7 and is size minus 9 bytes long,
                        // which leaves out the CR LF.
                        if(resultData.get(2)==0x01){//温度配置信息
                            byte[] buf = new byte[resultData.size()-9];
                            System.arraycopy(resultData.array,7,buf,0,buf.length);
                            // cmdState is forced to 0 so PsReCall reads the payload as
                            // LensInfoBean JSON, whatever setNextCmd had set.
                            cmdState =0;
                            PsReCall(buf);

                            resultData.clear();
                            state = State.IDLE;
                        }else if(resultData.get(2)==0x02){//控制指令回调

                            byte[] buf = new byte[resultData.size()-9];
                            System.arraycopy(resultData.array,7,buf,0,buf.length);
                            // Type 2 uses the cmdState set earlier by setNextCmd; with none
                            // pending (-1), PsReCall only resets it.
                            PsReCall(buf);

                            resultData.clear();
                            state = State.IDLE;

                        }else if(resultData.get(2)==0x00 && resultData.size()==655377){//y16送流,完整帧长度
                            // Only a type 0 frame of exactly 655377 bytes is taken as Y16, and a
                            // type 0 frame of any other size falls to the unknown-type branch; the
                            // buffer holds 655377 - 17 = 655360 bytes and is reused between
                            // frames.
                            if (byteArray == null || byteArray.length != (resultData.size() - 17)){
                                byteArray = new byte[resultData.size() - 17];
                            }

                            // The first two payload bytes, at offsets 7 (low) and 8 (high), give
                            // the FPA in hundredths; e.g. 10 0E is 3600, passed on as 36.0.
                            int Y16_FPA = ((resultData.get(8) & 0xFF) << 8) | (resultData.get(7) & 0xFF);
                            // Image data starts 8 bytes into the payload, at offset 15, and its
                            // 655360 bytes end at offset 655374, just before CR LF.
                            System.arraycopy(resultData.array,7+8,byteArray,0,byteArray.length);
                            PsY16(byteArray,Y16_FPA/100.0F);

                            resultData.clear();

                            state = State.IDLE;
                        }else if(resultData.get(2)==0x03){//智能电表
                            byte[] buf = new byte[resultData.size()-9];
                            System.arraycopy(resultData.array,7,buf,0,buf.length);
                            // The meter payload is passed on without decoding.
                            onSmartMeter(buf);

                            resultData.clear();
                            state = State.IDLE;
                        }else if(resultData.get(2)==0x04){//色板
                            byte[] buf = new byte[resultData.size()-9];
                            System.arraycopy(resultData.array,7,buf,0,buf.length);

                            DebugLog.e("色板："+ CMD_640x.bytesToHex(buf));
                            // The palette is sent as group 1, key 0 with the first payload byte;
                            // an empty payload sends nothing.
                            if (buf.length > 0) onDeviceSync(1,0,buf[0]);
                            resultData.clear();
                            state = State.IDLE;
                        }else if(resultData.get(2)==0x05){//图像模式
                            byte[] buf = new byte[resultData.size()-9];
                            System.arraycopy(resultData.array,7,buf,0,buf.length);
                            DebugLog.e("图像模式："+CMD_640x.bytesToHex(buf));
                            // Image mode is sent as group 1, key 1 with the first payload byte.
                            if (buf.length > 0) onDeviceSync(1,1,buf[0]);
                            resultData.clear();
                            state = State.IDLE;
                        }else {
                            // Unknown types are logged and dropped.
                            DebugLog.e("无法解析的控制指令回调类型："+resultData.get(2));
                            resultData.clear();
                            state = State.IDLE;
                        }
                    }
                    break;
            }
        }
    }

    enum State{
        IDLE, FIRST_AA, FIRST_55, SECOND_55
    }

    /**
     * 回收相关的资源
     */
    public void destroy()
    {
        // Returns the parser to IDLE with a fresh buffer and drops the Y16 buffer; cmdState and
        // listeners are kept.
        resultData.clear();
        resultData = new ByteArray();
        state = State.IDLE;
        byteArray=null;

    }
    /**
     * 录入用户的操作,获取下一条指令的控制命令
     */
    public void setNextCmd(int nextCmd)
    {
        // Read by the next type 2 frame; a type 1 frame overwrites it with 0 first.
        this.cmdState =nextCmd;
    }

    private void PsReCall(byte[] buf){
        // An empty or null payload resets cmdState without calling any listener.
        if(buf==null||buf.length<1)
        {
            cmdState=-1;
            return;
        }

        // Malformed JSON is printed and ignored, and the reset below still happens.
        if(cmdState ==0){//基础数据配置
            try
            {
                String json = new String(buf, StandardCharsets.UTF_8);
                onTempInfo(new Gson().fromJson(json, LensInfoBean.class));
            }
            catch (JsonSyntaxException e)
            {
                if (DEBUG) e.printStackTrace();
            }
        }
        if(cmdState ==1){//场景优化参数
            onViMap(buf);
        }
        if(cmdState ==2){//调焦模式
            // Only the first byte is used as the focus mode, sign-extended to int.
            onFocusMode(buf[0]);
        }

        // Reset after each reply, so every type 2 reply needs its own setNextCmd.
        cmdState=-1;
    }
    byte[] y16Dat;
    float realFPA;
    private void PsY16(byte[] buf,float FPA)
    {
        if(buf==null)return;
        // The last frame and its FPA remain in these fields after the listener returns.
        y16Dat=buf;
        realFPA=FPA;
        onNewY16(y16Dat,realFPA);
    }





    /**
     * Each listener is stored by its setter and called by its on method only when it is not null.
     */
    private DataPsCallback.SmartMeterCallback smartMeterCallback;
    public void setSmartMeterCallback(DataPsCallback.SmartMeterCallback smartMeterCallback)
    {
        this.smartMeterCallback = smartMeterCallback;
    }
    public void onSmartMeter(byte[] buf)
    {
        if (smartMeterCallback != null) smartMeterCallback.onCallback(buf);
    }
    private DataPsCallback.DeviceSyncCallback deviceSyncCallback;
    public void setDeviceSyncCallback(DataPsCallback.DeviceSyncCallback deviceSyncCallback)
    {
        this.deviceSyncCallback = deviceSyncCallback;
    }
    public void onDeviceSync(int group,int key,int value)
    {
        if (deviceSyncCallback != null) deviceSyncCallback.onCallback(group,key,value);
    }
    private DataPsCallback.TempInfoCallback tempInfoCallback ;
    public void setTempInfoCallback(DataPsCallback.TempInfoCallback tempInfoCallback)
    {
        this.tempInfoCallback = tempInfoCallback;
    }
    public void onTempInfo(LensInfoBean bean)
    {
        if (tempInfoCallback != null)
        {
            tempInfoCallback.onCallback(bean);
        }
    }
    private DataPsCallback.ViMapCallback viMapCallback;
    public void setViMapCallback(DataPsCallback.ViMapCallback viMapCallback)
    {
        this.viMapCallback = viMapCallback;
    }
    public void onViMap(byte[] buf)
    {
        if (viMapCallback != null) viMapCallback.onCallback(buf);
    }

    private DataPsCallback.FocusModeCallback focusModeCallback;
    public void setFocusModeCallback(DataPsCallback.FocusModeCallback focusModeCallback)
    {
        this.focusModeCallback = focusModeCallback;
    }
    public void onFocusMode(int buf)
    {
        if (focusModeCallback != null) focusModeCallback.onCallback(buf);
    }


    private DataPsCallback.Y8Callback y8Callback;
    public void setY8Callback(DataPsCallback.Y8Callback y8Callback)
    {
        this.y8Callback = y8Callback;
    }
    public void onNewY8(byte[] buf)
    {
        if (y8Callback != null) y8Callback.onCallback(buf);
    }
    private DataPsCallback.Y16Callback y16Callback;
    public void setY16Callback(DataPsCallback.Y16Callback y16Callback)
    {
        this.y16Callback = y16Callback;
    }
    /**
     * The array passed here is the reused Y16 buffer, so its contents change with the next full
     * frame.
     */
    public void onNewY16(byte[] buf,float realFPA)
    {
        if (y16Callback != null) y16Callback.onCallback(buf,realFPA);
    }


}
