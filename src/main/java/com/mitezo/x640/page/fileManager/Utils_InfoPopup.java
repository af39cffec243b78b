/*
 * Builds an information popup for a saved capture file (an image with embedded metadata, a .uir
 * recording or an .mp4) and hooks up playback of any voice note stored beside it.
 * setImageInfoPopup first infers the device type from the file and pushes it into the global
 * DeviceConfig, which later width, height, resolution and X-series checks read back. Each file
 * branch then loads its metadata, shows and clears the popup, adds label/value rows, and passes
 * the row's play button to setPlayer. The static fields hold one shared player, the current
 * button, label, timer and elapsed-second counter. startPlayer and stopPlayer pair playback with
 * the icon swap and with starting or stopping the timer.
 */
package com.mitezo.x640.page.fileManager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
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
import com.mitezo.x640.R;
import com.mitezo.x640.baen.Bean_640X;
import com.mitezo.x640.baen.JSON.ParameterSetting;
import com.mitezo.x640.baen.JSON.UirBean;
import com.mitezo.x640.baen.utils.x640JsonUtil;
import com.mitezo.x640.config.AppConfig;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.uir.LargeFileMapper;
import com.mitezo.x640.uir.UirDatPs;
import com.mitezo.x640.uir.uir_640h.UirDatPs_UTi640H;
import com.mitezo.x640.utils.MyFileUtil;
import com.mitezo.x640.utils.myStrUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

//点击info的弹窗
public class Utils_InfoPopup {
    /**
     * Activity from the most recent setImageInfoPopup call; setPlayer and the timer's UI updates
     * use it, so that call must have run first.
     */
    static Activity act;
    private static Timer VoiceTimer;
    /**
     * Elapsed playback seconds; -1 means idle, so the first timer tick raises it to 0 and shows
     * "00:00".
     */
    private static int playTimeCnt=-1;
    private static ImageView playerBt;
    /**
     * Created lazily by setPlayer and reused for every later popup.
     */
    private static AudioRec audioRec;//录音
    /**
     * Elapsed/total label from the popup; it must be assigned before setPlayer runs, because
     * setPlayer writes the total duration into it.
     */
    private static TextView voiceText;

