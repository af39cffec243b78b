/*
 * Manages the Wi-Fi link to a thermal camera and the two video streams that come from it.
 * connect() asks for permissions, then registers a Wi-Fi receiver, and that receiver starts a
 * polling timer. The timer works out the device model by checking whether the phone's address
 * shares a LAN with each model's host, then opens the control socket, sends SCPI commands and
 * starts the infrared and visible RTSP streams. Infrared frames go to Handle_LightMode according
 * to lightMode, and Y16 temperature frames from the socket update TempMath_384E and the listener.
 * When a stream crashes, it is restarted under a shared retry counter. init must run before
 * connect.
 */
package com.mitezo.ut384e.connect;

import android.Manifest;
import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.wifi.WifiUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.constant.ConnectState;
import com.mitezo.ut384e.bean.constant.LightMode;
import com.mitezo.ut384e.bean.constant.TempRange;
import com.mitezo.ut384e.bean.json.LensInfo;
import com.mitezo.ut384e.bean.json.LensInfoBean;
import com.mitezo.ut384e.config.Config_384X;
import com.mitezo.ut384e.config.Config_UT260W;
import com.mitezo.ut384e.config.Config_ut384e;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.config.GlobalState;
import com.mitezo.ut384e.config.SocketConfig;
import com.mitezo.ut384e.util.ImgUtils;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.MyStrUtils;
import com.mitezo.ut384e.util.TempMath_384E;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//连接 管理
public class HomeConnectMgr {
    /**
     * The single shared instance, created on the first getInstance call and kept for the life of
     * the process.
     */
    private static HomeConnectMgr instance;

    /**
     * Time the last heartbeat was sent. It starts at 0, so the first connected timer tick sends a
     * heartbeat straight away.
     */
    long lastTime_Heart;
    /**
     * Time the last Y16 frame arrived. The connect timer calls onExt when no frame has come for 20
     * s.
     */
    long lastTime_Received;
    Activity mActivity;

    ImgUtils imgUtils = new ImgUtils();


    MyListener mMyListener;
    Timer Timer_Connect;
    TimerTask TimerTask_Connect;
    Handle_LightMode mHandle_LightMode;
    /**
     * Chooses how frames are drawn. In VI mode the visible stream's callback draws, and in every
     * other mode the infrared stream's callback does.
     */
    LightMode lightMode = LightMode.IR;

    private HomeConnectMgr() {

    }


    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both passed the first check from each building one.
     */
    public static HomeConnectMgr getInstance() {
        if (instance == null) {
            synchronized (HomeConnectMgr.class) {
                if (instance == null) {
                    instance = new HomeConnectMgr();
                }
            }
        }
        return instance;
    }


    DataBean mDataBean;

    /**
     * Stores the activity, the view size and the listener. It builds mHandle_LightMode before the
     * socket and stream callbacks are registered, because those callbacks call it.
     */
    public void init(Activity activity, DataBean dataBean, int imgViewW, int imgViewH, MyListener myListener) {
        this.mActivity = activity;
        this.mDataBean = dataBean;
        this.mImgView_W = imgViewW;
        this.mImgView_H = imgViewH;
        this.mMyListener = myListener;
        // a new view starts in IR
        this.lightMode = LightMode.IR;
        // A new view starts with the full set of crash restarts.
        connectCnt = 0;

        mHandle_LightMode = new Handle_LightMode(this);
        initSocket();
        initStream();
    }

    /**
     * Stops the polling timer first, so it cannot reconnect the socket that is about to be closed.
     * It then drops the Wi-Fi receiver and stops both streams.
     */
    public void unInit() {
        stopTimer_Connect();
        unregisterWifi();

        if (SocketClient.getInstance().isConnected())
            SocketClient.getInstance().disconnect();

        if (irStream != null) irStream.stopVideo();
        if (viStream != null) {
            viStream.getImgPS().unRegisterCallback();
            viStream.stopVideo();
        }
    }

    FFmpegManage irStream;
    FFmpegManage viStream;

    /**
     * onConnected, onExt and onError are raised from Timer threads in this class, so a listener
     * that updates views has to switch to the UI thread.
     */
    public interface MyListener {
        void onImgCallback(LightMode mode, Bitmap bm);

