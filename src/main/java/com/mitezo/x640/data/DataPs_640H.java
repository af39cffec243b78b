/*
 * Parses a byte stream from the device into frames that start with FF 5A 5A FF, hold a
 * little-endian payload length in bytes 4 to 7 and a type in byte 8, and hands each finished frame
 * to a handler. Type 0 frames carry JSON temperature configuration, which becomes a LensInfoBean
 * for the temperature listener. Type 1 frames carry Y16 image data with an FPA value and a
 * temperature mode in the header. The mode from the last Y16 frame picks the low or high
 * configuration, so that result depends on a Y16 frame having been parsed first. Parser state
 * lives in fields across calls, so one instance should get one stream in order.
 */
package com.mitezo.x640.data;

import com.example.mybasemodule.utils.other.DebugLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitezo.x640.baen.JSON.LensInfoBean;
import com.mitezo.x640.baen.JSON.uit640h.UTi640H_All_Bean;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

//处理传回的数据和根据命令调用相关的回调
public class  DataPs_640H {
    final String TAG="dataProcess_640H";
    final boolean DEBUG=true;
    /**
     * Holds the frame being assembled, header included; its indexes are the frame offsets read
     * below.
     */
    private ByteArray resultData=new ByteArray();//存放最终的数据
    private State state = State.IDLE;
    byte[] byteArray = null;//用来存储数据交给y16
    /**
     * Set by setNextCmd and read by PsReCall to decide what a reply payload means; PsReCall puts
     * it back to -1 after each use.
     */
    int cmdState =-1;//控制指令的下一条内容(用来了解获取的数据的含义)
    /**
     * Payload length decoded from the current frame header; stays 0 until nine bytes of the frame
     * are held.
     */
    int payloadLength=0;
    UTi640H_All_Bean bean_UTi640H = null;
    /**
     * Byte 11 of the last Y16 frame; it is -1 until the first such frame, and then
     * PsTempConfig_UTi640H picks neither the low nor the high config.
     */
    int tempMode_640h=-1;//0取low配置,1取high配置
    /**
     * 将一串数据进行解析处理
     */
    public void  PushToPsY16(byte[] data)
    {
        // Each byte moves the state machine one step, so a frame split over several calls carries
        // on where the last call stopped.
        for (byte byteChar : data)
        {
            switch (state)
            {
                case IDLE:
                    // In IDLE any byte other than FF is discarded.
                    if (byteChar == ((byte) 0xFF))
                    {

                        state = State.h640_FF_1;
                        resultData.add(byteChar);
                    }
                    else
                    {
                        resultData.clear();

                        state = State.IDLE;
                    }
                    break;
                case h640_FF_1:
                    if (byteChar == ((byte) 0x5A))
                    {
                        state = State.h640_5A_2;
                        resultData.add(byteChar);
                    }
                    else
                    {
                        // A mismatching header byte is dropped and not re-tested as the start of a
                        // new header, and the partial frame is thrown away.
                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;
                case h640_5A_2:
                    if (byteChar == ((byte) 0x5A))
                    {
                        state = State.h640_5A_3;
                        resultData.add(byteChar);
                    }
                    else
                    {
                        resultData.clear();
                        state = State.IDLE;
                    }
                    break;
                case h640_5A_3:
                    if (byteChar == ((byte) 0xFF))
                    {
                        state = State.h640_FF_4;
                        resultData.add(byteChar);
                    }
                    else
                    {
                        resultData.clear();
                        state = State.IDLE;
                    }
                    // The length is reset whatever this byte was, so a length left from the
                    // previous frame can't end the next one early.
                    payloadLength=0;
                    break;
                case h640_FF_4:
                    // If the buffer refuses the byte, the frame is abandoned and the parser waits
                    // for a new header.
                    if (!resultData.add(byteChar))
                    {
                        resultData.clear();
                        state = State.IDLE;
                    }
                    else
                    {
                        // Once the type byte at index 8 has arrived, bytes 4 to 7 are reversed and
                        // read big-endian, which decodes them as little-endian; e.g. 10 00 00 00
                        // gives 16.
                        if(resultData.size()==9)
                        {
                            //第4到7字节为小端序的数据长度
                            payloadLength=ByteBuffer.wrap(new byte[]{resultData.get(7),resultData.get(6),resultData.get(5),resultData.get(4)}).getInt();
                            // A negative length, with the top bit of byte 7 set, can never be
                            // reached, so the frame is dropped.
                            if (payloadLength < 0) {
                                resultData.clear();
                                state = State.IDLE;
                                break;
                            }
                        }
                        // Before the length is known it is 0, so bytes keep being collected; after
                        // that the frame is complete only when 10 header bytes plus the payload
                        // are held, e.g. 110 bytes for a length of 100.
                        if (payloadLength==0||(resultData.size() - 10 != payloadLength)){
                            break;
                        }

                        // Type 0 carries the configuration text starting at offset 10.
                        if(resultData.get(8)==0){
                            if (DEBUG) DebugLog.e("resultData.size():"+resultData.size());
                            byte[] buf = new byte[resultData.size()-10];
                            System.arraycopy(resultData.array,10,buf,0,buf.length);//第10个字节之后就是配置信息的内容
                            PsTempConfig_UTi640H(buf);
                            resultData.clear();
                            state = State.IDLE;
                        }else {
                            // Type 1 frames need at least 16 bytes so that offsets 11, 14 and 15
                            // exist; shorter type 1 frames and frames of any other type are
                            // dropped.
                            if(resultData.get(8)==1 && resultData.size() >= 16){
                                // The Y16 buffer is reused while the frame size stays the same, so
                                // the array handed to the Y16 listener is overwritten by the next
                                // frame of that size.
                                if (byteArray == null || byteArray.length != (resultData.size() - 14)){
                                    byteArray = new byte[resultData.size() - 14];
                                }
                                // The change message is sent before the field is updated, and it
                                // is also sent for the first frame because the field starts at -1.
                                if (tempMode_640h != resultData.get(11)) {
                                    this.onMessage("TempModeChange_UTi640H");
                                }

                                tempMode_640h = resultData.get(11);

                                // Bytes 14 (low) and 15 (high) form an unsigned little-endian
                                // value in hundredths; e.g. B8 0B is 3000, passed on as 30.0.
                                int Y16_FPA = (resultData.get(15) & 0xFF) << 8 | (resultData.get(14) & 0xFF);//14 15字节对应FPA值
                                // The copy starts at offset 14 and runs to the end of the frame,
                                // so the two FPA bytes are also the first two bytes of the buffer.
                                System.arraycopy(resultData.array,14,byteArray,0,byteArray.length);//把y16赋值到byteArray中去
                                PsY16(byteArray,Y16_FPA/100.0F);
                            }
                            // Whether handled or rejected, the frame is cleared so the next byte
                            // is checked as a possible header start.
                            resultData.clear();
                            state = State.IDLE;
                        }
                    }
                    break;
            }
        }
    }

    enum State{
        IDLE, h640_FF_1, h640_5A_2, h640_5A_3, h640_FF_4, h640_end
    }
    /**
     * 回收相关的资源
     */
    public void destroy()
    {
        // Drops the parsed configuration and the Y16 buffer and returns the parser to IDLE with a
        // fresh buffer, so a later stream starts with no partial frame; cmdState and listeners are
        // kept.
        bean_UTi640H=null;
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
        // The value is used by the next PsReCall call only.
        this.cmdState =nextCmd;
    }

    /**
     * 获取温度相关的配置信息
     * @return UTi640H_All_Bean配置信息
     */
    public UTi640H_All_Bean getUT640HBean(){
        // Null until a type 0 frame has been parsed, and null again after setUT640HBeanNull or
        // destroy.
        return bean_UTi640H;
    }
    /**
     * 清空温度相关的配置信息
     */
    public void setUT640HBeanNull(){
        bean_UTi640H=null;
    }

    /**
     * 通用模式参数统一获取
     **/
    private void PsTempConfig_UTi640H(byte[] data) {
        if (data == null) return;
        // The payload is decoded as UTF-8 JSON.
        String json = new String(data, StandardCharsets.UTF_8);
        Gson gson = new Gson();
        try
        {
            // If the JSON is malformed the assignment never happens, so the bean from an earlier
            // frame stays and no listener is called.
            bean_UTi640H = gson.fromJson(json, UTi640H_All_Bean.class);
        }
        catch (JsonSyntaxException e)
        {
            if (DEBUG) e.printStackTrace();
            return;
        }
        // A null result, as for an empty payload, sends no callback.
        if (bean_UTi640H == null) return;

        LensInfoBean lensInfoBean = new LensInfoBean();
        lensInfoBean.lensType = 0;
        // A tempRange of 2 is reported as gear range 3; any other value passes through unchanged.
        lensInfoBean.gearRange = bean_UTi640H.tempRange == 2 ? 3 : bean_UTi640H.tempRange;
        lensInfoBean.tempMode=tempMode_640h;
        if (bean_UTi640H.tempConfig != null) {
            // Mode 0 selects the low config and 1 the high one; for any other mode, including -1
            // before any Y16 frame, lensInfo is left unset.
            if (lensInfoBean.tempMode==0)
                lensInfoBean.lensInfo = bean_UTi640H.tempConfig.low;
            else if(lensInfoBean.tempMode==1)
                lensInfoBean.lensInfo = bean_UTi640H.tempConfig.high;
        }
        onTempInfo(lensInfoBean);
    }
    private void PsReCall(byte[] buf){
        // An empty or null payload still resets cmdState, so the pending command is used up.
        if(buf==null||buf.length<1)
        {
            cmdState=-1;
            return;
        }
        // The branches test cmdState in turn, and it changes only at the end, so at most one of
        // them runs.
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
            // Only the first payload byte is passed as the focus mode, sign-extended to int.
            onFocusMode( buf[0]);
        }

        // Reset after every reply, so each reply has to be preceded by its own setNextCmd.
        cmdState=-1;
    }
    byte[] y16Dat;
    float realFPA;
    private void PsY16(byte[] buf,float FPA)
    {
        if(buf==null)return;
        // The last Y16 frame and its FPA stay in these fields after the listener returns.
        y16Dat=buf;
        realFPA=FPA;
        onNewY16(y16Dat,realFPA);//发送y16原始数据
    }




    /**
     * Each listener below is stored by its setter and called by the matching on method only when
     * it is not null; passing null turns it off.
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
    /**
     * This listener receives the Y16 buffer that is reused between frames of the same size, so a
     * listener that keeps frames must copy them.
     */
    private DataPsCallback.Y16Callback y16Callback;
    public void setY16Callback(DataPsCallback.Y16Callback y16Callback)
    {
        this.y16Callback = y16Callback;
    }
    public void onNewY16(byte[] buf,float realFPA)
    {
        if (y16Callback != null) y16Callback.onCallback(buf,realFPA);
    }




    private DataPsCallback.MessageCallback messageCallback;

    public void setMessageCallback(DataPsCallback.MessageCallback messageCallback)
    {
        this.messageCallback = messageCallback;
    }

    /**
     * Carries text notices such as the temperature-mode change raised by the Y16 parser.
     */
    public void onMessage(String sInfo) {
        if (messageCallback != null) messageCallback.onCallback(sInfo);

    }
}
