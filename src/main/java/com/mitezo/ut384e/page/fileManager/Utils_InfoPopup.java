/*
 * Builds the details popup for a saved thermal record and sets up playback of its attached voice
 * note. setImageInfoPopup gets the frame size and model label from the file's detected device
 * type, then branches on the extension. .uir files are parsed into a DataBean, .mp4 files use a
 * recording length kept in MyMMKV and the file's modified time, and any other file is read through
 * x640JsonUtil. A branch that gets past its checks shows the popup, clears it, adds rows and, when
 * a player button comes back, calls setPlayer. Playback state lives in static fields shared by
 * setPlayer, startPlayer, stopPlayer and a one-second timer, so only the latest popup's player is
 * tracked.
 */
package com.mitezo.ut384e.page.fileManager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mybasemodule.utils.MyMMKV;
import com.example.mybasemodule.utils.VoiceRec.AudioRec;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.FileIOUtils;
import com.example.mybasemodule.utils.other.MathUtil;
import com.example.mybasemodule.utils.other.PathUtils;
import com.example.mybasemodule.utils.other.ScreenUtils;
import com.example.mybasemodule.utils.other.TimestampConverter;
import com.example.mybasemodule.utils.popup.ImageInfoPopup;
import com.google.gson.Gson;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.json.ParameterSetting;
import com.mitezo.ut384e.bean.json.UirBean;
import com.mitezo.ut384e.bean.utils.x640JsonUtil;
import com.mitezo.ut384e.config.AppConfig;
import com.mitezo.ut384e.config.Config_UT260W;
import com.mitezo.ut384e.config.Config_ut384e;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.uir.LargeFileMapper;
import com.mitezo.ut384e.uir.UirDatPs;
import com.mitezo.ut384e.uir.uir_640h.UirDatPs_UTi640H;
import com.mitezo.ut384e.util.MyFileUtil;
import com.mitezo.ut384e.util.MyStrUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

public class Utils_InfoPopup {
    /**
     * Activity from the latest setImageInfoPopup call, kept statically so setPlayer and the
     * timer's UI callback can build paths and post to its UI thread.
     */
    static Activity act;