    /**
     * Fills the popup from the file's metadata by extension, then wires audio playback; several
     * failures return early without showing anything.
     */
    public static void setImageInfoPopup(Activity mAct, ImageInfoPopup popup, String filename) {
        boolean isSupression = false;//是否增强
        act = mAct;
        File file = new File(filename);
        //根据文件判断设备类型
        DeviceConfig.DeviceType type = DeviceConfig.getDeviceTypeByFile(new File(filename));
        if(type== DeviceConfig.DeviceType.UTi640H){
            DeviceConfig.setUTi640H();
        }else if (type== DeviceConfig.DeviceType.UTi384X) {
            DeviceConfig.setUTi384X();
        }else if(type== DeviceConfig.DeviceType.UTi384H){
            DeviceConfig.setUTi384H();
        }else if(type== DeviceConfig.DeviceType.UTi640Ex){
            DeviceConfig.setUTi640Ex();
        }else if(type== DeviceConfig.DeviceType.UTi740X){
            DeviceConfig.setUTi740X();
        }else if(type== DeviceConfig.DeviceType.UTi640XH){
            DeviceConfig.setUTi640XH();
        }else {
            DeviceConfig.setUTi640X();
        }
        // Read only after the setter above so they match the inferred device.
        String device = DeviceConfig.getDeviceDesc(DeviceConfig.Device);
        int width = DeviceConfig.WIDTH;
        int height = DeviceConfig.HEIGHT;
        // Ends before the popup is shown, but the global device setting stays changed.
        if (!file.exists()) {
            DebugLog.e("!file.exists()");
            return;
        }
        // Any extension other than .uir or .mp4 is treated as an image whose metadata x640JsonUtil
        // reads; a null result shows nothing.
        if (!filename.endsWith(".uir")&& !filename.endsWith(".mp4")) {
            Bean_640X json = x640JsonUtil.getBean_640X(act, filename);
            if(json==null) return;
            String remark = json.saveMedia.getSaveImage().getRemarks();
            popup.show(act.getWindow().getDecorView());
            ParameterSetting parameterSetting = json.saveMedia.getSaveImage().parameterSetting;

            long mills = json.saveMedia.getSaveDate();
            // On 640H and 384H series, save dates below 10^10 are taken as seconds and scaled to
            // milliseconds; e.g. 5,000,000,000 becomes 5,000,000,000,000, while larger values are
            // left as milliseconds.
            if ((DeviceConfig.isSeries_640H(type)|| DeviceConfig.isSeries_384H(type))&& mills < 10000000000L) {
                mills = mills * 1000;
            }
            popup.clearItem();
            popup.addItem(act.getString(R.string.popup_info_text2), TimestampConverter.timestampToDate(mills));
            popup.addItem(act.getString(R.string.popup_info_text4), parameterSetting.getEms() + "");
            // The stored unit is shifted down by one before it is passed as getTempStr's unit
            // argument; the same shift is used for every temperature row.
            popup.addItem(act.getString(R.string.popup_info_text5), myStrUtils.getTempStr(parameterSetting.getReflexTemp(), parameterSetting.getUnit() - 1));
            popup.addItem(act.getString(R.string.popup_info_text6), myStrUtils.getDistanceStr(parameterSetting.getDistance(), parameterSetting.getDistanceUnit()));
            popup.addItem(act.getString(R.string.popup_info_text7), myStrUtils.getPerStr(parameterSetting.getHum()));
            popup.addItem(act.getString(R.string.popup_info_text8), myStrUtils.getTempStr(parameterSetting.getTempEnv(), parameterSetting.getUnit() - 1));
            popup.addItem(act.getString(R.string.popup_info_text9), myStrUtils.getTempStr(parameterSetting.getTempAir(), parameterSetting.getUnit() - 1));
            // Air transmission is scaled by 100 for the percent row, so 0.95 is passed as 95.
            popup.addItem(act.getString(R.string.popup_info_text10), myStrUtils.getPerStr(parameterSetting.getAirTrans() * 100));
            popup.addItem(act.getString(R.string.popup_info_text11), MyFileUtil.getFileSize(filename));
            // The enhancement flag chooses the doubled or native size in getResolutionString.
            popup.addItem(act.getString(R.string.popup_info_text13), getResolutionString(parameterSetting.isSupresOn()));
            popup.addItem(act.getString(R.string.popup_info_text14), device);
            if(json.saveMedia.getGps()!=null&&!json.saveMedia.getGps().isEmpty()){
                popup.addItem("GPS", json.saveMedia.getGps());
            }
            // The boolean overload returns the play button; when it is null, setPlayer is skipped,
            // because setPlayer uses playerBt for its click listener.
            playerBt = popup.addItem(act.getString(R.string.popup_info_text15), "00:00:00",true);
            if(playerBt!=null) {
                voiceText=popup.voiceText;
                setPlayer(file);
            }
            popup.setRemark(remark);
            popup.setHint(act.getString(R.string.remark_null));
        }else if (filename.endsWith(".uir")){
            Bean_640X json;
            String temp;
            ParameterSetting parameterSetting = new ParameterSetting();

            int previewWidth = ScreenUtils.getScreenWidth(act);
            // Keeps the sensor aspect ratio at screen width; e.g. 1080 wide with a 640x480 sensor
            // gives 1080*480/640 = 810.
            int previewHeight = previewWidth * height / width;

            if(type== DeviceConfig.DeviceType.UTi640H){
                UirDatPs_UTi640H uirDatPs_utI640H = new UirDatPs_UTi640H();
                // A file that UirDatPs_UTi640H cannot parse ends the method with no popup.
                if (!uirDatPs_utI640H.setUir(filename)) return;
                json = new Bean_640X(640, 480, previewWidth, previewHeight);
                byte[] jsonDat = uirDatPs_utI640H.getJsonDat();
                json.setSave(new String(jsonDat, StandardCharsets.UTF_8));
                parameterSetting = json.saveMedia.getSaveImage().parameterSetting;
                // The seconds field is parsed as a decimal integer string before formatting.
                temp = MathUtil.second2hhmmss(Integer.parseInt(json.saveMedia.seconds));
            }else  if(type== DeviceConfig.DeviceType.UTi640Ex){
                UirDatPs_UTi640H uirDatPs_utI640H = new UirDatPs_UTi640H();
                if (!uirDatPs_utI640H.setUir(filename)) return;
                json = new Bean_640X(640, 480, previewWidth, previewHeight);
                byte[] jsonDat = uirDatPs_utI640H.getJsonDat();
                json.setSave(new String(jsonDat, StandardCharsets.UTF_8));
                parameterSetting = json.saveMedia.getSaveImage().parameterSetting;
                temp = MathUtil.second2hhmmss(Integer.parseInt(json.saveMedia.seconds));
            }else if (DeviceConfig.isXSeries(DeviceConfig.deviceType)) {
                UirDatPs uirFile = new UirDatPs();
                uirFile.setUir(filename);
                Bitmap im = uirFile.getBitmap();
                try {
                    // Copies the embedded video segment (offset from getMp4Add, length from
                    // getVideoSize) to a sibling file, and repoints filename at it so the size row
                    // reports that file; an IOException ends without a popup.
                    LargeFileMapper.transferFileData(new File(filename), new File(filename + AppConfig.UIR_VIDEO_ENDING), uirFile.getMp4Add(), uirFile.getVideoSize(), 0, false);
                    filename = filename + AppConfig.UIR_VIDEO_ENDING;
                } catch (IOException e) {
                    return;
                }
                // Uses the last JSON/temperature record in the file as the source of the displayed
                // parameters.
                int index = uirFile.getJsonLen() - 1;
                byte[] jsonDat = uirFile.getJsonDat(index);
                String jsonStr = new String(jsonDat, StandardCharsets.UTF_8);
                UirBean uirBean = new Gson().fromJson(jsonStr, UirBean.class);
                byte[] tempDat = uirFile.getTemp(index);
                // The bean is sized from the decoded bitmap rather than from fixed sensor numbers.
                json = new Bean_640X(im.getWidth(), im.getHeight(), previewWidth, previewHeight);
                json.setFromUir(uirBean, tempDat, false);
                parameterSetting = json.saveMedia.getSaveImage().parameterSetting;
                // Duration is the record count minus one, halved by a shift; e.g. 21 records give
                // 20 >> 1 = 10 seconds.
                temp = MathUtil.second2hhmmss((uirFile.getJsonLen() - 1) >> 1);
            } else if (DeviceConfig.deviceType       == DeviceConfig.DeviceType.UTi384X   || DeviceConfig.deviceType== DeviceConfig.DeviceType.UTi740X) {
                UirDatPs uirFile = new UirDatPs();
                uirFile.setUir(filename);
                Bitmap im = uirFile.getBitmap();
                try {
                    LargeFileMapper.transferFileData(new File(filename), new File(filename + AppConfig.UIR_VIDEO_ENDING), uirFile.getMp4Add(), uirFile.getVideoSize(), 0, false);
                    filename = filename + AppConfig.UIR_VIDEO_ENDING;
                } catch (IOException e) {
                    return;
                }
                int index = uirFile.getJsonLen() - 1;
                byte[] jsonDat = uirFile.getJsonDat(index);
                String jsonStr = new String(jsonDat, StandardCharsets.UTF_8);
                UirBean uirBean = new Gson().fromJson(jsonStr, UirBean.class);
                byte[] tempDat = uirFile.getTemp(index);
                json = new Bean_640X(im.getWidth(), im.getHeight(), previewWidth, previewHeight);
                json.setFromUir(uirBean, tempDat, false);
                parameterSetting = json.saveMedia.getSaveImage().parameterSetting;
                temp = MathUtil.second2hhmmss((uirFile.getJsonLen() - 1) >> 1);
            }else  if(type== DeviceConfig.DeviceType.UTi384H){
                UirDatPs_UTi640H uirDatPs_utI640H = new UirDatPs_UTi640H();
                if (!uirDatPs_utI640H.setUir(filename)) return;
                // Same parsing as the 640H branch, with a 400x300 frame.
                json = new Bean_640X(400, 300, previewWidth, previewHeight);
                byte[] jsonDat = uirDatPs_utI640H.getJsonDat();
                json.setSave(new String(jsonDat, StandardCharsets.UTF_8));
                parameterSetting = json.saveMedia.getSaveImage().parameterSetting;
                temp = MathUtil.second2hhmmss(Integer.parseInt(json.saveMedia.seconds));
            }else
                return;
            // Remarks are keyed by the original file name, so the reassigned filename above does
            // not affect this lookup.
            String remark = FileIOUtils.readFromFile(PathUtils.getExternalFilesDir(act, "xLink_remark")+"/"+file.getName()+".txt");
            long mills = json.saveMedia.getSaveDate();
            if ((DeviceConfig.isSeries_640H(type)|| DeviceConfig.isSeries_384H(type))  && mills < 10000000000L) {
                mills = mills * 1000;
            }
            if(json==null) return;
            popup.show(act.getWindow().getDecorView());
            popup.clearItem();
            // The .uir row set adds name, duration and format rows, which the image branch does
            // not show.
            popup.addItem(act.getString(R.string.popup_info_text1), file.getName());
            popup.addItem(act.getString(R.string.popup_info_text2), TimestampConverter.timestampToDate(mills));
            popup.addItem(act.getString(R.string.popup_info_text3), temp);
            popup.addItem(act.getString(R.string.popup_info_text4), parameterSetting.getEms() + "");
            popup.addItem(act.getString(R.string.popup_info_text5), myStrUtils.getTempStr(parameterSetting.getReflexTemp(), parameterSetting.getUnit() - 1));
            popup.addItem(act.getString(R.string.popup_info_text6), myStrUtils.getDistanceStr(parameterSetting.getDistance(), parameterSetting.getDistanceUnit()));
            popup.addItem(act.getString(R.string.popup_info_text7), myStrUtils.getPerStr(parameterSetting.getHum()));
            popup.addItem(act.getString(R.string.popup_info_text8), myStrUtils.getTempStr(parameterSetting.getTempEnv(), parameterSetting.getUnit() - 1));
            popup.addItem(act.getString(R.string.popup_info_text9), myStrUtils.getTempStr(parameterSetting.getTempAir(), parameterSetting.getUnit() - 1));
            popup.addItem(act.getString(R.string.popup_info_text10), myStrUtils.getPerStr(parameterSetting.getAirTrans() * 100));
            // For the X branches this is the size of the extracted video, not the .uir file.
            popup.addItem(act.getString(R.string.popup_info_text11), MyFileUtil.getFileSize(filename));
            popup.addItem(act.getString(R.string.popup_info_text12), "uir");
            popup.addItem(act.getString(R.string.popup_info_text13), getResolutionString(parameterSetting.isSupresOn()));
            popup.addItem(act.getString(R.string.popup_info_text14), device );
            if(json.saveMedia.getGps()!=null&&!json.saveMedia.getGps().isEmpty()){
                popup.addItem("GPS", json.saveMedia.getGps());
            }
            playerBt = popup.addItem(act.getString(R.string.popup_info_text15), "00:00:00",true);
            if(playerBt!=null) {
                voiceText=popup.voiceText;
                setPlayer(file);
            }
            popup.setRemark(remark);
            popup.setHint(act.getString(R.string.remark_null));
        }else  if (filename.endsWith(".mp4")){
            // Expects the duration in milliseconds to have been stored in MyMMKV under the file
            // name. A missing or non-numeric value ends the method without showing the popup.
            String time = MyMMKV.getString(file.getName());
            int playLong;
            try {
                // The stored value is parsed as a long and cast to int, so values beyond the int
                // range wrap.
                playLong = (int) Long.parseLong(time);
            } catch (NumberFormatException e) {
                return;
            }
            String playTime = MathUtil.millisecond2mmss(playLong);
            String remark = FileIOUtils.readFromFile(PathUtils.getExternalFilesDir(act, "xLink_remark")+"/"+file.getName()+".txt");
            popup.show(act.getWindow().getDecorView());
            popup.clearItem();
            popup.addItem(act.getString(R.string.popup_info_text1), file.getName());
            // With no embedded metadata, the date comes from the file's last-modified time.
            popup.addItem(act.getString(R.string.popup_info_text2), TimestampConverter.timestampToDate(file.lastModified()));
            popup.addItem(act.getString(R.string.popup_info_text3), MathUtil.millisecond2mmss(playLong));
            popup.addItem(act.getString(R.string.popup_info_text11), MyFileUtil.getFileSize(filename));
            popup.addItem(act.getString(R.string.popup_info_text12), "mp4");
            // isSupression stays false in this method, so .mp4 always reports the unenhanced
            // resolution.
            popup.addItem(act.getString(R.string.popup_info_text13), getResolutionString(isSupression));
            popup.addItem(act.getString(R.string.popup_info_text14), device);

            playerBt = popup.addItem(act.getString(R.string.popup_info_text15), "00:00:00",true);
            if(playerBt!=null) {
                voiceText=popup.voiceText;
                setPlayer(file);
            }
            popup.setRemark(remark);
            popup.setHint(act.getString(R.string.remark_null));
        }
    }





