/*
 * Records video from the home screen in one of two formats, chosen by the stored "recording_type".
 * The MP4 format is built from snapshots of the main image merged with the analysis overlay. The
 * UIR format is fed raw Y8 and Y16 frame data plus the analysis tools serialized to JSON. Starting
 * either format shows a popup with the elapsed time, driven by a one-second Timer, and stopping
 * refreshes the album-button thumbnail. The two formats exclude each other, since starting one
 * stops the other, and checkOnRec stops any timer or recording before a mode switch. The uirRec
 * flags, bitmap_LB and the timer fields are shared state, and UI work from Timer threads is posted
 * through runOnUiThread.
 */
package com.mitezo.ut384e.page.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.mybasemodule.R;
import com.example.mybasemodule.mView.MyImageView;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.MathUtil;
import com.example.mybasemodule.utils.other.MyBitmapUtils;
import com.example.mybasemodule.utils.other.PathUtils;
import com.example.mybasemodule.utils.other.scanMediaFile;
import com.example.mybasemodule.utils.popup.ToastPopup;
import com.google.gson.Gson;
import com.ralsanix.ut_basemodule.utils.LocationUtils;
import com.mitezo.ut384e.MainActy_ut384e;
import com.mitezo.ut384e.bean.BeanUtils;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.json.AnalyseBean;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.connect.FFmpegManage;
import com.mitezo.ut384e.connect.HomeConnectMgr;
import com.mitezo.ut384e.connect.SocketClient;
import com.mitezo.ut384e.uir.UirRec;
import com.mitezo.ut384e.util.ImgUtils;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.MyRecord;
import com.mitezo.ut384e.util.MyStrUtils;
import com.mitezo.ut384e.widget.AnalysisLayout;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class Handle_record {
    Context mContext;
    MainActy_ut384e mMainActy;
    DeviceType deviceType;
    HomeView mHomeView;
    LocationUtils locationUtils;
    ToastPopup toastPopup;//底部动画显示布局------------------------
    AnalysisLayout AnalysisView_RT;//分析工具View-----------------------------
    TextView tv_ActRt_delayText;//延时录制UI----------------
    ImageButton ib_capture;
    MyImageView iv_main_View;
    int ImgView_W,ImgView_H;//图像显示的宽高------------

    FFmpegManage irStream;

    public Handle_record(Context mContext, MainActy_ut384e mMainActy, DeviceType deviceType){
        this.mContext=mContext;
        this.mMainActy=mMainActy;
        this.deviceType=deviceType;

        // The view references and image size are copied once here, so they reflect the HomeView as
        // it is at construction.
        mHomeView=mMainActy.getHomeView();
        locationUtils=mMainActy.getLocationUtil();

        toastPopup = new ToastPopup(mContext);
        AnalysisView_RT = mHomeView.getmAnalysisView_RT();
        tv_ActRt_delayText = mHomeView.tv_ActRt_delayText;
        ib_capture = mHomeView.ib_capture;
        iv_main_View = mHomeView.iv_main_View;
        ImgView_W = mHomeView.ImgView_W;
        ImgView_H = mHomeView.ImgView_H;
        getRunTimeParam();

        // UirRec calls this listener during recording. While MP4 recording is on, each call merges
        // the current main image with the analysis overlay and hands that bitmap over as the next
        // frame. Any exception is printed and swallowed, so a failed frame does not end the
        // recording.
        uirRec.setGetMapListener(new UirRec.OnGetMapListener() {
            @Override
            public void onGetMap(int index) {
                try {
                    if (uirRec.onMP4_Rec) {//更新MP4录制UI-----------
                        Bitmap bitmap_top = iv_main_View.getImageBitmap();
                        Bitmap bitmap_AlView = imgUtils.getBitmapMergeView(bitmap_top,
                                null, AnalysisView_RT, null);
                        uirRec.setMp4Bitmap(bitmap_AlView);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Also called at the start of each UIR recording, so irStream is re-read from HomeConnectMgr
     * before its Y8 data is used.
     */
    private void getRunTimeParam() {
        MyRecord.getInstance().setContext(mContext);//数据保存--------------------------------
        irStream = HomeConnectMgr.getInstance().getIrStream();
    }

    ImgUtils imgUtils=new ImgUtils();//MP4录制用的图片合成工具----------------------------
    //录像相关---------------
    Timer RecDelayTimer;//录像/拍照用到的按一下之后转圈时间定时器--------------
    /**
     * Countdown in seconds before a delayed recording starts. It is decremented once per tick and
     * is not restored here after reaching zero.
     */
    int RecordingDelay=3;//-----------------------
    /**
     * Length limit, in timer ticks, for a recording started by startRecDelayTimer: it stops once
     * RecTimerCnt exceeds this value.
     */
    int RecordingTime=60;//-----------------------
    int RecTimerCnt=0;
    Bitmap bitmap_LB;//缩略图-------------------
    //UIR----------------
    private Timer RecTimer,CapIntervalTimer;//录制时间定时器--------------------
    int timeLen=0;//录制时间----------------------------------
    UirRec uirRec=new UirRec();//录像管理工具--------------------
    Bitmap uirFirstMap;
    FFmpegManage viStream;

    /**
     * Toggles MP4 recording: it starts one when none is running, otherwise it stops the current
     * one. A running UIR recording is stopped first, and both steps go through runOnUiThread in
     * this order, so the UIR stop runs before the toggle.
     */
    public void onRecMP4() {
        if (uirRec.onUIR_Rec) {
            stopRec();
        }
        mMainActy.runOnUiThread(() -> {
            if (!uirRec.onMP4_Rec) {
                tv_ActRt_delayText.setText("");
                ib_capture.setImageResource(R.drawable.ic_rec1);
                DebugLog.e("开始录制MP4");
                String showText = mContext.getString(com.mitezo.ut384e.R.string.ut384e_message_rec_start);
                mMainActy.showToast(showText);

                Bitmap bitmap_AlView = imgUtils.getBitmapMergeView(iv_main_View,
                        AnalysisView_RT, null);
                // The merged snapshot is scaled to the display size without filtering. It becomes
                // both the recording's first bitmap and the thumbnail.
                Bitmap bitmap = Bitmap.createScaledBitmap(bitmap_AlView, ImgView_W, ImgView_H, false);

                // The 14-digit timestamp pattern gives each MP4 a distinct name that sorts by
                // start time.
                String date = MyStrUtils.getDateToString(System.currentTimeMillis(), "yyyyMMddHHmmss");
                uirRec.startRecord(PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH)
                        + "/" + date + ".mp4", bitmap);

                // The thumbnail file has a fixed name, so each new recording replaces it.
                // setThumbnail reads it back when bitmap_LB is null.
                File f = new File(PathUtils.getThumbnailFolder(mContext), "theNewPicThumbnail.jpg");
                f.delete();//先删除
                MyBitmapUtils.saveThumbTo(bitmap, f);
                bitmap_LB = bitmap;
                toastPopup.show(mMainActy.getWindow().getDecorView());

                startRecTimer();
            } else {
                mMainActy.showToast(mContext.getString(com.mitezo.ut384e.R.string.ut384e_message_rec_stop));
                ib_capture.setImageResource(R.drawable.ic_pz_1);

                stopMp4();
            }
        });
    }

    /**
     * The file returned by stopRecord is passed to the media scanner. The album button then shows
     * bitmap_LB, which was saved when recording started.
     */
    public void stopMp4(){
        DebugLog.e("停止录制MP4");
        File f = uirRec.stopRecord();
        scanMediaFile.scanImageFile(mContext, f);

        setThumbnail();

        toastPopup.dismiss();
        stopRecTimer();
    }

    /**
     * Stops everything that may be running. The delay and interval timers are cancelled first, so
     * their ticks cannot toggle a recording back on, and then any MP4 or UIR recording is ended.
     */
    public void stopRec(){
        mMainActy.runOnUiThread(() -> {
            if (RecDelayTimer!=null){stopRecDelayTimer();}
            if (CapIntervalTimer!=null){stopCapIntervalTimer();}

            if (uirRec.onMP4_Rec) {
                tv_ActRt_delayText.setText("");
                stopMp4();
            }

            if (uirRec.onUIR_Rec) {
                tv_ActRt_delayText.setText("");
                DebugLog.e("停止录制UIR");

                // The UIR thumbnail comes from the frame captured when recording started, merged
                // with the current overlay and scaled with filtering.
                Bitmap bitmap = ImgUtils.getBitmapMergeView(uirFirstMap,
                        AnalysisView_RT, null);
                bitmap = Bitmap.createScaledBitmap(bitmap, ImgView_W, ImgView_H, true);
                File f = new File(PathUtils.getThumbnailFolder(mContext), "theNewPicThumbnail.jpg");
                f.delete();//先删除
                MyBitmapUtils.saveThumbTo(bitmap, f);
                bitmap_LB = bitmap;
                //更新缩略图-----------
                setThumbnail();

                uirRec.stopUir(bitmap);
                toastPopup.dismiss();
                stopRecTimer();
            }
        });
    }
    /**
     * Toggles UIR recording in the same way onRecMP4 toggles MP4, first stopping an MP4 recording
     * if one is running.
     */
    private void onRecUIR() {
        getRunTimeParam();
        mMainActy.runOnUiThread(() -> {
            if (uirRec.onMP4_Rec) {
                stopRec();
            }
            DataBean dataBean = HomeConnectMgr.getInstance().getDataBean();
            if (!uirRec.onUIR_Rec) {
                tv_ActRt_delayText.setText("");

                mMainActy.showToast(mContext.getString(com.mitezo.ut384e.R.string.ut384e_message_rec_start));
                ib_capture.setImageResource(R.drawable.ic_rec1);
                DebugLog.e("开始录制UIR");

                // The view is captured at start, and this uirFirstMap is reused to build the
                // thumbnail when the recording stops.
                uirFirstMap=ImgUtils.getBitmapFromView(iv_main_View);
                uirRec.setUirRecY8(irStream.getImgPS().getDat_());

                AnalyseBean[] analyseBeans = BeanUtils.createAnalysisBeanArray(
                        AnalysisView_RT.getAnalysisBeanSet());
                DebugLog.e("array size:"+analyseBeans.length);
                // A null result from Gson is replaced by an empty string before it is stored.
                String analyze = new Gson().toJson(analyseBeans);
                if (analyze == null) {
                    analyze = "";
                }
                // The analysis JSON is written to both the saved-image parameter settings and the
                // saved image itself. The Y16 data and parameters are set before startUir, so they
                // are in place when the recording begins.
                dataBean.saveMedia.getSaveImage().parameterSetting
                        .setAnalyzeData(analyze);
                dataBean.saveMedia.getSaveImage().setAnalyzeData(analyze);
                uirRec.setUirRecY16(dataBean.getParameterSetting(),
                        SocketClient.getInstance().getDataPs().getY16Dat());

                uirRec.startUir(PathUtils.getExternalFilesDir(mContext, DeviceConfig.MEDIA_PATH));
                toastPopup.show(mMainActy.getWindow().getDecorView());

                startRecTimer();
            } else {
                mMainActy.showToast(mContext.getString(com.mitezo.ut384e.R.string.ut384e_message_rec_stop));
                ib_capture.setImageResource(R.drawable.ic_pz_1);
                DebugLog.e("停止录制UIR");

                Bitmap bitmap = ImgUtils.getBitmapMergeView(uirFirstMap,
                        AnalysisView_RT, null);
                bitmap = Bitmap.createScaledBitmap(bitmap, ImgView_W, ImgView_H, true);
                File f = new File(PathUtils.getThumbnailFolder(mContext), "theNewPicThumbnail.jpg");
                f.delete();//先删除
                MyBitmapUtils.saveThumbTo(bitmap, f);
                bitmap_LB = bitmap;
                //更新缩略图-----------
                setThumbnail();

                uirRec.stopUir(bitmap);
                toastPopup.dismiss();
                stopRecTimer();
            }
        });
    }

    //-------------------------------录像时间定时器（到达录像最大/设定录像时间后退出录像）------------------------------
    private void startRecTimer() {
        // A second call while the timer is running returns at once, so timeLen is not reset in the
        // middle of a recording.
        if (RecTimer != null) {
            return;
        }
        RecTimer = new Timer();
        timeLen = 0;
        // The popup shows 0 seconds at once. The first increment follows one second later and then
        // repeats every second.
        mMainActy.runOnUiThread(() -> toastPopup.setText(MathUtil.second2hhmmss(timeLen)));
        RecTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mMainActy.runOnUiThread(() -> {
                    timeLen++;
                    toastPopup.setText(MathUtil.second2hhmmss(timeLen));
                    // 5999 seconds is 1 h 39 min 59 s. Reaching it stops all recording through
                    // stopRec.
                    if (timeLen >= 5999) {
                        stopRec();
                    }
                });
            }
        }, 1000, 1000);
    }
    private void stopRecTimer() {
        if (RecTimer != null) {
            // The field is set to null after cancel so that startRecTimer can create a fresh
            // Timer, because a cancelled Timer cannot be scheduled again.
            RecTimer.cancel();
            RecTimer = null;
        }
    }

    //-------------------------------延时录像/拍照定时器------------------------------
    private void startRecDelayTimer(final boolean isDelay) {
        if (RecDelayTimer != null) {
            return;
        }
        RecDelayTimer = new Timer();
        RecTimerCnt = 0;

        if (!isDelay) {//不是延时录像就直接开始
            if (MKV.getInt("recording_type")== 0) {//0是MP4，1是UIR
                onRecMP4();
            } else {
                onRecUIR();
            }
        }
        RecDelayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //定时器里面的内容
                mMainActy.runOnUiThread(() -> {
                    if (isDelay) {//延时录像
                        tv_ActRt_delayText.setText(RecordingDelay+"");
                        if (RecordingDelay<=0){
                            tv_ActRt_delayText.setText("");
                            if (RecTimerCnt==0) {
                                DebugLog.e("达到延迟时间");
                                if (MKV.getInt("recording_type")== 0) {//0是MP4，1是UIR
                                    onRecMP4();
                                } else {
                                    onRecUIR();
                                }
                            }
                            RecTimerCnt++;
                        }else {
                            RecordingDelay--;
                        }
                    } else {
                        RecTimerCnt++;
                    }
                    // When the limit is passed, the timer is cancelled before toggling, so no
                    // further tick can start a new recording.
                    if (RecTimerCnt > RecordingTime) {
                        RecTimerCnt=0;
                        DebugLog.e("达到持续时间");
                        stopRecDelayTimer();//终止定时器
                        if (MKV.getInt("recording_type")== 0) {//0是MP4，1是UIR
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
     * The toast is shown even when no delay timer exists. Resetting RecTimerCnt means a later
     * start counts from zero.
     */
    public void stopRecDelayTimer() {
        mMainActy.showToast(mContext.getString(com.mitezo.ut384e.R.string.ut384e_message_time_rec));
        DebugLog.d("已停止延迟倒计时");
        if (RecDelayTimer != null) {
            RecDelayTimer.cancel();
            RecTimerCnt = 0;
            RecDelayTimer = null;
        }
    }
    public void stopCapIntervalTimer() {
        mMainActy.showToast(mContext.getString(com.mitezo.ut384e.R.string.ut384e_message_time_cap));
        DebugLog.d("已停止定时拍照");
        mMainActy.runOnUiThread(new Runnable() {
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
     * The bitmap is chosen in this order: bitmap_LB, then the fixed thumbnail file, then the first
     * entry of the media folder. File.listFiles guarantees no order, so the entry used in the last
     * case is not necessarily the newest.
     */
    private void setThumbnail() {
        ImageButton ib_toImageAlbum=mHomeView.ib_toImageAlbum;
        if (bitmap_LB == null) {
            File f = new File(PathUtils.getThumbnailFolder(mContext), "theNewPicThumbnail.jpg");
            if (f.exists()) {
                bitmap_LB = BitmapFactory.decodeFile(f.getAbsolutePath());
            } else {
                String pathImage = PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH);
                File[] files = new File(pathImage).listFiles();
                if (files != null && files.length > 0) {
                    bitmap_LB = BitmapFactory.decodeFile(files[0].getAbsolutePath());
                }
            }
        }
        // A real thumbnail is shrunk to 0.9 scale, and the placeholder icon is shown at full
        // scale.
        if (bitmap_LB != null) {
            ib_toImageAlbum.setScaleX(0.9f);
            ib_toImageAlbum.setScaleY(0.9f);
            ib_toImageAlbum.setImageBitmap(bitmap_LB);
        } else {
            ib_toImageAlbum.setScaleX(1f);
            ib_toImageAlbum.setScaleY(1f);
            ib_toImageAlbum.setImageResource(R.drawable.ic_null_image);
        }
    }

    /**录像，拍照互斥问题-----------------------------------------------*/
    public boolean checkOnRec(){//检查是否在录像或者拍照
        //如果正在定时拍照则停止------------
        if (CapIntervalTimer != null) {
            stopRec();
            ib_capture.setImageResource(R.drawable.ic_pz_1);
            return false;
        }
        //如果正在设置延时则停止------------
        if (RecDelayTimer != null) {
            stopRec();
            ib_capture.setImageResource(R.drawable.ic_pz_1);
            return false;
        }
        // 如果录像中 不能切换到拍照或显示模式--------------
        if (uirRec.onMP4_Rec) {
            mMainActy.showToast(mContext.getString(com.mitezo.ut384e.R.string.ut384e_message_stop_rec));
            stopRec();
            ib_capture.setImageResource(R.drawable.ic_pz_1);
            return false;
        }
        if (uirRec.onUIR_Rec) {
            mMainActy.showToast(mContext.getString(com.mitezo.ut384e.R.string.ut384e_message_stop_rec));
            ib_capture.setImageResource(R.drawable.ic_pz_1);
            return false;
        }
        return true;
    }

    /**
     * Stops the timers and any MP4 recording on teardown through checkOnRec, then any UIR recording.
     */
    public void onDestroy() {
        checkOnRec();
        if (uirRec.onUIR_Rec) {
            stopRec();
        }
    }


}
