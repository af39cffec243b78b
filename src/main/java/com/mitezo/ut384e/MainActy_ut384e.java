/*
 * Hosts the thermal camera home screen: it builds HomeView, starts the HomeConnectMgr singleton
 * with a DataBean sized to the image view, and turns the manager's callbacks into UI updates.
 * Frames arrive through the listener and are posted to imgHandler, which pushes the current
 * palette state to the device and then shows the bitmap. Temperature callbacks refresh the
 * analysis overlay and palette bar, while homeViewCall routes user actions to HomeHandle, the
 * recorder, capture and other screens. Connection is opened in onResume and torn down with
 * location updates, the view and the recorder in onDestroy.
 */
package com.mitezo.ut384e;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;

import com.example.mybasemodule.mView.MyImageView;
import com.tencent.mmkv.MMKV;
import com.ralsanix.ut_basemodule.utils.LocationUtils;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.constant.CaptureMode;
import com.mitezo.ut384e.bean.constant.LightMode;
import com.mitezo.ut384e.bean.json.ParameterSetting;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.connect.HomeConnectMgr;
import com.mitezo.ut384e.page.Setting.ActSetting;
import com.mitezo.ut384e.page.fileManager.ActFolderManager;
import com.mitezo.ut384e.page.home.Handle_capture;
import com.mitezo.ut384e.page.home.Handle_record;
import com.mitezo.ut384e.page.home.HomeHandle;
import com.mitezo.ut384e.page.home.HomeView;
import com.mitezo.ut384e.page.home.HomeViewCall;
import com.mitezo.ut384e.util.DisplayUtils;
import com.mitezo.ut384e.util.TempMath_384E;
import com.mitezo.ut384e.util.ToastUtil;
import com.mitezo.ut384e.widget.AnalysisLayout;
import com.mitezo.ut384e.widget.PaletteBar;

public class MainActy_ut384e extends BaseActivity_ut384e {

    HomeView mHomeView;
    Handle_record mHandle_record;
    DataBean mDataBean;
    /**
     * Forwards light mode, palette and parameter changes from the view to the device.
     */
    HomeHandle homeHandle = new HomeHandle();
    MyImageView iv_main_View;
    long lastClickTime_back;
    LocationUtils locationUtils;
    /**
     * Image view size read once in onCreate and used to size both the DataBean and the connection
     * manager.
     */
    int imgW, imgH;