    /**
     * Maps the current global device type to a "width*height" string, with the enhancement flag
     * doubling each side; e.g. 384H gives 768*576 when true and 384*288 when false. Types that
     * match no branch get 640*512 whichever flag is passed.
     */
    private static String getResolutionString(  boolean isSupression) {
        String str = "640*512";
        if(DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi640X){
            str=isSupression?  "1280*1024" :"640*512";
        }else if(DeviceConfig.isSeries_640H(DeviceConfig.deviceType)){
            str=isSupression ? "1280*960" : "640*480";
        }else if(DeviceConfig.isSeries_384X(DeviceConfig.deviceType)){
            str=isSupression ? "800*600" : "400*300";
        } else if(DeviceConfig.isSeries_384H(DeviceConfig.deviceType)){
            str=isSupression ? "768*576" : "384*288";
        }


        return str;
    }





    /**
     * Shows the voice note's total length and installs play/stop handling; it uses act, voiceText
     * and playerBt, which the caller must already have set.
     */
    static void setPlayer(File file) {
        if (audioRec == null) {
            audioRec = new AudioRec();
        }
        // The voice note sits in the app's xLink_audio folder under the capture's name plus .3gp,
        // so each capture has at most one note.
        String audioFileName = PathUtils.getExternalFilesDir(act, "xLink_audio") + "/" + file.getName() + ".3gp";
        File audioFile = new File(audioFileName);
        if (audioFile.exists()) {
            //设置选音频的时间
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(audioFileName);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (duration != null) {
                    // The duration metadata is in milliseconds and is cut to whole seconds; e.g.
                    // 95,000 ms gives 95 s and the label "00:00/01:35".
                    int voiceLength = Integer.parseInt(duration) / 1000;
                    String playhh = String.format("%02d", voiceLength / 60) + ":" + String.format("%02d", voiceLength % 60);
                    voiceText.setText("00:00" + "/" + playhh);
                } else {
                    // A file with no readable duration is deleted, so the play button then finds
                    // nothing to play.
                    audioFile.delete();
                }
            } catch (RuntimeException e) {
                DebugLog.e("audio metadata unreadable: " + audioFileName);
            } finally {
                try {
                    // Released in finally so the retriever is freed after both success and a
                    // logged failure.
                    retriever.release();
                } catch (Exception e) {
                    DebugLog.e("retriever release error");
                }
            }

        }