    public static void setImageInfoPopup(Activity act, ImageInfoPopup imgInfoPopup, String path_temp) {
        Utils_InfoPopup.act = act;
        String path = path_temp;
        // Fallbacks for a device type that matches none of the branches below: a 400x300 frame
        // with the label UTi640X.
        int deviceWidth = 400;
        int deviceHeight = 300;
        String strResolution = "UTi640X";
        File file = new File(path);
        DataBean bean = null;
        ParameterSetting setting = new ParameterSetting();
        int editHeight = 0;
        String remark = "";
        String videoPath = path;
        // Detected from the file; some .uir branches below test this value and others test the
        // global DeviceConfig.deviceType.
        DeviceType deviceType = DeviceConfig.getDeviceTypeByFile(new File(path));
        if (deviceType == DeviceType.UTi640X) {
            deviceWidth = 640;
            deviceHeight = 512;
            strResolution = "UTi640X";
        } else if (deviceType == DeviceType.UTi640H) {
            deviceWidth = 640;
            deviceHeight = 480;
            strResolution = "UTi640H";
        } else if (deviceType == DeviceType.UT384X) {
            deviceWidth = 400;
            deviceHeight = 300;
            strResolution = "UTi384X";
        }else if (deviceType == DeviceType.UT384E) {
            deviceWidth = Config_ut384e.WIDTH;
            deviceHeight = Config_ut384e.HEIGHT;
            strResolution = "UTi384E";
        }else if (deviceType == DeviceType.UT260W) {
            deviceWidth = Config_UT260W.WIDTH;
            deviceHeight = Config_UT260W.HEIGHT;
            strResolution = "UTi260W";
        }
        // Checked after the type lookup; a missing file ends the call without showing the popup.
        if (!file.exists()) {
            DebugLog.e("!file.exists()");
            return;
        }
        if (path.endsWith(".uir")) {
            int width = ScreenUtils.getScreenWidth(act);
            // Preview height keeps the device aspect ratio at full screen width, e.g. 1080 px wide
            // on a 640x512 device gives 1080*512/640 = 864.
            editHeight = deviceHeight * width / deviceWidth;
            String mSecondStr =  "";
            UirBean uir640X = null;
            Bitmap bitmap_640X = null;
            // UTi640H, UT384E and UT260W test the per-file type, while the UTi640X and UT384X
            // branches test the global DeviceConfig.deviceType; a file matching none leaves bean
            // null, and the call returns after reading the remark.
            if (deviceType == DeviceType.UTi640H) {
                UirDatPs_UTi640H ps = new UirDatPs_UTi640H();
                // A false result from setUir ends the call with no popup.
                boolean res = ps.setUir(path);
                if (!res)
                    return;
                // The bean gets the 640x480 source frame size and the on-screen width x
                // editHeight.
                bean = new DataBean(640, 480, width, editHeight);
                // The JSON block is decoded as UTF-8 and loaded into the bean, whose saveMedia
                // then supplies the settings and the length.
                String jsonDat = new String(ps.getJsonDat(),StandardCharsets.UTF_8);
                bean.setSave(jsonDat);
                setting = bean.saveMedia.getSaveImage().parameterSetting;
                // seconds is stored as text, so a non-numeric value throws NumberFormatException
                // here.
                mSecondStr = MathUtil.second2hhmmss(Integer.parseInt(bean.saveMedia.seconds));
            } else if (DeviceConfig.deviceType == DeviceType.UTi640X) {
                UirDatPs ps = new UirDatPs();
                ps.setUir(path);
                // The DataBean's frame dimensions come from this bitmap, not from the device
                // constants.
                bitmap_640X = ps.getBitmap();
                // 把uir文件中的视频部分拷贝到单独的文件
                try {
                    LargeFileMapper.transferFileData(new File(path), new File(path + AppConfig.UIR_VIDEO_ENDING), ps.getMp4Add(), ps.getVideoSize(), 0, false);
                    // videoPath moves to the extracted file only after the copy succeeds, so the
                    // size row reports the video part; an IOException ends the call with no popup.
                    videoPath = path + AppConfig.UIR_VIDEO_ENDING;
                } catch (IOException e) {
                    return;
                }

                // Metadata and temperature bytes are both taken from the last block, index
                // getJsonLen()-1.
                byte[] uirJson = ps.getJsonDat(ps.getJsonLen()-1);
                String jsonString = new String(uirJson,StandardCharsets.UTF_8);

                Gson gson=new Gson();
                uir640X = gson.fromJson(jsonString,UirBean.class);
                byte[] bytes = ps.getTemp(ps.getJsonLen()-1);
                bean = new DataBean(bitmap_640X.getWidth(), bitmap_640X.getHeight(), width, editHeight);
                bean.setFromUir(uir640X, bytes,false);
                setting = bean.saveMedia.getSaveImage().parameterSetting;
                // Length is half of getJsonLen()-1, e.g. 21 blocks give 10 seconds.
                mSecondStr = MathUtil.second2hhmmss((ps.getJsonLen()-1)>>1);
            }
            else if(DeviceConfig.deviceType == DeviceType.UT384X)
            {
                // Same steps as the UTi640X branch, reached only when the global type is UT384X.
                UirDatPs ps = new UirDatPs();
                ps.setUir(path);
                bitmap_640X = ps.getBitmap();
                try {
                    LargeFileMapper.transferFileData(new File(path), new File(path + AppConfig.UIR_VIDEO_ENDING), ps.getMp4Add(), ps.getVideoSize(), 0, false);
                    videoPath = path + AppConfig.UIR_VIDEO_ENDING;
                } catch (IOException e) {
                    return;
                }

                byte[] uirJson = ps.getJsonDat(ps.getJsonLen()-1);
                String jsonString = new String(uirJson,StandardCharsets.UTF_8);

                Gson gson=new Gson();
                uir640X = gson.fromJson(jsonString,UirBean.class);
                byte[] bytes = ps.getTemp(ps.getJsonLen()-1);
                bean = new DataBean(bitmap_640X.getWidth(), bitmap_640X.getHeight(), width, editHeight);
                bean.setFromUir(uir640X, bytes,false);
                setting = bean.saveMedia.getSaveImage().parameterSetting;
                mSecondStr = MathUtil.second2hhmmss((ps.getJsonLen()-1)>>1);
            }
            else if(deviceType == DeviceType.UT384E){
                // UT384E and UT260W reuse the UTi640H parser and are sized with their own config
                // constants.
                UirDatPs_UTi640H ps = new UirDatPs_UTi640H();
                boolean res = ps.setUir(path);
                if (!res)
                    return;
                bean = new DataBean(Config_ut384e.WIDTH, Config_ut384e.HEIGHT, width, editHeight);
                String jsonDat = new String(ps.getJsonDat(),StandardCharsets.UTF_8);
                bean.setSave(jsonDat);
                setting = bean.saveMedia.getSaveImage().parameterSetting;
                mSecondStr = MathUtil.second2hhmmss(Integer.parseInt(bean.saveMedia.seconds));
            }
            else if(deviceType == DeviceType.UT260W){
                UirDatPs_UTi640H ps = new UirDatPs_UTi640H();
                boolean res = ps.setUir(path);
                if (!res)
                    return;
                bean = new DataBean(Config_UT260W.WIDTH, Config_UT260W.HEIGHT, width, editHeight);
                String jsonDat = new String(ps.getJsonDat(),StandardCharsets.UTF_8);
                bean.setSave(jsonDat);
                setting = bean.saveMedia.getSaveImage().parameterSetting;
                mSecondStr = MathUtil.second2hhmmss(Integer.parseInt(bean.saveMedia.seconds));
            }

            remark = FileIOUtils.readFromFile(PathUtils.getExternalFilesDir(act,"xLink_remark")+"/"+file.getName()+".txt");

            if (bean == null)
                return;
            long saveDate = bean.saveMedia.getSaveDate();
            // UTi640H save dates are multiplied by 1000 before formatting; other types are passed
            // as stored.
            if (deviceType == DeviceType.UTi640H)
                saveDate*=1000;

            // The popup is shown, then emptied and refilled on every call, with rows added in
            // display order.
            imgInfoPopup.show(act.getWindow().getDecorView());
            imgInfoPopup.clearItem();
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text1), file.getName());
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text2), TimestampConverter.timestampToDate(saveDate));
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text3), mSecondStr);
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text4), setting.getEms() + "");
            // The settings unit is lowered by one before getTempStr, e.g. unit 1 is passed as 0.
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text5), MyStrUtils.getTempStr(setting.getReflexTemp(),setting.getUnit()-1));

            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text6), MyStrUtils.getDistanceStr(setting.getDistance(),setting.getDistanceUnit()));
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text7), MyStrUtils.getPerStr(setting.getHum()));
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text8), MyStrUtils.getTempStr(setting.getTempEnv(),setting.getUnit()-1));

            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text9), MyStrUtils.getTempStr(setting.getTempAir(),setting.getUnit()-1));
            // Transmittance is scaled by 100 for the percent string, e.g. 0.95 is passed as 95.
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text10),  MyStrUtils.getPerStr(setting.getAirTrans()*100));
            // videoPath is the extracted video for UTi640X and UT384X, and the .uir file itself
            // for the other types.
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text11), MyFileUtil.getFileSize(videoPath));
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text12), "uir");
            // The resolution row follows the global device type through getResolutionString, while
            // the model row below uses the per-file label.
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text13), getResolutionString(setting.isSupresOn()));
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text14), strResolution);
            String gps = bean.saveMedia.getGps();
            // The GPS row is added only for a non-null, non-empty string.
            if (gps != null && gps.isEmpty() == false){
                imgInfoPopup.addItem("GPS", bean.saveMedia.getGps());
            }
            // The true flag requests a player row; its returned button may be null, in which case
            // no playback is set up, and voiceText is read from the popup only after this call.
            playerBt = imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text15), "00:00:00", true);
            if (playerBt != null) {
                voiceText = imgInfoPopup.voiceText;
                setPlayer(file);
            }
            imgInfoPopup.setRemark(remark);
            imgInfoPopup.setHint(act.getString(R.string.ut384e_remark_null));

        }else if(path.endsWith(".mp4")){

            // Recording length in milliseconds, stored in MyMMKV under the file name. A missing
            // value counts as 0, and a non-numeric value throws here. The int cast wraps for
            // lengths above Integer.MAX_VALUE ms, which is about 24.8 days.
            String recordTimeStr = MyMMKV.getString(file.getName());
            int recordTime = (recordTimeStr == null || recordTimeStr.isEmpty()) ? 0 : (int) Long.parseLong(recordTimeStr);
            String endingStr_t = MathUtil.millisecond2mmss(recordTime);
            remark = FileIOUtils.readFromFile(PathUtils.getExternalFilesDir(act,"xLink_remark")+"/"+file.getName()+".txt");

            imgInfoPopup.show(act.getWindow().getDecorView());
            imgInfoPopup.clearItem();
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text1), file.getName());
            // An mp4 has no bean, so the file's last-modified time stands in for the save date.
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text2), TimestampConverter.timestampToDate(file.lastModified()));
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text3), MathUtil.millisecond2mmss(recordTime));
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text11), MyFileUtil.getFileSize(path));
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text12), "mp4");
            // For mp4 the resolution is always the size without super-resolution.
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text13), getResolutionString( false));
            imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text14), strResolution);
            //音频播放
            playerBt = imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text15), "00:00:00", true);
            if (playerBt != null) {
                voiceText = imgInfoPopup.voiceText;
                setPlayer(file);
            }
            imgInfoPopup.setRemark(remark);
            imgInfoPopup.setHint(act.getString(R.string.ut384e_remark_null));
        }
        else
        {

            // Any other extension is loaded as a record through x640JsonUtil; a null bean means
            // nothing is shown.
            bean = x640JsonUtil.getBean_640X(act, path);
            if (bean == null)
                return;

            // In this branch the remark comes from the bean's saved image, not from the
            // xLink_remark file.
            String remarks = bean.saveMedia.getSaveImage().getRemarks();
            imgInfoPopup.show(act.getWindow().getDecorView());
            ParameterSetting parameterSetting = bean.saveMedia.getSaveImage().parameterSetting;
            long saveDate = bean.saveMedia.getSaveDate();
            Log.d("", ">>>>>SaveDate:" + saveDate);

            // For UTi640H this scaling happens first, so the seconds check below sees the already
            // scaled value.
            if (deviceType == DeviceType.UTi640H)
                saveDate*=1000;
            // 秒级时间戳转换为毫秒
            if (saveDate<10000000000l)
                saveDate*=1000;

            imgInfoPopup.clearItem();
            // UT384E files get a shorter list of date, emissivity, distance, size and resolution,
            // with no temperatures, humidity, transmittance, model or GPS.
            if(deviceType  == DeviceType.UT384E){
                imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text2), TimestampConverter.timestampToDate(saveDate));
                imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text4), parameterSetting.getEms() + "");
                imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text6), MyStrUtils.getDistanceStr(parameterSetting.getDistance(),parameterSetting.getDistanceUnit()));
                imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text11), MyFileUtil.getFileSize(path));
                imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text13), getResolutionString(parameterSetting.isSupresOn()));
            }else {
                imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text2), TimestampConverter.timestampToDate(saveDate));
                imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text4), parameterSetting.getEms() + "");
                imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text5), MyStrUtils.getTempStr(parameterSetting.getReflexTemp(), parameterSetting.getUnit()-1));

                imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text6), MyStrUtils.getDistanceStr(parameterSetting.getDistance(),parameterSetting.getDistanceUnit()));
                imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text7), MyStrUtils.getPerStr(parameterSetting.getHum()));
                imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text8), MyStrUtils.getTempStr(parameterSetting.getTempEnv(), parameterSetting.getUnit()-1));

                imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text9),  MyStrUtils.getTempStr(parameterSetting.getTempAir(), parameterSetting.getUnit()-1));
                imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text10),  MyStrUtils.getPerStr(parameterSetting.getAirTrans()*100));

                imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text11), MyFileUtil.getFileSize(path));
                imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text13), getResolutionString(parameterSetting.isSupresOn()));
                imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text14), strResolution);
                String gps = bean.saveMedia.getGps();
                if (gps != null && gps.isEmpty() == false){
                    imgInfoPopup.addItem("GPS", bean.saveMedia.getGps());
                }
            }
            //音频播放
            playerBt = imgInfoPopup.addItem(act.getString(R.string.ut384e_popup_info_text15), "00:00:00", true);
            if (playerBt != null) {
                voiceText = imgInfoPopup.voiceText;
                setPlayer(file);
            }
            // Unlike the other branches, the remark set here is the bean's own remarks field.
            imgInfoPopup.setRemark(remarks);
            imgInfoPopup.setHint(act.getString(R.string.ut384e_remark_null));
        }
    }

    /**
     * Returns width*height text for the global DeviceConfig.deviceType, doubled in both directions
     * when supres is true; e.g. UT384X with supres gives 800*600, and any unlisted type gives
     * 640*512 whatever supres is.
     */
    private static String getResolutionString(boolean supres) {
        String resolution;
        if (DeviceConfig.deviceType == DeviceType.UTi640X) {
            resolution = supres ? "1280*1024" : "640*512";
        } else if (DeviceConfig.deviceType == DeviceType.UTi640H) {
            resolution = supres ? "1280*960" : "640*480";
        } else if (DeviceConfig.deviceType == DeviceType.UT384X) {
            resolution = supres ? "800*600" : "400*300";
        } else if(DeviceConfig.deviceType == DeviceType.UT384E) {
            resolution = supres ? (Config_ut384e.WIDTH * 2) + "*" + (Config_ut384e.HEIGHT * 2) : Config_ut384e.WIDTH + "*" + Config_ut384e.HEIGHT;
        }else if(DeviceConfig.deviceType == DeviceType.UT260W){
            resolution = supres ? (Config_UT260W.WIDTH * 2) + "*" + (Config_UT260W.HEIGHT * 2) : Config_UT260W.WIDTH + "*" + Config_UT260W.HEIGHT;
        }else {
            resolution = "640*512";
        }
        return resolution;
    }

    /**
     * Created once and reused for every popup; its audioPlayer plays the voice notes.
     */
    private static AudioRec audioRec;
    /**
     * Seconds of playback so far; it starts at -1 so the timer's immediate first tick shows 00:00.
     */
    private static int playTimeCnt = -1;
    /**
     * Timer of the current playback, null when stopped.
     */
    private static Timer VoiceTimer;
    /**
     * Playback text and button of the most recent popup, replaced on each setImageInfoPopup call.
     */
    private static TextView voiceText;
    private static ImageView playerBt;
    //音频播放
    static void setPlayer(File file) {
        // Relies on act, voiceText and playerBt being set by setImageInfoPopup beforehand;
        // playerBt must be non-null.
        if (audioRec == null){
            audioRec = new AudioRec();
        }
        String audioFilePath = PathUtils.getExternalFilesDir(act,"xLink_audio")+"/" + file.getName() + ".3gp";
        File audio = new File(audioFilePath);
        // Without a note file the length text is left unchanged, but the click listener is still
        // installed and does nothing until the file exists.
        if (audio.exists()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(audioFilePath);
                String voiceLenghtStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (voiceLenghtStr != null) {
                    // The metadata duration is in milliseconds, e.g. "125400" gives 125 s and
                    // shows as 00:00/02:05.
                    int voiceLength = Integer.parseInt(voiceLenghtStr) / 1000;
                    int minutes = voiceLength / 60;
                    int seconds = voiceLength % 60;
                    String lenght = String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
                    voiceText.setText("00:00/" + lenght);
                }else{
                    // 读不到时长的音频文件删除
                    audio.delete();
                }
            } catch (RuntimeException e) {
                // A file the retriever cannot open is only logged, and the text keeps its previous
                // value.
                DebugLog.e("audio metadata unreadable: " + audioFilePath);
            } finally {
                try {
                    // release runs in every case; if it fails, the failure is logged and not
                    // rethrown.
                    retriever.release();
                } catch (Exception e) {
                    DebugLog.e(e.toString());
                }
            }
        }
        //音频播放
        playerBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle: a click starts playback when idle and the note exists, and stops it
                // otherwise.
                if (!audioRec.audioPlayer.isPlaying()) {
                    if (new File(audioFilePath).exists())
                        startPlayer(audioFilePath);
                } else {
                    stopPlayer();
                }
            }
        });
        // When playback finishes on its own, stopPlayer restores the icon and ends the timer.
        audioRec.audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopPlayer();
            }
        });
    }

    /**
     * Starts playing, swaps the button to the pause icon and starts the one-second counter.
     */
    private static void startPlayer(String filePath) {
        audioRec.audioPlayer.startPlaying(filePath);
        if (playerBt != null)
            playerBt.setImageResource(com.example.mybasemodule.R.drawable.ic_player_pause);
        startVoiceTimer();
    }

    /**
     * Returns at once when no AudioRec exists yet, so callers can use it before any popup has
     * played audio; otherwise it stops playback, restores the start icon and ends the timer.
     */
    public static void stopPlayer() {
        if (audioRec == null)
            return;
        audioRec.audioPlayer.stopPlaying();
        if (playerBt != null)
            playerBt.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
        stopVoiceTimer();
    }

    private static void startVoiceTimer() {
        // Ticks run on the Timer's own thread, and text changes are posted to the activity's UI
        // thread.
        VoiceTimer = new Timer();
        TimerTask VoicestimerTask = new TimerTask() {
            @Override
            public void run() {
                playTimeCnt++;
                int minutes = playTimeCnt / 60;
                int seconds = playTimeCnt % 60;
                String currentPosition = String.format("%02d", minutes) + ":" + String.format("%02d", seconds);

                // The player's duration is re-read each tick and split with the same /60 and %60
                // as the counter.
                int voiceLenght = audioRec.audioPlayer.getDuration();
                minutes = voiceLenght / 60;
                seconds = voiceLenght % 60;
                String lenght = String.format("%02d", minutes) + ":" + String.format("%02d", seconds);

                // A zero duration skips the display update, though the counter has already
                // advanced.
                if (voiceLenght ==0)
                    return;

                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the counter passes the duration, the text stops changing until the
                        // timer is cancelled.
                        if (playTimeCnt>voiceLenght)
                            return;
                        voiceText.setText(currentPosition + "/" + lenght);
                    }
                });
            }
        };
        //立即开始，每隔1000ms执行一次
        VoiceTimer.schedule(VoicestimerTask, 0, 1000);
    }

    private static void stopVoiceTimer() {
        // The counter resets only when a timer was running; with none, playTimeCnt is left as it
        // is.
        if (VoiceTimer != null) {
            VoiceTimer.cancel();
            VoiceTimer = null;
            playTimeCnt = -1;
        }
    }
}