        void onCallback_Temp(byte[] y16, float realFpa);

        void onExt();

        void onError(int errCode, String msg);

        void onConnected(boolean isConnect);

    }


    private void initStream() {
        irStream = new FFmpegManage(mActivity);
        irStream.getImgPS().registerImgCallback(new ImgPS.NewImgCallback() {
            // Drops a frame that arrives while the previous one is still being handled.
            boolean isWorking = false;

            @Override
            public void onCallback(Bitmap bitmap) {
                // Any decoded frame proves the link works, so the crash retry count starts over.
                connectCnt = 0;
                // In VI mode the visible stream callback draws the image, so infrared frames are
                // ignored here.
                if (lightMode == LightMode.VI) return;
                if (isWorking) return;
                isWorking = true;

                Bitmap irBitmap = irStream.getImgPS().getBitmap();
                // Takes the latest bitmap from each stream. The blended modes need both images
                // even though only the infrared frame triggered this call.
                Bitmap viBitmap = viStream.getImgPS().getBitmap();

                // IR draws infrared only, MIX and T_MIX blend the two images, PIP insets one image
                // in the other, and Channel_2 shows both. Any other mode draws nothing.
                if (lightMode == LightMode.IR) {
                    mHandle_LightMode.handle_IR(lightMode, irBitmap);
                } else if (lightMode == LightMode.MIX || lightMode == LightMode.T_MIX) {
                    mHandle_LightMode.handle_Mix(lightMode, irBitmap, viBitmap);
                } else if (lightMode == LightMode.PIP) {
                    mHandle_LightMode.handle_Pop(lightMode, irBitmap, viBitmap);
                } else if (lightMode == LightMode.Channel_2) {
                    mHandle_LightMode.handle_Channel2(lightMode, irBitmap, viBitmap);
                }

                isWorking = false;
            }
        });
        irStream.getImgPS().registerCrashCallback(new ImgPS.crashCallback() {
            @Override
            public void onCallback(int crashType) {
                // Only crash type -1 triggers a restart, and it restarts stream index 0, the
                // infrared stream.
                if (crashType == -1) {
                    crashReConnect(0);//红外流崩溃重连
                }
            }
        });

        viStream = new FFmpegManage(mActivity);
        viStream.getImgPS().registerImgCallback(new ImgPS.NewImgCallback() {
            @Override
            public void onCallback(Bitmap bitmap) {
                // Resets the retry count like the infrared callback does. An exception from the
                // handler is caught, so one bad frame does not stop this callback.
                connectCnt = 0;
                try {
                    if (lightMode == LightMode.VI) {
                        mHandle_LightMode.handle_VIS(lightMode, bitmap);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        viStream.getImgPS().registerCrashCallback(new ImgPS.crashCallback() {
            @Override
            public void onCallback(int crashType) {
                // For each listed model, crash type -1 restarts stream index 1 (visible). For 640X
                // and 384X the log line runs on any crash type. Other models ignore visible-stream
                // crashes.
                if (deviceType == DeviceType.UTi640H) {
                    if (crashType == -1) {
                        crashReConnect(1);//可见光流崩溃重连
                    }
                } else if (deviceType == DeviceType.UTi640X) {
                    if (crashType == -1) {
                        crashReConnect(1);//可见光流崩溃重连
                    }

                    DebugLog.e("触发了可见光重连");
                } else if (deviceType == DeviceType.UT384X) {
                    if (crashType == -1) {
                        crashReConnect(1);//可见光流崩溃重连
                    }

                    DebugLog.e("触发了可见光重连");
                } else if (deviceType == DeviceType.UT384E) {
                    if (crashType == -1) {
                        crashReConnect(1);//可见光流崩溃重连
                    }
                } else if (deviceType == DeviceType.UT260W) {
                    if (crashType == -1) {
                        crashReConnect(1);//可见光流崩溃重连
                    }
                }
            }
        });

        // A change in visible frame size is only logged, and the stream configuration stays as it
        // is.
        viStream.setSizeChangeCallback(new FFmpegManage.onSizeChangeCallback() {
            @Override
            public void onCallback(int newW, int newH) {
                DebugLog.d(String.format("尺寸发生了变化:%d*%d", newW, newH));
            }
        });
    }


    String SN;
    int mImgView_W;
    int mImgView_H;
    /**
     * Gear derived in handle_LensInfoBeanChange and copied to MyStrUtils.tempMode.
     */
    int tempGears = 0;
    /**
     * Registers three callbacks on the shared SocketClient data parser: Y16 temperature frames,
     * text messages and lens/temperature info.
     */
    private void initSocket() {
        SocketClient.getInstance().getDataPs().setY16Callback(new DataPsCallback.Y16Callback() {


            @Override
            public void onCallback(byte[] y16, float realFPA, int rangeGears) {
                try {
                    lastTime_Received = System.currentTimeMillis();

                    // A reading of 0 or below is stored as 30, for example -1 becomes 30. The
                    // TempMath constructor and the listener still receive the raw realFPA.
                    float fixedFPA = realFPA;
                    if (realFPA <= 0) fixedFPA = 30.f;
                    byte[] extData = new byte[20];
                    System.arraycopy(y16, 0, extData, 0, extData.length);
                    mDataBean.getParameterSetting().setRealFPA(fixedFPA);


                    // Applies the frame's range gear. The method returns early unless the gear
                    // differs from the stored lens info.
                    handle_LensInfoBeanChange(rangeGears);


                    // Built once, on the first frame, from the DeviceConfig size and the view size
                    // given to init. Later frames only replace its Y16 and Y8 data.
                    if (mTempMath384E == null) {
                        mTempMath384E = new TempMath_384E(y16, irStream.getImgPS().getDat_(), DeviceConfig.WIDTH, DeviceConfig.HEIGHT, mImgView_W, mImgView_H, realFPA);
                    }
                    mTempMath384E.setY16(y16, fixedFPA);
                    mTempMath384E.setY8(irStream.getImgPS().getDat_());


                    if (mMyListener != null) mMyListener.onCallback_Temp(y16, realFPA);

                    DataPs_Ext dataPs = SocketClient.getInstance().getDataPs();


                    if (deviceType == DeviceType.UT384E) {
                        // While initCnt is 0 or 2 and no data bean has been parsed yet, every
                        // incoming frame sends SYSTem_ALL again until the reply arrives.
                        if (GlobalState.initCnt == 0 || GlobalState.initCnt == 2) {
                            if (dataPs.mDataPs_384E.getDataBean() == null) {
                                SocketClient.getInstance().posSend(ScpiManage.SYSTem_ALL());
                                DebugLog.w(">>>>>>>>>>>>>>>TempConfig get-End:" + BytesUtils.bytesToHexString(ScpiManage.SYSTem_ALL()));
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


        });

        // A mode-change message from a 640H or 384E device asks for the full parameter set again
        // with SYSTem_ALL.
        SocketClient.getInstance().getDataPs().setMessageCallback(new DataPsCallback.MessageCallback() {
            @Override
            public void onCallback(String message) {
                if (message.startsWith("TempModeChange_UTi640H") || message.startsWith("TempModeChange_UTi384E")) {
                    DebugLog.d("UTi640H/E切档了,重新获取参数 ");
                    SocketClient.getInstance().posSend(ScpiManage.SYSTem_ALL());
                }
            }
        });

        // Keeps the latest lens bean for the Y16 path. Passing the bean's own tempMode refreshes
        // SN, but the unchanged-gear check then returns before the lens settings are applied.
        SocketClient.getInstance().getDataPs().registerTempInfoCallback(new DataPsCallback.TempInfoCallback() {
            @Override
            public void onCallback(LensInfoBean lensInfoBean) {
                mLensInfoBean = lensInfoBean;
                handle_LensInfoBeanChange(lensInfoBean.tempMode);
            }
        });
    }

    LensInfoBean mLensInfoBean;

    /**
     * Derives the gear from gearRange: values 0 to 2 pass through, and any other value except 3 on
     * lensType 6 becomes 3, so gearRange 4 with lensType 6 gives 3, while gearRange 3 gives 0. If
     * no bean has arrived yet, the exception is caught and nothing changes.
     */
    private void handle_LensInfoBeanChange(int rangeGears) {
        int NEW_RangeGears = 0;
        try {
            SN = mLensInfoBean.sn;
            int gears = mLensInfoBean.gearRange;
            if (gears <= 2) NEW_RangeGears = gears;
            else if (gears != 3 && mLensInfoBean.lensType == 6) {
                NEW_RangeGears = 3;
            }


            if (mLensInfoBean.lensInfo == null) {
                Log.e("", ">>>>>>>>>>>onCallback lensInfo Null!");
                return;
            }
            // Returns early when the gear is unchanged, so lens settings and the image algorithm
            // are only reset when the range actually switches.
            if (rangeGears == mLensInfoBean.tempMode) return;

            mLensInfoBean.tempMode = rangeGears;

            LensInfo lensInfo;

            // The high range uses its own lens calibration. Every other range uses the default
            // lensInfo.
            if (rangeGears == TempRange.Range_Height) {
                lensInfo = mLensInfoBean.lensInfo_Height;
            } else {
                lensInfo = mLensInfoBean.lensInfo;
            }

            mDataBean.getParameterSetting().setLensInfo(lensInfo);
            mDataBean.getParameterSetting().setLensType(mLensInfoBean.lensType);
            mDataBean.getParameterSetting().setTempMode(rangeGears);


            this.tempGears = NEW_RangeGears;
            MyStrUtils.tempMode = tempGears;
            DebugLog.d("镜头参数：" + mLensInfoBean.lensType + "，挡位：" + NEW_RangeGears + ",测温范围:" + gears);

            //拿一次参数
            if (gears != MKV.getInt("range_temperature")) {
                // Remembers the range. lensType 6 stores 4 instead. Setting initCnt to 0 makes
                // UT384E Y16 frames re-request SYSTem_ALL until the parsed data bean exists.
                MKV.putInt("range_temperature", gears);
                if (mLensInfoBean.lensType == 6) {
                    MKV.putInt("range_temperature", 4);
                }
                GlobalState.initCnt = 0;
            }


            // The image algorithm is rebuilt after the lens settings change so that drawing uses
            // the new calibration.
            mHandle_LightMode.initImageAlog();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    TempMath_384E mTempMath384E;

    public TempMath_384E getTempMath384E() {
        return mTempMath384E;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getSN() {
        return SN;
    }

    /**
     * Default model. The connect timer overwrites it with whichever model's host shares the
     * phone's LAN.
     */
    DeviceType deviceType = DeviceType.UT384E;

    /**
     * Ensures onConnected(true) fires once per Wi-Fi connection. The Wi-Fi callback clears it when
     * an SSID is reported.
     */
    boolean finishConnectUi = false;
    /**
     * Starts as disWIFI, so the polling timer does nothing until the Wi-Fi receiver reports an
     * SSID.
     */
    ConnectState connectState = ConnectState.disWIFI;


    /**
     * Does nothing in the disConnect state. Otherwise it starts the permission requests that lead
     * to the Wi-Fi receiver and the polling timer.
     */
    public void connect() {
        if (connectState != ConnectState.disConnect) {
            startCheckConnect();
        }
    }

    public DataBean getDataBean() {
        return mDataBean;
    }

    public FFmpegManage getIrStream() {
        return irStream;
    }

    public FFmpegManage getViStream() {
        return viStream;
    }

    /**
     * Takes effect on the next frame, because both stream callbacks read lightMode for each frame.
     */
    public void setLightMode(LightMode lightMode) {
        this.lightMode = lightMode;
    }


    /**
     * Crash restarts since the last decoded frame, counting both streams together.
     */
    int connectCnt = 0;

    /**
     * Gives up at once, with an error and onExt, when the phone is off the current model's LAN or
     * the control socket is down. Otherwise it restarts the stream on a new Timer after 600 ms.
     */
    private void crashReConnect(final int streamIndex) {
        DebugLog.e("正在尝试重新连接rtsp");
        if (!SocketClient.areInSameLan(SocketClient.getIpAddressString(), DeviceConfig.FTP_HOST)) {
            if (mMyListener != null) {
                mMyListener.onError(0, mActivity.getString(R.string.ut384e_message_net_error));
                mMyListener.onExt();
            }
            return;
        }
        if (!SocketClient.getInstance().isConnected()) {
            if (mMyListener != null) {
                mMyListener.onError(0, mActivity.getString(R.string.ut384e_message_net_error));
                mMyListener.onExt();
            }

            return;
        }
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            int index = streamIndex;

            @Override
            public void run() {
                // connectCnt counts crashes of both streams together and is reset when either
                // stream delivers a frame: values 0 to 6 restart the stream (seven attempts), and
                // the eighth attempt reports a network error and calls onExt instead.
                if (connectCnt++ > 6) {
                    if (mMyListener != null) {
                        mMyListener.onError(0, mActivity.getString(R.string.ut384e_message_net_error));
                        mMyListener.onExt();
                    }
                } else {
                    startRtsp(index);
                }
            }
        }, 600);
    }



    /**
     * Index 3 starts both the infrared and the visible stream.
     */
    private void startRtsp() {
        startRtsp(3);
    }

    /**
     * Stream index 0 is infrared, 1 is visible and 3 is both, and any other index starts nothing.
     * Each branch sets the configuration for its model before reading the RTSP path and the frame
     * sizes. Only UT384E also sends projection mode 0 and turns on Y16 output.
     */
    private void startRtsp(int streamIndex) {
        if (deviceType == DeviceType.UT384E) {
            SocketConfig.setUTi384E();
            DeviceConfig.setUT384E();

            SocketClient.getInstance().posSend(ScpiManage.SYSTem_ProjectionMode(0));
            SocketClient.getInstance().posSend(ScpiManage.getScpiDat(":SYSTem:TempY16 ON\n"));

            if (streamIndex == 0 || streamIndex == 3) {
                irStream.setConfig(DeviceConfig.RTSP_PATH, "rtsp", "YUV420", DeviceConfig.WIDTH, DeviceConfig.HEIGHT);
                irStream.start();
            }

            if (streamIndex == 1 || streamIndex == 3) {
                viStream.setConfig(DeviceConfig.RTSP_PATH_2, "rtsp", "RGB888", DeviceConfig.VI_WIDTH, DeviceConfig.VI_HEIGHT);
                viStream.start();
            }

        } else if (this.deviceType == DeviceType.UT384X) {
            SocketConfig.setUTi384X();
            DeviceConfig.setUT384X();

            if (streamIndex == 0 || streamIndex == 3) {
                irStream.setConfig(DeviceConfig.RTSP_PATH, "rtsp", "YUV420", DeviceConfig.WIDTH, DeviceConfig.HEIGHT);
                irStream.start();
            }

            if (streamIndex == 1 || streamIndex == 3) {
                viStream.setConfig(DeviceConfig.RTSP_PATH_2, "rtsp", "RGB888", DeviceConfig.VI_WIDTH, DeviceConfig.VI_HEIGHT);
                viStream.start();
            }

        } else if (deviceType == DeviceType.UT260W) {
            SocketConfig.setUTi260W();
            DeviceConfig.setUT260W();

            if (streamIndex == 0 || streamIndex == 3) {
                irStream.setConfig(DeviceConfig.RTSP_PATH, "rtsp", "YUV420", DeviceConfig.WIDTH, DeviceConfig.HEIGHT);
                irStream.start();
            }
            if (streamIndex == 1 || streamIndex == 3) {
                viStream.setConfig(DeviceConfig.RTSP_PATH_2, "rtsp", "RGB888", DeviceConfig.VI_WIDTH, DeviceConfig.VI_HEIGHT);
                viStream.start();
            }

        }


    }

    /**
     * Returns if a timer already exists, so repeated Wi-Fi callbacks cannot stack pollers. The
     * first run is after 200 ms, then every 1500 ms.
     */
    private void startTimer_Connect() {
        if (Timer_Connect != null) return;
        Timer_Connect = new Timer();
        TimerTask_Connect = new TimerTask() {
            @Override
            public void run() {
                try {
                    // With no Wi-Fi the tick returns but the timer keeps running, so polling
                    // resumes when Wi-Fi comes back.
                    if (connectState == ConnectState.disWIFI) {//没有wifi
                        return;
                    }
                    if (SocketClient.getInstance() == null) {
                        stopTimer_Connect();
                        return;
                    }
                    // Checks the models in order (384E, 384X, 260W), and the first whose host
                    // shares the phone's LAN sets deviceType. The 500 ms sleep gives the socket
                    // time to connect before isConnected is checked, and it blocks the timer
                    // thread.
                    if (!SocketClient.getInstance().isConnected()) {
                        String address = SocketClient.getIpAddressString();
                        Log.d("", ">>>>>>>>>>>>startTimer_Connect ipAddressString:" + address);
                        if (SocketClient.areInSameLan(address, Config_ut384e.FTP_HOST)) {
                            deviceType = DeviceType.UT384E;
                            Log.d("", ">>>>>>>>>>>>startTimer_Connect deviceType:" + deviceType);

                            SocketConfig.setUTi384E();
                            DeviceConfig.setUT384E();


                            SocketClient.getInstance().connect(SocketConfig.SERVER_IP, SocketConfig.SERVER_PORT);
                            Thread.sleep(500);

                            if (SocketClient.getInstance().isConnected()) {
                                // UT384E gets switch-on and a full parameter request. 384X gets
                                // neither, and 260W gets switch-on plus a further 500 ms wait
                                // before the streams start.
                                SocketClient.getInstance().posSend(ScpiManage.SYSTem_SwitchON());
                                SocketClient.getInstance().posSend(ScpiManage.SYSTem_ALL());
                                startRtsp();

                                Log.d("", ">>>>>>>>>>>>startTimer_Connect startRtsp ut384e:" + SocketConfig.SERVER_IP + ":" + SocketConfig.SERVER_PORT);
                            }
                        } else if (SocketClient.areInSameLan(address, Config_384X.FTP_HOST)) {
                            deviceType = DeviceType.UT384X;
                            SocketConfig.setUTi384X();
                            DeviceConfig.setUT384X();


                            SocketClient.getInstance().connect(SocketConfig.SERVER_IP, SocketConfig.SERVER_PORT);
                            Thread.sleep(500);

                            if (SocketClient.getInstance().isConnected()) {
                                startRtsp();

                                Log.d("", ">>>>>>>>>>>>startTimer_Connect startRtsp UT384X:" + SocketConfig.SERVER_IP + ":" + SocketConfig.SERVER_PORT);
                            }
                        } else if (SocketClient.areInSameLan(address, Config_UT260W.FTP_HOST)) {
                            deviceType = DeviceType.UT260W;
                            SocketConfig.setUTi260W();
                            DeviceConfig.setUT260W();
                            SocketClient.getInstance().connect(SocketConfig.SERVER_IP, SocketConfig.SERVER_PORT);
                            Thread.sleep(500);

                            if (SocketClient.getInstance().isConnected()) {
                                SocketClient.getInstance().posSend(ScpiManage.SYSTem_SwitchON());
                                Thread.sleep(500);
                                startRtsp();

                                Log.d("", ">>>>>>>>>>>>startTimer_Connect startRtsp UT260W:" + SocketConfig.SERVER_IP + ":" + SocketConfig.SERVER_PORT);
                            }
                        }

                    } else {
                        // Connected: this announces the connection once, then keeps up the
                        // heartbeat and the silence check.
                        if (!finishConnectUi) {
                            finishConnectUi = true;
                            connectState = ConnectState.isConnect;
                            if (mMyListener != null) mMyListener.onConnected(true);
                        }
                        // The rule is more than 2000 ms, checked on 1500 ms ticks. A heartbeat at
                        // t is skipped at t+1500 and sent at t+3000, so one goes out about every 3
                        // s.
                        if (System.currentTimeMillis() - lastTime_Heart > 2 * 1000 * 1) {//2s心跳一次
                            SocketClient.getInstance().posSend(ScpiManage.getHeartSCPI());

                            lastTime_Heart = System.currentTimeMillis();
                        }

                        // After 20 s with no Y16 frame it calls onExt, then restarts the clock, so
                        // it fires again only after another 20 s of silence.
                        if (lastTime_Received > 0) {
                            if (System.currentTimeMillis() - lastTime_Received > 2 * 1000 * 10) {//多久没接收到数据了
                                if (mMyListener != null) mMyListener.onExt();
                                lastTime_Received = System.currentTimeMillis();
                            }
                        }

                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        // The silence count begins when the timer starts, not from an earlier session's timestamp.
        lastTime_Received = System.currentTimeMillis();
        Timer_Connect.schedule(TimerTask_Connect, 200, 1500);

    }

    /**
     * After cancel the field is cleared, so the next startTimer_Connect builds a fresh timer.
     */
    private void stopTimer_Connect() {
        if (Timer_Connect != null) {
            Timer_Connect.cancel();
            Timer_Connect = null;
        }
    }

    WifiUtils mWifiUtils;
    Activity mWifiActivity;

    /**
     * Unregisters through the activity that registered the receiver, which can differ from
     * mActivity after a later init.
     */
    private void unregisterWifi() {
        if (mWifiUtils != null) {
            try {
                mWifiActivity.unregisterReceiver(mWifiUtils);
            } catch (IllegalArgumentException e) {
                // The receiver went with an activity that was destroyed before unInit ran.
                e.printStackTrace();
            }
            mWifiUtils = null;
            mWifiActivity = null;
        }
    }

    /**
     * Drops any earlier receiver first, so only one receiver reports Wi-Fi changes. An empty or
     * null SSID sets disWIFI, and any other SSID starts polling.
     */
    void startWifiRegister() {
        unregisterWifi();

        WifiUtils wifiUtils = new WifiUtils();

        wifiUtils.registerCallback(new WifiUtils.isConnectCallback() {
            @Override
            public void onCallback(String ssid) {
                if (ssid == null || ssid.isEmpty()) {
                    connectState = ConnectState.disWIFI;
                } else {
                    connectState = ConnectState.onWIFI;
                    finishConnectUi = false;
                    startTimer_Connect();//连接
                }
            }
        });

        // Listens for network state, Wi-Fi state and connectivity changes, and any of these
        // reaches the SSID callback.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mActivity.registerReceiver(wifiUtils, filter);
        mWifiUtils = wifiUtils;
        mWifiActivity = mActivity;
    }

    void startCheckConnect() {

        /*
         *android 13 Wifi 连接
         * 1.定位
         * 2.添加权限申请
         */
        XXPermissions.with(mActivity)
                .permission(Manifest.permission.NEARBY_WIFI_DEVICES)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(Manifest.permission.RECORD_AUDIO) // 请求多个权限
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The Wi-Fi receiver is registered only when every requested permission is
                        // granted. If some are denied, polling never starts.
                        if (all) {
                            startWifiRegister();
                        }

                    }
                });

        // Asked straight away without waiting for the first request. Its result is ignored and
        // does not affect connecting.
        requestStoragePermissions();
    }


    // 请求存储权限
    void requestStoragePermissions() {
        XXPermissions.with(mActivity)
                .permission(Manifest.permission.READ_MEDIA_IMAGES)
                .permission(Manifest.permission.READ_MEDIA_VIDEO)
                .permission(Manifest.permission.READ_MEDIA_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                    }

                });


    }


    /**
     * Forwards palette, range and flip settings to the infrared frame processor, so init must have
     * created irStream first.
     */
    public void setIrStyle(int pal, int palettesMax, int palettesMin, boolean isFlip, boolean flag) {
        irStream.getImgPS().setIrStyle(pal, palettesMax, palettesMin, isFlip, flag);
    }

    /**
     * Sets the inset rectangle that Handle_LightMode uses in PIP mode.
     */
    public void setPipParam(int x, int y, int w, int h) {
        mHandle_LightMode.setPipParam(x, y, w, h);
    }


    /**
     * Replaces the listener used by every callback. Each call site checks for null, so passing
     * null silences them.
     */
    public void setMyListener(MyListener listener) {
        mMyListener = listener;
    }
}