        //播放事件
        playerBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!audioRec.audioPlayer.isPlaying()) {
                    // Checked again at tap time, because the file may have been deleted above or
                    // since.
                    if (new File(audioFileName).exists()) {
                        startPlayer(audioFileName);
                    }
                } else {
                    stopPlayer();
                }
            }
        });




        // Playback ending on its own runs the same reset as a manual stop: icon back to start and
        // timer cancelled.
        audioRec.audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopPlayer();
            }
        });

    }


    /**
     * Begins playback, swaps to the pause icon and starts the once-per-second label update.
     */
    private static void startPlayer(String str){
        audioRec.audioPlayer.startPlaying(str);
        if (playerBt != null) {
            playerBt.setImageResource(com.example.mybasemodule.R.drawable.ic_player_pause);
        }
        startVoiceTimer();
    }

    /**
     * Public so outside code can stop playback; it returns quietly if setPlayer has never created
     * the player.
     */
    public static void stopPlayer(){
        if(audioRec==null)
            return;
        // Stopping also resets the counter through stopVoiceTimer, so the next play counts from
        // zero.
        audioRec.audioPlayer.stopPlaying();

        if (playerBt != null) {
            playerBt.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
        }
        stopVoiceTimer();
    }







    //启动计时器
    private static void startVoiceTimer() {

        // A fresh Timer is made on each start because stopVoiceTimer cancels the old one, and a
        // cancelled Timer cannot schedule new tasks.
        VoiceTimer = new Timer();
        TimerTask task;
        task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; one tick counts one elapsed second, formatted below as
                // mm:ss.
                playTimeCnt++;
                final String str = String.format("%02d", playTimeCnt / 60) + ":" + String.format("%02d", playTimeCnt % 60);

                // The total is formatted below with /60 and %60, so the code treats this value as
                // seconds.
                int voiceLength = audioRec.audioPlayer.getDuration();

                String  str2 = String.format("%02d", voiceLength / 60) + ":" + String.format("%02d", voiceLength % 60);

                // With a zero duration the label is left unchanged.
                if (voiceLength != 0) {
                    // TextView updates must happen on the UI thread, not on the Timer's background
                    // thread.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Once the elapsed count passes the total, the label keeps its last
                            // value until playback stops.
                            if (playTimeCnt > voiceLength) {

                            } else {

                                voiceText.setText(str + "/" + str2);
                            }


                        }
                    });
                }
            }
        };
        // First tick runs at once, then every 1000 ms.
        VoiceTimer.schedule(task, 0, 1000);


    }


    //关闭计时器
    private static void stopVoiceTimer() {
        // Does nothing when no timer is running, so calling stop twice is harmless.
        if (VoiceTimer != null) {
            VoiceTimer.cancel();
            VoiceTimer = null;
            // Back to -1 so a later start first shows "00:00".
            playTimeCnt = -1;
        }
    }



}
