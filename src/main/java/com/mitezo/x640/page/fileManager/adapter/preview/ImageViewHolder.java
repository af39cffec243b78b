/*
 * Shows one item of a file preview list: a plain video played through VideoView with its own seek
 * bar and play buttons, or a UIR recording decoded by FFmpeg players into infrared and visible
 * frames under a temperature-analysis overlay. The constructor looks up the views and wires the
 * VideoView controls. initUir handles 640X files and initUir_UTi640H handles 640H files; each
 * switches DeviceConfig, parses the file's JSON settings into bean_640X, and builds two ImgPS
 * converters whose callbacks post bitmaps to imgHandler. Decoder callbacks push text through
 * runOnUiThread and refresh TempMath_x640, and MIX modes fuse IR and VI frames on a single-thread
 * executor. Destroy stops the seek-bar loop and every player that was created.
 */
package com.mitezo.x640.page.fileManager.adapter.preview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mybasemodule.utils.MyMMKV;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.MathUtil;
import com.example.mybasemodule.utils.other.ScreenUtils;
import com.example.mybasemodule.utils.widget.MySeekBar;
import com.google.gson.Gson;
import com.cyvolio.UNIT_Mix;
import com.cyvolio.UNIT_Utils;
import com.mitezo.ut_media_ffmpeg.FFmpegUirPlayer;
import com.mitezo.ut_media_ffmpeg.FFmpegUirPlayer_UTi640X;
import com.mitezo.x640.Media.ImgPS;
import com.mitezo.x640.R;
import com.mitezo.x640.baen.AnalysisBeanSet;
import com.mitezo.x640.baen.Bean_640X;
import com.mitezo.x640.baen.JSON.UirBean;
import com.mitezo.x640.baen.newbean.NewBean;
import com.mitezo.x640.baen.utils.BeanUtils;
import com.mitezo.x640.config.AppConfig;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.page.fileManager.ZoomImageView;
import com.mitezo.x640.page.rtAnalysis.mEnum;
import com.mitezo.x640.uir.LargeFileMapper;
import com.mitezo.x640.uir.UirDatPs;
import com.mitezo.x640.uir.uir_640h.UirDatPs_UTi640H;
import com.mitezo.x640.utils.MyFileUtil;
import com.mitezo.x640.utils.TempMath_x640;
import com.mitezo.x640.widget.AnalysisView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds two parallel control sets: the VideoView group (videoView, mStart, mStart_Bottom,
 * mSeek_Bar, tv_time_Bar) and the UIR group (iv_UirPreview, msb_UirPreview_, ib_UirPreview_play,
 * tv_UirPreview_playBar), which are driven by separate code paths.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {

    ZoomImageView imageView;
    VideoView videoView;
    ImageButton mStart, mStart_Bottom;
    TextView tv_time_Bar;
    MySeekBar mSeek_Bar;
    View itemView;
    FrameLayout videoFrameLayout;
    LinearLayout imageFrameLayout;

    /**
     * 是否允许切换控件显示
     * true 允许
     * false 不允许
     */
    public static boolean enable_setVisible;

    /**
     * Field initializers such as imgHandler and the executors have already run before this body,
     * so initUirUi and the listeners below can use them.
     */
    public ImageViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        imageView = itemView.findViewById(R.id.imagePreviewView);
        videoView = itemView.findViewById(R.id.videoView);
        mStart = itemView.findViewById(R.id.videoStart_380);
        mStart_Bottom = itemView.findViewById(R.id.videoStart_);
        tv_time_Bar = itemView.findViewById(R.id.tv_time_Bar);
        mSeek_Bar = itemView.findViewById(R.id.mVideoSeekBar_);
        videoFrameLayout = itemView.findViewById(R.id.videoFrameLayout);
        imageFrameLayout = itemView.findViewById(R.id.imageFrameLayout);
        //初始化uir预览界面
        initUirUi();
        View ly = itemView.findViewById(R.id.ly_viewHide);
        View ly2 = itemView.findViewById(R.id.imageFrameLayout);
        //给实例化的mHandler
        mHandler = new Handler();
        //用一个runnable来更新seekbar
        mUpdateSeekBar = new Runnable() {
            @Override
            public void run() {
                // The runnable re-posts itself every 100 ms for as long as videoView is set, so
                // this loop runs until Destroy removes it from mHandler.
                if (videoView != null) {
                    int currentPostion = videoView.getCurrentPosition();
                    // durationText is empty until onPrepared fills it, so a tick before
                    // preparation shows only the current time and a slash.
                    tv_time_Bar.setText(MathUtil.millisecond2hhmmss(currentPostion) + "/" + durationText);
                    mSeek_Bar.setProgress(currentPostion);
                    mHandler.postDelayed(this, 100);
                }
            }
        };
        //单击屏幕 切换控件显示
        ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisible(!visible);
            }
        });
        //单击屏幕 切换控件显示
        ly2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisible(!visible);
            }
        });
        //加载完成后，做我们自己的初始化工作
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            //加载完成后，准备播放
            public void onPrepared(MediaPlayer mp) {
                //获取视频总时长
                int duration = videoView.getDuration();
                durationText = MathUtil.millisecond2hhmmss(duration);
                tv_time_Bar.setText("00:00:00/" + durationText);
                //将其设为SeekBar的最大值（毫秒计数）
                mSeek_Bar.setMax(duration);
                mSeek_Bar.setProgress(0);
                // Removing any pending tick before posting keeps a second preparation from
                // starting a second 100 ms loop beside the first.
                mHandler.removeCallbacks(mUpdateSeekBar);
                mHandler.post(mUpdateSeekBar);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            //视频播放完毕
            public void onCompletion(MediaPlayer mp) {
                playerStop();
            }
        });
        // MySeekBar reports the raw progress, which is already a millisecond position because max
        // was set to the duration.
        mSeek_Bar.setOnSeekBarChangeListener(new MySeekBar.OnSeekBarChangeListener() {

            @Override
            public void onCallback(int progress) {
                //点击跳转到指定播放点
                videoView.seekTo(progress);
            }
        });
        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons share one toggle driven by isPlaying, so the centre and bottom
                // buttons always act on the same state.
                if (!isPlaying) {
                    playerStart();
                } else {
                    playerStop();
                }
            }
        });
        mStart_Bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPlaying) {
                    playerStart();
                } else {
                    playerStop();
                }
            }
        });

    }


    /**
     * UIR preview views; they are filled by initUirUi, which the constructor runs before any
     * listener is set.
     */
    AnalysisView AnalysisView_UirPreview;
    LinearLayout ly_UirPreView;
    FrameLayout fl_UirPreview;
    ImageView iv_UirPreview;
    MySeekBar msb_UirPreview_;
    ImageButton ib_UirPreview_play;
    TextView tv_UirPreview_playBar;
    /**
     * Settings and analysis data parsed from the open UIR file; it is replaced by each initUir
     * call and read again by the per-frame callbacks.
     */
    Bean_640X bean_640X;

    /**
     * Sizes the preview frame to the full screen width and a height in the DeviceConfig aspect
     * ratio. With WIDTH 640 and HEIGHT 480, a 1080-px screen gives 1080 * 480 / 640 = 810. Because
     * this runs in the constructor, it uses whatever DeviceConfig holds at that moment, before
     * either initUir method switches it.
     */
    void initUirUi() {
        //分析测试类
        AnalysisView_UirPreview = itemView.findViewById(R.id.AnalysisView_UirPreview);
        ly_UirPreView = itemView.findViewById(R.id.ly_UirPreView);
        fl_UirPreview = itemView.findViewById(R.id.fl_UirPreview);
        iv_UirPreview = itemView.findViewById(R.id.iv_UirPreview);
        msb_UirPreview_ = itemView.findViewById(R.id.msb_UirPreview_);
        ib_UirPreview_play = itemView.findViewById(R.id.ib_UirPreview_play);
        tv_UirPreview_playBar = itemView.findViewById(R.id.tv_UirPreview_playBar);
        //设置显示窗口
        ImgView_W = ScreenUtils.getScreenWidth(itemView.getContext());
        ImgView_H = ImgView_W * DeviceConfig.HEIGHT / DeviceConfig.WIDTH;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ImgView_W, ImgView_H);
        fl_UirPreview.setLayoutParams(layoutParams);
    }


    int ImgView_W;
    int ImgView_H;
    /**
     * The three FocusIndex values are the stored setting plus one, so a stored image mode of 0
     * becomes index 1.
     */
    int FocusIndex_PaletteItem;//色板
    int FocusIndex_LightModeItem;//光线状态
    int FocusIndex_TmpModeItem;//等温状态
    Bitmap uirThumb;
    Activity activity;
    /**
     * Static, so a single fusion engine is shared by every holder and is created lazily on the
     * first MIX frame.
     */
    static UNIT_Mix unitMix;
    UirDatPs_UTi640H uirDatPs_640h;
    UirDatPs uirDatPs;
    ImgPS imgPS_IR;
    ImgPS imgPS_VI;
    FFmpegUirPlayer fmpegUirPlayer;
    FFmpegUirPlayer_UTi640X fmpegUirPlayer_uTi640X, fmpegUirPlayer_uTi640X_2;
    mEnum.LightMode lightMode;

    /**
     * Opens a 640H UIR file; it returns false if the file cannot be parsed or the player cannot
     * open it, and true once all listeners are attached. The settings are read from one JSON
     * block, and analysis positions are scaled from the fixed 640x480 sensor grid to the view
     * size.
     */
    boolean initUir_UTi640H(String path, final Activity activity) {
        this.activity = activity;
        //切换到640H设备
        DeviceConfig.setUTi640H();
        uirDatPs_640h = new UirDatPs_UTi640H();
        if (!uirDatPs_640h.setUir(path)) {
            return false;
        }
        // The 640 and 480 here and in getPipRect are fixed source sizes for this device, not taken
        // from the file.
        bean_640X = new Bean_640X(640, 480, ImgView_W, ImgView_H);
        byte[] base64 = uirDatPs_640h.getJsonDat();
        String json = new String(base64, StandardCharsets.UTF_8);
        bean_640X.setSave(json);
        AnalysisBeanSet bean = BeanUtils.createAnalysisBeanSet(bean_640X.analyseBeanList);
        bean.View_W = ImgView_W;
        bean.View_H = ImgView_H;
        bean = BeanUtils.tranPosFromDevice(bean, 640, 480, ImgView_W, ImgView_H);
        AnalysisView_UirPreview.setAnalysisBeanSet(bean);
        // NewBean.PosWidth and PosHeight are static, so opening a file here changes the position
        // scale for all NewBean users.
        NewBean.PosWidth = ImgView_W;
        NewBean.PosHeight = ImgView_H;
        FocusIndex_PaletteItem = bean_640X.getChooseColor();
        DebugLog.e(String.valueOf(FocusIndex_PaletteItem));
        FocusIndex_LightModeItem = bean_640X.getParameterSetting().getImageMode() + 1;
        Rect rect = bean_640X.getPipRect(640, 480, ImgView_W, ImgView_H);
        AnalysisView_UirPreview.setPipRect(rect.left, rect.top, rect.right, rect.bottom);
        FocusIndex_TmpModeItem = bean_640X.saveMedia.getSaveImage().parameterSetting.getIsothermalType() + 1;
        //播放缩略图
        Bitmap bitmap = MyFileUtil.getFileBitmap(activity, new File(path), false);
        // The file's thumbnail is posted first, so something is shown before the player delivers
        // any frame.
        Message message = imgHandler.obtainMessage(UPDATE_IMAGE, bitmap);
        imgHandler.sendMessage(message);
        //设置图片转换器
        imgPS_IR = new ImgPS(activity);
        imgPS_IR.setDatType(ImgPS.DatType.YUV420);
        //绑定模式
        lightMode = mEnum.LightMode.create(bean_640X.getParameterSetting().getImageMode() + 1);
        ImgPS.NewImgCallback callback_IR = new ImgPS.NewImgCallback() {
            @Override
            public void onCallback(Bitmap bitmap) {
                if (lightMode == mEnum.LightMode.IR) {
                    //IR模式 直接返回
                    final Message message = imgHandler.obtainMessage(UPDATE_IMAGE, bitmap);
                    imgHandler.sendMessage(message);
                } else if (lightMode == mEnum.LightMode.MIX || lightMode == mEnum.LightMode.T_MIX) {
                    //MIX模式 需要同步回调 VI图片
                    Bitmap b1 = imgPS_IR.getBitmap();
                    Bitmap b2 = imgPS_VI.getBitmap();
                    if (b1 != null && b2 != null) {
                        posToMix(b1, b2);
                    }
                }
            }
        };
        imgPS_IR.registerImgCallback(callback_IR);
        //设置图片转换器
        imgPS_VI = new ImgPS(activity);
        imgPS_VI.setDatType(ImgPS.DatType.RGB888);
        ImgPS.NewImgCallback callback_VI = new ImgPS.NewImgCallback() {
            @Override
            public void onCallback(Bitmap bitmap) {
                if (lightMode == mEnum.LightMode.VI) {
                    //VI模式 直接返回
                    final Message message = imgHandler.obtainMessage(UPDATE_IMAGE, bitmap);
                    imgHandler.sendMessage(message);
                }
            }
        };
        imgPS_VI.registerImgCallback(callback_VI);
        //初始化播放器
        fmpegUirPlayer = new FFmpegUirPlayer();
        fmpegUirPlayer.setDecoder(2);
        fmpegUirPlayer.setMediaType(0);
        fmpegUirPlayer.registerCallback(new FFmpegUirPlayer.Callback() {
            public void onCallback(String type, byte[] data, int length1, int length2, long time) {
                // One player delivers every stream here, told apart by the type prefix: YUV420 for
                // infrared, RGB888 for visible and Y16 for temperature data.
                if (type.startsWith("YUV420")) {
                    long mediaDuration = fmpegUirPlayer.getMediaDuration() - 33L;
                    // Progress is scaled to the 0..10000 range set below. With a duration of 10033
                    // ms, mediaDuration is 10000, so a frame at 5000 ms gives 10000 * 5000 / 10000
                    // = 5000.
                    msb_UirPreview_.setProgress((int) (msb_UirPreview_.getMax() * time / mediaDuration));
                    long finalMediaDuration = fmpegUirPlayer.getMediaDuration();
                    activity.runOnUiThread(() -> {
                        tv_UirPreview_playBar.setText(MathUtil.millisecond2hhmmss((int) time) + "/" + MathUtil.millisecond2hhmmss((int) finalMediaDuration));
                        // A frame within 100 ms of the full duration counts as the end, so the
                        // icon flips back to play even though the player reports no completion
                        // here.
                        if (Math.abs(fmpegUirPlayer.getMediaDuration() - time) < 100) {
                            ib_UirPreview_play.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
                        }
                    });
                    imgPS_IR.bytesToBitmap(data, length1, length2, ImgPS.DatType.YUV420);
                }
                if (type.startsWith("RGB888")) {
                    imgPS_VI.bytesToBitmap(data, length1, length2, ImgPS.DatType.RGB888);
                }
                if (type.startsWith("Y16")) {
                    //更新测温
                    if (h640_Y16 == null) {
                        h640_Y16 = new byte[640 * 480 * 2];
                    }
                    // The Y16 block sits at the end of the packet: with 614400 data bytes, first
                    // is data.length minus 614409, the two bytes at first and first+1 hold the FPA
                    // value, and the pixel data starts at first+8.
                    int first = data.length - (h640_Y16.length + 9);
                    System.arraycopy(data, first + 8, h640_Y16, 0, h640_Y16.length);
                    // The FPA value is little-endian and in hundredths. Bytes 0x10 and 0x0B give
                    // 0x0B10 = 2832, which is 28.32.
                    float Realfpa = (((data[first + 1] & 0xff) << 8) | (data[first] & 0xff)) / 100f;
                    // TempMath_x640 is created on the first Y16 frame and only updated afterwards,
                    // so AnalysisView keeps the same instance while the file plays.
                    if (tempMath_x640 == null) {
                        tempMath_x640 = new TempMath_x640(
                                h640_Y16,
                                null,
                                640, 480,
                                ImgView_W, ImgView_H,
                                Realfpa);
                        AnalysisView_UirPreview.setTempMath(tempMath_x640);
                    } else {
                        tempMath_x640.setY16(h640_Y16, Realfpa);
                    }
                    AnalysisView_UirPreview.updateTemp(bean_640X.getParameterSetting(), false);
                }
            }

        });
        if (!fmpegUirPlayer.initMedia(uirDatPs_640h.getUirPath())) {
            return false;
        }
        // The seek bar works in ten-thousandths of the media duration and not in milliseconds,
        // unlike the VideoView bar.
        msb_UirPreview_.setMax(10000);
        //存储视频长度信息 方便打开视频后快速显示视频时间长度
        MyMMKV.putString(new File(path).getName(), String.valueOf(fmpegUirPlayer.getMediaDuration()));
        tv_UirPreview_playBar.setText(MathUtil.millisecond2hhmmss(0) + "/" + MathUtil.millisecond2hhmmss((int) fmpegUirPlayer.getMediaDuration()));
        msb_UirPreview_.setOnSeekBarChangeListener(new MySeekBar.OnSeekBarChangeListener() {
            int index_per = -100;

            @Override
            public void onCallback(int progress) {
                int max = msb_UirPreview_.getMax();
                if (max <= 0) {
                    return;
                }
                // The progress fraction is mapped back to milliseconds: progress 2500 of 10000 on
                // a 20000 ms file seeks to 5000 ms. The max check guards the division.
                long seekTo = fmpegUirPlayer.getMediaDuration() * progress / max;
                DebugLog.e(String.format("seekTo：%d/%d", seekTo, fmpegUirPlayer.getMediaDuration()));
                fmpegUirPlayer.SeekTo(seekTo);
            }
        });
        ib_UirPreview_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.e("fmpegUirPlayer.isRunning():" + fmpegUirPlayer.isRunning());
                // When the player is not running, start and the seek to 0 run on ES_uirPlayer
                // rather than the UI thread. Once it is running, the button only toggles pause.
                if (!fmpegUirPlayer.isRunning()) {
                    ib_UirPreview_play.setImageResource(com.example.mybasemodule.R.drawable.ic_player_pause);
                    ES_uirPlayer.execute(() -> {
                        fmpegUirPlayer.start();
                        fmpegUirPlayer.SeekTo(0);
                    });
                } else {
                    if (fmpegUirPlayer.isPause()) {
                        fmpegUirPlayer.pause(false);
                        ib_UirPreview_play.setImageResource(com.example.mybasemodule.R.drawable.ic_player_pause);
                    } else {
                        fmpegUirPlayer.pause(true);
                        ib_UirPreview_play.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
                    }
                }
            }
        });
        return true;
    }

    private static final int UPDATE_IMAGE = 1;
    /**
     * Built without an explicit looper, so it delivers on the looper of the thread that constructs
     * the holder. Player and fusion threads post bitmaps here instead of touching iv_UirPreview
     * directly.
     */
    private Handler imgHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == UPDATE_IMAGE) {
                Bitmap bitmap = (Bitmap) msg.obj;
                iv_UirPreview.setImageBitmap(bitmap);
                return true;
            }
            return false;
        }
    });

    ExecutorService ES_uirPlayer = Executors.newSingleThreadExecutor();

    ExecutorService executor_Mix = Executors.newSingleThreadExecutor();
    /**
     * Volatile because it is set on the caller's thread and cleared on the fusion thread.
     */
    volatile boolean isMixWorking = false;

    void posToMix(Bitmap ir, Bitmap vi) {
        if (unitMix == null) {
            unitMix = new UNIT_Mix(UNIT_Utils.getFilePathFromAssets(activity, "imageAlgConfig_96.yaml"));
        }
        // While one fusion is in flight, further IR frames are dropped rather than queued, so the
        // display skips frames instead of falling behind.
        if (isMixWorking) {
            return;
        }
        isMixWorking = true;
        executor_Mix.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap mixBitmap = unitMix.imageFusion(ir,
                            vi,
                            lightMode == mEnum.LightMode.T_MIX ? 1 : 2);
                    Message message = imgHandler.obtainMessage(UPDATE_IMAGE, mixBitmap);
                    imgHandler.sendMessage(message);
                } finally {
                    // Cleared after the fused bitmap is posted, or if fusion fails, so the next IR
                    // frame can start a new fusion.
                    isMixWorking = false;
                }
            }
        });
    }


    /**
     * Opens a 640X UIR file. The embedded video is first copied to a side file at path plus
     * UIR_VIDEO_ENDING, which both players then open. Returns false if parsing, the copy, the
     * thumbnail or the first player's init fails.
     */
    boolean initUir(String path, final Activity activity) {
        this.activity = activity;
        //切换到640X设备
        DeviceConfig.setUTi640X();
        uirDatPs = new UirDatPs();
        if (!uirDatPs.setUir(path)) {
            return false;
        }
        uirThumb = uirDatPs.getBitmap();
        String videoPath = null;
        try {
            // The copy uses the mp4 address and video size that uirDatPs reports for the file. An
            // IOException aborts the whole setup before any player exists.
            LargeFileMapper.transferFileData(new File(path),
                    new File(path + AppConfig.UIR_VIDEO_ENDING),
                    uirDatPs.getMp4Add(),
                    uirDatPs.getVideoSize(),
                    0L,
                    false);
            videoPath = path + AppConfig.UIR_VIDEO_ENDING;
        } catch (IOException e) {
            return false;
        }
        if (uirThumb == null) {
            return false;
        }
        // Here the source size comes from the thumbnail bitmap, unlike the fixed 640x480 of the
        // 640H path, and the same size is used for positions and the PIP rectangle.
        bean_640X = new Bean_640X(uirThumb.getWidth(), uirThumb.getHeight(), ImgView_W, ImgView_H);
        //播放缩略图
        Message message = imgHandler.obtainMessage(UPDATE_IMAGE, uirThumb);
        imgHandler.sendMessage(message);
        // The initial overlay uses the last JSON record and its matching temperature block, index
        // getJsonLen() - 1. Later records are loaded as playback moves.
        byte[] base64 = uirDatPs.getJsonDat(uirDatPs.getJsonLen() - 1);
        String json = new String(base64, StandardCharsets.UTF_8);
        Gson gson = new Gson();
        UirBean bean = gson.fromJson(json, UirBean.class);
        byte[] byt = uirDatPs.getTemp(uirDatPs.getJsonLen() - 1);
        bean_640X.setFromUir(bean, byt, false);
        AnalysisBeanSet bean_set = BeanUtils.createAnalysisBeanSet(bean_640X.analyseBeanList);
        bean_set.View_W = ImgView_W;
        bean_set.View_H = ImgView_H;
        bean_set = BeanUtils.tranPosFromDevice(bean_set, uirThumb.getWidth(), uirThumb.getHeight(), ImgView_W, ImgView_H);
        AnalysisView_UirPreview.setAnalysisBeanSet(bean_set);
        NewBean.PosWidth = ImgView_W;
        NewBean.PosHeight = ImgView_H;
        FocusIndex_PaletteItem = bean_640X.getChooseColor();
        DebugLog.e(String.valueOf(FocusIndex_PaletteItem));
        FocusIndex_LightModeItem = bean_640X.getParameterSetting().getImageMode() + 1;
        Rect rect = bean_640X.getPipRect(uirThumb.getWidth(), uirThumb.getHeight(), ImgView_W, ImgView_H);

        AnalysisView_UirPreview.setPipRect(rect.left, rect.top, rect.right, rect.bottom);
        FocusIndex_TmpModeItem = bean_640X.saveMedia.getSaveImage().parameterSetting.getIsothermalType() + 1;
        //设置图片转换器
        imgPS_IR = new ImgPS(activity);
        imgPS_IR.setDatType(ImgPS.DatType.YUV420);
        //绑定模式
        lightMode = mEnum.LightMode.create(bean_640X.getParameterSetting().getImageMode() + 1);
        ImgPS.NewImgCallback callback_IR = new ImgPS.NewImgCallback() {
            @Override
            public void onCallback(Bitmap bitmap) {
                if (lightMode == mEnum.LightMode.IR) {
                    //IR模式 直接返回
                    final Message message = imgHandler.obtainMessage(UPDATE_IMAGE, bitmap);
                    imgHandler.sendMessage(message);
                } else if (lightMode == mEnum.LightMode.MIX || lightMode == mEnum.LightMode.T_MIX) {
                    //MIX模式 需要同步回调 VI图片
                    Bitmap b1 = imgPS_IR.getBitmap();
                    Bitmap b2 = imgPS_VI.getBitmap();
                    if (b1 != null && b2 != null) {
                        posToMix(b1, b2);
                    }
                }
            }
        };
        imgPS_IR.registerImgCallback(callback_IR);
        //设置图片转换器
        imgPS_VI = new ImgPS(activity);
        imgPS_VI.setDatType(ImgPS.DatType.RGB888);
        ImgPS.NewImgCallback callback_VI = new ImgPS.NewImgCallback() {
            @Override
            public void onCallback(Bitmap bitmap) {
                if (lightMode == mEnum.LightMode.VI) {
                    //VI模式 直接返回
                    final Message message = imgHandler.obtainMessage(UPDATE_IMAGE, bitmap);
                    imgHandler.sendMessage(message);
                }
            }
        };
        imgPS_VI.registerImgCallback(callback_VI);
        //初始化播放器
        fmpegUirPlayer_uTi640X = new FFmpegUirPlayer_UTi640X();
        fmpegUirPlayer_uTi640X.setDecoder(0);
        fmpegUirPlayer_uTi640X.setStreamIndex(0);
        fmpegUirPlayer_uTi640X.setMediaType(0);

        fmpegUirPlayer_uTi640X_2 = new FFmpegUirPlayer_UTi640X();
        fmpegUirPlayer_uTi640X_2.setDecoder(2);
        fmpegUirPlayer_uTi640X_2.setStreamIndex(1);
        fmpegUirPlayer_uTi640X_2.setMediaType(0);
        fmpegUirPlayer_uTi640X.registerCallback(new FFmpegUirPlayer_UTi640X.Callback() {
            // Index of the JSON record last applied; -1 forces the first frame to load one.
            int jsonIndex_per = -1;

            public void onCallback(String type, byte[] data, int length1, int length2, long time) {
                if (type.startsWith("YUV420")) {
                    long mediaDuration = fmpegUirPlayer_uTi640X.getMediaDuration() - 33L;
                    msb_UirPreview_.setProgress((int) (msb_UirPreview_.getMax() * time / mediaDuration));
                    activity.runOnUiThread(() -> {
                        tv_UirPreview_playBar.setText(MathUtil.millisecond2hhmmss((int) time) + "/" + MathUtil.millisecond2hhmmss((int) mediaDuration));
                        if (Math.abs(fmpegUirPlayer_uTi640X.getMediaDuration() - time) < 100) {
                            ib_UirPreview_play.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
                        }
                    });
                    imgPS_IR.bytesToBitmap(data, length1, length2, ImgPS.DatType.YUV420);
                    // Maps the frame time to the nearest JSON record. With 11 records, a time of
                    // 4500 ms and a mediaDuration of 10000 ms, 10 * 0.45 + 0.5 = 5.0, which
                    // selects record 5.
                    int index = (int) ((uirDatPs.getJsonLen() - 1f) * time / mediaDuration + 0.5f);
                    // The record is parsed only when the index changes, so consecutive frames that
                    // map to the same record skip the Gson parse and the temperature update.
                    if (index != jsonIndex_per) {
                        jsonIndex_per = index;
                        JsonPack:
                        {
                            byte[] base64_l = uirDatPs.getJsonDat(index);
                            String json_l = new String(base64_l, StandardCharsets.UTF_8);
                            Gson gson_l = new Gson();
                            UirBean bean_l = gson_l.fromJson(json_l, UirBean.class);
                            byte[] byt_l = uirDatPs.getTemp(index);
                            //解析分析匡和温度
                            bean_640X.setFromUir(bean_l, byt_l, true);
                            //更新测温
                            float Realfpa = bean_640X.getParameterSetting().getRealFPA();
                            if (tempMath_x640 == null) {
                                // The temperature and thermal-image arrays come from bean_640X,
                                // and their size from DeviceConfig, which initUir switched to 640X
                                // above.
                                tempMath_x640 = new TempMath_x640(
                                        bean_640X.getTempData(),
                                        bean_640X.getThermalImageData(),
                                        DeviceConfig.WIDTH, DeviceConfig.HEIGHT,
                                        ImgView_W, ImgView_H,
                                        Realfpa);
                                AnalysisView_UirPreview.setTempMath(tempMath_x640);
                            } else {
                                tempMath_x640.setY16(bean_640X.getTempData(), Realfpa);
                            }
                            AnalysisView_UirPreview.updateTemp(bean_640X.getParameterSetting());
                        }
                    }
                }
                if (type.startsWith("NV21")) {
                }
                if (type.startsWith("Y16")) {
                }
            }

        });
        fmpegUirPlayer_uTi640X_2.registerCallback(new FFmpegUirPlayer_UTi640X.Callback() {
            public void onCallback(String type, byte[] data, int length1, int length2, long time) {
                if (type.startsWith("NV21")) {
                    imgPS_VI.bytesToBitmap(data, length1, length2, ImgPS.DatType.NV21);
                }
            }
        });
        // Both players are initialised, but only the first one's result decides success, so a
        // failed visible stream still lets the file open.
        boolean ret0 = fmpegUirPlayer_uTi640X.initMedia(videoPath);
        fmpegUirPlayer_uTi640X_2.initMedia(videoPath);
        if (!ret0) {
            return false;
        }
        msb_UirPreview_.setMax(10000);
        //存储视频长度信息 方便打开视频后快速显示视频时间长度
        long uirVideoLen = fmpegUirPlayer_uTi640X.getMediaDuration() - 33L;
        MyMMKV.putString(new File(path).getName(), String.valueOf(uirVideoLen));
        tv_UirPreview_playBar.setText(MathUtil.millisecond2hhmmss(0) + "/" + MathUtil.millisecond2hhmmss((int) (fmpegUirPlayer_uTi640X.getMediaDuration()) - 33));
        msb_UirPreview_.setOnSeekBarChangeListener(new MySeekBar.OnSeekBarChangeListener() {
            int index_per = -100;

            @Override
            public void onCallback(int progress) {
                int max = msb_UirPreview_.getMax();
                if (max <= 0) {
                    return;
                }
                // Both players seek to the same millisecond position and are then paused, so after
                // a drag the user must press play to resume, and the icon is set to match.
                long seekTo = fmpegUirPlayer_uTi640X.getMediaDuration() * progress / max;
                DebugLog.e(String.format("seekTo：%d/%d", seekTo, fmpegUirPlayer_uTi640X.getMediaDuration()));
                fmpegUirPlayer_uTi640X.SeekTo(seekTo);
                fmpegUirPlayer_uTi640X_2.SeekTo(seekTo);
                fmpegUirPlayer_uTi640X.pause(true);
                ib_UirPreview_play.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
                fmpegUirPlayer_uTi640X_2.pause(true);

            }
        });
        ib_UirPreview_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.e("fmpegUirPlayer.isRunning():" + fmpegUirPlayer_uTi640X.isRunning());
                if (!fmpegUirPlayer_uTi640X.isRunning()) {
                    ib_UirPreview_play.setImageResource(com.example.mybasemodule.R.drawable.ic_player_pause);
                    // Each start runs on its own single-thread executor, so the visible player's
                    // task does not wait in line behind the infrared one.
                    ES_uirPlayer.execute(() -> {
                        fmpegUirPlayer_uTi640X.start();
                        fmpegUirPlayer_uTi640X.SeekTo(0);
                    });
                    //VI播放器在另一个线程中运行
                    ES_uirPlayer_2.execute(() -> {
                        fmpegUirPlayer_uTi640X_2.start();
                        fmpegUirPlayer_uTi640X_2.SeekTo(0);
                    });
                } else {
                    DebugLog.e("fmpegUirPlayer_uTi640X.isPause():" + fmpegUirPlayer_uTi640X.isPause());
                    // Pause state is read from the infrared player only, and the visible player is
                    // set to the same state.
                    if (fmpegUirPlayer_uTi640X.isPause()) {
                        fmpegUirPlayer_uTi640X.pause(false);
                        ib_UirPreview_play.setImageResource(com.example.mybasemodule.R.drawable.ic_player_pause);
                        fmpegUirPlayer_uTi640X_2.pause(false);
                    } else {
                        fmpegUirPlayer_uTi640X.pause(true);
                        ib_UirPreview_play.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
                        fmpegUirPlayer_uTi640X_2.pause(true);
                    }
                }
            }
        });
        return true;
    }

    /**
     * Created lazily by whichever decoder callback first has temperature data, and shared by both
     * UIR paths.
     */
    TempMath_x640 tempMath_x640;
    byte[] h640_Y16;
    byte[] X640_Y16;
    ExecutorService ES_uirPlayer_2 = Executors.newSingleThreadExecutor();


    //播放

    /**
     * 是否正在对视频进行播放
     */
    public boolean isPlaying = false;
    /**
     * 知否将进度条等其他页面隐藏
     */
    boolean visible = true;

    //创建一个handler
    private Handler mHandler;

    //创建一个runable用来更新进度条
    private Runnable mUpdateSeekBar;

    /**
     * 开始播放
     */
    public void playerStart() {
        // Any background drawable is removed before playback starts.
        if (videoView.getBackground() != null) {
            videoView.setBackground(null);
        }
        videoView.start();
        // Starting hides the centre button and the bottom controls, but playerStop shows only the
        // centre button again; the bottom bar returns on the next tap.
        mStart.setVisibility(View.GONE);
        mStart.setImageResource(com.example.mybasemodule.R.drawable.ic_player_pause);
        mStart_Bottom.setImageResource(com.example.mybasemodule.R.drawable.ic_player_pause);
        isPlaying = true;
        setVisible(false);
    }

    /**
     * 停止播放
     */
    public void playerStop() {
        // Also runs from the completion listener, so the end of the video resets both icons and
        // isPlaying.
        videoView.pause();
        mStart.setVisibility(View.VISIBLE);
        mStart.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
        mStart_Bottom.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
        isPlaying = false;
    }

    /**
     * The UIR players are unpaused before stop.
     */
    public void Destroy() {
        // Stops the VideoView and its 100 ms loop first, then each UIR player that was created,
        // leaving null ones untouched.
        playerStop();
        mHandler.removeCallbacks(mUpdateSeekBar);
        if (fmpegUirPlayer != null) {
            fmpegUirPlayer.pause(false);
            fmpegUirPlayer.stop();
        }
        if (fmpegUirPlayer_uTi640X != null) {
            fmpegUirPlayer_uTi640X.pause(false);
            fmpegUirPlayer_uTi640X.stop();
        }
        if (fmpegUirPlayer_uTi640X_2 != null) {
            fmpegUirPlayer_uTi640X_2.pause(false);
            fmpegUirPlayer_uTi640X_2.stop();
        }
    }

    public void stopUir() {
    }

    //视频总时长
    String durationText = "";

    /**
     * 单击屏幕 隐藏一些界面
     */
    public void setVisible(boolean visible) {
        // When the static switch is off, taps change nothing, and the visible field keeps its old
        // value.
        if (!enable_setVisible) {
            return;
        }
        // Only the three bottom controls are toggled; the centre start button is managed by
        // playerStart and playerStop.
        if (!visible) {
            mSeek_Bar.setVisibility(View.GONE);
            mStart_Bottom.setVisibility(View.GONE);
            tv_time_Bar.setVisibility(View.GONE);
        } else {
            mSeek_Bar.setVisibility(View.VISIBLE);
            mStart_Bottom.setVisibility(View.VISIBLE);
            tv_time_Bar.setVisibility(View.VISIBLE);
        }
        this.visible = visible;
        // Listeners are told after the field changes, so a listener that reads visible sees the
        // new value.
        onVisibleChange(visible);
    }

    /**
     * 是否全屏回调
     */
    public interface VisibleCallback {
        void onCallback(boolean visible);
    }

    /**
     * A single static slot shared by all holders; each registration replaces the previous
     * listener.
     */
    private static VisibleCallback callback;

    /**
     * 注册回调
     *
     * @param newCallback 新的回调
     */
    public static void registerVisibleCallback(VisibleCallback newCallback) {
        callback = newCallback;
    }

    /**
     * 改变回调
     *
     * @param visible 回调内容
     */
    public static void onVisibleChange(boolean visible) {
        // With no listener registered, visibility changes stay local to this holder.
        if (null != callback) {
            callback.onCallback(visible);
        }
    }

    /**
     * view 缩放回调
     */
    public interface ScaleCallback {
        void onViewScale(float scale);
    }

    /**
     * As with the visibility callback, only the last registered scale listener receives calls.
     */
    private static ScaleCallback scaleCallback;

    /**
     * 注册回调
     *
     * @param newCallback 新的回调
     */
    public static void registerScaleCallback(ScaleCallback newCallback) {
        scaleCallback = newCallback;
    }

    /**
     * 改变回调
     *
     * @param scale 回调内容
     */
    public static void onViewScale(float scale) {
        // With no scale listener registered, a scale report is dropped.
        if (null != scaleCallback) {
            scaleCallback.onViewScale(scale);
        }
    }

    private Handler handler_seek = new Handler();

    private Runnable seekRunnable;
}
