/*
 * Drives the live thermal-camera screen. Two FFmpegManage streams deliver infrared and visible
 * frames, and socket callbacks on SocketClient.dataPs deliver the Y16 temperature matrix, lens
 * info, focus mode, smart-meter data and palette or light-mode syncs. The activity composes the
 * shown image according to lightMode and feeds temperatures into AnalysisView_RT. The state
 * bitmask is shared by the IR frame callback, the Y16 callback and two watchdog runnables on
 * stateHandler, which close, reconnect or recreate the screen when frames stop. Tool bar buttons
 * set FocusIndex, and the check*Style methods redraw icons and open the matching panel or picker,
 * while photos and MP4 or UIR recordings run on java.util.Timer ticks posted to the UI thread.
 */
package com.mitezo.x640.page.rtAnalysis;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mybasemodule.mView.MyImageView;
import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.MathUtil;
import com.example.mybasemodule.utils.other.MyBitmapUtils;
import com.example.mybasemodule.utils.other.PathUtils;
import com.example.mybasemodule.utils.other.ScreenUtils;
import com.example.mybasemodule.utils.other.scanMediaFile;
import com.example.mybasemodule.utils.popup.AnalysisInfoPopup;
import com.example.mybasemodule.utils.popup.ConfirmDialog;
import com.example.mybasemodule.utils.popup.SmartMeterPopup;
import com.example.mybasemodule.utils.popup.TempInfoPopup;
import com.example.mybasemodule.utils.popup.ToastPopup;
import com.example.mybasemodule.utils.widget.HorizontalWheelPicker.HorizontalPickerView_TextItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvolio.UNIT_Mix;
import com.cyvolio.UNIT_Utils;
import com.ralsanix.ut_basemodule.utils.LocationUtils;
import com.mitezo.x640.MainActivity_x640;
import com.mitezo.x640.Media.FFmpegManage;
import com.mitezo.x640.Media.ImgPS;
import com.mitezo.x640.R;
import com.mitezo.x640.baen.AnalysisBean;
import com.mitezo.x640.baen.AnalysisBeanSet;
import com.mitezo.x640.baen.Bean_640X;
import com.mitezo.x640.baen.CompareBean;
import com.mitezo.x640.baen.JSON.AnalyseBean;
import com.mitezo.x640.baen.JSON.LensInfoBean;
import com.mitezo.x640.baen.JSON.ParameterSetting;
import com.mitezo.x640.baen.newbean.NewBean;
import com.mitezo.x640.baen.smartMeter.SmartMeterBean;
import com.mitezo.x640.baen.utils.BeanUtils;
import com.mitezo.x640.baen.utils.x640JsonUtil;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.config.ConfigUTi640XH;
import com.mitezo.x640.config.Config_384H;
import com.mitezo.x640.config.Config_640Ex;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.config.GlobalState;
import com.mitezo.x640.config.SocketConfig;
import com.mitezo.x640.config.h640Config;
import com.mitezo.x640.config.x640Config;
import com.mitezo.x640.data.DataPsCallback;
import com.mitezo.x640.page.Connect.ActConnect;
import com.mitezo.x640.page.Connect.ScpiManage;
import com.mitezo.x640.page.Connect.SocketClient;
import com.mitezo.x640.page.Setting.ActSetting;
import com.mitezo.x640.page.fileManager.ActFolderManager;
import com.mitezo.x640.page.fileManager.ReFreshFlag;
import com.mitezo.x640.uir.UirRec;
import com.mitezo.x640.uir.UirUtils;
import com.mitezo.x640.utils.ImgUtils;
import com.mitezo.x640.utils.MKV;
import com.mitezo.x640.utils.MyFileUtil;
import com.mitezo.x640.utils.MyRecord;
import com.mitezo.x640.utils.OrientationUtils;
import com.mitezo.x640.utils.PalettesRGB888;
import com.mitezo.x640.utils.ParameterUtils;
import com.mitezo.x640.utils.TempMath_x640;
import com.mitezo.x640.utils.WaterMark;
import com.mitezo.x640.utils.myStrUtils;
import com.mitezo.x640.utils.popup.picker.PalettePickerPopup;
import com.mitezo.x640.utils.popup.picker.ParameterPickerPopup;
import com.mitezo.x640.widget.AnalysisView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the live-view state in plain fields that UI-thread handlers, java.util.Timer threads,
 * stream callbacks and socket callbacks all read and write; the comments below say which side
 * writes each field where it matters.
 */
public class ActRT_Main extends BaseActivity {
    /**
     * Computed in initUi from the screen width and the sensor aspect ratio. Both are still 0 when
     * onCreate builds bean_640X, and saveCapture passes the real values through setSize before
     * each save.
     */
    int ImgView_W, ImgView_H;//图像显示控件实际宽高
    Bean_640X bean_640X;
    LinearLayout ly_toolBar;
    MyImageView iv_main_View;
    MyImageView iv_vi_View;
    FrameLayout fl_ActRT;
    /**
     * The four masks split state into byte lanes: loading (set in onCreate), IR image seen (set
     * per IR frame), Y16 matrix seen (set per Y16 packet), and the error lane raised by the
     * watchdogs. The runnables write the same masks as literals.
     */
    public static final int ON_LOADING = 0x00FF0000;//数据加载中・・・・・・
    public static final int Y8_WELL = 0x000000FF;//接收到图像
    public static final int Y16_WELL = 0x0000FF00;//接收到测温矩阵
    public static final int ERROR = 0xFF000000;//处理图像超时
    /**
     * Instance used by update_Ui through getPaletteMap2; initUi builds the first palette map with
     * the static getPaletteMap instead.
     */
    PalettesRGB888 palettesRGB888 = new PalettesRGB888();
    HorizontalPickerView_TextItem captureModeView;
    ImageButton ib_toImageAlbum, ib_capture;
    /**
     * The only message id imgHandler accepts; any other what value makes handleMessage return
     * false.
     */
    private static final int UPDATE_IMAGE = 1;
    AnalysisView AnalysisView_RT;
    TextView tv_ActRt_delayText, tv_ActRT_FPS;
    /**
     * Incremented once per handled IR frame and zeroed by fpsTimer each second, so the label shows
     * the frames of the previous second; VI frames alone are not counted.
     */
    int FPS = 0;
    /**
     * onResume nulls this cache so setThumbnail rereads the image from disk, while captures and
     * recordings replace it directly with their own bitmap.
     */
    Bitmap bitmap_LB;//图库缩略图
    ImageView iv_alarmView_main;
    /**
     * Instance helper: its setView2ScaleEnable state follows Channel_2 mode, and its
     * getBitmapMergeView composes the image view with the overlay for photos and MP4 frames.
     */
    ImgUtils imgUtils = new ImgUtils();

    /**
     * Set by the IR frame callback (image lane), the Y16 callback (Y16 lane) and onCreate (loading
     * lane). Each watchdog run reads it and then sets it to 0, so it only reflects what arrived
     * since the previous run.
     */
    int state = 0;//报文接收完整性
    /**
     * Bound to the main looper, so both watchdogs run on the UI thread and may close dialogLoading
     * and call recreate().
     */
    private Handler stateHandler = new Handler(Looper.getMainLooper());
    /**
     * Start-up watchdog, posted once 7500 ms after onCreate. It checks that both the IR image and
     * the Y16 matrix arrived, reacts to a missing stream, and otherwise hands over to
     * scheckConnectRunnable.
     */
    Runnable stateRunnable = new Runnable() {
        @Override
        public void run() {
            // A lane equal to zero means nothing of that kind arrived since state was last
            // cleared, so y8 and y16 are true when that stream is missing.
            boolean y8 = ((state & 0xff) == 0);
            boolean y16 = ((state & 0xff00) == 0);
            // While the screen or the IR stream is frozen or paused, no frames are expected; the
            // checks are skipped and the code falls through to clear state and schedule the
            // recurring watchdog.
            if (!isFreeze && !irStream.isPause() && !irStream.isFreeze()) {
                //超时说明视频连接断开
                DebugLog.d("state:" + state);
                // Either missing lane raises the error lane. For example 0x00FF00FF (loading plus
                // image, no Y16) becomes 0xFFFF00FF.
                if (y8) {
                    state |= 0xFF000000;
                } else if (y16) {
                    state |= 0xFF000000;
                }
                // If the loading dialog is still up, it is closed and the loading lane cleared, so
                // a slow start does not leave the spinner on screen.
                if ((state & 0xff0000) != 0 && dialogLoading.isShowing()) {
                    dialogLoading.dismiss();
                    state &= ~0xff0000;
                }
                // Any bit in the top byte means the error lane was raised above. The runnable is
                // removed and returns without scheduling scheckConnectRunnable.
                if ((~0x00ffffff & state) != 0) {
                    stateHandler.removeCallbacks(stateRunnable);
                    // Both lanes empty. disconnect(-2) uses the same code that the callback
                    // registered in onCreate treats as an image or network error.
                    if (y8 && y16) {
                        //主动断联
                        DebugLog.d("超时主动断联");
                        ActConnect.socketClient.disconnect(-2);
                    } else {
                        // Exactly one lane empty. X series, UTi384X and UTi740X sockets reconnect
                        // first, and then the activity is recreated for every device type.
                        DebugLog.e("recreate()");
                        if (DeviceConfig.isXSeries(deviceType)) {
                            ActConnect.socketClient.reConnect();
                        } else if (deviceType == DeviceConfig.DeviceType.UTi384X || deviceType == DeviceConfig.DeviceType.UTi740X) {
                            ActConnect.socketClient.reConnect();
                        }
                        recreate();
                    }
                    return;
                }
            }
            // Clearing state makes the next watchdog judge only the frames that arrive after this
            // point.
            state = 0;
            stateHandler.removeCallbacks(stateRunnable);
            // Delay before the recurring watchdog starts: 1000 ms by default, 5000 ms for 640H and
            // 384H series devices that are not X series.
            long delay = 1000;
            if (!DeviceConfig.isXSeries(deviceType)
                    && (DeviceConfig.isSeries_640H(deviceType) || DeviceConfig.isSeries_384H(deviceType))) {
                delay = 5000;
            }
            stateHandler.postDelayed(scheckConnectRunnable, delay);
        }
    };