    /**
     * Message code checked by imgHandler; any other code is reported as not handled.
     */
    int UPDATE_IMAGE = 1;
    /**
     * Becomes true after the first temperature callback, so the palette bar's temperature mode is
     * set from stored settings only once.
     */
    boolean initFinished = false;
    /**
     * Built with no Looper argument, so it runs on the looper of the thread creating the activity;
     * frame callbacks post bitmaps here so the ImageView is only touched on that thread.
     */
    Handler imgHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == UPDATE_IMAGE) {
                try {
                    PaletteBar paletteBar = mHomeView.getPaletteBar();
                    // Palette positions are mapped to 0 to 255 inverted and truncated, e.g. an
                    // upper position of 0.25 gives 255 - 63.75 = 191.
                    int up = (int) (255 - paletteBar.getPalettePos_Up() * 255);
                    int down = (int) (255 - paletteBar.getPalettePos_Down() * 255);
                    // The palette index from the view is shifted down by one before being sent
                    // with the range and flip state.
                    HomeConnectMgr.getInstance().setIrStyle(mHomeView.FocusIndex_PaletteItem - 1,
                            up,
                            down,
                            mHomeView.getPaletteBar().isFlip(),
                            false);

                    Bitmap bitmap = (Bitmap) message.obj;
                    iv_main_View.setImageBitmap(bitmap);
                } catch (Exception e) {
                    // A failure in styling or display only logs, so later frames keep being shown.
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MMKV is initialized before the view and connection manager are built below.
        MMKV.initialize(activity);//MMKV初始化

        mHomeView = new HomeView(this, this);
        setContentView(mHomeView.getRoot());
        iv_main_View = mHomeView.getIv_main_View();

        imgW = mHomeView.getImgView_W();
        imgH = mHomeView.getImgView_H();

        // View and data sizes are passed as the same pair of width and height.
        mDataBean = new DataBean(imgW, imgH, imgW, imgH);
        mDataBean.setParameterSetting(new ParameterSetting());

        Log.d("xx", ">>>>>onCreate Size:" + imgW + "_" + imgH);
        // The connection manager is initialized here but only connects in onResume.
        initConnectMgr();
        initLocation();
        bindViewListener();

        DisplayUtils.setOnApplyWindowInsetsListener_SysStatusBars(mHomeView.getRoot(), Color.parseColor("#050316"));

        // The recorder is created after initConnectMgr so it can read the device type from the
        // initialized manager.
        mHandle_record = new Handle_record(activity, this, HomeConnectMgr.getInstance().getDeviceType());
    }

    @Override
    protected void onResume() {
        super.onResume();
        HomeConnectMgr.getInstance().connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeConnectMgr.getInstance().unInit();
        locationUtils.stopLocationUpdates();
        mHomeView.onDestroy();

        mHandle_record.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Two back presses within 1000 ms are needed to leave; on the first press
        // lastClickTime_back is still 0, so the gap is large and nothing happens.
        System.out.println("按下了back键   onBackPressed()");
        long currentTime = System.currentTimeMillis();
        // Example: presses at 0 ms and 600 ms leave; presses 1500 ms apart only restart the
        // window.
        if (currentTime - lastClickTime_back < 1000) {
            super.onBackPressed();
        }
        lastClickTime_back = currentTime;
    }

    private void initLocation() {
        locationUtils = new LocationUtils(this);
        locationUtils.startLocationUpdates();
    }

    private void initConnectMgr() {
        int w = mHomeView.getImgView_W();
        int h = mHomeView.getImgView_H();
        HomeConnectMgr.MyListener listener = new HomeConnectMgr.MyListener() {

            @Override
            public void onImgCallback(LightMode lightMode, Bitmap bitmap) {
                try {
                    Message msg = imgHandler.obtainMessage(UPDATE_IMAGE, bitmap);
                    imgHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                ToastUtil.showShortMsg(activity, iv_main_View, "Error:" + msg);
            }


            @Override
            public void onExt() {
                finish();
            }

            @Override
            public void onCallback_Temp(byte[] bytes, float offset) {
                AnalysisLayout RT = mHomeView.getmAnalysisView_RT();
                PaletteBar paletteBar = mHomeView.getPaletteBar();
                TempMath_384E tempMath384E = HomeConnectMgr.getInstance().getTempMath384E();

                DataBean db = HomeConnectMgr.getInstance().getDataBean();
                DeviceType deviceType = HomeConnectMgr.getInstance().getDeviceType();

                RT.setTempMath(tempMath384E);
                paletteBar.setTempMath(tempMath384E);
                // The second argument is true only when the connected device is a UTi640H.
                RT.updateTemp(db.getParameterSetting(), deviceType == DeviceType.UTi640H);
                paletteBar.updateTemp(db.getParameterSetting());

                if (!initFinished) {
                    paletteBar.setTempMode(db.getParameterSetting().getTempMode());
                    initFinished = true;
                }
            }

            @Override
            public void onConnected(boolean result) {
            }
        };
        // The listener above is the only path by which frames and temperatures reach this screen.
        HomeConnectMgr.getInstance().init(activity, mDataBean, w, h, listener);
    }

    HomeViewCall homeViewCall = new HomeViewCall() {
        @Override
        public void onLightModeChange(LightMode lightMode) {
            homeHandle.sendImageMode2Device(lightMode);
            HomeConnectMgr.getInstance().setLightMode(lightMode);
        }

        @Override
        public void onPaletteChange(int Palette) {
            homeHandle.sendPalette2Device(Palette);
        }

        @Override
        public void onParamChange(ParameterSetting ps) {
            homeHandle.saveParamSett(ps);
        }


        @Override
        public void onCaptureClick(int captureMode) {
            // Switching to any mode other than recording stops a recording in progress first.
            if (captureMode != CaptureMode.Mode_Record) {
                mHandle_record.stopRec();
            }

            if (captureMode == CaptureMode.Mode_Normal) {
                // A new Handle_capture is created for every normal capture press.
                new Handle_capture(activity, MainActy_ut384e.this, HomeConnectMgr.getInstance().getDeviceType()).onCapture();
            } else if (captureMode == CaptureMode.Mode_Record) {
                mHandle_record.onRecMP4();
            }
        }

        @Override
        public void onBackClick() {
            handle_BackClick();
        }

        @Override
        public void onCaptureModeChange(int newMode) {
            if (newMode != CaptureMode.Mode_Record) {
                mHandle_record.stopRec();
            }
        }

        @Override
        public void onSettingClick() {
            // The settings screen opens only when checkOnRec returns true.
            if (mHandle_record.checkOnRec()) {
                toActivity(ActSetting.class);
            }
        }

        @Override
        public void onPipChange(int index, int data0, int data1, int data2) {
            HomeConnectMgr.getInstance().setPipParam(index, data0, data1, data2);
        }

        @Override
        public void onClick_toImageAlbum() {
            if (mHandle_record.checkOnRec()) {
                Intent intent = new Intent(activity, ActFolderManager.class);
                activity.startActivity(intent);
            }
        }
    };

    private void bindViewListener() {
        mHomeView.setHomeViewCall(homeViewCall);

        // Registered as enabled, so it runs on back presses and applies the same 1000 ms
        // double-press rule as onBackPressed, ending with finish.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handle_BackClick();
            }
        });
    }

    private void handle_BackClick() {
        System.out.println("按下了back键   onBackPressed()");
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime_back < 1000) {
            finish();
        }
        lastClickTime_back = currentTime;
    }

    public HomeView getHomeView() {
        return mHomeView;
    }

    public LocationUtils getLocationUtil() {
        return locationUtils;
    }
}
