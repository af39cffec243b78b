/*
 * Backs one item of the file preview pager and handles two kinds of media. Ordinary video plays
 * through a VideoView, with a self-rescheduling runnable that keeps the seek bar and time label
 * current. A UIR file is opened by initUir_UTi640H or initUir. Each path decodes frames on FFmpeg
 * player threads and turns them into bitmaps through ImgPS, fusing them with UNIT_Mix in the mixed
 * light modes. It then posts them through imgHandler to iv_UirPreview, while temperature frames
 * feed TempMath_384E and the AnalysisLayout overlay. The expected order is: construct, call one
 * init method, use the play and seek controls, then call Destroy.
 */
package com.mitezo.ut384e.page.fileManager.adapter.preview;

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
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.bean.AnalysisBeanSet;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.constant.LightMode;
import com.mitezo.ut384e.bean.json.UirBean;
import com.mitezo.ut384e.bean.newbean.NewBean;
import com.mitezo.ut384e.bean.utils.BeanUtils;
import com.mitezo.ut384e.config.AppConfig;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.connect.ImgPS;
import com.mitezo.ut384e.page.fileManager.ZoomImageView;
import com.mitezo.ut384e.uir.LargeFileMapper;
import com.mitezo.ut384e.uir.UirDatPs;
import com.mitezo.ut384e.uir.uir_640h.UirDatPs_UTi640H;
import com.mitezo.ut384e.util.MyFileUtil;
import com.mitezo.ut384e.util.TempMath_384E;
import com.mitezo.ut384e.widget.AnalysisLayout;
import com.mitezo.ut_media_ffmpeg.FFmpegUirPlayer;
import com.mitezo.ut_media_ffmpeg.FFmpegUirPlayer_UTi640X;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Both the VideoView controls and the UIR preview controls are looked up in every holder. Which of
 * them is driven depends on whether the caller uses the player methods or one of the init methods.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {
    ZoomImageView imageView;
    VideoView videoView;
    ImageButton mStart;
    ImageButton mStart_Bottom;
    TextView tv_time_Bar;
    MySeekBar mSeek_Bar;
    FrameLayout videoFrameLayout;
    LinearLayout imageFrameLayout;
    /**
     * Records whether playerStart or playerStop ran last; both play buttons read it to decide
     * whether to start or pause.
     */
    public boolean isPlaying = false;
    /**
     * Static, so one switch covers every holder; while it is false, setVisible returns at once and
     * no tap or playerStart call changes the controls.
     */
    public static boolean enable_setVisible = false;
    /**
     * Last value accepted by setVisible; it starts as true, so the first tap on a hide area tries
     * to hide the controls.
     */
    boolean visible = true;
    private Handler mHandler;
    private Runnable mUpdateSeekBar;
    /**
     * Filled in onPrepared; until then the time label loop would print an empty total after the
     * slash.
     */
    String durationText = "";

    public ImageViewHolder(View itemView) {
        super(itemView);
        // Sets the field declared further down, which hides ViewHolder's own itemView; initUirUi
        // reads that field, so this assignment must come before the call below or the lookups
        // would fail on null.
        this.itemView = itemView;
        imageView = itemView.findViewById(R.id.imagePreviewView);
        videoView = itemView.findViewById(R.id.videoView);
        mStart = itemView.findViewById(R.id.videoStart_380);
        mStart_Bottom = itemView.findViewById(R.id.videoStart_);

        tv_time_Bar = itemView.findViewById(R.id.tv_time_Bar);
        mSeek_Bar = itemView.findViewById(R.id.mVideoSeekBar_);
        videoFrameLayout = itemView.findViewById(R.id.videoFrameLayout);
        imageFrameLayout = itemView.findViewById(R.id.imageFrameLayout);

        initUirUi();

        View ly_viewHide = itemView.findViewById(R.id.ly_viewHide);
        View view_hide_1 = itemView.findViewById(R.id.imageFrameLayout);

        // Created without a Looper argument, so it binds to the looper of the thread running the
        // constructor, and mUpdateSeekBar runs there.
        mHandler = new Handler();
        // Reads the VideoView position in milliseconds, shows it as position/duration, moves the
        // seek bar and then posts itself again after 100 ms. It keeps running while paused and
        // only stops when removed from mHandler.
        mUpdateSeekBar = new Runnable() {
            @Override
            public void run() {
                if (videoView != null) {
                    int currentPosition = videoView.getCurrentPosition();
                    tv_time_Bar.setText(MathUtil.millisecond2hhmmss(currentPosition) + "/" + durationText);
                    mSeek_Bar.setProgress(currentPosition);
                    mHandler.postDelayed(this, 100);
                }
            }
        };

        // Both the hide area and the image area flip the control visibility from the stored state.
        ly_viewHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisible(!visible);
            }
        });
        view_hide_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisible(!visible);
            }
        });

        // The seek bar maximum is the duration in milliseconds, so seek bar progress and
        // VideoView.seekTo use the same unit.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                int duration = videoView.getDuration();
                durationText = MathUtil.millisecond2hhmmss(duration);
                tv_time_Bar.setText("00:00:00/" + durationText);
                mSeek_Bar.setMax(duration);
                mSeek_Bar.setProgress(0);
                // Removing before posting stops a second prepare from starting a second loop,
                // which would double the update rate.
                mHandler.removeCallbacks(mUpdateSeekBar);
                mHandler.post(mUpdateSeekBar);
            }
        });
        // On completion the buttons fall back to the start icon; the update loop is left running.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playerStop();
            }
        });

        // Progress is already in milliseconds because onPrepared set the maximum to the duration.
        mSeek_Bar.setOnSeekBarChangeListener(new MySeekBar.OnSeekBarChangeListener() {
            @Override
            public void onCallback(int progress) {
                videoView.seekTo(progress);
            }
        });
        // Centre play button: toggles between playerStart and playerStop based on isPlaying.
        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPlaying) {
                    playerStart();
                } else {
                    playerStop();
                }
            }
        });
        // Bottom play button: same toggle as the centre button, so either one can pause or resume.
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
     * Clears any VideoView background before starting so it does not stay drawn over the frames.
     * It hides the centre button, switches both icons to pause and asks to hide the controls.
     */
    public void playerStart() {
        if (videoView.getBackground() != null) {
            videoView.setBackground(null);
        }
        videoView.start();
        mStart.setVisibility(View.GONE);
        mStart.setImageResource(com.example.mybasemodule.R.drawable.ic_player_pause);
        mStart_Bottom.setImageResource(com.example.mybasemodule.R.drawable.ic_player_pause);
        isPlaying = true;
        setVisible(false);
    }

    /**
     * Uses pause rather than stop, so the position is kept and the next playerStart resumes from
     * it; the centre button reappears.
     */
    public void playerStop() {
        videoView.pause();
        mStart.setVisibility(View.VISIBLE);
        mStart.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
        mStart_Bottom.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
        isPlaying = false;
    }

    /**
     * Hides RecyclerView.ViewHolder.itemView; every lookup in this class goes through this field.
     */
    View itemView;

    //==========================Uir预览======================================================
    AnalysisLayout AnalysisView_UirPreview;
    LinearLayout ly_UirPreView;
    FrameLayout fl_UirPreview;
    ImageView iv_UirPreview;
    MySeekBar msb_UirPreview_;
    ImageButton ib_UirPreview_play;
    TextView tv_UirPreview_playBar;
    /**
     * Static, so the first holder to fuse frames creates it with its own activity and every later
     * holder reuses that instance.
     */
    static UNIT_Mix unitMix;
    FFmpegUirPlayer fmpegUirPlayer;
    FFmpegUirPlayer_UTi640X fmpegUirPlayer_uTi640X;
    FFmpegUirPlayer_UTi640X fmpegUirPlayer_uTi640X_2;

    DataBean bean_640X;
    TempMath_384E tempMath_384E_x640;
    Bitmap uirThumb;
    /**
     * Allocated once at 640 * 480 * 2 = 614400 bytes and reused for every Y16 frame on the 640H
     * path.
     */
    byte[] h640_Y16;
    byte[] X640_Y16;
    /**
     * The only message code imgHandler acts on; every other code is returned unhandled.
     */
    private static final int UPDATE_IMAGE = 0x01;
    ImgPS imgPS_IR;
    ImgPS imgPS_VI;
    UirDatPs uirDatPs;
    UirDatPs_UTi640H uirDatPs_640h;

    //色板/增强模式/等温线
    int FocusIndex_LightModeItem;
    int FocusIndex_TmpModeItem;
    int FocusIndex_PaletteItem;
    /**
     * Preview size in pixels: full screen width, with height scaled by the DeviceConfig aspect
     * ratio.
     */
    int ImgView_H;
    int ImgView_W;
    LightMode lightMode;
    Activity activity;

    void initUirUi() {
        AnalysisView_UirPreview = itemView.findViewById(R.id.AnalysisView_UirPreview);
        ly_UirPreView = itemView.findViewById(R.id.ly_UirPreView);
        fl_UirPreview = itemView.findViewById(R.id.fl_UirPreview);
        iv_UirPreview = itemView.findViewById(R.id.iv_UirPreview);
        msb_UirPreview_ = itemView.findViewById(R.id.msb_UirPreview_);
        ib_UirPreview_play = itemView.findViewById(R.id.ib_UirPreview_play);
        tv_UirPreview_playBar = itemView.findViewById(R.id.tv_UirPreview_playBar);

        ImgView_W = ScreenUtils.getScreenWidth(itemView.getContext());
        // Integer arithmetic: if the screen were 1080 wide and DeviceConfig held 640 by 480, the
        // height would be 1080 * 480 / 640 = 810. This runs in the constructor, before either init
        // method switches DeviceConfig.
        ImgView_H = ImgView_W * DeviceConfig.HEIGHT / DeviceConfig.WIDTH;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ImgView_W, ImgView_H);
        fl_UirPreview.setLayoutParams(lp);

    }

    /**
     * Opens a 640H-style UIR file. It returns false if UirDatPs_UTi640H cannot read the file or
     * the player cannot open the media; otherwise it leaves the overlay, image routing, player and
     * controls wired and returns true.
     */
    boolean initUir_UTi640H(String filepath, Activity context) {
        activity = context;
        // Switches the global device configuration first, so anything below that reads
        // DeviceConfig sees the 640H settings.
        DeviceConfig.setUTi640H();
        uirDatPs_640h = new UirDatPs_UTi640H();
        if (!uirDatPs_640h.setUir(filepath)) {
            return false;
        }

        // On this path the source frame size is fixed at 640 by 480, unlike initUir, which takes
        // it from the thumbnail.
        bean_640X = new DataBean(640, 480, ImgView_W, ImgView_H);
        String uir_save_json = new String(uirDatPs_640h.getJsonDat(), StandardCharsets.UTF_8);
        bean_640X.setSave(uir_save_json);

        //初始化分析层
        AnalysisBeanSet abSet_set = BeanUtils.createAnalysisBeanSet(bean_640X.analyseBeanList);
        abSet_set.View_W = ImgView_W;
        abSet_set.View_H = ImgView_H;
        // Analysis shapes are stored in 640 by 480 device coordinates and are scaled here to the
        // on-screen preview size.
        AnalysisView_UirPreview.setAnalysisBeanSet(BeanUtils.tranPosFromDevice(abSet_set, 640, 480, ImgView_W, ImgView_H));

        // Static fields, so every NewBean created afterwards uses this preview size, whichever
        // holder set it.
        NewBean.PosWidth = ImgView_W;
        NewBean.PosHeight = ImgView_H;

        //色板/增强模式/等温线
        FocusIndex_PaletteItem = bean_640X.getChooseColor();
        DebugLog.e(String.valueOf(FocusIndex_PaletteItem));

        // The same plus-one value is passed to LightMode.create further down, so the selected
        // index and the routing mode match.
        FocusIndex_LightModeItem = bean_640X.getParameterSetting().getImageMode() + 1;

        //pip
        Rect pip = bean_640X.getPipRect(640, 480, ImgView_W, ImgView_H);
        AnalysisView_UirPreview.setPipRect(pip.left, pip.top, pip.right, pip.bottom);

        //等温线模式
        FocusIndex_TmpModeItem = bean_640X.saveMedia.getSaveImage().parameterSetting.getIsothermalType() + 1;

        // Shows the file's own bitmap straight away, so the preview is not empty before playback
        // produces a frame.
        Message msg = imgHandler.obtainMessage(UPDATE_IMAGE, MyFileUtil.getFileBitmap(activity, new File(filepath), false));
        imgHandler.sendMessage(msg);

        imgPS_IR = new ImgPS(context);
        imgPS_IR.setDatType(ImgPS.DatType.YUV420);
        lightMode = LightMode.create(bean_640X.getParameterSetting().getImageMode() + 1);
        // Routes each converted frame by lightMode: in IR mode it is shown directly. In the mixed
        // modes, the latest bitmaps from imgPS_IR and imgPS_VI are handed to posToMix, but only
        // once both have produced one.
        imgPS_IR.registerImgCallback(new ImgPS.NewImgCallback() {
            @Override
            public void onCallback(Bitmap bitmap) {
                if (lightMode == LightMode.IR) {
                    Message msg = imgHandler.obtainMessage(UPDATE_IMAGE, bitmap);
                    imgHandler.sendMessage(msg);
                } else if (lightMode == LightMode.MIX || lightMode == LightMode.T_MIX) {
                    Bitmap ir = imgPS_IR.getBitmap();
                    Bitmap vi = imgPS_VI.getBitmap();
                    if (ir == null || vi == null) {
                        return;
                    }
                    posToMix(ir, vi);
                }
            }
        });
        imgPS_VI = new ImgPS(context);
        imgPS_VI.setDatType(ImgPS.DatType.RGB888);
        // This callback shows a frame only in VI mode; in the mixed modes fusion is started only
        // from the imgPS_IR callback, so the fusion rate follows that stream.
        imgPS_VI.registerImgCallback(new ImgPS.NewImgCallback() {
            @Override
            public void onCallback(Bitmap bitmap) {
                if (lightMode == LightMode.VI) {
                    Message msg = imgHandler.obtainMessage(UPDATE_IMAGE, bitmap);
                    imgHandler.sendMessage(msg);
                }
            }
        });

        fmpegUirPlayer = new FFmpegUirPlayer();
        fmpegUirPlayer.setDecoder(2);
        fmpegUirPlayer.setMediaType(0);
        fmpegUirPlayer.registerCallback(new FFmpegUirPlayer.Callback() {
            @Override
            public void onCallback(String type, byte[] buff, int offset, int size, long pts) {

                if (type.startsWith("YUV420")) {
                    // Progress uses the duration minus 33: with a duration of 10033 and pts 5000,
                    // progress is 10000 * 5000 / 10000 = 5000 of 10000.
                    long mediaDuration = fmpegUirPlayer.getMediaDuration() - 33;
                    msb_UirPreview_.setProgress((int) (msb_UirPreview_.getMax() * pts / mediaDuration));
                    long mediaDuration_2 = fmpegUirPlayer.getMediaDuration();
                    // The label is set on the UI thread; when pts is within 100 ms of the full
                    // duration, the icon goes back to start.
                    activity.runOnUiThread(() -> {
                        tv_UirPreview_playBar.setText(MathUtil.millisecond2hhmmss((int) pts) + "/" + MathUtil.millisecond2hhmmss((int) mediaDuration_2));
                        if (Math.abs((fmpegUirPlayer.getMediaDuration() - pts)) < 100) {
                            ib_UirPreview_play.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
                        }
                    });
                    // Converting the frame fires the imgPS_IR callback, which shows or fuses the
                    // image.
                    imgPS_IR.bytesToBitmap(buff, offset, size, ImgPS.DatType.YUV420);
                }
                if (type.startsWith("RGB888")) {
                    imgPS_VI.bytesToBitmap(buff, offset, size, ImgPS.DatType.RGB888);
                }
                if (type.startsWith("Y16")) {
                    if (h640_Y16 == null) {
                        h640_Y16 = new byte[640 * 480 * 2];
                    }
                    // The raw temperature block sits at the end of the buffer. If the buffer is
                    // 614409 bytes, index is 0, the data is copied from bytes 8 to 614407 and the
                    // last byte is skipped.
                    int index = buff.length - (h640_Y16.length + 9);
                    System.arraycopy(buff, index + 8, h640_Y16, 0, h640_Y16.length);
                    // Two bytes at index are read little-endian and divided by 100: bytes 0x10
                    // then 0x27 give 0x2710 = 10000, so realFPA is 100.0.
                    float realFPA = (((buff[index + 1]) & 0x000000FF) << 8 | ((buff[index]) & 0x000000FF)) / 100.f;
                    // Created on the first Y16 frame and attached to the overlay once; later
                    // frames only push new data and the new value.
                    if (tempMath_384E_x640 == null) {
                        tempMath_384E_x640 = new TempMath_384E(h640_Y16, null, 640, 480, ImgView_W, ImgView_H, realFPA);
                        AnalysisView_UirPreview.setTempMath(tempMath_384E_x640);
                    } else {
                        tempMath_384E_x640.setY16(h640_Y16, realFPA);
                    }
                    AnalysisView_UirPreview.updateTemp(bean_640X.getParameterSetting(), false);
                }
            }
        });

        // Every listener above is already registered even when this fails and the method returns
        // false.
        if (!fmpegUirPlayer.initMedia(uirDatPs_640h.getUirPath())) {
            return false;
        }

        // The seek bar works on a fixed 0 to 10000 scale, independent of the media duration.
        msb_UirPreview_.setMax(10000);
        // Stores the duration under the bare file name, so files with the same name in different
        // folders share one entry.
        MyMMKV.putString(new File(filepath).getName(), String.valueOf(fmpegUirPlayer.getMediaDuration()));
        tv_UirPreview_playBar.setText(MathUtil.millisecond2hhmmss(0) + "/" + MathUtil.millisecond2hhmmss((int) fmpegUirPlayer.getMediaDuration()));

        // Maps progress back to milliseconds: with a duration of 20000, progress 2500 seeks to
        // 2500 * 20000 / 10000 = 5000.
        msb_UirPreview_.setOnSeekBarChangeListener(new MySeekBar.OnSeekBarChangeListener() {
            int index_per = -100;

            @Override
            public void onCallback(int progress) {

                int max = msb_UirPreview_.getMax();
                if (max <= 0) {
                    return;
                }

                DebugLog.e(String.format("seekTo：%d/%d", (progress * fmpegUirPlayer.getMediaDuration() / max), fmpegUirPlayer.getMediaDuration()));
                fmpegUirPlayer.SeekTo((progress * fmpegUirPlayer.getMediaDuration() / max));

            }
        });

        // When the player is not running, start and the seek to 0 run one after the other on
        // ES_uirPlayer, off the UI thread; otherwise the button toggles pause.
        ib_UirPreview_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.e("fmpegUirPlayer.isRunning():" + fmpegUirPlayer.isRunning());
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

    /**
     * Fuses the two latest bitmaps on executor_Mix and posts the result through imgHandler; T_MIX
     * passes mode 1 to imageFusion, and every other mode reaching here passes 2.
     */
    void posToMix(Bitmap ir, Bitmap vi) {
        if (unitMix == null) {
            unitMix = new UNIT_Mix(UNIT_Utils.getFilePathFromAssets(activity, "imageAlgConfig_96.yaml"));
        }
        // While one fusion is running, newer IR/VI pairs are dropped rather than queued. The flag
        // is cleared on the executor thread after the result is posted, or if fusion fails.
        if (isMixWorking) {
            return;
        }
        isMixWorking = true;
        executor_Mix.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = unitMix.imageFusion(ir, vi, lightMode == LightMode.T_MIX ? 1 : 2);
                    Message msg = imgHandler.obtainMessage(UPDATE_IMAGE, bitmap);
                    imgHandler.sendMessage(msg);
                } finally {
                    isMixWorking = false;
                }
            }
        });
    }

    /**
     * Opens a 640X-style UIR file. It copies the embedded video to a file next to the source and
     * plays it with two players: stream 0 drives progress, images and temperatures, and stream 1
     * feeds imgPS_VI. It returns false if parsing, copying, the thumbnail or the first player's
     * media setup fails.
     */
    boolean initUir(String filepath, Activity context) {
        activity = context;
        DeviceConfig.setUTi640X();
        uirDatPs = new UirDatPs();
        if (!uirDatPs.setUir(filepath)) {
            return false;
        }
        uirThumb = uirDatPs.getBitmap();

        String mediaPath;
        try {
            // Copies getVideoSize bytes, starting at offset getMp4Add in the source, into filepath
            // plus AppConfig.UIR_VIDEO_ENDING; an IOException makes the method return false.
            LargeFileMapper.transferFileData(new File(filepath), new File(filepath + AppConfig.UIR_VIDEO_ENDING),
                    uirDatPs.getMp4Add(), uirDatPs.getVideoSize(), 0L, false);
            mediaPath = filepath + AppConfig.UIR_VIDEO_ENDING;
        } catch (IOException e) {
            return false;
        }

        if (uirThumb == null) {
            return false;
        }
        // The source frame size comes from the embedded thumbnail, so the overlay scaling follows
        // the real image size.
        bean_640X = new DataBean(uirThumb.getWidth(), uirThumb.getHeight(), ImgView_W, ImgView_H);

        Message msg = imgHandler.obtainMessage(UPDATE_IMAGE, uirThumb);
        imgHandler.sendMessage(msg);

        // Before playback the bean is loaded from the last JSON and temperature record (index
        // jsonLen - 1); a file with one record uses index 0.
        int jsonLen = uirDatPs.getJsonLen();
        byte[] json_tempBytes = uirDatPs.getJsonDat(jsonLen - 1);
        String json_temp = new String(json_tempBytes, StandardCharsets.UTF_8);
        UirBean uirBean = new Gson().fromJson(json_temp, UirBean.class);
        byte[] tempBytes = uirDatPs.getTemp(jsonLen - 1);

        // Passes false here; the per-frame reload during playback passes true.
        bean_640X.setFromUir(uirBean, tempBytes, false);

        //初始化分析层
        AnalysisBeanSet abSet_set = BeanUtils.createAnalysisBeanSet(bean_640X.analyseBeanList);
        abSet_set.View_W = ImgView_W;
        abSet_set.View_H = ImgView_H;
        AnalysisView_UirPreview.setAnalysisBeanSet(BeanUtils.tranPosFromDevice(abSet_set, uirThumb.getWidth(), uirThumb.getHeight(), ImgView_W, ImgView_H));

        NewBean.PosWidth = ImgView_W;
        NewBean.PosHeight = ImgView_H;

        //色板/增强模式/等温线
        FocusIndex_PaletteItem = bean_640X.getChooseColor();
        DebugLog.e(String.valueOf(FocusIndex_PaletteItem));

        FocusIndex_LightModeItem = bean_640X.getParameterSetting().getImageMode() + 1;

        //pip
        Rect pip = bean_640X.getPipRect(uirThumb.getWidth(), uirThumb.getHeight(), ImgView_W, ImgView_H);
        AnalysisView_UirPreview.setPipRect(pip.left, pip.top, pip.right, pip.bottom);

        //等温线模式
        FocusIndex_TmpModeItem = bean_640X.saveMedia.getSaveImage().parameterSetting.getIsothermalType() + 1;

        imgPS_IR = new ImgPS(context);
        imgPS_IR.setDatType(ImgPS.DatType.YUV420);
        lightMode = LightMode.create(bean_640X.getParameterSetting().getImageMode() + 1);
        imgPS_IR.registerImgCallback(new ImgPS.NewImgCallback() {
            @Override
            public void onCallback(Bitmap bitmap) {
                if (lightMode == LightMode.IR) {
                    Message msg = imgHandler.obtainMessage(UPDATE_IMAGE, bitmap);
                    imgHandler.sendMessage(msg);
                } else if (lightMode == LightMode.MIX || lightMode == LightMode.T_MIX) {
                    Bitmap ir = imgPS_IR.getBitmap();
                    Bitmap vi = imgPS_VI.getBitmap();
                    if (ir == null || vi == null) {
                        return;
                    }
                    posToMix(ir, vi);
                }
            }
        });
        imgPS_VI = new ImgPS(context);
        imgPS_VI.setDatType(ImgPS.DatType.RGB888);
        imgPS_VI.registerImgCallback(new ImgPS.NewImgCallback() {
            @Override
            public void onCallback(Bitmap bitmap) {
                if (lightMode == LightMode.VI) {
                    Message msg = imgHandler.obtainMessage(UPDATE_IMAGE, bitmap);
                    imgHandler.sendMessage(msg);
                }
            }
        });

        // Both players open the same extracted file; they differ in decoder setting and stream
        // index, and each has its own callback.
        fmpegUirPlayer_uTi640X = new FFmpegUirPlayer_UTi640X();
        fmpegUirPlayer_uTi640X.setDecoder(0);
        fmpegUirPlayer_uTi640X.setStreamIndex(0);
        fmpegUirPlayer_uTi640X.setMediaType(0);

        fmpegUirPlayer_uTi640X_2 = new FFmpegUirPlayer_UTi640X();
        fmpegUirPlayer_uTi640X_2.setDecoder(2);
        fmpegUirPlayer_uTi640X_2.setStreamIndex(1);
        fmpegUirPlayer_uTi640X_2.setMediaType(0);

        fmpegUirPlayer_uTi640X.registerCallback(new FFmpegUirPlayer_UTi640X.Callback() {
            // Starts at -1, so the first decoded frame always loads a record.
            int jsonIndex_per = -1;

            @Override
            public void onCallback(String type, byte[] buff, int offset, int size, long pts) {

                if (type.startsWith("YUV420")) {
                    long mediaDuration = fmpegUirPlayer_uTi640X.getMediaDuration() - 33;
                    msb_UirPreview_.setProgress((int) (msb_UirPreview_.getMax() * pts / mediaDuration));
                    activity.runOnUiThread(() -> {
                        tv_UirPreview_playBar.setText(MathUtil.millisecond2hhmmss((int) pts) + "/" + MathUtil.millisecond2hhmmss((int) mediaDuration));
                        if (Math.abs((fmpegUirPlayer_uTi640X.getMediaDuration() - pts)) < 100) {
                            ib_UirPreview_play.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
                        }
                    });
                    imgPS_IR.bytesToBitmap(buff, offset, size, ImgPS.DatType.YUV420);

                    // Pick the JSON/temperature frame matching the current playback position
                    int jsonIndex = (int) ((uirDatPs.getJsonLen() - 1.f) * pts / mediaDuration + 0.5f);
                    // Parsing JSON and temperatures only when the index changes keeps the parsing
                    // work off every frame that maps to the same record.
                    if (jsonIndex != jsonIndex_per) {
                        jsonIndex_per = jsonIndex;
                        byte[] json_tempBytes_p = uirDatPs.getJsonDat(jsonIndex);
                        String json_temp_p = new String(json_tempBytes_p, StandardCharsets.UTF_8);
                        UirBean uirBean_p = new Gson().fromJson(json_temp_p, UirBean.class);
                        byte[] tempBytes_p = uirDatPs.getTemp(jsonIndex);
                        bean_640X.setFromUir(uirBean_p, tempBytes_p, true);
                        float fra = bean_640X.getParameterSetting().getRealFPA();

                        if (tempMath_384E_x640 == null) {
                            // Sized from DeviceConfig, which setUTi640X changed at the start of
                            // this method.
                            tempMath_384E_x640 = new TempMath_384E(bean_640X.getTempData(), bean_640X.getThermalImageData(), DeviceConfig.WIDTH, DeviceConfig.HEIGHT, ImgView_W, ImgView_H, fra);
                            AnalysisView_UirPreview.setTempMath(tempMath_384E_x640);
                        } else {
                            tempMath_384E_x640.setY16(bean_640X.getTempData(), fra);
                        }
                        AnalysisView_UirPreview.updateTemp(bean_640X.getParameterSetting());
                    }
                }
                if (type.startsWith("NV21")) {

                }
                if (type.startsWith("Y16")) {

                }
            }
        });
        // The second player only handles NV21 frames, which become the imgPS_VI image used in VI
        // and mixed modes.
        fmpegUirPlayer_uTi640X_2.registerCallback(new FFmpegUirPlayer_UTi640X.Callback() {
            @Override
            public void onCallback(String type, byte[] buff, int offset, int size, long pts) {

                if (type.startsWith("NV21")) {
                    imgPS_VI.bytesToBitmap(buff, offset, size, ImgPS.DatType.NV21);
                }
            }
        });

        // Both players are opened, but only the first one's result decides whether the method goes
        // on.
        boolean initMedia = fmpegUirPlayer_uTi640X.initMedia(mediaPath);
        fmpegUirPlayer_uTi640X_2.initMedia(mediaPath);
        if (!initMedia) {
            return false;
        }

        msb_UirPreview_.setMax(10000);
        // Unlike the 640H path, the stored and displayed duration has 33 ms taken off.
        MyMMKV.putString(new File(filepath).getName(), String.valueOf(fmpegUirPlayer_uTi640X.getMediaDuration() - 33));
        tv_UirPreview_playBar.setText(MathUtil.millisecond2hhmmss(0) + "/" + MathUtil.millisecond2hhmmss((int) fmpegUirPlayer_uTi640X.getMediaDuration() - 33));

        // Seeks both players to the same millisecond, then pauses both and shows the start icon,
        // so any seek leaves playback paused until the button is pressed.
        msb_UirPreview_.setOnSeekBarChangeListener(new MySeekBar.OnSeekBarChangeListener() {
            int index_per = -100;

            @Override
            public void onCallback(int progress) {

                int max = msb_UirPreview_.getMax();
                if (max <= 0) {
                    return;
                }

                DebugLog.e(String.format("seekTo：%d/%d", (progress * fmpegUirPlayer_uTi640X.getMediaDuration() / max), fmpegUirPlayer_uTi640X.getMediaDuration()));
                fmpegUirPlayer_uTi640X.SeekTo((progress * fmpegUirPlayer_uTi640X.getMediaDuration() / max));
                fmpegUirPlayer_uTi640X_2.SeekTo((progress * fmpegUirPlayer_uTi640X.getMediaDuration() / max));

                fmpegUirPlayer_uTi640X.pause(true);
                ib_UirPreview_play.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
                fmpegUirPlayer_uTi640X_2.pause(true);

            }
        });

        // Each player starts on its own single-thread executor, so the two streams run at the same
        // time; pause and resume are always applied to both.
        ib_UirPreview_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.e("fmpegUirPlayer.isRunning():" + fmpegUirPlayer_uTi640X.isRunning());
                if (!fmpegUirPlayer_uTi640X.isRunning()) {
                    ib_UirPreview_play.setImageResource(com.example.mybasemodule.R.drawable.ic_player_pause);
                    ES_uirPlayer.execute(() -> {
                        fmpegUirPlayer_uTi640X.start();
                        fmpegUirPlayer_uTi640X.SeekTo(0);
                    });
                    ES_uirPlayer_2.execute(() -> {
                        fmpegUirPlayer_uTi640X_2.start();
                        fmpegUirPlayer_uTi640X_2.SeekTo(0);
                    });
                } else {
                    DebugLog.e("fmpegUirPlayer_uTi640X.isPause():" + fmpegUirPlayer_uTi640X.isPause());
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
     * Built during field initialisation, before the constructor body runs, on that thread's
     * looper. Decoder and fusion threads post bitmaps here so setImageBitmap runs on that looper.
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
    /**
     * Single-thread executors keep each player's start and seek in order; ES_uirPlayer serves
     * whichever init path was used.
     */
    ExecutorService ES_uirPlayer = Executors.newSingleThreadExecutor();
    ExecutorService executor_Mix = Executors.newSingleThreadExecutor();
    /**
     * Volatile so that the reset done on the executor_Mix thread is seen by the thread calling
     * posToMix.
     */
    volatile boolean isMixWorking = false;

    ExecutorService ES_uirPlayer_2 = Executors.newSingleThreadExecutor();

    private Handler handler_seek = new Handler();


    private Runnable seekRunnable;


    /**
     * Pauses the VideoView, stops its update loop, then unpauses and stops each UIR player that
     * exists; the null checks are there because each init path creates only its own players.
     */
    public void Destroy() {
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

    /**
     * Shows or hides the bottom seek bar, bottom button and time label; when enabled, it also
     * records the state and notifies the static visibility callback.
     */
    public void setVisible(boolean b) {
        if (!enable_setVisible) {
            return;
        }

        if (!b) {
            mSeek_Bar.setVisibility(View.GONE);
            mStart_Bottom.setVisibility(View.GONE);
            tv_time_Bar.setVisibility(View.GONE);
        } else {
            mSeek_Bar.setVisibility(View.VISIBLE);
            mStart_Bottom.setVisibility(View.VISIBLE);
            tv_time_Bar.setVisibility(View.VISIBLE);
        }
        visible = b;
        onVisibleChange(b);
    }

    /**
     * One static listener serves all holders; registering a new one replaces the old one.
     */
    private static VisibleCallback callback;

    public interface VisibleCallback {
        void onCallback(boolean visible);
    }

    public static void registerVisibleCallback(VisibleCallback callback1) {
        callback = callback1;
    }

    /**
     * Forwards to the registered listener, if any; setVisible calls it after every accepted
     * change.
     */
    public static void onVisibleChange(boolean visible) {
        if (callback != null) {
            callback.onCallback(visible);
        }
    }

    /**
     * One static listener serves all holders, as with the visibility callback; onViewScale
     * forwards the scale only when one is registered.
     */
    private static ScaleCallback scaleCallback;

    public interface ScaleCallback {
        void onViewScale(float scale);
    }

    public static void registerScaleCallback(ScaleCallback callback1) {
        scaleCallback = callback1;
    }

    public static void onViewScale(float scale) {
        if (scaleCallback != null) {
            scaleCallback.onViewScale(scale);
        }
    }


}