    /**
     * Recurring watchdog, reposted every 7500 ms. Like stateRunnable it skips its checks while
     * irStream.isFreeze(). If exactly one of the two streams is missing, it reconnects X and 384X
     * sockets and recreates the activity, except on the 640H and 384H series. If both are missing,
     * it only warns and keeps polling.
     */
    Runnable scheckConnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Same lane test as stateRunnable; true means that stream delivered nothing in the
            // last 7500 ms window.
            boolean y8 = ((state & 0xff) == 0);
            boolean y16 = ((state & 0xff00) == 0);
            if (!isFreeze && !irStream.isPause() && !irStream.isFreeze()) {
                if (y8) {
                    state |= 0xFF000000;
                } else if (y16) {
                    state |= 0xFF000000;
                }
                if ((state & 0xff0000) != 0 && dialogLoading.isShowing()) {
                    dialogLoading.dismiss();
                    state &= ~0xff0000;
                }
                if ((~0x00ffffff & state) != 0) {
                    // With the error lane set, !y8 || !y16 means one stream arrived and the other
                    // did not. When both are missing, control falls to the warning below.
                    if (!y8 || !y16) {
                        // This return also skips the repost at the end of run(), so for these
                        // devices the recurring watchdog does not run again.
                        if ((y16 && DeviceConfig.isSeries_640H(deviceType)) || DeviceConfig.isSeries_384H(deviceType)) {
                            return;
                        }
                        DebugLog.e("recreate()");
                        // Removed before reconnecting because recreate() destroys this instance,
                        // and the new instance posts its own watchdog from onCreate.
                        stateHandler.removeCallbacks(scheckConnectRunnable);
                        if (DeviceConfig.isXSeries(deviceType) || DeviceConfig.isSeries_384X(deviceType)) {
                            ActConnect.socketClient.reConnect();
                        }
                        boolean is640HSeries = DeviceConfig.isSeries_640H(deviceType);
                        boolean is384HSeries = DeviceConfig.isSeries_384H(deviceType);
                        if ((!y16 || deviceType != DeviceConfig.DeviceType.UTi640H) && !is640HSeries && !is384HSeries) {
                            recreate(); //  640H 不用管放弃重连
                        }
                        return;
                    }
                    // Both streams missing: X and 384X series get an image-error toast. Nothing is
                    // reconnected, and polling continues with the next cycle.
                    if (DeviceConfig.isXSeries(deviceType) || DeviceConfig.isSeries_384X(deviceType)) {
                        showToast(getString(R.string.message_image_error));
                    }
                    DebugLog.e("设备端可能已经挂起");
                }
            }
            // Clears the window and schedules the next check 7500 ms later; removeCallbacks first
            // keeps at most one pending copy.
            state = 0;
            stateHandler.removeCallbacks(scheckConnectRunnable);
            stateHandler.postDelayed(scheckConnectRunnable, 7500);
        }
    };

    /**
     * Created during field initialization on the UI thread without an explicit Looper, so it binds
     * to the main looper. Frames posted from stream callbacks and from executor_Mix are therefore
     * shown on the UI thread.
     */
    private Handler imgHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == UPDATE_IMAGE) {
                // Pushes the current palette and range into the IR processor on every displayed
                // frame. Positions run from 0 to 1 and map to 255 to 0, so a top position of 0.2
                // gives 204 and a bottom position of 1 gives 0.
                irStream.getImgPS().setIrStyle(FocusIndex_PaletteItem - 1, (int) (255 - AnalysisView_RT.getPaletteTopPos() * 255), (int) (255 - AnalysisView_RT.getPaletteBottomPos() * 255), AnalysisView_RT.isFlip(), false);
                // The bitmap comes from whichever branch posted it: raw IR, raw VI, fusion, PIP or
                // the two-channel canvas.
                Bitmap bitmap = (Bitmap) msg.obj;
                iv_main_View.setImageBitmap(bitmap);
                return true;
            }
            return false;
        }
    });
    /**
     * Advanced every 50 ms by startCntTimer and wrapped at 40, so one cycle lasts 2 s and the
     * values 0 and 20 each occur once per cycle.
     */
    int Cnt = 0;//0-20-0-20//1s报警计数
    boolean onHeightAlarm = false;
    boolean onLowAlarm = false;
    /**
     * Released and nulled by stopAlarm after playback, and recreated lazily by startAlarm.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * When true, overlay touch is disabled and taps on AnalysisView_RT are sent to the device as
     * focus points instead of moving analysis shapes.
     */
    boolean onTouchFocus = false; //点击测温//false为滑动
    int FocusIndex = 0;//默认无, 1模式/2光源/3工具/4参数/5颜色
    /**
     * These capture and recording values are defaults only until onCapture reloads them from MKV
     * on each press.
     */
    int CaptureInterval = 5;//拍照间隔
    int delayIntervalTimerCnt = 5;//间隔递减变量
    int CaptureCnt = 1;//拍照个数
    int CaptureCnt_Real = 0;//连拍个数
    int CapDelay = 3;//延时间隔
    int RecordingDelay = 3;//延时录制时间
    int RecordingTime = 60;//连续采集时间
    int RecTimerCnt = 0;//录制计时//下次调用onRecMP4()
    /**
     * Written only by setFreeze. The watchdogs and the Y16 callback skip their work while it is
     * true, and the overlay tap handler ignores taps.
     */
    boolean isFreeze = false;
    /**
     * One recorder for both formats. onMP4_Rec and onUIR_Rec tell which one runs, and the stream
     * and Y16 callbacks feed it frames only while the matching flag is set.
     */
    UirRec uirRec = new UirRec();
    /**
     * Each timer field is non-null only while its timer runs. The start methods return early when
     * it is already set, so at most one of each exists.
     */
    private Timer RecDelayTimer;//录制延迟定时器
    private Timer CapDelayTimer;//拍照延迟定时器
    private Timer RecTimer;//录制计时定时器
    private Timer CapIntervalTimer;//连拍定时器
    private Handler capHandler = new Handler();

    /**
     * Seconds elapsed in the current recording, advanced on the UI thread by RecTimer.
     */
    int timeLen = 0;
    /**
     * Drives the 50 ms alarm counter; created by startCntTimer and cancelled through stopCntTimer
     * in onPause.
     */
    Timer timer;
    Timer fpsTimer;
    /**
     * Last palette index sent to the device, or -1. setPalette2Device drops a request equal to it
     * once.
     */
    int lastPalette = -1;
    /**
     * Last image mode sent to the device, or NULL. setImageMode2Device uses it the same way
     * lastPalette is used.
     */
    mEnum.LightMode lastLightMode = mEnum.LightMode.NULL;

    /**
     * Bilateral shows the streams inside the app. Screen sends SYSTem_ProjectionMode(1), pauses
     * the IR stream and disables capture controls.
     */
    enum ProjectionMode {
        Bilateral,
        Screen,
    }

    ProjectionMode projectionMode = ProjectionMode.Bilateral;
    /**
     * Time of the last projection switch; onChangeMode ignores taps within 1500 ms of it.
     */
    private long lasChangeModeTime = 0;
    mEnum.TempMode tempMode = mEnum.TempMode.Auto;
    mEnum.LightMode lightMode = mEnum.LightMode.IR;

    /**
     * The IR stream supplies the thermal image and the Y8 buffer used for temperatures. The VI
     * stream supplies the visible image for VI, fusion, PIP and two-channel views.
     */
    FFmpegManage irStream, viStream;

    /**
     * Selection indexes are 1-based, with 0 meaning none. The palette index is shifted down by one
     * wherever it is passed as a palette id, and 4 is the default that re-tapping falls back to.
     */
    int FocusIndex_ToolItem = 0;
    int FocusIndex_PaletteItem = 4;
    int FocusIndex_ParameterItem = 0;
    /**
     * Alarm thresholds, reloaded from MKV in onResume and compared with the scene max and min in
     * checkAlarm and playAlarmVoice.
     */
    float heightValue;
    float lowValue;
    AnalysisInfoPopup analysisInfoPopup;
    SmartMeterPopup smartMeterPopup;
    ParameterPickerPopup parameterPickerPopup;
    PalettePickerPopup palettePickerPopup;
    TempInfoPopup tempInfoPopup;
    TempMath_x640 tempMath_x640;
    ToastPopup toastPopup;
    ConfirmDialog presetDialog;
    OrientationUtils orientation;
    OrientationUtils.Direction screenDirection = OrientationUtils.Direction.Bottom;
    LocationUtils locationUtils;
    /**
     * True only between onResume and onPause, so the alarm sound is not started while the screen
     * is in the background.
     */
    boolean enableAlarm =false;
    /**
     * Static so the temperature gear set by the lens-info callback survives recreate(); onResume
     * copies it into myStrUtils.tempMode.
     */
    public static int tempGears = 0;
    DeviceConfig.DeviceType deviceType;
    /**
     * Visible frame in device format. The socket callback stores the raw payload, and saveCapture
     * overwrites it with a conversion of the latest VI frame for the listed families before
     * encoding it into the photo.
     */
    byte[] viMapData;

    /**
     * Last raw smart-meter JSON, saved with each photo; an empty JSON list is saved instead when
     * it is null or empty.
     */
    String smartMeter_json;

    List<SmartMeterBean> smartMeterBeanList;

    /**
     * Final composed image of the last photo; it is written to the JPEG, the shared thumbnail and
     * the per-photo thumbnail.
     */
    Bitmap scaleBitmap_save;//用于缩略图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initImageAlog runs while bean_640X is still null, so lens type 1 selects the first
        // algorithm config. The lens-info callback calls it again with the real lens type.
        initOrientation();
        initImageAlog();
        initLocation();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_act_rt_main);
        // ImgView_W and ImgView_H are still 0 here because initUi sets them later; saveCapture
        // resets the size before each save.
        bean_640X = new Bean_640X(ImgView_W, ImgView_H, ImgView_W, ImgView_H);
        bean_640X.setParameterSetting(new ParameterSetting());
        // Any disconnect ends this screen. -1 is reported as lost Wi-Fi, and -2, the code
        // stateRunnable passes to disconnect, as an image or network error depending on the device
        // family. Other codes finish without a toast.
        SocketClient.registerDisconnectCallback(code -> {
            if (code == -1) {
                showToast(getString(R.string.disconnect_wifi_));
            } else if (code == -2) {
                state = 0;
                if (DeviceConfig.isXSeries(deviceType)) {
                    showToast(getString(R.string.message_image_error));
                } else if (deviceType == DeviceConfig.DeviceType.UTi384X || deviceType == DeviceConfig.DeviceType.UTi740X) {
                    showToast(getString(R.string.message_image_error));
                } else {
                    showToast(getString(R.string.message_net_error));
                }
            }
            // Dropping the parsed parameter bean makes the Y16 callback of the next session see
            // null and request the parameters again.
            SocketClient.dataPs.getUT640hParser().setUT640HBeanNull();
            finish();
        });
        // initUi must run before the loading dialog and the stream and socket setup, since it
        // creates the popups, sets deviceType and sizes the image frame.
        initUi();
        dialogLoading.show();
        // The loading lane lets either the first Y16 packet that follows an IR image, or the first
        // watchdog, close the dialog.
        state |= 0x00FF0000;//数据加载中
        // The first watchdog check comes after 7500 ms, leaving time for the streams that start at
        // 800 ms.
        stateHandler.postDelayed(stateRunnable, 7500);
        iv_main_View = (MyImageView) findViewById(R.id.iv_main_View);
        iv_vi_View = (MyImageView) findViewById(R.id.iv_vi_View);
        MyRecord.getInstance().setContext(this);
        // Called by the recorder for each MP4 frame. Merging the image view with the overlay runs
        // on a new thread and is skipped once MP4 recording has stopped.
        uirRec.setGetMapListener(new UirRec.OnGetMapListener() {
            @Override
            public void onGetMap(int index) {
                new Thread(() -> {
                    if (uirRec.onMP4_Rec) {
                        Bitmap bitmap = imgUtils.getBitmapMergeView(iv_main_View.getImageBitmap(), null, AnalysisView_RT, null);
                        uirRec.setMp4Bitmap(bitmap);
                    }
                }).start();
            }
        });
        //每秒刷新帧率
        fpsTimer = new Timer();
        // Starts immediately and repeats every 1000 ms. The label update and the reset happen
        // together on the UI thread.
        fpsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    tv_ActRT_FPS.setText("FPS:" + FPS);
                    FPS = 0;
                });
            }
        }, 0, 1000);
        // The streams are created before the socket callbacks because the Y16 callback reads
        // irStream on every packet.
        initStream();
        initSocket();
        // Draws the tool bar in its initial state; FocusIndex is 0, so every panel is hidden.
        checkToolBarStyle();
        // The analysis popup is shown after 500 ms, anchored to the decor view; this is skipped if
        // the activity is already closing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    analysisInfoPopup.show(getWindow().getDecorView());
                }
            }
        }, 500);
        // After 50 ms the device is switched on, set to in-app projection (mode 0) and asked to
        // send the Y16 matrix, ahead of the stream start at 800 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    ActConnect.socketClient.send(ScpiManage.SYSTem_SwitchON());
                    ActConnect.socketClient.posSend(ScpiManage.SYSTem_ProjectionMode(0));
                    ActConnect.socketClient.posSend(ScpiManage.getScpiDat(":SYSTem:TempY16 ON\n"));
                }
            }
        }, 50);
        // RTSP starts 800 ms in, after the start-up commands above, with code 3 for both streams.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    startRtsp();
                }
            }
        }, 800);
        // For X series, UTi384X and UTi740X, the back key runs reStart, which ends the process.
        // Other types keep whatever back handling BaseActivity provides.
        if (DeviceConfig.isXSeries(deviceType)) {
            setBackPressed(new Runnable() {
                @Override
                public void run() {
                    reStart();
                }
            });
        } else if (DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi384X || DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi740X) {
            setBackPressed(new Runnable() {
                @Override
                public void run() {
                    reStart();
                }
            });
        }
    }

    /**
     * Finds views, builds the popups and their callbacks, loads stored measurement parameters,
     * sizes the image frame and sets deviceType. It runs once from onCreate, before any stream or
     * socket callback is registered.
     */
    void initUi() {
        iv_alarmView_main = (ImageView) findViewById(R.id.iv_alarmView_main);
        tv_ActRt_delayText = (TextView) findViewById(R.id.tv_ActRt_delayText);
        tv_ActRT_FPS = (TextView) findViewById(R.id.tv_ActRT_FPS);
        toastPopup = new ToastPopup(this);
        ib_capture = (ImageButton) findViewById(R.id.ib_capture);
        // Shrinks the capture button while pressed; returning false lets the click still reach
        // onCapture.
        ib_capture.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ib_capture.setScaleX(0.9f);
                ib_capture.setScaleY(0.9f);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                ib_capture.setScaleX(1f);
                ib_capture.setScaleY(1f);
            }
            return false;
        });
        analysisInfoPopup = new AnalysisInfoPopup(this);
        smartMeterPopup = new SmartMeterPopup(this);
        // Three capture modes by index: 0 freeze, 1 photo, 2 recording. Index 1 is preselected to
        // match the initial captureMode.
        captureModeView = (HorizontalPickerView_TextItem) findViewById(R.id.captureModeView);
        captureModeView.clearItem();
        captureModeView.addItem(getString(R.string.main_mode_bar_1));
        captureModeView.addItem(getString(R.string.main_mode_bar_2));
        captureModeView.addItem(getString(R.string.main_mode_bar_3));
        captureModeView.setItemIndex(1);
        ly_toolBar = (LinearLayout) findViewById(R.id.ly_toolBar);

        // Leaving a mode undoes its state: any mode but freeze unfreezes, any mode but recording
        // stops recording, and any mode but photo stops the delay and interval timers.
        captureModeView.registerCallback(captureMode -> {
            this.captureMode = captureMode;
            if (captureMode != 0) {
                setFreeze(false);
            }
            if (captureMode != 2) {
                stopRec();
            }
            if (captureMode != 1) {
                if (CapDelayTimer != null) {
                    stopCapDelayTimer();
                }
                if (CapIntervalTimer != null) {
                    stopCapIntervalTimer();
                }
            }
            DebugLog.d("拍照模式:" + captureMode);
        });
        tempInfoPopup = new TempInfoPopup(this);
        // Tapping a limit in the temperature popup opens the palette picker for that end: tv_TOP
        // edits the "min" end and tv_BOTTOM the "max" end.
        tempInfoPopup.registerCallback((name) -> {
            if (Objects.equals(name, "tv_TOP")) {
                ImageButton _ibclickView = (ImageButton) findViewById(R.id.ib_PaletteItem_1);
                TempMath_x640 _tempMath = AnalysisView_RT.getTempMath();
                // Passes the level derived from bottomPos, then the level derived from topPos,
                // then the scene minimum. With min 20, max 40 (dif 20), bottomPos 0.75 and topPos
                // 0.25, that gives 25, 35 and 20.
                palettePickerPopup.show(_ibclickView, "min", _tempMath.getMinValue() + _tempMath.getDifValue() * (1 - AnalysisView_RT.getPaletteBottomPos()), _tempMath.getMaxValue() - (_tempMath.getDifValue()) * AnalysisView_RT.getPaletteTopPos(), _tempMath.getMinValue());
            }
            if (Objects.equals(name, "tv_BOTTOM")) {
                ImageButton _ibclickView = (ImageButton) findViewById(R.id.ib_PaletteItem_1);
                TempMath_x640 _tempMath = AnalysisView_RT.getTempMath();
                palettePickerPopup.show(_ibclickView, "max", _tempMath.getMaxValue() - (_tempMath.getDifValue()) * AnalysisView_RT.getPaletteTopPos(), _tempMath.getMaxValue(), _tempMath.getMinValue() + _tempMath.getDifValue() * (1 - AnalysisView_RT.getPaletteBottomPos()));
            }
        });
        // Stored values override the ParameterSetting defaults. Each default is read from the
        // object itself, so a missing key leaves that value unchanged.
        ParameterSetting parameterSetting = this.bean_640X.getParameterSetting();
        //读取参数
        parameterSetting.setEms(MKV.getFloat("Parameter_ems", parameterSetting.getEms()));
        parameterSetting.setReflexTemp(MKV.getFloat("Parameter_reflexTemp", parameterSetting.getReflexTemp()));
        parameterSetting.setDistance(MKV.getFloat("Parameter_distance", parameterSetting.getDistance()));
        parameterSetting.setHum(MKV.getFloat("Parameter_hum", parameterSetting.getHum()));
        parameterSetting.setTempEnv(MKV.getFloat("Parameter_tempEnv", parameterSetting.getTempEnv()));
        parameterSetting.setTempAir(MKV.getFloat("Parameter_tempAir", parameterSetting.getTempAir()));
        parameterSetting.setAirTrans(MKV.getFloat("Parameter_airTrans", parameterSetting.getAirTrans()));
        // The picker gets the bean's own ParameterSetting, so edits apply directly and its
        // callback only has to persist the seven values.
        parameterPickerPopup = new ParameterPickerPopup(activity, this.bean_640X.getParameterSetting(), new ParameterUtils());
        parameterPickerPopup.registerCallback(() -> {
            ParameterSetting parameterSetting1 = this.bean_640X.getParameterSetting();
            MKV.putFloat("Parameter_ems", parameterSetting1.getEms());
            MKV.putFloat("Parameter_reflexTemp", parameterSetting1.getReflexTemp());
            MKV.putFloat("Parameter_distance", parameterSetting1.getDistance());
            MKV.putFloat("Parameter_hum", parameterSetting1.getHum());
            MKV.putFloat("Parameter_tempEnv", parameterSetting1.getTempEnv());
            MKV.putFloat("Parameter_tempAir", parameterSetting1.getTempAir());
            MKV.putFloat("Parameter_airTrans", parameterSetting1.getAirTrans());
        });

        palettePickerPopup = new PalettePickerPopup(activity);
        // Turns a picked temperature back into a palette position, position = 1 - (level - min) /
        // dif. The level is pushed 0.05 outward, which widens the range slightly on that side.
        palettePickerPopup.registerCallback((name, value) -> {
            if (Objects.equals(name, "max")) {
                // With min 20 and dif 20, picking 35 gives 1 - 15.05 / 20 = 0.2475, which the
                // palette label formula then shows as 35.05.
                AnalysisView_RT.setPaletteTopPos(1 - (0.05f + value - tempMath_x640.getMinValue()) / tempMath_x640.getDifValue());
                String temp = myStrUtils.getTempStr(value, bean_640X.getUnit());
                palettePickerPopup.setText("max", temp);
                tempInfoPopup.setText_2(temp);
            } else if (Objects.equals(name, "min")) {
                // With min 20 and dif 20, picking 25 gives 1 - 4.95 / 20 = 0.7525, which the
                // palette label formula then shows as 24.95.
                AnalysisView_RT.setPaletteBottomPos(1 - (value - 0.05f - tempMath_x640.getMinValue()) / tempMath_x640.getDifValue());
                String temp = myStrUtils.getTempStr(value, bean_640X.getUnit());
                palettePickerPopup.setText("min", temp);
                tempInfoPopup.setText_1(temp);
            }
        });

        fl_ActRT = (FrameLayout) findViewById(R.id.fl_ActRT);
        AnalysisView_RT = (AnalysisView) findViewById(R.id.AnalysisView_RT);

        // Initial palette map for item 4 (id 3) over the full 255 to 0 range.
        AnalysisView_RT.setPaletteMap(PalettesRGB888.getPaletteMap(FocusIndex_PaletteItem - 1, 255, 0, AnalysisView_RT.isFlip()));
        AnalysisView_RT.setOnFlipListener(new AnalysisView.OnFlipListener() {
            @Override
            public void onFlipCallback(boolean isFlip) {
                DebugLog.i("onFlipCallback");
                update_Ui();
            }
        });
        // Fires when the palette handles move. Without a Y16 packet yet there is no TempMath, so
        // only the palette map is rebuilt and the labels stay.
        AnalysisView_RT.setPaletteChangListener((topPos, bottomPos) -> {
            if (tempMath_x640 == null) {
                DebugLog.d("tempMath_x640==null");
            } else {
                // Labels read max - dif * top and min + dif * (1 - bottom); with max 40, dif 20
                // and top 0.25, the top label reads 35.
                AnalysisView_RT.setPaletteTopStr(myStrUtils.getTempStr(tempMath_x640.getMaxValue() - tempMath_x640.getDifValue() * topPos, MKV.Unit));
                AnalysisView_RT.setPaletteBottomStr(myStrUtils.getTempStr(tempMath_x640.getMinValue() + tempMath_x640.getDifValue() * (1 - bottomPos), MKV.Unit));
            }
            update_Ui();
        });
        AnalysisView_RT.setReFreshUiListener(new AnalysisView.OnReFreshUiListener() {
            @Override
            public void onReFreshUiCallback() {

            }
        });
        // Every temperature update from the overlay refreshes the analysis info popup.
        AnalysisView_RT.setUpdateTempListener((v) -> {
            updateAnalysisInfoPopup();
        });
        // The listener keeps its own main-looper handler and the pending clear task across calls.
        AnalysisView_RT.setOnScaleListener(new AnalysisView.OnScaleListener() {
            private final Handler handler = new Handler(Looper.getMainLooper());
            private Runnable taskRunnable; // 用于存储任务的引用
            @Override
            public void onViewScale(float scale) {
                TextView tv_ActRt_scaleText;
                tv_ActRt_scaleText = findViewById(R.id.tv_ActRt_scaleText);
                // Only the image view is scaled here. The label shows the factor, for example
                // 1.5x, and is cleared 500 ms after the last change.
                iv_main_View.setScaleX(scale);
                iv_main_View.setScaleY(scale);
                tv_ActRt_scaleText.setText(String.format("%.1fx", scale));
                // Cancelling the previous clear task means a burst of scale events clears the text
                // once, 500 ms after the final event.
                if (taskRunnable != null) {
                    handler.removeCallbacks(taskRunnable); // 取消之前的任务
                }
                // 创建新的任务并安排以后的执行
                taskRunnable = () -> tv_ActRt_scaleText.setText("");
                handler.postDelayed(taskRunnable, 500); // 500毫秒后清除缩放提示
            }
        });
        // Overlay events drive the tool bar. Touching a shape opens the tool panel, ending an edge
        // trace clears the tool selection, and touching elsewhere closes every panel and deselects
        // the shape.
        AnalysisView_RT.setOnTouchBeanListener(callbackType -> {
            if (callbackType == AnalysisView.CallbackType.TouchBean) {
                FocusIndex = 3;//工具
            } else if (callbackType == AnalysisView.CallbackType.EndEdge) {
                FocusIndex_ToolItem = 0;
            } else if (callbackType == AnalysisView.CallbackType.TouchOther) {
                FocusIndex = 0;
                AnalysisView_RT.getAnalysisBeanSet().cancelFocus();//取消分析对象选中状态
            }
            checkToolBarStyle();
        });
        AnalysisView_RT.setOnTouchListener(new AnalysisView.OnTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                DebugLog.e("AnalysisView_RT.isEnableTouch():" + AnalysisView_RT.isEnableTouch());
                // A tap turns into a focus command only when overlay touch is off (tap-to-focus
                // on) and the image is live.
                if (!AnalysisView_RT.isEnableTouch() && !isFreeze) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // View coordinates are scaled to sensor pixels. With a 1080 px wide view
                        // and a WIDTH of 640, a tap at x = 540 sends 320.
                        int x = (int) (DeviceConfig.WIDTH * event.getX() / AnalysisView_RT.getWidth());
                        int y = (int) (DeviceConfig.HEIGHT * event.getY() / AnalysisView_RT.getHeight());

                        String code = String.format("focusAtPoint:(%d, %d)", x, y);
                        DebugLog.e(code);
                        ActConnect.socketClient.send(code.getBytes());
                    }
                }
            }
        });
        //点击删除
        confirmDialog.setMessage(getString(R.string.dialog_message_delete));
        confirmDialog.setYesBtText(getString(R.string.dialog_bt_yes));
        confirmDialog.setNoBtText(getString(R.string.dialog_bt_no));
        // Confirming deletion always clears the comparison list, then removes the focused shape if
        // there is one and otherwise every shape.
        confirmDialog.registerYesCallback(() -> {
            AnalysisView_RT.getAnalysisBeanSet().CompareList.clear();
            if (AnalysisView_RT.getAnalysisBeanSet().FocusBean != null) {//存在选择对象
                AnalysisView_RT.getAnalysisBeanSet().removeBeanByFocus();//移除选择对象
            } else {
                AnalysisView_RT.getAnalysisBeanSet().clearBean();//清除所有对象
            }
            AnalysisView_RT.postInvalidate();
        });

        //点击预设
        presetDialog = new ConfirmDialog(activity);
        presetDialog.setMessage(getString(R.string.dialog_message_preset1));
        presetDialog.setYesBtText(getString(R.string.dialog_bt_read));
        // Yes reads the preset named by the dialog TAG from MKV; a missing or empty entry leaves
        // the current shapes in place.
        presetDialog.registerYesCallback(() -> {
            String TAG = presetDialog.getTAG();
            if (Objects.equals(TAG, "Preset_1")) {
                Gson gson = new Gson();
                String json = MKV.getString("Preset_1");
                if (json != null && !json.equals("")) {
                    AnalysisView_RT.setAnalysisBeanSet(gson.fromJson(json, AnalysisBeanSet.class));
                }
            } else if (Objects.equals(TAG, "Preset_2")) {
                Gson gson = new Gson();
                String json = MKV.getString("Preset_2");
                if (json != null && !json.equals("")) {
                    AnalysisView_RT.setAnalysisBeanSet(gson.fromJson(json, AnalysisBeanSet.class));
                }
            }
            // After every read attempt, the NewBean coordinate space is set to the current
            // TempMath view size.
            NewBean.PosWidth = AnalysisView_RT.tempMath.View_W;
            NewBean.PosHeight = AnalysisView_RT.tempMath.View_H;
        });
        presetDialog.setNoBtText(getString(R.string.dialog_bt_save));
        // No stores the current shape set as JSON under the same TAG.
        presetDialog.registerNoCallback(() -> {
            String TAG = presetDialog.getTAG();
            if (Objects.equals(TAG, "Preset_1")) {
                Gson gson = new Gson();
                MKV.putString("Preset_1", gson.toJson(AnalysisView_RT.getAnalysisBeanSet()));
            } else if (Objects.equals(TAG, "Preset_2")) {
                Gson gson = new Gson();
                MKV.putString("Preset_2", gson.toJson(AnalysisView_RT.getAnalysisBeanSet()));
            }

        });
        //保持原有图像比例
        ImgView_W = ScreenUtils.getScreenWidth(this);
        // Height follows the sensor aspect ratio with integer math. A 1080 px screen with WIDTH
        // 640 and HEIGHT 480 gives 810.
        ImgView_H = ImgView_W * DeviceConfig.HEIGHT / DeviceConfig.WIDTH;//保持宽高比例和大小
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ImgView_W, ImgView_H);//保持宽高比例
        fl_ActRT.setLayoutParams(params);
        //功能可用性配置
        ImageButton ib_focus = (ImageButton) findViewById(R.id.ib_ActRT_Focus);
        ImageButton ib_ftp = (ImageButton) findViewById(R.id.ib_changeMode);
        // deviceType is taken from DeviceConfig here, and onResume may replace it when its LAN
        // check matches a device.
        deviceType = DeviceConfig.deviceType;
        // Focus button and FTP icon by family. The 640H and 384H series hide focus and show the
        // FTP icon that onChangeMode uses. X and 384X series show focus and a grey FTP icon, and
        // other types keep the layout defaults.
        if (DeviceConfig.isSeries_640H(deviceType) || DeviceConfig.isSeries_384H(deviceType)) {//640H的配置
            ib_focus.setVisibility(View.GONE);
            ib_ftp.setImageResource(com.example.mybasemodule.R.drawable.ic_ftp_);
        } else if (DeviceConfig.isXSeries(deviceType)) {
            ib_focus.setVisibility(View.VISIBLE);
            ib_ftp.setImageResource(com.example.mybasemodule.R.drawable.ic_ftp_gray);
        } else if (DeviceConfig.isSeries_384X(deviceType)) {
            ib_focus.setVisibility(View.VISIBLE);
            ib_ftp.setImageResource(com.example.mybasemodule.R.drawable.ic_ftp_gray);
        }
    }

    /**
     * Loads the album button image in this order: the cached bitmap_LB, the shared thumbnail file,
     * then the first file listed in the pictures folder. listFiles returns files in no defined
     * order.
     */
    private void setThumbnail() {
        //缩略图
        ib_toImageAlbum = (ImageButton) findViewById(R.id.ib_toImageAlbum);
        if (bitmap_LB == null) {//如果缩略图为空，则再缩略路径读取图像
            File file = new File(PathUtils.getThumbnailFolder(context), "theNewPicThumbnail.jpg");
            if (file.exists()) {
                bitmap_LB = BitmapFactory.decodeFile(file.getAbsolutePath());
            } else {//缩略图不存在时读取原图
                String path = PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH);//已当前设备路径
                File[] files = new File(path).listFiles();
                if (files.length > 0) {
                    bitmap_LB = BitmapFactory.decodeFile(files[0].getAbsolutePath());
                }
            }
        }
        // A real image is drawn at 0.9 scale, and the placeholder at full scale.
        if (bitmap_LB != null) {
            ib_toImageAlbum.setScaleX(0.9f);
            ib_toImageAlbum.setScaleY(0.9f);
            ib_toImageAlbum.setImageBitmap(bitmap_LB);
        } else {//没有图像时
            ib_toImageAlbum.setScaleX(1f);
            ib_toImageAlbum.setScaleY(1f);
            ib_toImageAlbum.setImageResource(com.example.mybasemodule.R.drawable.ic_null_image);
        }
    }

    /**
     * Rebuilds the overlay palette map for the current palette and range, using the same 255 - pos
     * * 255 mapping as imgHandler.
     */
    private void update_Ui() {
        AnalysisView_RT.setPaletteMap(palettesRGB888.getPaletteMap2(FocusIndex_PaletteItem - 1, (int) (255 - AnalysisView_RT.getPaletteTopPos() * 255), (int) (255 - AnalysisView_RT.getPaletteBottomPos() * 255), AnalysisView_RT.isFlip()));
    }

    /**
     * Fills the info popup from the shape set. Mode 0 lists each shape and mode 1 lists
     * comparisons; any other mode only updates the icon.
     */
    void updateAnalysisInfoPopup() {
        AnalysisBeanSet analysisBeanSet = AnalysisView_RT.getAnalysisBeanSet();
        analysisInfoPopup.setIcon(analysisBeanSet.mode);
        if (analysisBeanSet.mode == 0) {
            analysisInfoPopup.clear();
            boolean onFocus = false;//名称中包含关键词光标位置
            for (int i = 0; i < analysisBeanSet.BeanList.size(); i++) {
                AnalysisBean bean = analysisBeanSet.BeanList.get(i);
                // The focused shape is found by name equality, not by object identity.
                if (analysisBeanSet.FocusBean != null && Objects.equals(bean.name, analysisBeanSet.FocusBean.name)) {//名字一样是选中对象
                    onFocus = true;
                } else {
                    onFocus = false;
                }
                // Shapes without data show dashes in all three value columns.
                if (bean.isNone()) {
                    analysisInfoPopup.addItem(
                            bean.name,
                            "--",
                            "--",
                            "--", onFocus);
                } else {
                    analysisInfoPopup.addItem(
                            bean.name,
                            bean.getMaxPoint().TAG,
                            bean.getMinPoint().TAG,
                            bean.getAvgStr(), onFocus);
                }
            }
        } else if (analysisBeanSet.mode == 1) {
            analysisInfoPopup.clear();
            boolean onFocus = false;//名称中包含关键词光标位置
            for (int i = 0; i < analysisBeanSet.CompareList.size(); i++) {
                // A comparison is highlighted when its name contains the focused shape's name.
                CompareBean bean = analysisBeanSet.CompareList.get(i);
                //对比项名称包含选中对象的名称时为选中
                onFocus = analysisBeanSet.FocusBean != null &&
                        bean.getName().contains(analysisBeanSet.FocusBean.name);
                // Comparisons with fewer than two shapes are left out of the popup.
                if (bean.getBeanSize() >= 2) {
                    analysisInfoPopup.addItem(
                            bean.getName(),
                            bean.getMax(),
                            bean.getMin(),
                            bean.getAvg(),
                            onFocus);
                }
            }
        }
    }

    /**
     * Location updates start here in onCreate and stop in onDestroy. saveCapture and the alarm
     * counter read the latest fix.
     */
    void initLocation() {
        locationUtils = new LocationUtils(this);
        locationUtils.startLocationUpdates();
    }

    UNIT_Mix unitMix;
    /**
     * Default algorithm config; initImageAlog replaces it according to device family and lens
     * type.
     */
    String T_Mix_Config = "imageAlgConfig_18.yaml";
    /**
     * Chooses the fusion and PIP config asset for the device family and lens type, and rebuilds
     * unitMix when the lens type changes.
     */
    void initImageAlog() {
        int glensType = 1;
        if (bean_640X != null) {
            glensType = bean_640X.getParameterSetting().getLensType();
        }
        if (DeviceConfig.isSeries_640H(DeviceConfig.deviceType)) {
            T_Mix_Config = "imageAlgConfig_UTi640H.yaml";
        } else if (DeviceConfig.isSeries_384H(DeviceConfig.deviceType)) {
            T_Mix_Config = "imageAlgConfig_UTi384H.yaml";
        } else if (DeviceConfig.isSeries_384X(DeviceConfig.deviceType)) {
            // Lens types 1 and 2 share the 96 config, and 3 and 6 share the 18 config. Any other
            // type keeps the previous file name.
            if (glensType == 1) {
                T_Mix_Config = "imageAlgConfig_384x_96.yaml";
            } else if (glensType == 2) {
                T_Mix_Config = "imageAlgConfig_384x_96.yaml";
            } else if (glensType == 3) {
                T_Mix_Config = "imageAlgConfig_384x_18.yaml";
            } else if (glensType == 4) {
                T_Mix_Config = "imageAlgConfig_384x_36.yaml";
            } else if (glensType == 5) {
                T_Mix_Config = "imageAlgConfig_384x_62.yaml";
            } else if (glensType == 6) {
                T_Mix_Config = "imageAlgConfig_384x_18.yaml";
            }

        } else {
            if (glensType == 1) {
                T_Mix_Config = "imageAlgConfig_96.yaml";
            } else if (glensType == 2) {
                T_Mix_Config = "imageAlgConfig_96.yaml";
            } else if (glensType == 3) {
                T_Mix_Config = "imageAlgConfig_18.yaml";
            } else if (glensType == 4) {
                T_Mix_Config = "imageAlgConfig_36.yaml";
            } else if (glensType == 5) {
                T_Mix_Config = "imageAlgConfig_62.yaml";
            } else if (glensType == 6) {
                T_Mix_Config = "imageAlgConfig_18.yaml";
            }
        }
        // unitMix is rebuilt only when missing or when the lens type changed, so a family change
        // with the same lens type keeps the old instance.
        if (unitMix == null || lastgLensType != glensType) {
            unitMix = new UNIT_Mix(UNIT_Utils.getFilePathFromAssets(ActRT_Main.this, T_Mix_Config));
        }
        lastgLensType = glensType;
    }

    /**
     * Lens type of the last build; starts at 0.
     */
    int lastgLensType = 0;

    /**
     * Creates both stream managers and registers their frame, crash and size callbacks; the
     * streams start later, in startRtsp.
     */
    void initStream() {
        irStream = new FFmpegManage(activity);
        irStream.getImgPS().registerImgCallback(new ImgPS.NewImgCallback() {
            // Busy flag for this callback: a frame that arrives while the previous one is still
            // being handled is dropped.
            boolean isWorking = false;

            @Override
            public void onCallback(Bitmap bitmap) {
                // Any delivered frame resets the reconnect attempt counter used by crashReConnect.
                connectCnt = 0;
                if (isWorking) return;
                isWorking = true;
                if (lightMode == mEnum.LightMode.IR) {
                    Message msg = imgHandler.obtainMessage(UPDATE_IMAGE, bitmap);
                    imgHandler.sendMessage(msg);
                } else if (lightMode == mEnum.LightMode.MIX || lightMode == mEnum.LightMode.T_MIX) {
                    // MIX and T_MIX use the latest frame of each stream rather than the callback
                    // argument, and need both frames to be present.
                    Bitmap bitmap_ir = irStream.getImgPS().getBitmap();
                    Bitmap bitmap_vi = viStream.getImgPS().getBitmap();
                    if (bitmap_ir != null && bitmap_vi != null) {
                        posToMix(irStream.getImgPS().getBitmap(), viStream.getImgPS().getBitmap());
                    }
                } else if (lightMode == mEnum.LightMode.PIP) {
                    Bitmap bitmap_ir = irStream.getImgPS().getBitmap();
                    Bitmap bitmap_vi = viStream.getImgPS().getBitmap();
                    // PIP merges the frames through unitMix first; getPipMap then combines the
                    // result with the IR frame inside the overlay's PIP rectangle.
                    Bitmap bitmap_pip = unitMix.imagePip(bitmap_ir, bitmap_vi);
                    if (bitmap_pip != null) {
                        // Rectangle edges are scaled from view pixels to bitmap pixels. With a 640
                        // px merged image, a 1080 px view and pipStartX 270, the left edge becomes
                        // 160.
                        Bitmap map = ImgUtils.getPipMap(
                                bitmap_pip,
                                bitmap_ir,
                                bitmap_pip.getWidth() * AnalysisView_RT.pipStartX / AnalysisView_RT.getWidth(),
                                bitmap_pip.getHeight() * AnalysisView_RT.pipStartY / AnalysisView_RT.getHeight(),
                                bitmap_pip.getWidth() * AnalysisView_RT.pipEndX / AnalysisView_RT.getWidth(),
                                bitmap_pip.getHeight() * AnalysisView_RT.pipEndY / AnalysisView_RT.getHeight());
                        Message msg = imgHandler.obtainMessage(UPDATE_IMAGE, map);
                        imgHandler.sendMessage(msg);//PIP
                    }
                } else if (lightMode == mEnum.LightMode.Channel_2) {
                    Bitmap bitmap_ir = irStream.getImgPS().getBitmap();
                    Bitmap bitmap_vi = viStream.getImgPS().getBitmap();
                    // Channel_2 pairs the raw IR frame with the merged PIP image.
                    Bitmap map_pip = unitMix.imagePip(bitmap_ir, bitmap_vi);
                    if (bitmap_ir != null && bitmap_vi != null) {
                        pos2Channel(bitmap_ir, map_pip);
                    }
                }
                // Counted even when lightMode shows only VI, because the IR stream keeps running.
                FPS++;
                // Marks the IR image lane for the watchdogs and for the loading check in the Y16
                // callback.
                state |= 0x000000FF;//接受到图片
                // During UIR recording, each IR frame's Y8 buffer is added to the recording.
                if (uirRec.onUIR_Rec) {
                    uirRec.setUirRecY8(irStream.getImgPS().getDat_());
                }
                isWorking = false;
            }
        });
        irStream.getImgPS().registerCrashCallback(new ImgPS.crashCallback() {
            @Override
            public void onCallback(int code) {
                // Only code -1 triggers a reconnect, with code 0 so only the IR stream restarts.
                if (code == -1) {
                    crashReConnect(0);
                }
            }
        });
        // The VI stream drives the display directly only in VI mode; the other modes read its
        // latest frame from the IR callback.
        viStream = new FFmpegManage(activity);
        viStream.getImgPS().registerImgCallback(new ImgPS.NewImgCallback() {
            @Override
            public void onCallback(Bitmap bitmap) {
                connectCnt = 0;
                if (lightMode == mEnum.LightMode.VI) {
                    Message msg = imgHandler.obtainMessage(UPDATE_IMAGE, bitmap);
                    imgHandler.sendMessage(msg);
                }
            }
        });
        viStream.getImgPS().registerCrashCallback(new ImgPS.crashCallback() {
            @Override
            public void onCallback(int code) {
                // Code -1 restarts only the VI stream (crashReConnect(1)) for the three listed
                // families; other types ignore the crash.
                if (DeviceConfig.isSeries_640H(deviceType) || DeviceConfig.isSeries_384H(deviceType)) {
                    if (code == -1) {
                        crashReConnect(1);
                    }
                } else if (DeviceConfig.isXSeries(deviceType)) {
                    if (code == -1) {
                        crashReConnect(1);
                    }
                    DebugLog.e("触发了可见光重连");
                } else if (DeviceConfig.isSeries_384X(deviceType)) {
                    if (code == -1) {
                        crashReConnect(1);
                    }
                    DebugLog.e("触发了可见光重连");
                }
            }
        });
        // A size change of the VI stream resets lightMode to the projection default, IR in
        // Bilateral and VI in Screen, and redraws the light panel on the UI thread.
        viStream.setSizeChangeCallback(new FFmpegManage.onSizeChangeCallback() {
            @Override
            public void onCallback(int width, int height) {
                DebugLog.d(String.format("尺寸发生了变化:%d*%d", width, height));
                runOnUiThread(() -> {
                    if (isFinishing()) return;
                    if (projectionMode == ProjectionMode.Bilateral) {
                        lightMode = mEnum.LightMode.IR;
                    } else if (projectionMode == ProjectionMode.Screen) {
                        lightMode = mEnum.LightMode.VI;//需要同步光源模式
                    }
                    checkLightModeItemStyle();
                });
            }
        });
    }

    /**
     * Registers the data parser callbacks. With no parser yet, it creates a new SocketClient and
     * registers nothing.
     */
    void initSocket() {
        if (SocketClient.dataPs == null) {
            ActConnect.socketClient = new SocketClient();
            return;
        }
        SocketClient.dataPs.setViMapCallback(new DataPsCallback.ViMapCallback() {
            @Override
            public void onCallback(byte[] data) {
                // Raw visible frame from the socket; saveCapture overwrites it for the listed
                // families.
                viMapData = data;
                DebugLog.e(String.valueOf(System.currentTimeMillis()));
                DebugLog.d("收到可见光数据:" + viMapData.length);
            }
        });
        SocketClient.dataPs.registerTempInfoCallback(new DataPsCallback.TempInfoCallback() {
            @Override
            public void onCallback(LensInfoBean lensInfoBean) {
                // Lens info sets the serial number, lens data, temperature gear and algorithm
                // config.
                SN = lensInfoBean.sn;
                int index = 0;
                // Gear index: ranges 0 to 2 map to themselves, lens type 6 with a range other than
                // 3 maps to 3, and everything else maps to 0. For example range 4 with lens 6
                // gives 3, and range 3 gives 0.
                int gearRange = lensInfoBean.gearRange;
                if (gearRange <= 2) {
                    index = gearRange;
                } else if (gearRange != 3 && lensInfoBean.lensType == 6) {
                    index = 3;
                }
                bean_640X.getParameterSetting().setLensInfo(lensInfoBean.lensInfo);
                bean_640X.getParameterSetting().setLensType(lensInfoBean.lensType);
                bean_640X.getParameterSetting().setTempMode(lensInfoBean.tempMode);
                ActRT_Main.tempGears = index;
                myStrUtils.tempMode = index;//全局

                DebugLog.d("镜头参数：" + lensInfoBean.lensType + "，挡位：" + index + ",测温范围:" + lensInfoBean.gearRange);
                // A new range is stored (lens type 6 stores 4 instead), and GlobalState.initCnt is
                // reset to 0, so the Y16 callback repeats its start-up requests.
                if (gearRange != MKV.getInt("range_temperature")) {
                    MKV.putInt("range_temperature", gearRange);
                    if (lensInfoBean.lensType == 6) {
                        MKV.putInt("range_temperature", 4);
                    }
                    GlobalState.initCnt = 0;
                }
                //同步成像算法
                initImageAlog();
            }
        });
        SocketClient.dataPs.setFocusModeCallback(new DataPsCallback.FocusModeCallback() {
            @Override
            public void onCallback(int focusMode) {
                //| 0002 自动
                //| 0004 点触
                //| 0008 连续
                DebugLog.d("focusMode:" + focusMode);
                // Splits the device bit field: 0x2 automatic, 0x4 touch, 0x8 continuous. For
                // example 0x6 stores auto 1, touch true, continuous false.
                MKV.putInt("focus_auto", (focusMode & 0x2) == 0x02 ? 1 : 0);
                MKV.putBoolean("focus_touch", (focusMode & 0x4) == 0x04);
                MKV.putBoolean("focus_continuous", (focusMode & 0x8) == 0x08);
            }
        });
        //SmartMeterCallback
        SocketClient.dataPs.setSmartMeterCallback(new DataPsCallback.SmartMeterCallback() {
            // Number of rows added when the popup was last rebuilt; read and written only inside
            // runOnUiThread.
            int count = 0;
            @Override
            public void onCallback(byte[] data) {
                // With the smart-meter mark disabled, the payload is ignored and not stored for
                // photos.
                if (!MKV.getBoolean("mark_smart_meter")) {
                    return;
                }
                String json = new String(data, StandardCharsets.UTF_8);
                smartMeter_json = json;
                if (smartMeter_json.isEmpty()) {
                    return;
                }
                Gson gson = new Gson();
                // 定义要转换成的目标类型
                Type type = new TypeToken<List<SmartMeterBean>>() {
                }.getType();
                // 将 JSON 字符串转换成 List<SmartMeterBean>
                smartMeterBeanList = gson.fromJson(json, type);
                // The popup is shown on the first non-empty list; an empty list or a null parse
                // result leaves it as it is.
                if (smartMeterBeanList != null && !smartMeterBeanList.isEmpty()) {
                    if (!smartMeterPopup.isShowing()) {
                        runOnUiThread(() -> {
                            smartMeterPopup.show(getWindow().getDecorView());
                        });
                    }
                    runOnUiThread(() -> {
                        // If the row count is unchanged, rows are updated in place by a running
                        // index; two meters with 2 and 3 values fill rows 0 to 4. Otherwise the
                        // popup is cleared and rebuilt and count recomputed.
                        if (smartMeterPopup.size() == count && count != 0) {
                            int index = 0;
                            for (int i = 0; i < smartMeterBeanList.size(); i++) {
                                SmartMeterBean bean_ = smartMeterBeanList.get(i);
                                for (int j = 0; j < bean_.getValue().size(); j++) {
                                    smartMeterPopup.updateItem(index, bean_.getIcons().get(j), bean_.getValue().get(j));
                                    index++;
                                }
                            }
                        } else {
                            smartMeterPopup.clear();
                            count = 0;
                            for (SmartMeterBean bean_ : smartMeterBeanList) {
                                for (int j = 0; j < bean_.getValue().size(); j++) {
                                    smartMeterPopup.addItem(bean_.getIcons().get(j), bean_.getValue().get(j));
                                    count++;
                                }
                            }
                        }
                    });
                }
            }
        });
        //同步工作信息
        SocketClient.dataPs.setDeviceSyncCallback(new DataPsCallback.DeviceSyncCallback() {

            @Override
            public void onCallback(int type, int mode, int value) {
                // Only type 1 messages are handled: mode 0 syncs the palette and mode 1 the light
                // mode.
                if (type != 1) return;//onlyAppMode
                runOnUiThread(() -> {
                    // Device palette values map to local items: 4, 5 and 6 to items 1, 2 and 3; 0
                    // to 4; 2, 3 and 1 to 5, 6 and 7; 10, 11 and 12 to 8, 9 and 10; and 7, 8 and 9
                    // all to 1. Other values keep the selection.
                    if (mode == 0) {
                        if (value == 4) {
                            FocusIndex_PaletteItem = 1;
                        }
                        if (value == 5) {
                            FocusIndex_PaletteItem = 2;
                        }
                        if (value == 6) {
                            FocusIndex_PaletteItem = 3;
                        }
                        if (value == 0) {
                            FocusIndex_PaletteItem = 4;
                        }
                        if (value == 2) {
                            FocusIndex_PaletteItem = 5;
                        }
                        if (value == 3) {
                            FocusIndex_PaletteItem = 6;
                        }
                        if (value == 1) {
                            FocusIndex_PaletteItem = 7;
                        }
                        if (value == 10) {
                            FocusIndex_PaletteItem = 8;
                        }
                        if (value == 11) {
                            FocusIndex_PaletteItem = 9;
                        }
                        if (value == 12) {
                            FocusIndex_PaletteItem = 10;
                        }
                        if (value == 7) {
                            FocusIndex_PaletteItem = 1;
                        }
                        if (value == 8) {
                            FocusIndex_PaletteItem = 1;
                        }
                        if (value == 9) {
                            FocusIndex_PaletteItem = 1;
                        }
                        checkPaletteItemStyle();
                    }
                    // Device light modes 0 to 5 map to IR, VI, MIX, T_MIX, PIP and Channel_2. The
                    // device's choice is applied locally without being sent back.
                    if (mode == 1) {
                        if (value == 0) {
                            lightMode = mEnum.LightMode.IR;
                        }
                        if (value == 1) {
                            lightMode = mEnum.LightMode.VI;
                        }
                        if (value == 2) {
                            lightMode = mEnum.LightMode.MIX;
                        }
                        if (value == 3) {
                            lightMode = mEnum.LightMode.T_MIX;
                        }
                        if (value == 4) {
                            lightMode = mEnum.LightMode.PIP;
                        }
                        if (value == 5) {
                            lightMode = mEnum.LightMode.Channel_2;
                        }
                        checkLightModeItemStyle();
                    }
                });
            }
        });
        //UTi640H 发生了切档
        SocketClient.dataPs.setMessageCallback(new DataPsCallback.MessageCallback() {
            @Override
            public void onCallback(String message) {
                // A gear change on the device re-requests the full parameter set.
                if (message.startsWith("TempModeChange_UTi640H")) {
                    DebugLog.d("UTi640H切档了,重新获取参数 ");
                    ActConnect.socketClient.posSend(ScpiManage.SYSTem_ALL());
                }
            }
        });
        // Runs for each Y16 packet: steps the start-up request sequence, marks the Y16 lane, feeds
        // UIR recording, and updates TempMath and the overlay temperatures.
        SocketClient.dataPs.setY16Callback(new DataPsCallback.Y16Callback() {
            // Reused for the analysis JSON of each UIR frame.
            Gson gson = new Gson();
            @Override
            public void onCallback(byte[] data, float cam2shutter) {
                // Frozen or paused packets are dropped before any state or counter changes, so a
                // freeze also pauses the start-up sequence.
                if (isFreeze || irStream.isPause() || irStream.isFreeze()) {
                    return;
                }
                // initCnt counts the first three packets after a reset: 0 becomes 1, 1 becomes 2
                // and 2 becomes 3. At -1 counting has ended.
                if (GlobalState.initCnt >= 0 && GlobalState.initCnt < 3) {
                    GlobalState.initCnt++;//0-2
                }
                // On the first packet, focus info is requested for X, UTi384X and UTi740X devices,
                // and the parser is told to expect command 2.
                if (GlobalState.initCnt == 1) {
                    SocketClient.dataPs.setNextCmd(2);
                    if (DeviceConfig.isXSeries(deviceType)) {
                        ActConnect.socketClient.send("focusInfo".getBytes());
                    } else if (deviceType == DeviceConfig.DeviceType.UTi384X || deviceType == DeviceConfig.DeviceType.UTi740X) {
                        ActConnect.socketClient.send("focusInfo".getBytes());
                    }
                }
                // On the third packet the counter is parked at -1, so this block runs once per
                // reset. X and 384X series then request temperature info and ask for palette and
                // image mode twice, at 150 and 250 ms.
                if (GlobalState.initCnt >= 3) {
                    GlobalState.initCnt = -1;//防止重复获取
                    SocketClient.dataPs.setNextCmd(0);
                    if (DeviceConfig.isXSeries(deviceType)) {
                        ActConnect.socketClient.send("tempInfo".getBytes());
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            getPalette4Device();//同步颜色
                            getImageMode4Device();
                        }, 150);
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            getPalette4Device();//同步颜色
                            getImageMode4Device();
                        }, 250);
                    } else if (DeviceConfig.isSeries_384X(deviceType)) {
                        ActConnect.socketClient.send("tempInfo".getBytes());
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            getPalette4Device();//同步颜色
                            getImageMode4Device();
                        }, 150);
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            getPalette4Device();//同步颜色
                            getImageMode4Device();
                        }, 250);
                    }
                }
                // The 640H and 384H series request info and all parameters on packets where
                // initCnt is 0 or 2, as long as the parser still has no parameter bean.
                if (DeviceConfig.isSeries_640H(deviceType) || DeviceConfig.isSeries_384H(deviceType)) {
                    if (GlobalState.initCnt == 0 || GlobalState.initCnt == 2) {
                        if (SocketClient.dataPs.getUT640hParser().getUT640HBean() == null) {//如果获取不到参数那么就获取参数
                            ActConnect.socketClient.send("tempInfo".getBytes());
                            ActConnect.socketClient.posSend(ScpiManage.SYSTem_ALL());
                        }
                    }
                }
                // Marks the Y16 lane. The loading dialog closes here only when an IR image has
                // also arrived and loading is still flagged.
                state |= 0x0000FF00;//接受到Y16
                if ((state & 0xFF) != 0 && (state & 0xFF0000) != 0 && dialogLoading.isShowing()) {
                    dialogLoading.dismiss();
                    state &= ~0xff0000;
                }
                // For UIR recording, the palette, image mode and current shape set are stored with
                // the parameters before the matrix is added. The image mode is the light mode
                // value minus one.
                if (uirRec.onUIR_Rec) {//对原始图像进行采集
                    bean_640X.setChooseColor(FocusIndex_PaletteItem);
                    bean_640X.getParameterSetting().setImageMode(lightMode.getValue() - 1);
                    AnalyseBean[] analyseBeans = BeanUtils.createAnalysisBeanArray(AnalysisView_RT.getAnalysisBeanSet()); // 获取对象集合
                    String analyzeData = gson.toJson(analyseBeans);
                    if (analyzeData == null) analyzeData = "";
                    bean_640X.saveMedia.getSaveImage().parameterSetting.setAnalyzeData(analyzeData);
                    bean_640X.saveMedia.getSaveImage().setAnalyzeData(analyzeData);
                    bean_640X.setChooseColor(FocusIndex_PaletteItem);
                    uirRec.setUirRecY16(bean_640X.getParameterSetting(), data);
                }
                // The packet's cam2shutter value is kept in the parameters used for photos and
                // recordings.
                bean_640X.getParameterSetting().setRealFPA(cam2shutter);
                // TempMath is built from the first packet, with the current IR Y8 buffer and the
                // view size, and only refreshed afterwards. saveCapture and checkAlarm do nothing
                // until it exists.
                if (tempMath_x640 == null) {
                    tempMath_x640 = new TempMath_x640(data, irStream.getImgPS().getDat_(), DeviceConfig.WIDTH, DeviceConfig.HEIGHT, ImgView_W, ImgView_H, cam2shutter);
                    AnalysisView_RT.setTempMath(tempMath_x640);
                } else {
                    tempMath_x640.setY16(data, cam2shutter);
                    tempMath_x640.setY8(irStream.getImgPS().getDat_());
                }
                boolean is640H = DeviceConfig.isSeries_640H(deviceType) || DeviceConfig.isSeries_384H(deviceType);
                // updateTemp receives the current parameters and a flag that is true for the 640H
                // and 384H series.
                AnalysisView_RT.updateTemp(bean_640X.getParameterSetting(), is640H);
            }
        });
    }

    /**
     * Two reusable canvases for the two-channel view, and a counter that alternates between them.
     */
    Bitmap combineMap_1,combineMap_2;
    int combineMap_Chose = 0;
    boolean isCombineWorking = false;
    /**
     * Draws the IR and PIP images side by side on a black canvas on executor_Mix and posts the
     * result. A frame that arrives while one is being drawn, or after shutdown, is dropped.
     */
    void pos2Channel(Bitmap bitmap_ir, Bitmap bitmap_pip) {
        if (isCombineWorking || executor_Mix.isShutdown()) return;
        isCombineWorking = true;
        executor_Mix.execute(new Runnable() {
            @Override
            public void run() {
                // Both canvases are created together on first use, at sensor size.
                if (combineMap_1 == null) {
                    combineMap_1 = Bitmap.createBitmap(DeviceConfig.WIDTH, DeviceConfig.HEIGHT, Bitmap.Config.ARGB_8888);
                    combineMap_2 = Bitmap.createBitmap(DeviceConfig.WIDTH, DeviceConfig.HEIGHT, Bitmap.Config.ARGB_8888);
                }
                //两张画布交替使用
                Bitmap wbimap;
                // Because the canvases alternate, two consecutive calls never draw into the same
                // bitmap; the one handed to the UI by the previous call is left as it is.
                if (combineMap_Chose % 2 == 0) {
                    wbimap = combineMap_1;
                } else {
                    wbimap = combineMap_2;
                }
                combineMap_Chose++;
                Canvas canvas = new Canvas(wbimap);
                canvas.save();// 保存状态，以便稍后恢复
                // At half scale, each source of sensor size covers a quarter of the canvas. With
                // 640x512, IR lands at (0, 128) and PIP at (320, 128), each 320x256.
                canvas.scale(0.5f, 0.5f);//长宽各缩小一半
                canvas.drawColor(Color.BLACK);//清空背景
                canvas.drawBitmap(bitmap_ir, 0, wbimap.getHeight() / 2f, null);
                canvas.drawBitmap(bitmap_pip, wbimap.getWidth() / 1f, wbimap.getHeight() / 2f, null);
                canvas.restore();// 恢复状态，回到默认的坐标系中在进行矩阵变化
                Message msg = imgHandler.obtainMessage(ActRT_Main.UPDATE_IMAGE, wbimap);
                imgHandler.sendMessage(msg);
                // Cleared on the executor thread after posting; the flag is read on the IR
                // callback thread.
                isCombineWorking = false;
            }
        });
    }
    //融合任务线程池
    ExecutorService executor_Mix = Executors.newSingleThreadExecutor();
    /**
     * Busy flag for posToMix. pos2Channel has its own flag but shares the single-thread executor,
     * so the jobs of both run one after another.
     */
    boolean isMixWorking = false;

    /**
     * Fuses the IR and VI frames on executor_Mix and posts the result; frames that arrive while a
     * fusion is running are dropped.
     */
    void posToMix(Bitmap bitmap_ir, Bitmap bitmap_vi) {
        if (isMixWorking || executor_Mix.isShutdown()) return;
        isMixWorking = true;
        executor_Mix.execute(new Runnable() {
            @Override
            public void run() {
                // unitMix fusion mode is 1 for T_MIX and 2 for MIX. lightMode is read on the
                // executor thread when the job runs.
                Bitmap bitmap = unitMix.imageFusion(
                        bitmap_ir,
                        bitmap_vi,
                        (lightMode == mEnum.LightMode.T_MIX) ? 1 : 2
                );
                Message msg = imgHandler.obtainMessage(ActRT_Main.UPDATE_IMAGE, bitmap);
                imgHandler.sendMessage(msg);
                isMixWorking = false;
            }
        });
    }

    /**
     * Serial number from lens info, written into every photo; empty until that message arrives.
     */
    public String SN = "";

    /**
     * Code 3 starts both streams.
     */
    void startRtsp() {
        startRtsp(3);
    }

    /**
     * Applies the socket and device config for deviceType, then starts the requested streams: 0
     * IR, 1 VI, 3 both. Other codes, and types not listed, start nothing.
     */
    void startRtsp(int code) {
        if (DeviceConfig.isXSeries(deviceType)) {
            if (deviceType == DeviceConfig.DeviceType.UTi640X) {
                SocketConfig.setUTi640X();
                DeviceConfig.setUTi640X();
            } else if (deviceType == DeviceConfig.DeviceType.UTi640XH) {
                SocketConfig.setUTi640XH();
                DeviceConfig.setUTi640XH();
            }
        } else {
            if (deviceType == DeviceConfig.DeviceType.UTi640H) {
                SocketConfig.setUTi640H();
                DeviceConfig.setUTi640H();
                // The 640H, 384H and 640Ex types get the Y16 on command again with each start.
                ActConnect.socketClient.posSend(ScpiManage.getScpiDat(":SYSTem:TempY16 ON\n"));
            } else if (deviceType == DeviceConfig.DeviceType.UTi384X) {
                SocketConfig.setUTi384X();
                DeviceConfig.setUTi384X();
            } else if (deviceType == DeviceConfig.DeviceType.UTi384H) {
                SocketConfig.setUTi384H();
                DeviceConfig.setUTi384H();
                ActConnect.socketClient.posSend(ScpiManage.getScpiDat(":SYSTem:TempY16 ON\n"));
            } else if (deviceType == DeviceConfig.DeviceType.UTi640Ex) {
                SocketConfig.setUTi640Ex();
                DeviceConfig.setUTi640Ex();
                ActConnect.socketClient.posSend(ScpiManage.getScpiDat(":SYSTem:TempY16 ON\n"));
            } else if (deviceType == DeviceConfig.DeviceType.UTi740X) {
                SocketConfig.setUTi740X();
                DeviceConfig.setUTi740X();
            }
        }
        //code 0ir，1vi，3ir+vi
        if (deviceType == DeviceConfig.DeviceType.UTi640H) {
            // IR is opened as YUV420 at WIDTH x HEIGHT and VI as RGB888 at VI_WIDTH x VI_HEIGHT,
            // using the paths set by the config just applied.
            if (code == 0 || code == 3) {
                irStream.setConfig(DeviceConfig.RTSP_PATH, "rtsp", "YUV420", DeviceConfig.WIDTH, DeviceConfig.HEIGHT);
                irStream.start();
            }
            if (code == 1 || code == 3) {
                viStream.setConfig(DeviceConfig.RTSP_PATH_2, "rtsp", "RGB888", DeviceConfig.VI_WIDTH, DeviceConfig.VI_HEIGHT);
                viStream.start();
            }
        } else if (DeviceConfig.isXSeries(deviceType)) {
            if (code == 0 || code == 3) {
                irStream.setConfig(DeviceConfig.RTSP_PATH, "rtsp", "YUV420", DeviceConfig.WIDTH, DeviceConfig.HEIGHT);
                irStream.start();
            }
            if (code == 1 || code == 3) {
                viStream.setConfig(DeviceConfig.RTSP_PATH_2, "rtsp", "RGB888", DeviceConfig.VI_WIDTH, DeviceConfig.VI_HEIGHT);
                viStream.start();
            }
        } else if (deviceType == DeviceConfig.DeviceType.UTi384X || deviceType == DeviceConfig.DeviceType.UTi740X) {
            if (code == 0 || code == 3) {
                irStream.setConfig(DeviceConfig.RTSP_PATH, "rtsp", "YUV420", DeviceConfig.WIDTH, DeviceConfig.HEIGHT);
                irStream.start();
            }
            if (code == 1 || code == 3) {
                viStream.setConfig(DeviceConfig.RTSP_PATH_2, "rtsp", "RGB888", DeviceConfig.VI_WIDTH, DeviceConfig.VI_HEIGHT);
                viStream.start();
            }
        } else if (deviceType == DeviceConfig.DeviceType.UTi384H) {
            if (code == 0 || code == 3) {
                irStream.setConfig(DeviceConfig.RTSP_PATH, "rtsp", "YUV420", DeviceConfig.WIDTH, DeviceConfig.HEIGHT);
                irStream.start();
            }
            if (code == 1 || code == 3) {
                viStream.setConfig(DeviceConfig.RTSP_PATH_2, "rtsp", "RGB888", DeviceConfig.VI_WIDTH, DeviceConfig.VI_HEIGHT);
                viStream.start();
            }
        } else if (deviceType == DeviceConfig.DeviceType.UTi640Ex) {
            if (code == 0 || code == 3) {
                irStream.setConfig(DeviceConfig.RTSP_PATH, "rtsp", "YUV420", DeviceConfig.WIDTH, DeviceConfig.HEIGHT);
                irStream.start();
            }
            if (code == 1 || code == 3) {
                viStream.setConfig(DeviceConfig.RTSP_PATH_2, "rtsp", "RGB888", DeviceConfig.VI_WIDTH, DeviceConfig.VI_HEIGHT);
                viStream.start();
            }
        }
    }

    /**
     * Count of consecutive reconnect attempts; reset by every frame from either stream.
     */
    int connectCnt = 0;

    /**
     * Schedules a stream restart 600 ms later. If the phone is no longer on the device's LAN, or
     * the control socket is down, the screen closes instead.
     */
    void crashReConnect(int code) {
        DebugLog.e("正在尝试重新连接rtsp");
        if (!SocketClient.areInSameLan(SocketClient.getIpAddressString(), DeviceConfig.FTP_HOST)) {
            showToast(getString(R.string.message_net_error));
            finish();
            return;
        }

        if (!ActConnect.socketClient.isConnect) {
            showToast(getString(R.string.message_net_error));
            finish();
            return;
        }

        // One-shot task 600 ms later; its counter check and restart run on the timer's own thread.
        new Timer().schedule(new TimerTask() {
            int _code = code;

            @Override
            public void run() {
                // connectCnt is reset when either stream delivers a frame, so seven restart
                // attempts in a row run before the eighth closes the screen.
                if (connectCnt++ > 6) {
                    showToast(getString(R.string.message_net_error));
                    finish();
                    return;
                }
                // Restarts only the stream that crashed: 0 IR, 1 VI.
                startRtsp(_code);
            }
        }, 600);
    }

    /**
     * Starts the 50 ms alarm counter. onPause cancels it, and the next onResume creates a new one.
     */
    void startCntTimer() {
        //不能再界面从新起后多次执行//保证第一次创建时就启用
        if (timer != null) return;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Cnt++;//0-20-0-20//1s报警计数
                // Wraps at 40, so the value cycles from 0 to 39 every 2 s.
                if (Cnt >= 40) {
                    Cnt = 0;
                }
                // When location marking is on, the location text is refreshed every 2 s; otherwise
                // it is cleared.
                if (Cnt == 20) {
                    if (MKV.getBoolean("mark_location")) {
                        AnalysisView_RT.setLocationText(locationUtils.getLocationText());//获取位置数据
                    } else {
                        AnalysisView_RT.setLocationText(null);
                    }
                }
                // The alarm is checked twice per cycle, at Cnt 20 and Cnt 0, which is once a
                // second.
                if (Cnt == 20 || Cnt == 0) {//1s计算一次
                    checkAlarm();
                }
            }
        }, 50, 50);
    }

    /**
     * Cancels and forgets the timer so a later startCntTimer can create a new one.
     */
    void stopCntTimer() {
        if (timer != null) {
            timer.cancel();   //结束计数
            timer = null;
        }
    }

    /**
     * The high alarm is considered only when Cnt is 20 to 39 and the low alarm only when it is 0
     * to 19, so with calls at 20 and 0 the checks alternate each second. A single exceeded limit
     * makes the icon show for 1 s and hide for 1 s, and two exceeded limits alternate the images.
     */
    void checkAlarm() {
        if (tempMath_x640 == null) {
            return;
        }
        if (Cnt >= 20) {
            if (MKV.getBoolean("alarm_height")) {//不开启不报警
                // The high alarm needs the option on and the scene maximum above heightValue.
                if (tempMath_x640.getMaxValue() > heightValue) {
                    if (Cnt >= 20) {
                        onHeightAlarm = true;
                    } else {
                        onHeightAlarm = false;
                    }
                } else {
                    onHeightAlarm = false;
                }
            } else {
                onHeightAlarm = false;
            }
        } else {
            onHeightAlarm = false;
        }
        if (Cnt < 20) {
            if (MKV.getBoolean("alarm_low")) {//不开启不报警
                // The low alarm needs the option on and the scene minimum below lowValue.
                if (tempMath_x640.getMinValue() < lowValue) {
                    if (Cnt < 20) {
                        onLowAlarm = true;
                    } else {
                        onLowAlarm = false;
                    }
                } else {
                    onLowAlarm = false;
                }
            } else {
                onLowAlarm = false;
            }
        } else {
            onLowAlarm = false;
        }
        // Screen projection clears both flags, which hides the icon.
        if (projectionMode == ProjectionMode.Screen) {//屏显模式下不播放报警
            onHeightAlarm = false;
            onLowAlarm = false;
        }
        // Sound is handled apart from the icon and checks both limits directly, without the Cnt
        // phase.
        if (enableAlarm) {
            playAlarmVoice();//播放语音
        }
        // The high image takes precedence. With neither flag set, the icon is hidden but keeps its
        // layout space.
        runOnUiThread(() -> {
            if (onHeightAlarm || onLowAlarm) {
                iv_alarmView_main.setVisibility(View.VISIBLE);
                if (onHeightAlarm) {
                    iv_alarmView_main.setImageResource(com.example.mybasemodule.R.drawable.ic_alarm_h_);
                } else {
                    iv_alarmView_main.setImageResource(com.example.mybasemodule.R.drawable.ic_alarm_l_);
                }
            } else {
                iv_alarmView_main.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Starts the looping alarm sound when voice is enabled and either enabled limit is exceeded,
     * and stops it otherwise.
     */
    void playAlarmVoice() {
        if (!MKV.getBoolean("alarm_voice")) {
            stopAlarm();
            return;
        }
        if (MKV.getBoolean("alarm_height") && tempMath_x640.getMaxValue() > heightValue) {
            startAlarm();
            return;
        }
        if (MKV.getBoolean("alarm_low") && tempMath_x640.getMinValue() < lowValue) {
            startAlarm();
        } else {
            stopAlarm();
        }
    }

    /**
     * Creates a player after stopAlarm has released the previous one. The asset is loaded only
     * when nothing is playing, so repeated calls during an alarm keep the current playback.
     */
    void startAlarm() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (!mediaPlayer.isPlaying()) {
            try {
                // 获取 AssetFileDescriptor 对象
                try (AssetFileDescriptor afd = getAssets().openFd("alarm_.mp3")) {
                    // 从 AssetFileDescriptor 中获取 FileDescriptor、长度和偏移
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                }
                // Looping keeps the alarm sounding until stopAlarm runs; prepare() loads
                // synchronously before start().
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops and releases only a playing player; an idle player is kept for the next startAlarm.
     */
    void stopAlarm() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Inverse of the focus-mode callback: builds the bit field from MKV and sends it. Auto plus
     * continuous gives 0x2 | 0x8 = 10, sent as "focusInfo: 10".
     */
    void setDeviceFocus() {
        int focusMode = 0;
        if (MKV.getInt("focus_auto") == 1) {
            focusMode |= 0x2;
        }
        if (MKV.getBoolean("focus_touch")) {
            focusMode |= 0x4;
        }
        if (MKV.getBoolean("focus_continuous")) {
            focusMode |= 0x8;
        }
        String code = String.format("focusInfo: %d", focusMode);
        ActConnect.socketClient.send(code.getBytes());
    }

    public void onActRT_Main_Back(View view) {
        BackPressed();
    }

    public void onActRT_Main_titleBarItem_1(View view) {
        showToast("开发中...");
    }

    //按钮:测温状态//图标:图像滑动
    public void onActRT_Main_Focus(View view) {
        // Turning this on disables overlay touch, so taps go to the focus handler registered in
        // initUi. Turning it off re-enables shape editing.
        onTouchFocus = !onTouchFocus;
        if (onTouchFocus) {
            AnalysisView_RT.setEnableTouch(false);
        } else {
            AnalysisView_RT.setEnableTouch(true);
        }
        checkFocus();
    }

    /**
     * Icon by state: grey when the button is disabled (Screen projection), otherwise the focus or
     * the image-move icon.
     */
    void checkFocus() {
        //图标:测温状态//按钮:图像滑动
        ImageButton ib_ActRT_Focus = (ImageButton) findViewById(R.id.ib_ActRT_Focus);
        if (!ib_ActRT_Focus.isEnabled()) {
            ib_ActRT_Focus.setImageResource(com.example.mybasemodule.R.drawable.ic_focus_gray_);
        } else {
            if (onTouchFocus) {
                ib_ActRT_Focus.setImageResource(com.example.mybasemodule.R.drawable.ic_focus_);
            } else {
                ib_ActRT_Focus.setImageResource(com.example.mybasemodule.R.drawable.ic_setting_5);
            }
        }
    }

    public void onActRT_Main_titleBarItem_2(View view) {
        // Flips super-resolution in the IR processor relative to its current state, then redraws
        // the button.
        boolean enableSup = !irStream.getImgPS().isSR();
        irStream.getImgPS().enableCyvoLio(enableSup);
        checkSR();
    }

    void checkSR() {
        ImageButton ib_ActRT_SR = (ImageButton) findViewById(R.id.ib_ActRT_SR);
        if (!ib_ActRT_SR.isEnabled()) {
            ib_ActRT_SR.setImageResource(com.example.mybasemodule.R.drawable.ic_hd_gray_);
        } else {
            if (irStream.getImgPS().isSR()) {
                ib_ActRT_SR.setImageResource(com.example.mybasemodule.R.drawable.ic_hd_enable);
            } else {
                ib_ActRT_SR.setImageResource(com.example.mybasemodule.R.drawable.ic_hd_);
            }
        }
    }

    public void onActRT_Main_titleBarItem_3(View view) {
    }

    /**
     * Opens settings only when checkOnRec allows it, first asking the device for its focus mode so
     * the settings page reads fresh values.
     */
    public void onActRT_Main_titleBarItem_4(View view) {
        if (checkOnRec()) {
            SocketClient.dataPs.setNextCmd(2);//重新获取对焦模式
            ActConnect.socketClient.send("focusInfo".getBytes());
            toActivity(ActSetting.class);
        }
    }

    public void onActRT_Main_toolBarItem_1(View view) {
        ImageButton ibclickView = (ImageButton) findViewById(R.id.ib_toolBarItem_1);
        // Only this handler checks isEnabled; item 1 is the one the palette items 8 to 10 and the
        // VI modes disable.
        if (!ibclickView.isEnabled()) return;
        // Each tool bar button selects its panel or, if it is already selected, closes it.
        if (FocusIndex != 1) {
            FocusIndex = 1;
        } else {
            FocusIndex = 0;
        }
        checkToolBarStyle();
    }

    public void onActRT_Main_toolBarItem_2(View view) {
        if (FocusIndex != 2) {
            FocusIndex = 2;
        } else {
            FocusIndex = 0;
        }
        checkToolBarStyle();
    }

    public void onActRT_Main_toolBarItem_3(View view) {
        if (FocusIndex != 3) {
            FocusIndex = 3;
        } else {
            FocusIndex = 0;
        }
        checkToolBarStyle();
    }

    public void onActRT_Main_toolBarItem_4(View view) {
        if (FocusIndex != 4) {
            FocusIndex = 4;
        } else {
            FocusIndex = 0;
        }
        checkToolBarStyle();
    }

    public void onActRT_Main_toolBarItem_5(View view) {
        if (FocusIndex != 5) {
            FocusIndex = 5;
        } else {
            FocusIndex = 0;
        }
        checkToolBarStyle();
    }

    /**
     * Redraws all five tool bar icons as grey, selected or normal, then shows the matching panel.
     */
    public void checkToolBarStyle() {
        ImageButton toolBarItem_1 = (ImageButton) findViewById(R.id.ib_toolBarItem_1);
        ImageButton toolBarItem_2 = (ImageButton) findViewById(R.id.ib_toolBarItem_2);
        ImageButton toolBarItem_3 = (ImageButton) findViewById(R.id.ib_toolBarItem_3);
        ImageButton toolBarItem_4 = (ImageButton) findViewById(R.id.ib_toolBarItem_4);
        ImageButton toolBarItem_5 = (ImageButton) findViewById(R.id.ib_toolBarItem_5);
        // Item 2 (light mode) is always made visible.
        toolBarItem_2.setVisibility(View.VISIBLE);//其他项显示
        if (!toolBarItem_1.isEnabled()) {
            toolBarItem_1.setImageResource(com.example.mybasemodule.R.drawable.ic_tem_mode_gray_);
        } else {
            if (FocusIndex == 1) {
                toolBarItem_1.setImageResource(com.example.mybasemodule.R.drawable.ic_tem_mode_enable);
            } else {
                toolBarItem_1.setImageResource(com.example.mybasemodule.R.drawable.ic_tem_mode_);
            }
        }

        if (!toolBarItem_2.isEnabled()) {
            toolBarItem_2.setImageResource(com.example.mybasemodule.R.drawable.ic_light_gray_);
        } else {
            if (FocusIndex == 2) {
                toolBarItem_2.setImageResource(com.example.mybasemodule.R.drawable.ic_light_enable);
            } else {
                toolBarItem_2.setImageResource(com.example.mybasemodule.R.drawable.ic_light_);
            }
        }
        if (!toolBarItem_3.isEnabled()) {
            toolBarItem_3.setImageResource(com.example.mybasemodule.R.drawable.ic_tool_gray_);
        } else {
            if (FocusIndex == 3) {
                toolBarItem_3.setImageResource(com.example.mybasemodule.R.drawable.ic_tool_enable);
            } else {
                toolBarItem_3.setImageResource(com.example.mybasemodule.R.drawable.ic_tool_);
            }
        }
        if (!toolBarItem_4.isEnabled()) {
            toolBarItem_4.setImageResource(com.example.mybasemodule.R.drawable.ic_parameter_gray_);
        } else {
            if (FocusIndex == 4) {
                toolBarItem_4.setImageResource(com.example.mybasemodule.R.drawable.ic_parameter_enable);
            } else {
                toolBarItem_4.setImageResource(com.example.mybasemodule.R.drawable.ic_parameter_);
            }
        }
        if (!toolBarItem_5.isEnabled()) {
            toolBarItem_5.setImageResource(com.example.mybasemodule.R.drawable.ic_palette_gray_);
        } else {
            if (FocusIndex == 5) {
                toolBarItem_5.setImageResource(com.example.mybasemodule.R.drawable.ic_palette_enable);
            } else {
                toolBarItem_5.setImageResource(com.example.mybasemodule.R.drawable.ic_palette_);
            }
        }
        checkScrollViewVisible();
    }

    /**
     * Shows only the panel for FocusIndex 1 to 5 and lets the overlay mask take touches while the
     * temperature-mode panel is open. It then refreshes every panel's items, which also opens or
     * closes the palette and parameter pickers.
     */
    public void checkScrollViewVisible() {
        LinearLayout ly_tmpMode = (LinearLayout) findViewById(R.id.ly_tmpMode);
        LinearLayout ly_light = (LinearLayout) findViewById(R.id.ly_light);
        HorizontalScrollView hs_tool = (HorizontalScrollView) findViewById(R.id.hs_tool);
        HorizontalScrollView hs_parameter = (HorizontalScrollView) findViewById(R.id.hs_parameter);
        HorizontalScrollView hs_palette = (HorizontalScrollView) findViewById(R.id.hs_palette);
        if (FocusIndex == 1) {
            ly_tmpMode.setVisibility(View.VISIBLE);
        } else {
            ly_tmpMode.setVisibility(View.GONE);
        }
        if (FocusIndex == 2) {
            ly_light.setVisibility(View.VISIBLE);
        } else {
            ly_light.setVisibility(View.GONE);
        }
        if (FocusIndex == 3) {
            hs_tool.setVisibility(View.VISIBLE);
        } else {
            hs_tool.setVisibility(View.GONE);
        }
        if (FocusIndex == 4) {
            hs_parameter.setVisibility(View.VISIBLE);
        } else {
            hs_parameter.setVisibility(View.GONE);
        }
        if (FocusIndex == 5) {
            hs_palette.setVisibility(View.VISIBLE);
        } else {
            hs_palette.setVisibility(View.GONE);
        }
        if (FocusIndex == 1) {
            AnalysisView_RT.enableMaskTouch(true);
        } else {
            AnalysisView_RT.enableMaskTouch(false);
        }
        checkTmpModeItemStyle();
        checkLightModeItemStyle();
        checkToolItemStyle();
        checkParameterItemStyle();
        checkPaletteItemStyle();
    }

    /**
     * Opens the album only when checkOnRec allows it.
     */
    public void toImageAlbum(View view) {
        if (!checkOnRec()) return;
        toActivity(ActFolderManager.class);
    }

    /**
     * Current capture mode index from the picker: 0 freeze, 1 photo, 2 recording.
     */
    int captureMode = 1;

    /**
     * Interval shooting: a one-second tick counts down from CaptureInterval and saves a photo when
     * the count passes zero, until CaptureCnt photos have been taken.
     */
    private void startCapIntervalTimer() {
        if (CapIntervalTimer != null) {
            return;
        }
        //开始定时任务
        //先执行一次
        CapIntervalTimer = new Timer();
        // Counters are reset on each start; the settings themselves come from onCapture.
        CaptureCnt_Real = 0;
        delayIntervalTimerCnt = CaptureInterval;
        CapIntervalTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_ActRt_delayText.setText(delayIntervalTimerCnt + "");
                        // With interval 5 the text shows 5 down to 1, then 0, and the photo is
                        // taken on the 0 tick, so photos fall at 5 s, 11 s and 17 s. CaptureCnt 3
                        // stops after the third; a CaptureCnt of 0 or less never matches and
                        // shooting continues until stopped.
                        if (delayIntervalTimerCnt < 1) {
                            delayIntervalTimerCnt = CaptureInterval;
                            saveCapture();
                            CaptureCnt_Real++;
                            if (CaptureCnt == CaptureCnt_Real) {
                                stopCapIntervalTimer();//录制时回有个0出现//该情况为正常
                            }
                        } else {
                            delayIntervalTimerCnt--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Always toasts, even when no timer exists, and clears the countdown text on the UI thread.
     */
    public void stopCapIntervalTimer() {
        showToast(getString(R.string.message_time_cap));
        DebugLog.d("已停止定时拍照");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_ActRt_delayText.setText("");
            }
        });
        if (CapIntervalTimer != null) {
            CapIntervalTimer.cancel();
            CapIntervalTimer = null;
        }
    }

    /**
     * Photo delay: counts down once per second, then takes a single photo or starts interval
     * shooting, depending on capture_mode.
     */
    void startCapDelayTimer() {
        if (CapDelayTimer != null) {//只可以存在一个
            return;
        }
        CapDelayTimer = new Timer();
        // The photo delay reuses the recording delay setting.
        CapDelay = RecordingDelay;
        CapDelayTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(() -> {
                    tv_ActRt_delayText.setText(CapDelay + "");
                    // With a delay of 3, the text shows 3, 2, 1 and 0 on the ticks at 0 to 3 s,
                    // and the action fires on the 3 s tick.
                    if (CapDelay <= 0) {//从3数到0
                        tv_ActRt_delayText.setText("");
                        // Skipped while a timed recording has counted seconds; the timer then
                        // keeps ticking at 0.
                        if (RecTimerCnt == 0) {
                            if (MKV.getInt("capture_mode") == 0) {
                                saveCapture();
                            } else {
                                startCapIntervalTimer();
                            }
                            stopCapDelayTimer();
                        }
                    } else {
                        CapDelay--;
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Always toasts; cancels the timer if present and clears the countdown text.
     */
    public void stopCapDelayTimer() {
        showToast(getString(R.string.message_time_cap));
        DebugLog.d("已停止延迟倒计时");
        if (CapDelayTimer != null) {
            CapDelayTimer.cancel();
            CapDelayTimer = null;
        }
        runOnUiThread(() -> tv_ActRt_delayText.setText(""));
    }

    /**
     * Timed recording. Without a delay, recording starts at once; with a delay, RecordingDelay
     * counts down first. RecTimerCnt then counts seconds, and recording toggles off after
     * RecordingTime.
     */
    private void startRecDelayTimer(boolean isDelay) {
        if (RecDelayTimer != null) {
            return;
        }
        //开始定时任务
        RecDelayTimer = new Timer();
        RecTimerCnt = 0;
        // Without a delay, recording starts before the first tick, as MP4 or UIR according to
        // recording_type.
        if (!isDelay) {
            if (MKV.getInt("recording_type") == 0) {
                onRecMP4();
            } else {
                onRecUIR();
            }
        }
        RecDelayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // The countdown decrements RecordingDelay itself; onCapture reloads it from
                    // MKV before each start.
                    if (isDelay) {
                        tv_ActRt_delayText.setText(RecordingDelay + "");
                        if (RecordingDelay <= 0) {//从3数到0
                            tv_ActRt_delayText.setText("");
                            // Recording starts once, on the tick where the delay first reaches 0.
                            if (RecTimerCnt == 0) {
                                DebugLog.e("达到延迟时间");
                                if (MKV.getInt("recording_type") == 0) {
                                    onRecMP4();
                                } else {
                                    onRecUIR();
                                }
                            }
                            RecTimerCnt++;
                        } else {
                            RecordingDelay--;
                        }
                    } else {
                        RecTimerCnt++;
                    }
                    // Without a delay the first tick at 0 s makes the count 1, so with
                    // RecordingTime 60 the stop fires at 60 s, and with a 3 s delay at 63 s.
                    // Calling onRecMP4 or onRecUIR again toggles the running recording off.
                    if (RecTimerCnt > RecordingTime) {//达到持续时间----停止
                        RecTimerCnt = 0;
                        DebugLog.e("达到持续时间");
                        stopRecDelayTimer();
                        if (MKV.getInt("recording_type") == 0) {
                            onRecMP4();
                        } else {
                            onRecUIR();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Always toasts; the second count is reset only when a timer existed.
     */
    public void stopRecDelayTimer() {
        showToast(getString(R.string.message_time_rec));
        DebugLog.d("已停止延迟倒计时");
        if (RecDelayTimer != null) {
            RecDelayTimer.cancel();
            RecTimerCnt = 0;
            RecDelayTimer = null;
        }
    }

    /**
     * Gate before leaving the screen. It returns true after stopping interval shooting or a timed
     * recording, and false while MP4 records (which it stops) or UIR records (which keeps
     * running).
     */
    boolean checkOnRec() {
        if (CapIntervalTimer != null) {
            stopRec();
            return true;
        }
        if (RecDelayTimer != null) {
            stopRec();
            return true;
        }
        if (uirRec.onMP4_Rec) {
            showToast(getString(R.string.message_stop_rec));
            stopRec();
            return false;
        }
        if (uirRec.onUIR_Rec) {
            showToast(getString(R.string.message_stop_rec));
            return false;
        }
        return true;
    }

    /**
     * This selector uses 2 for both streams, while startRtsp uses 3.
     */
    void freezeStream(int code, boolean freeze) {//code 0ir，1vi，2ir+vi
        if (code == 0 || code == 2) {
            irStream.freezeVideo(freeze);
        }
        if (code == 1 || code == 2) {
            viStream.freezeVideo(freeze);
        }
    }

    void pauseStream(int code, boolean pause) {//code 0ir，1vi，2ir+vi
        if (code == 0 || code == 2) {
            irStream.pauseVideo(pause);
        }
        if (code == 1 || code == 2) {
            viStream.pauseVideo(pause);
        }
    }

    /**
     * Freezing holds both streams, hides the tool bar and closes panels; unfreezing restores
     * overlay touch according to onTouchFocus. isFreeze is written last.
     */
    void setFreeze(boolean freeze) {
        if (freeze) {
            freezeStream(2, true);
            ib_capture.setImageResource(com.example.mybasemodule.R.drawable.ic_freeze_);
            AnalysisView_RT.setEnableTouch(false);
            ly_toolBar.setVisibility(View.INVISIBLE);
            FocusIndex = 0;//取消选择
            checkToolBarStyle();
        } else {
            freezeStream(2, false);
            ib_capture.setImageResource(com.example.mybasemodule.R.drawable.ic_pz_1);
            AnalysisView_RT.setEnableTouch(!onTouchFocus);
            ly_toolBar.setVisibility(View.VISIBLE);
        }
        isFreeze = freeze;
    }

    //前置校验
    //调用之前判断是否在录制中
    public void onCapture(View view) {
        // In freeze mode the button only toggles freezing.
        if (captureMode == 0) {//冻结模式
            if (!isFreeze) {
                setFreeze(true);
            } else {
                setFreeze(false);
            }
            return;
        }

        // Settings are reloaded from MKV on every press, with defaults of interval 5, count 1,
        // delay 3, duration 60 and delay off.
        CaptureInterval = MKV.getInt("capture_Interval", 5);
        CaptureCnt = MKV.getInt("capture_cnt", 1);
        RecordingDelay = MKV.getInt("recording_delay", 3);
        RecordingTime = MKV.getInt("recording_time", 60);
        boolean isRecDelay_ON = MKV.getInt("recording_delay_enable", 0) == 1;


        if (captureMode == 1 || captureMode == 0) {//拍照模式0 连续模式1
            if (captureMode == 0) {
                saveCapture();//拍照功能
                return;
            }
            // A press while interval shooting runs stops it, and a press during the delay
            // countdown cancels it.
            if (CapIntervalTimer != null) {
                stopRec();
                return;
            }
            if (CapDelayTimer != null) {
                stopCapDelayTimer();
                return;
            }
            // Otherwise shooting starts. With delay on, the countdown runs first; without it,
            // capture_mode 0 takes one photo and any other value starts interval shooting.
            if (isRecDelay_ON) {
                startCapDelayTimer();
            } else {
                if (MKV.getInt("capture_mode") == 0) {
                    saveCapture();//拍照功能
                } else {
                    startCapIntervalTimer();//连续拍照
                }
            }
        } else if (captureMode == 2) {//录制模式
            // A press during a timed recording stops it.
            if (RecDelayTimer != null) {
                stopRec();
                return;
            }
            // recording_mode 0 toggles plain MP4 or UIR recording. Any other value runs the timed
            // recording, with isRecDelay_ON deciding whether the delay countdown comes first.
            if (MKV.getInt("recording_mode") == 0) {//录制模式
                if (MKV.getInt("recording_type") == 0) {
                    onRecMP4();
                } else {
                    onRecUIR();
                }
            } else {//延时录制
                if (isRecDelay_ON) {
                    startRecDelayTimer(isRecDelay_ON);
                } else { //关闭状态下叠加两段录制模式
                    startRecDelayTimer(isRecDelay_ON);
                }
            }
        }
    }

    /**
     * Builds and writes one photo. It fills bean_640X with the current parameters, raw data and
     * overlay, composes the image with watermarks, saves the JPEG with EXIF location and the
     * analysis trailer, and refreshes both thumbnails.
     */
    void saveCapture() {
        // No photo can be taken until the first Y16 packet has built TempMath.
        if (tempMath_x640 == null) return;
        DebugLog.e(String.valueOf(System.currentTimeMillis()));
        // The latest VI frame is converted to each family's device format, NV21 or YVU420P,
        // replacing what the socket delivered.
        if (DeviceConfig.isXSeries(deviceType)) {
            viMapData = ImgUtils.rgbToNV21(viStream.getImgPS().getDat_(), viStream.getWidth(), viStream.getHeight());
        } else if (DeviceConfig.isSeries_640H(deviceType) || DeviceConfig.isSeries_384H(deviceType)) {
            viMapData = ImgUtils.rgbToYVU420P(viStream.getImgPS().getDat_(), viStream.getWidth(), viStream.getHeight());
        } else if (DeviceConfig.isSeries_384X(deviceType)) {
            viMapData = ImgUtils.rgbToNV21(viStream.getImgPS().getDat_(), viStream.getWidth(), viStream.getHeight());
        }

        FocusIndex = 0;
        checkToolBarStyle();
        //做初始化数据更新
        this.bean_640X.setChooseColor(FocusIndex_PaletteItem);
        this.bean_640X.getParameterSetting().setImageMode(lightMode.getValue() - 1);
        this.bean_640X.getParameterSetting().setSupresOn(irStream.getImgPS().isSR());
        this.bean_640X.getParameterSetting().setTwbOn(irStream.getImgPS().isTWB());
        this.bean_640X.getParameterSetting().setIrEdgeOn(irStream.getImgPS().isIrEdge());
        this.bean_640X.setSize(ImgView_W, ImgView_H, ImgView_W, ImgView_H);
        this.bean_640X.setPipRect(AnalysisView_RT.getPipRect());
        // Unit and distance unit are stored as the in-app value plus one, and the isothermal type
        // as the tempMode value minus one.
        this.bean_640X.saveMedia.getSaveImage().parameterSetting.setUnit(MKV.getUnit() + 1);
        this.bean_640X.saveMedia.getSaveImage().parameterSetting.setDistanceUnit(MKV.getInt("unit_distance") + 1);
        this.bean_640X.saveMedia.getSaveImage().parameterSetting.setIsothermalType(tempMode.getValue() - 1);
        // The palette top position goes into DownTempYPer and the bottom position into UpTempYPer.
        this.bean_640X.saveMedia.getSaveImage().parameterSetting.setDownTempYPer(AnalysisView_RT.getPaletteTopPos());
        this.bean_640X.saveMedia.getSaveImage().parameterSetting.setUpTempYPer(AnalysisView_RT.getPaletteBottomPos());
        DebugLog.e("getUpTempYPer():" + this.bean_640X.saveMedia.getSaveImage().parameterSetting.getUpTempYPer());
        // Raw IR Y8 and Y16 buffers are stored as Base64 text.
        String thermalImageData = Base64.getEncoder().encodeToString(irStream.getImgPS().getDat_());
        String temp = Base64.getEncoder().encodeToString(tempMath_x640.getY16());
        this.bean_640X.saveMedia.getSaveImage().setThermalImageData(thermalImageData);
        this.bean_640X.saveMedia.getSaveImage().setTempData(temp);

        // 保存智慧仪表数据
        if (smartMeter_json != null && !smartMeter_json.isEmpty()) {
            // With no smart-meter data, an empty JSON list is stored.
            this.bean_640X.saveMedia.getSaveImage().setSmartMeterData(smartMeter_json);
        } else {
            this.bean_640X.saveMedia.getSaveImage().setSmartMeterData("[]");
        }
        //保存位置数据
        String loc = AnalysisView_RT.getLocationText();//location
        // GPS text is stored only when location marking is on and text is present; otherwise "--"
        // is stored.
        if (MKV.getBoolean("mark_location") && loc != null && !loc.isEmpty()) {
            this.bean_640X.saveMedia.setGps(AnalysisView_RT.getLocationText());//location
        }else{
            this.bean_640X.saveMedia.setGps("--");//location
        }
        this.bean_640X.saveMedia.setSN(SN);

        // The overlay is merged onto the displayed image and scaled to the view size, so the saved
        // image matches what is on screen.
        Bitmap bitmap = imgUtils.getBitmapMergeView(iv_main_View, AnalysisView_RT, null);
        bitmap = Bitmap.createScaledBitmap(bitmap, ImgView_W, ImgView_H, true);

        scaleBitmap_save = null;
        if (MKV.getBoolean("mark_parameter")){
            // The parameter watermark is 30 % by 60 % of the image, placed at x 20 and 40 % down.
            // With 1080x810 that is 324x486 at (20, 324).
            Bitmap parameterMap = WaterMark.getParameterMap(activity, parameterPickerPopup.getParameterUtils(), (int) (ImgView_W*0.3f), (int) (ImgView_H*0.6f));
            scaleBitmap_save = WaterMark.addMap(bitmap, parameterMap, 20, (int) (ImgView_H*0.4));
        } else {
            scaleBitmap_save = bitmap;
        }
        // 叠加智慧仪表水印
        if (MKV.getBoolean("mark_smart_meter")){
            if (smartMeterBeanList != null && !smartMeterBeanList.isEmpty()) {
                    // The smart-meter watermark covers the full image from the top-left corner.
                    scaleBitmap_save = WaterMark.addMap(scaleBitmap_save, WaterMark.getSmartMeterMap(activity, smartMeterBeanList, ImgView_W, ImgView_H), 0, 0);
            }
        }
        // The shared thumbnail file is replaced, so the album button and later setThumbnail calls
        // show this photo.
        File f = new File(PathUtils.getThumbnailFolder(context), "theNewPicThumbnail.jpg");
        f.delete();//删除原来文件
        MyBitmapUtils.saveThumbTo(scaleBitmap_save, f);
        bitmap_LB = scaleBitmap_save;
        setThumbnail();//设置缩略图
        String oriImage_camera_str = null;
        // Visible data is encoded only when present; without it, the camera image field is not set
        // here.
        if (viMapData != null) {
            //可见光数据
            oriImage_camera_str = Base64.getEncoder().encodeToString(viMapData);
            this.bean_640X.saveMedia.getSaveImage().setCameraImageData(oriImage_camera_str);
            DebugLog.e("viMapData.length" + viMapData.length);
        } else {
            DebugLog.e("viMapData==null");
        }
        //保存时间数据
        Long longVal = System.currentTimeMillis();
        this.bean_640X.saveMedia.setSaveDate(longVal);

        // Analysis payload by family. Other types leave it empty, which still writes a trailer
        // with length 0.
        String save_ = "";
        if (DeviceConfig.isXSeries(deviceType)) {
            save_ = this.bean_640X.getSave(AnalysisView_RT.getAnalysisBeanSet());
        } else if (DeviceConfig.isSeries_640H(deviceType) || DeviceConfig.isSeries_384H(deviceType)) {
            save_ = this.bean_640X.getSave_UTi640H(AnalysisView_RT.getAnalysisBeanSet(), ImgView_W, ImgView_H);
        } else if (DeviceConfig.isSeries_384X(deviceType)) {
            save_ = this.bean_640X.getSave(AnalysisView_RT.getAnalysisBeanSet());
        }

        // Trailer written after the JPEG data, in this order: the analysis string, then a 4-byte
        // value holding startNum, then the 20-byte device name. A reader can find the name in the
        // last 20 bytes and the length in the 4 bytes before them. startNum counts the string's
        // encoded bytes.
        int startNum = save_.getBytes().length;
        // The device name is copied into a fixed 20-byte field.
        byte[] dat_ = new byte[20];
        UirUtils.storeStringInByteArray(DeviceConfig.Device, dat_);
        //生成文件名字
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // Names have one-second resolution, so a later capture within the same second gets a
        // numbered suffix.
        String fileName = "/IMG" + simpleDateFormat.format(date) + ".jpg";
        String path = PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH) + fileName;
        for (int i = 1; new File(path).exists(); i++) {
            path = PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH) + "/IMG" + simpleDateFormat.format(date) + "_" + i + ".jpg";
        }
        // The JPEG is written first, EXIF GPS is added to that file, and only then is the trailer
        // appended.
        File imageFile = MyFileUtil.saveBitmapAsJPG(scaleBitmap_save, path);

        // 从位置获取经纬度
        Location location = locationUtils.getLocation();
        // The EXIF location comes from LocationUtils, whatever the mark_location setting.
        if (location != null) { // 如果位置有效
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // 添加经纬度数据到图像的Exif信息中
            LocationUtils.addGPSInfoToImage(imageFile.getAbsolutePath(), latitude, longitude);
        }

        //在jpg末尾追加数据、数据长度和设备名
        byte[] _dat = save_.getBytes();
        byte[] numdat = BytesUtils.intToByteArray(startNum);
        byte[] data = BytesUtils.mergeByteArrays(_dat, numdat, dat_);
        File file = MyFileUtil.appendByteArrayToFile(imageFile.getAbsolutePath(), data);
        scanMediaFile.scanImageFile(context, file);
        // Tells the file manager to reload its list.
        ReFreshFlag.needRefresh = true;
        x640JsonUtil.setBean_640X(this.bean_640X);
        // A per-photo thumbnail, named after the photo file, is stored next to the shared one.
        File f2 = new File(PathUtils.getThumbnailFolder(context), file.getName());
        MyBitmapUtils.saveThumbTo(scaleBitmap_save, f2);
        showToast(getString(R.string.toast_message_save_succeed));
    }

    /**
     * Recording clock: shows zero at once, then adds one second per tick on the UI thread.
     */
    private void startRecTimer() {
        if (RecTimer != null) {
            return;
        }
        RecTimer = new Timer();
        timeLen = 0;//归零
        runOnUiThread(() -> {
            toastPopup.setText(MathUtil.second2hhmmss(timeLen));
        });
        RecTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //刷新画面
                runOnUiThread(() -> {
                    timeLen++;
                    toastPopup.setText(MathUtil.second2hhmmss(timeLen));
                    // Recording stops itself at 5999 s, which is 1 h 39 min 59 s.
                    if (timeLen >= 5999) {
                        stopRec();
                    }
                });
            }
        }, 1000, 1000);
    }

    public void stopRecTimer() {
        if (RecTimer != null) {
            RecTimer.cancel();
            RecTimer = null;
        }
    }

    /**
     * Stops everything that records, on the UI thread: the timed-recording and interval timers,
     * MP4 recording, and UIR recording with its thumbnail. The photo delay timer is not touched.
     */
    void stopRec() {
        runOnUiThread(() -> {
            if (RecDelayTimer != null) {
                stopRecDelayTimer();
            }
            if (CapIntervalTimer != null) {
                stopCapIntervalTimer();
            }
            if (uirRec.onMP4_Rec) {
                tv_ActRt_delayText.setText("");
                /*mp4停止硬编*/
                stopMp4();
            }
            if (uirRec.onUIR_Rec) {
                tv_ActRt_delayText.setText("");
                /*UIR停止硬编*/
                DebugLog.e("停止录制UIR");
                // The UIR thumbnail combines the first frame captured at start with the current
                // overlay.
                Bitmap bitmap = ImgUtils.getBitmapMergeView(uirFirstMap, AnalysisView_RT, null);
                bitmap = Bitmap.createScaledBitmap(bitmap, ImgView_W, ImgView_H, true);
                File f = new File(PathUtils.getThumbnailFolder(context), "theNewPicThumbnail.jpg");
                f.delete();//删除原来文件
                MyBitmapUtils.saveThumbTo(bitmap, f);
                bitmap_LB = bitmap;
                setThumbnail();//设置缩略图
                uirRec.stopUir(bitmap);
                toastPopup.dismiss();
                stopRecTimer();
            }
        });
    }

    /**
     * First displayed frame of a UIR recording, kept for its thumbnail.
     */
    Bitmap uirFirstMap;

    /**
     * Toggles MP4 recording: starts it when idle and stops it when running. A running UIR
     * recording is stopped first.
     */
    void onRecMP4() {
        if (uirRec.onUIR_Rec) {
            stopRec();//录制模式不同所以要先停止前一个//开始下一个
        }
        runOnUiThread(() -> {
            if (!uirRec.onMP4_Rec) {
                tv_ActRt_delayText.setText("");
                ib_capture.setImageResource(com.example.mybasemodule.R.drawable.ic_rec1);
                DebugLog.e("开始录制MP4");
                showToast(getString(R.string.message_rec_start));
                Bitmap bitmap = imgUtils.getBitmapMergeView(iv_main_View, AnalysisView_RT, null);
                // The first frame is scaled without filtering and also becomes the album
                // thumbnail.
                bitmap = Bitmap.createScaledBitmap(bitmap, ImgView_W, ImgView_H, false);
                //记录创建时间
                String str = myStrUtils.getDateToString(System.currentTimeMillis(), "yyyyMMddHHmmss");
                // The file is named by the start time in yyyyMMddHHmmss format, in the pictures
                // folder.
                uirRec.startRecord(PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH) + "/" + str + ".mp4", bitmap);
                File f = new File(PathUtils.getThumbnailFolder(context), "theNewPicThumbnail.jpg");
                f.delete();//删除原来文件
                //第一次录制时要更新一次
                MyBitmapUtils.saveThumbTo(bitmap, f);
                bitmap_LB = bitmap;
                toastPopup.show(getWindow().getDecorView());
                //开始刷新时间
                startRecTimer();
            } else {
                showToast(getString(R.string.message_rec_stop));
                ib_capture.setImageResource(com.example.mybasemodule.R.drawable.ic_pz_1);
                /*mp4停止硬编*/
                stopMp4();
            }
        });
    }

    /**
     * Finishes the MP4 file, registers it with the media scanner, and refreshes the album button
     * from bitmap_LB.
     */
    void stopMp4() {
        DebugLog.e("停止录制MP4");
        File file = uirRec.stopRecord();
        scanMediaFile.scanImageFile(context, file);//file路径下的时进行扫描
        setThumbnail();//设置缩略图
        toastPopup.dismiss();
        stopRecTimer();
    }

    /**
     * Toggles UIR recording; a running MP4 recording is stopped first.
     */
    void onRecUIR() {
        runOnUiThread(() -> {
            if (uirRec.onMP4_Rec) {
                stopRec();//录制模式不同所以要先停止前一个//开始下一个
            }
            if (!uirRec.onUIR_Rec) {
                tv_ActRt_delayText.setText("");
                showToast(getString(R.string.message_rec_start));
                ib_capture.setImageResource(com.example.mybasemodule.R.drawable.ic_rec1);
                DebugLog.e("开始录制UIR");
                // Starting seeds the recorder with the current Y8, the shape set and the latest
                // Y16 from the parser; later frames come from the stream and Y16 callbacks.
                uirFirstMap = ImgUtils.getBitmapFromView(iv_main_View);
                uirRec.setUirRecY8(irStream.getImgPS().getDat_());
                AnalyseBean[] array = BeanUtils.createAnalysisBeanArray(AnalysisView_RT.getAnalysisBeanSet()); // 获取对象集合
                DebugLog.e("array size:" + array.length);
                Gson gson = new Gson();
                String json = gson.toJson(array);
                if (json == null) json = "";
                bean_640X.saveMedia.getSaveImage().parameterSetting.setAnalyzeData(json);
                bean_640X.saveMedia.getSaveImage().setAnalyzeData(json);
                uirRec.setUirRecY16(bean_640X.getParameterSetting(), SocketClient.dataPs.getY16Dat());
                // UIR files go to the folder from PathUtils.getExternalFilesDir, not to the
                // pictures folder used for photos and MP4.
                uirRec.startUir(PathUtils.getExternalFilesDir(this, DeviceConfig.MEDIA_PATH));
                //开始录制UIR
                toastPopup.show(getWindow().getDecorView());
                //开始刷新时间
                startRecTimer();
            } else {
                showToast(getString(R.string.message_rec_stop));
                ib_capture.setImageResource(com.example.mybasemodule.R.drawable.ic_pz_1);
                DebugLog.e("停止录制UIR");
                Bitmap bitmap = ImgUtils.getBitmapMergeView(uirFirstMap, AnalysisView_RT, null);
                bitmap = Bitmap.createScaledBitmap(bitmap, ImgView_W, ImgView_H, true);
                File f = new File(PathUtils.getThumbnailFolder(context), "theNewPicThumbnail.jpg");
                f.delete();//删除原来文件
                MyBitmapUtils.saveThumbTo(bitmap, f);
                bitmap_LB = bitmap;
                setThumbnail();//设置缩略图
                uirRec.stopUir(bitmap);
                toastPopup.dismiss();
                stopRecTimer();
            }
        });
    }

    /**
     * Sends the bare query, with no value.
     */
    void getPalette4Device() {
        ActConnect.socketClient.send("paletteInfo".getBytes());
    }

    /**
     * Sends the device palette for a local item. A request equal to the last sent value is dropped
     * once and clears the memory, so a second identical request goes out.
     */
    void setPalette2Device(int index) {
        int setIndex = Bean_640X.getUTi640XPaletteFromThis(index);
        if (lastPalette == setIndex) {
            lastPalette = -1;
            return;
        } else {
            lastPalette = setIndex;
        }
        String str_ = "paletteInfo:" + lastPalette;
        ActConnect.socketClient.send(str_.getBytes());
    }

    void getImageMode4Device() {
        ActConnect.socketClient.send("imageMode".getBytes());
    }

    /**
     * Same one-time suppression as setPalette2Device, keyed on the light mode. The value sent is
     * the mode value minus one.
     */
    void setImageMode2Device(mEnum.LightMode mode) {
        if (lastLightMode == mode) {
            lastLightMode = mEnum.LightMode.NULL;
            return;
        } else {
            lastLightMode = mode;
        }
        String str_ = "imageMode:" + (mode.getValue() - 1);
        ActConnect.socketClient.send(str_.getBytes());
    }

    /**
     * Switches between in-app display and device-screen display. Only the 640H and 384H series
     * react, and taps within 1500 ms of the last switch are ignored.
     */
    public void onChangeMode(View view) {
        if (System.currentTimeMillis() - lasChangeModeTime < 1500) return;
        if (DeviceConfig.isSeries_640H(deviceType) || DeviceConfig.isSeries_384H(deviceType)) {
            FocusIndex = 0;//所有模式取消选择
            checkToolBarStyle();
            if (projectionMode == ProjectionMode.Bilateral) {
                projectionMode = ProjectionMode.Screen;
            } else {
                projectionMode = ProjectionMode.Bilateral;
            }
            ImageButton ibclickView = (ImageButton) findViewById(R.id.ib_changeMode);//按钮:图片列表//图标:FTP选择
            // Screen: pause IR, silence the alarm, stop recordings and photo timers, tell the
            // device, hide the overlay and lock the capture picker.
            if (projectionMode == ProjectionMode.Screen) {
                pauseStream(0, true);
                stopAlarm();
                stopRec();
                if (CapDelayTimer != null) {
                    stopCapDelayTimer();
                }
                if (CapIntervalTimer != null) {
                    stopCapIntervalTimer();
                }
                ActConnect.socketClient.send(ScpiManage.SYSTem_ProjectionMode(1));
                AnalysisView_RT.setVisibility(View.INVISIBLE);
                ibclickView.setImageResource(com.example.mybasemodule.R.drawable.ic_screen_mode_);
                captureModeView.setEnabled(false);
                analysisInfoPopup.dismiss();
            } else {//Bilateral
                // Bilateral: resume IR, then after 250 ms behind a loading dialog send projection
                // mode 0 with both send and posSend.
                pauseStream(0, false);
                showLoading();
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    ActConnect.socketClient.send(ScpiManage.SYSTem_ProjectionMode(0));
                    ActConnect.socketClient.posSend(ScpiManage.SYSTem_ProjectionMode(0));
                    dismissLoading();
                }, 250);
                AnalysisView_RT.setVisibility(View.VISIBLE);
                ibclickView.setImageResource(com.example.mybasemodule.R.drawable.ic_ftp_);
                captureModeView.setEnabled(true);
                analysisInfoPopup.show(getWindow().getDecorView());
            }
            lasChangeModeTime = System.currentTimeMillis();
            // Buttons are enabled or disabled 300 ms after the switch.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                checkProjectionMode();
            }, 300);
        }
    }

    /**
     * Enables every control in Bilateral and disables them with grey icons in Screen, then redraws
     * the tool bar, SR and focus icons.
     */
    void checkProjectionMode() {
        ImageButton toolBarItem_1 = (ImageButton) findViewById(R.id.ib_toolBarItem_1);
        ImageButton toolBarItem_2 = (ImageButton) findViewById(R.id.ib_toolBarItem_2);
        ImageButton toolBarItem_3 = (ImageButton) findViewById(R.id.ib_toolBarItem_3);
        ImageButton toolBarItem_4 = (ImageButton) findViewById(R.id.ib_toolBarItem_4);
        ImageButton toolBarItem_5 = (ImageButton) findViewById(R.id.ib_toolBarItem_5);
        ImageButton ib_focus = (ImageButton) findViewById(R.id.ib_ActRT_Focus);
        ImageButton ib_ActRT_SR = (ImageButton) findViewById(R.id.ib_ActRT_SR);
        ImageButton ib_setting = (ImageButton) findViewById(R.id.ib_ActRT_setting);
        View v_toImageAlbum = findViewById(R.id.v_toImageAlbum_);
        if (projectionMode == ProjectionMode.Bilateral) {
            toolBarItem_1.setEnabled(true);
            toolBarItem_2.setEnabled(true);
            toolBarItem_3.setEnabled(true);
            toolBarItem_4.setEnabled(true);
            toolBarItem_5.setEnabled(true);
            ib_capture.setEnabled(true);
            ib_capture.setImageResource(com.example.mybasemodule.R.drawable.ic_pz_1);
            ib_focus.setEnabled(true);
            ib_ActRT_SR.setEnabled(true);
            ib_setting.setEnabled(true);
            ib_setting.setImageResource(com.example.mybasemodule.R.drawable.ic_setting);
            ib_toImageAlbum.setEnabled(true);
            v_toImageAlbum.setBackgroundResource(com.example.mybasemodule.R.drawable.bg_radius_white);
        } else if (projectionMode == ProjectionMode.Screen) {
            toolBarItem_1.setEnabled(false);
            toolBarItem_2.setEnabled(false);
            toolBarItem_3.setEnabled(false);
            toolBarItem_4.setEnabled(false);
            toolBarItem_5.setEnabled(false);
            ib_capture.setEnabled(false);
            ib_capture.setImageResource(com.example.mybasemodule.R.drawable.ic_pz_1_gray_);
            ib_focus.setEnabled(false);
            ib_ActRT_SR.setEnabled(false);
            ib_setting.setEnabled(false);
            ib_setting.setImageResource(com.example.mybasemodule.R.drawable.ic_setting_gray_);
            ib_toImageAlbum.setEnabled(false);
            v_toImageAlbum.setBackgroundResource(com.example.mybasemodule.R.drawable.bg_radius_gray_);
        }
        checkToolBarStyle();
        checkSR();
        checkFocus();
    }

    /**
     * Each item selects its temperature mode or, if already selected, returns to Auto; the Auto
     * item always leaves Auto selected.
     */
    public void onTmpModeItemClick(View view) {
        int rid = view.getId();
        if (rid == R.id.ib_tmpMode_item_1) {
            if (tempMode != mEnum.TempMode.Auto) {
                tempMode = mEnum.TempMode.Auto;
            } else {
                tempMode = mEnum.TempMode.Auto;
            }
        } else if (rid == R.id.ib_tmpMode_item_2) {//Manual
            if (tempMode != mEnum.TempMode.Manual) {
                tempMode = mEnum.TempMode.Manual;
            } else {
                tempMode = mEnum.TempMode.Auto;
            }
        } else if (rid == R.id.ib_tmpMode_item_3) {//Touch
            if (tempMode != mEnum.TempMode.Touch) {
                tempMode = mEnum.TempMode.Touch;
            } else {
                tempMode = mEnum.TempMode.Auto;
            }
        } else if (rid == R.id.ib_tmpMode_item_4) {//Up
            if (tempMode != mEnum.TempMode.Up) {
                tempMode = mEnum.TempMode.Up;
            } else {
                tempMode = mEnum.TempMode.Auto;
            }
        } else if (rid == R.id.ib_tmpMode_item_5) {//Down
            if (tempMode != mEnum.TempMode.Down) {
                tempMode = mEnum.TempMode.Down;
            } else {
                tempMode = mEnum.TempMode.Auto;
            }
        } else if (rid == R.id.ib_tmpMode_item_6) {//Center
            if (tempMode != mEnum.TempMode.Center) {
                tempMode = mEnum.TempMode.Center;
            } else {
                tempMode = mEnum.TempMode.Auto;
            }
        }
        checkTmpModeItemStyle();
    }

    /**
     * Redraws the mode icons and applies the mode to the overlay: Auto 0 (which also resets the
     * palette range to 0 to 1), Up 1, Down 2, Center 3, Touch 4, and 0 for anything else.
     */
    void checkTmpModeItemStyle() {
        ImageButton tmpMode_item_1 = (ImageButton) findViewById(R.id.ib_tmpMode_item_1);
        ImageButton tmpMode_item_2 = (ImageButton) findViewById(R.id.ib_tmpMode_item_2);
        ImageButton tmpMode_item_3 = (ImageButton) findViewById(R.id.ib_tmpMode_item_3);
        ImageButton tmpMode_item_4 = (ImageButton) findViewById(R.id.ib_tmpMode_item_4);
        ImageButton tmpMode_item_5 = (ImageButton) findViewById(R.id.ib_tmpMode_item_5);
        ImageButton tmpMode_item_6 = (ImageButton) findViewById(R.id.ib_tmpMode_item_6);
        if (tempMode == mEnum.TempMode.Auto) {
            tmpMode_item_1.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode1_enable);
        } else {
            tmpMode_item_1.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode1_);
        }
        // The Manual item is always hidden.
        if (tmpMode_item_2.getVisibility() != View.GONE) {
            tmpMode_item_2.setVisibility(View.GONE);
        }

        if (tempMode == mEnum.TempMode.Touch) {
            tmpMode_item_3.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode3_enable);
        } else {
            tmpMode_item_3.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode3_);
        }
        if (tempMode == mEnum.TempMode.Up) {
            tmpMode_item_4.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode4_enable);
        } else {
            tmpMode_item_4.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode4_);
        }
        if (tempMode == mEnum.TempMode.Down) {
            tmpMode_item_5.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode5_enable);
        } else {
            tmpMode_item_5.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode5_);
        }
        if (tempMode == mEnum.TempMode.Center) {
            tmpMode_item_6.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode6_enable);
        } else {
            tmpMode_item_6.setImageResource(com.example.mybasemodule.R.drawable.ic_tmp_mode6_);
        }
        if (tempMode == mEnum.TempMode.Auto) {
            AnalysisView_RT.setTempMode(0);
            AnalysisView_RT.setPaletteTopPos(0);
            AnalysisView_RT.setPaletteBottomPos(1);
        } else if (tempMode == mEnum.TempMode.Touch) {
            AnalysisView_RT.setTempMode(4);
        } else if (tempMode == mEnum.TempMode.Up) {
            AnalysisView_RT.setTempMode(1);
        } else if (tempMode == mEnum.TempMode.Down) {
            AnalysisView_RT.setTempMode(2);
        } else if (tempMode == mEnum.TempMode.Center) {
            AnalysisView_RT.setTempMode(3);
        } else {
            AnalysisView_RT.setTempMode(0);
        }
    }

    /**
     * Each item selects its light mode or returns to IR when tapped again; the result is sent to
     * the device.
     */
    public void onLightModeItemClick(View view) {
        int rid = view.getId();
        if (rid == R.id.ib_LightMode_item_1) {//IR
            if (lightMode != mEnum.LightMode.IR) {
                lightMode = mEnum.LightMode.IR;
            } else {
                lightMode = mEnum.LightMode.IR;
            }
        } else if (rid == R.id.ib_LightMode_item_2) {//VI
            if (lightMode != mEnum.LightMode.VI) {
                lightMode = mEnum.LightMode.VI;
            } else {
                lightMode = mEnum.LightMode.IR;
            }
        } else if (rid == R.id.ib_LightMode_item_3) {//MIX
            if (lightMode != mEnum.LightMode.MIX) {
                lightMode = mEnum.LightMode.MIX;
            } else {
                lightMode = mEnum.LightMode.IR;
            }
        } else if (rid == R.id.ib_LightMode_item_4) {//T_MIX
            if (lightMode != mEnum.LightMode.T_MIX) {
                lightMode = mEnum.LightMode.T_MIX;
            } else {
                lightMode = mEnum.LightMode.IR;
            }
        } else if (rid == R.id.ib_LightMode_item_5) {//PIP
            if (lightMode != mEnum.LightMode.PIP) {
                lightMode = mEnum.LightMode.PIP;
            } else {
                lightMode = mEnum.LightMode.IR;
            }
        } else if (rid == R.id.ib_LightMode_item_6) {//Channel_2
            if (lightMode != mEnum.LightMode.Channel_2) {
                lightMode = mEnum.LightMode.Channel_2;
            } else {
                lightMode = mEnum.LightMode.IR;
            }
        }
        checkLightModeItemStyle();
        setImageMode2Device(lightMode);//同步到设备端
    }

    void checkLightModeItemStyle() {
        ImageButton lightMode_item_1 = (ImageButton) findViewById(R.id.ib_LightMode_item_1);
        ImageButton lightMode_item_2 = (ImageButton) findViewById(R.id.ib_LightMode_item_2);
        ImageButton lightMode_item_3 = (ImageButton) findViewById(R.id.ib_LightMode_item_3);
        ImageButton lightMode_item_4 = (ImageButton) findViewById(R.id.ib_LightMode_item_4);
        ImageButton lightMode_item_5 = (ImageButton) findViewById(R.id.ib_LightMode_item_5);
        ImageButton lightMode_item_6 = (ImageButton) findViewById(R.id.ib_LightMode_item_6);

        if (lightMode == mEnum.LightMode.IR) {
            lightMode_item_1.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode1_enable);
        } else {
            lightMode_item_1.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode1_);
        }
        if (lightMode == mEnum.LightMode.VI) {
            lightMode_item_2.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode2_enable);
        } else {
            lightMode_item_2.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode2_);
        }
        if (lightMode == mEnum.LightMode.MIX) {
            lightMode_item_3.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode3_enable);
        } else {
            lightMode_item_3.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode3_);
        }
        if (lightMode == mEnum.LightMode.T_MIX) {
            lightMode_item_4.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode4_enable);
        } else {
            lightMode_item_4.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode4_);
        }
        if (lightMode == mEnum.LightMode.PIP) {
            lightMode_item_5.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode5_enable);
        } else {
            lightMode_item_5.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode5_);
        }
        if (lightMode == mEnum.LightMode.Channel_2) {
            lightMode_item_6.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode6_enable);
        } else {
            lightMode_item_6.setImageResource(com.example.mybasemodule.R.drawable.ic_light_mode6_);
        }
        // The PIP rectangle can be dragged only while the light panel is open and PIP is shown.
        AnalysisView_RT.enablePipTouch(FocusIndex == 2 && lightMode == mEnum.LightMode.PIP);
        if (lightMode == mEnum.LightMode.Channel_2) {
            iv_vi_View.setVisibility(View.VISIBLE);
        } else {
            iv_vi_View.setVisibility(View.GONE);
        }
        // Channel and tool bar adjustments are applied only in Bilateral projection.
        if (projectionMode == ProjectionMode.Bilateral) {
            checkChannel2Mode();
        }
    }

    /**
     * Applies the per-mode rules: two-channel scaling, analysis off in VI, and tool bar items 1,
     * 3, 4 and 5 disabled in VI and Channel_2.
     */
    void checkChannel2Mode() {
        if (lightMode == mEnum.LightMode.Channel_2) {
            imgUtils.setView2ScaleEnable(true);//开启双通道缩放
        } else {
            imgUtils.setView2ScaleEnable(false);
        }
        if (lightMode == mEnum.LightMode.VI) {
            if (AnalysisView_RT.isEnableAnalyse()) {
                AnalysisView_RT.setEnableAnalyse(false);
            }
        } else {
            if (!AnalysisView_RT.isEnableAnalyse()) {
                AnalysisView_RT.setEnableAnalyse(true);
            }
        }
        ImageButton toolBarItem_1 = (ImageButton) findViewById(R.id.ib_toolBarItem_1);
        ImageButton toolBarItem_2 = (ImageButton) findViewById(R.id.ib_toolBarItem_2);
        ImageButton toolBarItem_3 = (ImageButton) findViewById(R.id.ib_toolBarItem_3);
        ImageButton toolBarItem_4 = (ImageButton) findViewById(R.id.ib_toolBarItem_4);
        ImageButton toolBarItem_5 = (ImageButton) findViewById(R.id.ib_toolBarItem_5);
        if (lightMode == mEnum.LightMode.VI || lightMode == mEnum.LightMode.Channel_2) {
            if (lightMode == mEnum.LightMode.Channel_2) {//仅仅双通道移动时
                AnalysisView_RT.setScaleMode(true);
            }
            // Item 3 stands for the group, so the items change and the tool bar redraws only on an
            // actual transition.
            if (toolBarItem_3.isEnabled()) {
                toolBarItem_1.setEnabled(false);
                toolBarItem_3.setEnabled(false);
                toolBarItem_4.setEnabled(false);
                toolBarItem_5.setEnabled(false);
                checkToolBarStyle();//刷新
            }
        } else {
            // Leaving Channel_2 turns scale mode off unless tap-to-focus is on.
            if (!onTouchFocus) {
                AnalysisView_RT.setScaleMode(false);
            }
            if (!toolBarItem_3.isEnabled()) {
                toolBarItem_1.setEnabled(true);
                toolBarItem_3.setEnabled(true);
                toolBarItem_4.setEnabled(true);
                toolBarItem_5.setEnabled(true);
                checkToolBarStyle();//刷新
            }
        }
    }

    /**
     * Items 1 to 8 toggle a tool, and item 9 clears the selection and asks before deleting. Items
     * 1 to 4 add a shape at once and clear the selection, so they act as one-shot buttons.
     */
    public void onToolItemClick(View view) {
        int rid = view.getId();
        if (rid == R.id.ib_tool_item_1) {
            if (FocusIndex_ToolItem != 1) {
                FocusIndex_ToolItem = 1;
            } else {
                FocusIndex_ToolItem = 0;
            }
        } else if (rid == R.id.ib_tool_item_2) {
            if (FocusIndex_ToolItem != 2) {
                FocusIndex_ToolItem = 2;
            } else {
                FocusIndex_ToolItem = 0;
            }
        } else if (rid == R.id.ib_tool_item_3) {
            if (FocusIndex_ToolItem != 3) {
                FocusIndex_ToolItem = 3;
            } else {
                FocusIndex_ToolItem = 0;
            }
        } else if (rid == R.id.ib_tool_item_4) {
            if (FocusIndex_ToolItem != 4) {
                FocusIndex_ToolItem = 4;
            } else {
                FocusIndex_ToolItem = 0;
            }
        } else if (rid == R.id.ib_tool_item_5) {
            if (FocusIndex_ToolItem != 5) {
                FocusIndex_ToolItem = 5;
            } else {
                FocusIndex_ToolItem = 0;
            }
        } else if (rid == R.id.ib_tool_item_6) {
            if (FocusIndex_ToolItem != 6) {
                FocusIndex_ToolItem = 6;
            } else {
                FocusIndex_ToolItem = 0;
            }
        } else if (rid == R.id.ib_tool_item_7) {
            if (FocusIndex_ToolItem != 7) {
                FocusIndex_ToolItem = 7;
            } else {
                FocusIndex_ToolItem = 0;
            }
        } else if (rid == R.id.ib_tool_item_8) {
            if (FocusIndex_ToolItem != 8) {
                FocusIndex_ToolItem = 8;
            } else {
                FocusIndex_ToolItem = 0;
            }
        } else if (rid == R.id.ib_tool_item_9) {
            FocusIndex_ToolItem = 0;
            showConfirmPopup();
        }
        if (AnalysisView_RT != null) {
            if (FocusIndex_ToolItem == 1) {
                AnalysisView_RT.addAnalysisBean(AnalysisBean.AnalysisType.Point);//addBean
                FocusIndex_ToolItem = 0;
            } else if (FocusIndex_ToolItem == 2) {
                AnalysisView_RT.addAnalysisBean(AnalysisBean.AnalysisType.Line);//addBean
                FocusIndex_ToolItem = 0;
            } else if (FocusIndex_ToolItem == 3) {
                AnalysisView_RT.addAnalysisBean(AnalysisBean.AnalysisType.Rect);//addBean
                FocusIndex_ToolItem = 0;
            } else if (FocusIndex_ToolItem == 4) {
                AnalysisView_RT.addAnalysisBean(AnalysisBean.AnalysisType.Circle);//addBean
                FocusIndex_ToolItem = 0;
            } else if (FocusIndex_ToolItem == 5) {//边缘跟随
                // Edge follow stays selected and deselects the current shape.
                AnalysisView_RT.getAnalysisBeanSet().cancelFocus();
                AnalysisView_RT.postInvalidate();
            }
        }
        checkToolItemStyle();
    }

    /**
     * Redraws the tool icons and applies the selection: presets 6 and 7 open the preset dialog, 8
     * switches the info popup to comparison mode, and any value other than 5 ends edge drawing.
     */
    void checkToolItemStyle() {
        ImageButton toolItem_1 = (ImageButton) findViewById(R.id.ib_tool_item_1);
        ImageButton toolItem_2 = (ImageButton) findViewById(R.id.ib_tool_item_2);
        ImageButton toolItem_3 = (ImageButton) findViewById(R.id.ib_tool_item_3);
        ImageButton toolItem_4 = (ImageButton) findViewById(R.id.ib_tool_item_4);
        ImageButton toolItem_5 = (ImageButton) findViewById(R.id.ib_tool_item_5);
        ImageButton toolItem_6 = (ImageButton) findViewById(R.id.ib_tool_item_6);
        ImageButton toolItem_7 = (ImageButton) findViewById(R.id.ib_tool_item_7);
        ImageButton toolItem_8 = (ImageButton) findViewById(R.id.ib_tool_item_8);
        // Edge follow is hidden on the 640H and 384H series.
        if (DeviceConfig.isSeries_640H(deviceType) || DeviceConfig.isSeries_384H(deviceType)) {
            toolItem_5.setVisibility(View.GONE);
        } else if (DeviceConfig.isXSeries(deviceType)) {
            toolItem_5.setVisibility(View.VISIBLE);
        } else if (DeviceConfig.isSeries_384X(deviceType)) {
            toolItem_5.setVisibility(View.VISIBLE);
        }
        // The preset selection is reset before the dialog opens, so the preset icon is never left
        // highlighted.
        if (FocusIndex_ToolItem == 6) {
            FocusIndex_ToolItem = 0;
            presetDialog.setTAG("Preset_1");
            presetDialog.setMessage(getString(R.string.dialog_message_preset1));
            presetDialog.show();
        } else if (FocusIndex_ToolItem == 7) {
            FocusIndex_ToolItem = 0;
            presetDialog.setTAG("Preset_2");
            presetDialog.setMessage(getString(R.string.dialog_message_preset2));
            presetDialog.show();
        }

        if (FocusIndex_ToolItem == 1) {
            toolItem_1.setImageResource(com.example.mybasemodule.R.drawable.ic_point_enable);
        } else {
            toolItem_1.setImageResource(com.example.mybasemodule.R.drawable.ic_point_);
        }

        if (FocusIndex_ToolItem == 2) {
            toolItem_2.setImageResource(com.example.mybasemodule.R.drawable.ic_line_enable);
        } else {
            toolItem_2.setImageResource(com.example.mybasemodule.R.drawable.ic_line_);
        }
        if (FocusIndex_ToolItem == 3) {
            toolItem_3.setImageResource(com.example.mybasemodule.R.drawable.ic_rect_enable);
        } else {
            toolItem_3.setImageResource(com.example.mybasemodule.R.drawable.ic_rect_);
        }
        if (FocusIndex_ToolItem == 4) {
            toolItem_4.setImageResource(com.example.mybasemodule.R.drawable.ic_circle_enable);
        } else {
            toolItem_4.setImageResource(com.example.mybasemodule.R.drawable.ic_circle_);
        }
        if (FocusIndex_ToolItem == 5) {//打开边缘跟随功能
            toolItem_5.setImageResource(com.example.mybasemodule.R.drawable.ic_smart_edge_focus);
        } else {//关闭边缘跟随功能
            AnalysisView_RT.getAnalysisBeanSet().onDrawingEdge = false;
            toolItem_5.setImageResource(com.example.mybasemodule.R.drawable.ic_smart_edge_);
        }
        if (FocusIndex_ToolItem == 6) {
            toolItem_6.setImageResource(com.example.mybasemodule.R.drawable.ic_template1_enable);
        } else {
            toolItem_6.setImageResource(com.example.mybasemodule.R.drawable.ic_template1_);
        }
        if (FocusIndex_ToolItem == 7) {
            toolItem_7.setImageResource(com.example.mybasemodule.R.drawable.ic_template2_enable);
        } else {
            toolItem_7.setImageResource(com.example.mybasemodule.R.drawable.ic_template2_);
        }
        if (FocusIndex_ToolItem == 8) {
            toolItem_8.setImageResource(com.example.mybasemodule.R.drawable.ic_dbgj_enable);
        } else {
            toolItem_8.setImageResource(com.example.mybasemodule.R.drawable.ic_dbgj_);
        }
        if (AnalysisView_RT != null) {
            if (FocusIndex_ToolItem == 1) {
                AnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Point);
            } else if (FocusIndex_ToolItem == 2) {
                AnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Line);
            } else if (FocusIndex_ToolItem == 3) {
                AnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Rect);
            } else if (FocusIndex_ToolItem == 4) {
                AnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Circle);
            } else if (FocusIndex_ToolItem == 5) {//边缘跟随
                AnalysisView_RT.setAnalysisType(AnalysisBean.AnalysisType.Edge);
            } else {
                AnalysisView_RT.setAnalysisType(null);
            }
            AnalysisBeanSet analysisBeanSet = AnalysisView_RT.getAnalysisBeanSet();
            // Comparison mode (1) is active only while item 8 is selected; every other selection
            // returns to mode 0.
            if (FocusIndex_ToolItem == 8) {//数据显示模式定义
                analysisBeanSet.mode = 1;//模式1(对比)
            } else {
                analysisBeanSet.mode = 0;//模式0
            }
            updateAnalysisInfoPopup();
        }
        //对象数量达到上限时取消选择
        int count = AnalysisView_RT.getAnalysisBeanSet().BeanList.size();
        // At 16 or more shapes, the focus and edge drawing are dropped, the selection is cleared,
        // and the scroll step is skipped.
        if (count >= 16) {
            AnalysisView_RT.getAnalysisBeanSet().FocusBean = null;
            AnalysisView_RT.getAnalysisBeanSet().onDrawingEdge = false;
            toolItem_5.setImageResource(com.example.mybasemodule.R.drawable.ic_smart_edge_);
            FocusIndex_ToolItem = 0;
            return;
        }
        final HorizontalScrollView ibclickView = (HorizontalScrollView) findViewById(R.id.hs_tool);
        int scrollContentWidth = ibclickView.getChildAt(0).getMeasuredWidth();
        int scrollViewWidth = ibclickView.getWidth();
        // Items 4 and up scroll the tool strip to its right end, and items 1 to 3 to its start;
        // with no selection the strip stays where it is.
        if (FocusIndex_ToolItem >= 4) {
            ibclickView.scrollTo(scrollContentWidth - scrollViewWidth, 0);
        } else if (FocusIndex_ToolItem != 0) {
            ibclickView.scrollTo(0, 0);
        }
    }

    /**
     * Each palette item selects itself or, when tapped again, returns to item 4; item 4 cannot be
     * deselected. The choice is then sent to the device.
     */
    public void onPaletteItemClick(View view) {
        int rid = view.getId();
        if (rid == R.id.ib_PaletteItem_1) {
            if (FocusIndex_PaletteItem != 1) {
                FocusIndex_PaletteItem = 1;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        } else if (rid == R.id.ib_PaletteItem_2) {
            if (FocusIndex_PaletteItem != 2) {
                FocusIndex_PaletteItem = 2;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        } else if (rid == R.id.ib_PaletteItem_3) {
            if (FocusIndex_PaletteItem != 3) {
                FocusIndex_PaletteItem = 3;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        } else if (rid == R.id.ib_PaletteItem_4) {
            if (FocusIndex_PaletteItem != 4) {
                FocusIndex_PaletteItem = 4;
            } else {
                FocusIndex_PaletteItem = 4;//锁定无无法取消
            }
        } else if (rid == R.id.ib_PaletteItem_5) {
            if (FocusIndex_PaletteItem != 5) {
                FocusIndex_PaletteItem = 5;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        } else if (rid == R.id.ib_PaletteItem_6) {
            if (FocusIndex_PaletteItem != 6) {
                FocusIndex_PaletteItem = 6;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        } else if (rid == R.id.ib_PaletteItem_7) {
            if (FocusIndex_PaletteItem != 7) {
                FocusIndex_PaletteItem = 7;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        } else if (rid == R.id.ib_PaletteItem_8) {//感温高
            if (FocusIndex_PaletteItem != 8) {
                FocusIndex_PaletteItem = 8;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        } else if (rid == R.id.ib_PaletteItem_9) {//感温低
            if (FocusIndex_PaletteItem != 9) {
                FocusIndex_PaletteItem = 9;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        } else if (rid == R.id.ib_PaletteItem_10) {//自定义
            if (FocusIndex_PaletteItem != 10) {
                FocusIndex_PaletteItem = 10;
            } else {
                FocusIndex_PaletteItem = 4;
            }
        }
        checkPaletteItemStyle();
        setPalette2Device(FocusIndex_PaletteItem);
    }

    /**
     * Redraws the palette icons and rebuilds the palette map. With the palette panel open, items
     * 8, 9 and 10 turn into the Up, Down and Center temperature modes with their pickers.
     */
    void checkPaletteItemStyle() {
        ImageButton paletteItem_1 = (ImageButton) findViewById(R.id.ib_PaletteItem_1);
        ImageButton paletteItem_2 = (ImageButton) findViewById(R.id.ib_PaletteItem_2);
        ImageButton paletteItem_3 = (ImageButton) findViewById(R.id.ib_PaletteItem_3);
        ImageButton paletteItem_4 = (ImageButton) findViewById(R.id.ib_PaletteItem_4);
        ImageButton paletteItem_5 = (ImageButton) findViewById(R.id.ib_PaletteItem_5);
        ImageButton paletteItem_6 = (ImageButton) findViewById(R.id.ib_PaletteItem_6);
        ImageButton paletteItem_7 = (ImageButton) findViewById(R.id.ib_PaletteItem_7);
        ImageButton paletteItem_8 = (ImageButton) findViewById(R.id.ib_PaletteItem_8);
        ImageButton paletteItem_9 = (ImageButton) findViewById(R.id.ib_PaletteItem_9);
        ImageButton paletteItem_10 = (ImageButton) findViewById(R.id.ib_PaletteItem_10);
        if (FocusIndex_PaletteItem == 1) {
            paletteItem_1.setImageResource(com.example.mybasemodule.R.drawable.ic_palette1_enable);
        } else {
            paletteItem_1.setImageResource(com.example.mybasemodule.R.drawable.ic_palette1_);
        }
        if (FocusIndex_PaletteItem == 2) {
            paletteItem_2.setImageResource(com.example.mybasemodule.R.drawable.ic_palette2_enable);
        } else {
            paletteItem_2.setImageResource(com.example.mybasemodule.R.drawable.ic_palette2_);
        }
        if (FocusIndex_PaletteItem == 3) {
            paletteItem_3.setImageResource(com.example.mybasemodule.R.drawable.ic_palette3_enable);
        } else {
            paletteItem_3.setImageResource(com.example.mybasemodule.R.drawable.ic_palette3_);
        }
        if (FocusIndex_PaletteItem == 4) {
            paletteItem_4.setImageResource(com.example.mybasemodule.R.drawable.ic_palette4_enable);
        } else {
            paletteItem_4.setImageResource(com.example.mybasemodule.R.drawable.ic_palette4_);
        }
        if (FocusIndex_PaletteItem == 5) {
            paletteItem_5.setImageResource(com.example.mybasemodule.R.drawable.ic_palette5_enable);
        } else {
            paletteItem_5.setImageResource(com.example.mybasemodule.R.drawable.ic_palette5_);
        }
        if (FocusIndex_PaletteItem == 6) {
            paletteItem_6.setImageResource(com.example.mybasemodule.R.drawable.ic_palette6_enable);
        } else {
            paletteItem_6.setImageResource(com.example.mybasemodule.R.drawable.ic_palette6_);
        }
        if (FocusIndex_PaletteItem == 7) {
            paletteItem_7.setImageResource(com.example.mybasemodule.R.drawable.ic_palette7_enable);
        } else {
            paletteItem_7.setImageResource(com.example.mybasemodule.R.drawable.ic_palette7_);
        }
        if (FocusIndex_PaletteItem == 8) {
            paletteItem_8.setImageResource(com.example.mybasemodule.R.drawable.ic_palette8_enable);
        } else {
            paletteItem_8.setImageResource(com.example.mybasemodule.R.drawable.ic_palette8_);
        }
        if (FocusIndex_PaletteItem == 9) {
            paletteItem_9.setImageResource(com.example.mybasemodule.R.drawable.ic_palette9_enable);
        } else {
            paletteItem_9.setImageResource(com.example.mybasemodule.R.drawable.ic_palette9_);
        }
        if (FocusIndex_PaletteItem == 10) {
            paletteItem_10.setImageResource(com.example.mybasemodule.R.drawable.ic_palette10_enable);
        } else {
            paletteItem_10.setImageResource(com.example.mybasemodule.R.drawable.ic_palette10_);
        }
        update_Ui();
        ImageButton toolItem_1 = (ImageButton) findViewById(R.id.ib_toolBarItem_1);

        // Only with the palette panel open; otherwise both pickers are closed.
        if (FocusIndex == 5) {
            TempMath_x640 _tempMath = AnalysisView_RT.getTempMath();
            // Items 8 to 10 disable tool bar item 1 (temperature mode) while they control the
            // range; any other item restores Auto and re-enables it.
            if (FocusIndex_PaletteItem == 8) {
                AnalysisView_RT.setTempMode(1, false);
                tempMode = mEnum.TempMode.Up;
                palettePickerPopup.show(paletteItem_1, "min", _tempMath.getMinValue() + _tempMath.getDifValue() * (1 - AnalysisView_RT.getPaletteBottomPos()), _tempMath.getMaxValue(), _tempMath.getMinValue());
                tempInfoPopup.show(getWindow().getDecorView(), ScreenUtils.getScreenWidth(this));
                tempInfoPopup.setMode(1);
                toolItem_1.setEnabled(false);
            } else if (FocusIndex_PaletteItem == 9) {
                AnalysisView_RT.setTempMode(2, false);
                tempMode = mEnum.TempMode.Down;
                palettePickerPopup.show(paletteItem_1, "max", _tempMath.getMaxValue() - (_tempMath.getDifValue()) * AnalysisView_RT.getPaletteTopPos(), _tempMath.getMaxValue(), _tempMath.getMinValue());
                tempInfoPopup.show(getWindow().getDecorView(), ScreenUtils.getScreenWidth(this));
                tempInfoPopup.setMode(2);
                toolItem_1.setEnabled(false);
            } else if (FocusIndex_PaletteItem == 10) {
                AnalysisView_RT.setTempMode(3, false);
                tempMode = mEnum.TempMode.Center;
                palettePickerPopup.show(paletteItem_1, "min", _tempMath.getMinValue() + _tempMath.getDifValue() * (1 - AnalysisView_RT.getPaletteBottomPos()), _tempMath.getMaxValue(), _tempMath.getMinValue());
                tempInfoPopup.show(getWindow().getDecorView(), ScreenUtils.getScreenWidth(this));
                tempInfoPopup.setMode(3);
                tempInfoPopup.setText_1(myStrUtils.getTempStr(_tempMath.getMinValue(), bean_640X.getUnit()));
                tempInfoPopup.setText_2(myStrUtils.getTempStr(_tempMath.getMaxValue(), bean_640X.getUnit()));
                toolItem_1.setEnabled(false);
            } else {
                toolItem_1.setEnabled(true);
                palettePickerPopup.dismiss();
                tempInfoPopup.dismiss();
                AnalysisView_RT.setTempMode(0, true);
                tempMode = mEnum.TempMode.Auto;
            }
        } else {
            palettePickerPopup.dismiss();
            tempInfoPopup.dismiss();
        }
        final HorizontalScrollView ibclickView = (HorizontalScrollView) findViewById(R.id.hs_palette);
        LinearLayout ly_palette = (LinearLayout) findViewById(R.id.ly_palette);
        int fixWidth = ly_palette.getMeasuredWidth();
        int scrollViewWidth = ibclickView.getWidth();
        // Items 6 and up scroll the palette strip by half its width, and the others back to the
        // start.
        if (FocusIndex_PaletteItem >= 6) {
            ibclickView.scrollTo(scrollViewWidth / 2, 0);
        } else if (FocusIndex_PaletteItem != 0) {
            ibclickView.scrollTo(0, 0);
        }
    }

    /**
     * Each parameter item selects itself, or deselects when tapped again.
     */
    public void onParameterItemClick(View view) {
        int rid = view.getId();
        if (rid == R.id.ib_parameter_item_1) {
            if (FocusIndex_ParameterItem != 1) {
                FocusIndex_ParameterItem = 1;
            } else {
                FocusIndex_ParameterItem = 0;
            }
        } else if (rid == R.id.ib_parameter_item_2) {
            if (FocusIndex_ParameterItem != 2) {
                FocusIndex_ParameterItem = 2;
            } else {
                FocusIndex_ParameterItem = 0;
            }
        } else if (rid == R.id.ib_parameter_item_3) {
            if (FocusIndex_ParameterItem != 3) {
                FocusIndex_ParameterItem = 3;
            } else {
                FocusIndex_ParameterItem = 0;
            }
        } else if (rid == R.id.ib_parameter_item_4) {
            if (FocusIndex_ParameterItem != 4) {
                FocusIndex_ParameterItem = 4;
            } else {
                FocusIndex_ParameterItem = 0;
            }
        } else if (rid == R.id.ib_parameter_item_5) {
            if (FocusIndex_ParameterItem != 5) {
                FocusIndex_ParameterItem = 5;
            } else {
                FocusIndex_ParameterItem = 0;
            }
        } else if (rid == R.id.ib_parameter_item_6) {
            if (FocusIndex_ParameterItem != 6) {
                FocusIndex_ParameterItem = 6;
            } else {
                FocusIndex_ParameterItem = 0;
            }
        } else if (rid == R.id.ib_parameter_item_7) {
            if (FocusIndex_ParameterItem != 7) {
                FocusIndex_ParameterItem = 7;
            } else {
                FocusIndex_ParameterItem = 0;
            }
        } else if (rid == R.id.ib_parameter_item_8) {
            if (FocusIndex_ParameterItem != 8) {
                FocusIndex_ParameterItem = 8;
            } else {
                FocusIndex_ParameterItem = 0;
            }
        }
        checkParameterItemStyle();
    }

    void checkParameterItemStyle() {
        ImageButton paramItem_1 = (ImageButton) findViewById(R.id.ib_parameter_item_1);//辐射率
        ImageButton paramItem_2 = (ImageButton) findViewById(R.id.ib_parameter_item_2);//反射温度
        ImageButton paramItem_3 = (ImageButton) findViewById(R.id.ib_parameter_item_3);//物距
        ImageButton paramItem_4 = (ImageButton) findViewById(R.id.ib_parameter_item_4);//湿度
        ImageButton paramItem_5 = (ImageButton) findViewById(R.id.ib_parameter_item_5);//露点
        ImageButton paramItem_6 = (ImageButton) findViewById(R.id.ib_parameter_item_6);//环境温度
        ImageButton paramItem_7 = (ImageButton) findViewById(R.id.ib_parameter_item_7);//空气温度
        ImageButton paramItem_8 = (ImageButton) findViewById(R.id.ib_parameter_item_8);//大气透过率
        if (FocusIndex_ParameterItem == 1) {
            paramItem_1.setImageResource(com.example.mybasemodule.R.drawable.ic_ems_focus);
        } else {
            paramItem_1.setImageResource(com.example.mybasemodule.R.drawable.ic_ems_);
        }
        if (FocusIndex_ParameterItem == 2) {
            paramItem_2.setImageResource(com.example.mybasemodule.R.drawable.ic_ref_focus);
        } else {
            paramItem_2.setImageResource(com.example.mybasemodule.R.drawable.ic_ref_);
        }
        if (FocusIndex_ParameterItem == 3) {
            paramItem_3.setImageResource(com.example.mybasemodule.R.drawable.ic_dis_focus);
        } else {
            paramItem_3.setImageResource(com.example.mybasemodule.R.drawable.ic_dis_);
        }
        if (FocusIndex_ParameterItem == 4) {
            paramItem_4.setImageResource(com.example.mybasemodule.R.drawable.ic_hum_focus_);
        } else {
            paramItem_4.setImageResource(com.example.mybasemodule.R.drawable.ic_hum__);
        }
        if (FocusIndex_ParameterItem == 5) {
            paramItem_5.setImageResource(com.example.mybasemodule.R.drawable.ic_dew_focus_);
        } else {
            paramItem_5.setImageResource(com.example.mybasemodule.R.drawable.ic_dew__);
        }
        if (FocusIndex_ParameterItem == 6) {
            paramItem_6.setImageResource(com.example.mybasemodule.R.drawable.ic_env_tmp_focus);
        } else {
            paramItem_6.setImageResource(com.example.mybasemodule.R.drawable.ic_env_tmp_);
        }
        if (FocusIndex_ParameterItem == 7) {
            paramItem_7.setImageResource(com.example.mybasemodule.R.drawable.ic_air_tmp_focus);
        } else {
            paramItem_7.setImageResource(com.example.mybasemodule.R.drawable.ic_air_tmp_);
        }
        if (FocusIndex_ParameterItem == 8) {
            paramItem_8.setImageResource(com.example.mybasemodule.R.drawable.ic_dqtgl_focus);
        } else {
            paramItem_8.setImageResource(com.example.mybasemodule.R.drawable.ic_dqtgl_);
        }
        // With the parameter panel open, the picker shows the selected parameter by key, anchored
        // to item 1; with no selection or a closed panel it is dismissed.
        if (FocusIndex == 4) {//激活环境下直接显示面板
            if (FocusIndex_ParameterItem == 1) {
                parameterPickerPopup.show(paramItem_1, "ems");
            } else if (FocusIndex_ParameterItem == 2) {
                parameterPickerPopup.show(paramItem_1, "ref");
            } else if (FocusIndex_ParameterItem == 3) {
                parameterPickerPopup.show(paramItem_1, "dis");
            } else if (FocusIndex_ParameterItem == 4) {
                parameterPickerPopup.show(paramItem_1, "hum");
            } else if (FocusIndex_ParameterItem == 5) {
                parameterPickerPopup.show(paramItem_1, "dew");
            } else if (FocusIndex_ParameterItem == 6) {
                parameterPickerPopup.show(paramItem_1, "envTmp");
            } else if (FocusIndex_ParameterItem == 7) {
                parameterPickerPopup.show(paramItem_1, "airTmp");
            } else if (FocusIndex_ParameterItem == 8) {
                parameterPickerPopup.show(paramItem_1, "airTran");
            } else {
                parameterPickerPopup.dismiss();
            }
        } else {
            parameterPickerPopup.dismiss();
        }
    }

    /**
     * A tap on empty space acts like touching outside any shape, which closes the panels through
     * the touch-bean listener.
     */
    public void onSpaceClick(View view) {
        AnalysisView_RT.OnCallback(AnalysisView.CallbackType.TouchOther);
    }

    /**
     * The FPS label is shown only in AppMode 1.
     */
    void setAppMode() {
        boolean debaug = MKV.getInt("AppMode", 0) == 1;
        if (debaug) {
            tv_ActRT_FPS.setVisibility(View.VISIBLE);
        } else {
            tv_ActRT_FPS.setVisibility(View.GONE);
        }
    }

    /**
     * The direction callback is empty; the instance is kept so onDestroy can unregister it.
     */
    void initOrientation() {
        orientation = new OrientationUtils(this, new OrientationUtils.onCallback() {
            @Override
            public void onCallback(OrientationUtils.Direction direction) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redetects the device by which device host areInSameLan matches for the phone's address.
        // The checks run in a fixed order and the first match wins; with no match, deviceType
        // stays as it was.
        if (SocketClient.areInSameLan(SocketClient.getIpAddressString(), x640Config.FTP_HOST)) {//FTP相同
            SocketConfig.setUTi640X();
            DeviceConfig.setUTi640X();
            deviceType = DeviceConfig.DeviceType.UTi640X;
        } else if (SocketClient.areInSameLan(SocketClient.getIpAddressString(), ConfigUTi640XH.FTP_HOST)) {//FTP相同
            SocketConfig.setUTi640XH();
            DeviceConfig.setUTi640XH();
            deviceType = DeviceConfig.DeviceType.UTi640XH;
        } else if (SocketClient.areInSameLan(SocketClient.getIpAddressString(), h640Config.FTP_HOST)) {//FTP相同
            SocketConfig.setUTi640H();
            DeviceConfig.setUTi640H();
            deviceType = DeviceConfig.DeviceType.UTi640H;
        } else if (SocketClient.areInSameLan(SocketClient.getIpAddressString(), "192.168.35.1")) {//FTP相同
            SocketConfig.setUTi384X();
            DeviceConfig.setUTi384X();
            deviceType = DeviceConfig.DeviceType.UTi384X;
        } else if (SocketClient.areInSameLan(SocketClient.getIpAddressString(), Config_384H.FTP_HOST)) {//FTP相同
            SocketConfig.setUTi384H();
            DeviceConfig.setUTi384H();
            deviceType = DeviceConfig.DeviceType.UTi384H;
        } else if (SocketClient.areInSameLan(SocketClient.getIpAddressString(), Config_640Ex.FTP_HOST)) {//FTP相同
            SocketConfig.setUTi640Ex();
            DeviceConfig.setUTi640Ex();
            deviceType = DeviceConfig.DeviceType.UTi640Ex;
        } else if (SocketClient.areInSameLan(SocketClient.getIpAddressString(), "192.168.36.1")) {//FTP相同
            SocketConfig.setUTi740X();
            DeviceConfig.setUTi740X();
            deviceType = DeviceConfig.DeviceType.UTi740X;
        }
        // Copies the static gear that the lens-info callback saved.
        myStrUtils.tempMode = tempGears;// 全局同步档位

        setAppMode();//设置显示模式
        MKV.Unit = MKV.getUnit();
        MKV.DisUnit = MKV.getInt("unit_distance");
        // TWB and IR edge flags are read from settings on every resume.
        irStream.getImgPS().enableTWB(MKV.getBoolean("focus_twb", false));
        irStream.getImgPS().enableIrEdge(MKV.getBoolean("focus_ir_edge", false));
        // Freeze mode keeps both streams frozen. Otherwise Screen projection unfreezes only VI,
        // since IR stays paused, and Bilateral unfreezes both.
        if (captureMode != 0) {//冻结模式不需要播放，其他模式解除冻结
            if (projectionMode == ProjectionMode.Screen)
                freezeStream(1, false);
            else
                freezeStream(2, false);
        } else {
            freezeStream(2, true);
        }
        //更新缩略图
        bitmap_LB = null;//图库缩略图
        // bitmap_LB was just cleared, so the thumbnail is reread from disk.
        setThumbnail();//加载缩略图
        startCntTimer();//在后台自行判断
        // X series, UTi384X and UTi740X get a fresh temperature info request on each resume.
        if (DeviceConfig.isXSeries(deviceType)) {
            ActConnect.socketClient.send("tempInfo".getBytes());
        } else if (deviceType == DeviceConfig.DeviceType.UTi384X || deviceType == DeviceConfig.DeviceType.UTi740X) {
            ActConnect.socketClient.send("tempInfo".getBytes());
        }
        // Alarm thresholds are reread so changes made in settings take effect.
        heightValue = MKV.getFloat("alarm_height_value");
        lowValue = MKV.getFloat("alarm_low_value");
        enableAlarm=true;
    }

    /**
     * Shared stop used by onPause and onDestroy: alarm counter, sound, recordings and photo
     * timers.
     */
    void stopSomething(){
        stopCntTimer();
        stopAlarm();
        stopRec();
        if (CapDelayTimer != null) {
            stopCapDelayTimer();
        }
        if (CapIntervalTimer != null) {
            stopCapIntervalTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停流
        freezeStream(2, true);
        // Streams are frozen rather than stopped, so onResume can continue them.
        stopSomething();
        enableAlarm=false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initCnt is static; resetting it makes the next screen rerun the Y16 start-up requests.
        GlobalState.initCnt = 0;
        state = 0;
        locationUtils.stopLocationUpdates();
        orientation.unCallback();
        irStream.getImgPS().unRegisterCallback();
        irStream.stopVideo();
        DebugLog.d("irStream.stopVideo()!!!");
        if (viStream != null) {
            viStream.getImgPS().unRegisterCallback();
            viStream.stopVideo();
        }
        // After shutdown, pos2Channel and posToMix drop any later frames.
        executor_Mix.shutdown();
        fpsTimer.cancel();
        //640H设置标志位
        if (deviceType == DeviceConfig.DeviceType.UTi640H) {
            // The UTi640H type is told to stop sending the Y16 stream.
            DebugLog.e("发送UTi640H退出指令");
            if (ActConnect.socketClient != null) {
                ActConnect.socketClient.send(ScpiManage.getScpiDat(":SYSTem:TempY16 OFF\n"));
            }
        }
        stopSomething();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stateHandler.removeCallbacks(stateRunnable);
        stateHandler.removeCallbacks(scheckConnectRunnable);
        if (parameterPickerPopup != null) {
            parameterPickerPopup.dismiss();
        }
        if (palettePickerPopup != null) {
            palettePickerPopup.dismiss();
        }
        if (analysisInfoPopup != null) {
            analysisInfoPopup.dismiss();
        }
        if (tempInfoPopup != null) {
            tempInfoPopup.dismiss();
        }
        if (toastPopup != null) {
            toastPopup.dismiss();
        }
        // The Y16 callback is removed, so packets no longer reach this instance.
        if (SocketClient.dataPs != null) {
            SocketClient.dataPs.setY16Callback(null);
        }
        // X series and UTi384X disconnect, UTi640H reconnects, and other types leave the socket as
        // it is.
        if (DeviceConfig.isXSeries(deviceType)) {
            if (ActConnect.socketClient != null) {
                ActConnect.socketClient.disconnect();
            }
        } else if (deviceType == DeviceConfig.DeviceType.UTi384X) {
            if (ActConnect.socketClient != null) {
                ActConnect.socketClient.disconnect();
            }
        } else if (deviceType == DeviceConfig.DeviceType.UTi640H) {
            if (ActConnect.socketClient != null) {
                ActConnect.socketClient.reConnect();
            }
        }
        if (SocketClient.dataPs != null) {
            SocketClient.dataPs.getUT640hParser().setUT640HBeanNull();
        }
        // The socket reports a camera that goes away later on: this closed screen no longer answers.
        SocketClient.registerDisconnectCallback(null);
    }

    /**
     * Starts the main activity with FLAG_ACTIVITY_CLEAR_TOP and NEW_TASK, drops the static socket
     * client, finishes, and ends the process with System.exit(0).
     */
    void reStart() {
        if (DeviceConfig.isXSeries(deviceType)) {
            ActConnect.socketClient.disconnect();
        }
        Intent intent = new Intent(this, MainActivity_x640.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (ActConnect.socketClient != null) {
            ActConnect.socketClient = null;
        }
        finish();
        System.exit(0);
    }
}
