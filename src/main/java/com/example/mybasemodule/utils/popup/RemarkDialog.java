/*
 * Runs a bottom dialog for editing a text remark and for recording, playing or deleting one voice
 * clip stored at a path the caller gives. The constructor wires every button and, if the file
 * already exists, reads its length so the label shows '00:00/mm:ss'. Recording and playback share
 * the tv_voiceText label, and each drives it from its own once-per-second Timer: cntTimer counts
 * elapsed recording time and VoiceTimer counts playback position. Yes and No run their callbacks
 * and then dismiss, which stops playback, recording and the count timer before closing. Callers
 * read the edited text with getRemarkText.
 */
package com.example.mybasemodule.utils.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mybasemodule.R;
import com.example.mybasemodule.utils.VoiceRec.AudioRec;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class RemarkDialog {
    Activity   activity;
    private YesCallback yesCallback;
    private NoCallback noCallback;
    /**
     * Each start creates a new Timer, and each stop cancels it and sets the field back to null.
     */
    private Timer VoiceTimer;
    private Timer cntTimer;
    /**
     * Caller-set label returned unchanged by getTAG; empty until setTAG is called.
     */
    String TAG = "";

    AlertDialog  dialog;
    EditText     ed_remark_editText;
    AudioRec     audioRec;
    TextView     tv_remark_title_;
    LinearLayout ly_player_info;
    TextView     tv_voiceText;
    ImageView    iv_player_ic;
    ImageButton  ib_remark_save_no;
    ImageButton  ib_remark_save_yes;
    ImageButton  ib_rec_voice_play_;
    ImageButton  ib_rec_voice_cancel;
    ImageButton  ib_rec_voice_start_;
    View         customDialogView;
    String       AudioFilePath;
    /**
     * Both counters start at -1 because the first tick, at delay 0, increments before formatting,
     * so the first value shown is 00:00.
     */
    private int  playTimeCnt = -1;
    private int  TimeCnt     = -1;//总时间

    public RemarkDialog(final Activity context, String AudioFilePath, String Remark, String remark_title_) {
        activity = context;
        this.AudioFilePath = AudioFilePath;
        audioRec = new AudioRec();
        LayoutInflater factory = context.getLayoutInflater();
        customDialogView = factory.inflate(R.layout.dialog_remark_layout, null);
        tv_remark_title_ = customDialogView.findViewById(R.id.tv_remark_title_);
        tv_remark_title_.setText(remark_title_);
        ed_remark_editText = customDialogView.findViewById(R.id.ed_remark_editText);
        ed_remark_editText.setText(Remark);
        ly_player_info = customDialogView.findViewById(R.id.ly_player_info);
        tv_voiceText = customDialogView.findViewById(R.id.tv_voiceText);
        iv_player_ic = customDialogView.findViewById(R.id.iv_player_ic);
        ib_remark_save_no = customDialogView.findViewById(R.id.ib_remark_save_no);
        ib_remark_save_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNoBtClick();
                dismiss();
            }
        });
        ib_remark_save_yes = customDialogView.findViewById(R.id.ib_remark_save_yes);
        ib_remark_save_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onYesBtClick();
                dismiss();
            }
        });
        ib_rec_voice_play_ = customDialogView.findViewById(R.id.ib_rec_voice_play_);
        ib_rec_voice_play_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback: starts it when idle, otherwise stops it and resets the
                // playback counter.
                if (!audioRec.audioPlayer.isPlaying())
                    startPlayer();
                else
                    stopPlayer();
            }
        });
        ib_rec_voice_cancel = customDialogView.findViewById(R.id.ib_rec_voice_cancel);
        ib_rec_voice_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any playback, then deletes the clip; the player row is hidden only when a
                // file existed to delete.
                if (audioRec.audioPlayer.isPlaying())
                    stopPlayer();
                File file = new File(AudioFilePath);
                if (file.exists()) {
                    file.delete();
                    ly_player_info.setVisibility(View.GONE);
                }
            }
        });

        ib_rec_voice_start_ = customDialogView.findViewById(R.id.ib_rec_voice_start_);
        ib_rec_voice_start_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording is refused while the clip is playing.
                if (audioRec.audioPlayer.isPlaying())
                    return;
                ly_player_info.setVisibility(View.VISIBLE);
                // The first tap starts recording to AudioFilePath along with the elapsed-time
                // counter and hides the play and cancel buttons; the next tap stops both and shows
                // those buttons again.
                if (!audioRec.audioRecorder.isRec()) {
                    audioRec.audioRecorder.startRecording(activity, AudioFilePath);
                    ib_rec_voice_start_.setImageResource(R.drawable.ic_voice_rec_start_);
                    ib_rec_voice_play_.setVisibility(View.GONE);
                    tv_voiceText.setVisibility(View.VISIBLE);
                    ib_rec_voice_cancel.setVisibility(View.GONE);
                    iv_player_ic.setImageResource(R.drawable.ic_voice_start_);
                    startCntTimer();
                    if (audioRec.audioPlayer.isPlaying())
                        stopPlayer();
                } else {
                    audioRec.audioRecorder.stopRecording();
                    ib_rec_voice_start_.setImageResource(R.drawable.ic_voice_rec_stop_);
                    ib_rec_voice_cancel.setVisibility(View.VISIBLE);
                    tv_voiceText.setVisibility(View.VISIBLE);
                    ib_rec_voice_play_.setVisibility(View.VISIBLE);
                    iv_player_ic.setImageResource(R.drawable.ic_voice_stop_);
                    stopCntTimer();
                    // The label still holds the last elapsed time from cntTimer, so for example
                    // '00:07' becomes '00:00/00:07', ready as the playback start text.
                    tv_voiceText.setText("00:00/"+tv_voiceText.getText().toString());
                }
            }
        });
        // When playback reaches its end, stopPlayer resets the icon and the playback counter just
        // as a manual stop does.
        audioRec.audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayer();
            }
        });
        // For a clip that already exists, the duration metadata is read in milliseconds. If it
        // cannot be read, the file is deleted. A missing file hides the player row.
        File file = new File(AudioFilePath);
        if (file.exists()) {
            //计算该音频的时长
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            String duration;
            try {
                retriever.setDataSource(AudioFilePath);
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } catch (RuntimeException e) {
                duration = null;
            } finally {
                try {
                    // The retriever is released whether or not the read succeeded, and a failure
                    // while releasing is ignored.
                    retriever.release();
                } catch (Exception e) {
                    // nothing more to free
                }
            }
            if (duration != null) {
                // Converts milliseconds to mm:ss: 75500 ms gives 75 s, so min is 1 and sec is 15,
                // shown as '00:00/01:15'.
                int time = Integer.parseInt(duration) / 1000;
                int min = time / 60;
                int sec = time % 60;
                String formatTime = String.format("%02d", min) + ":" + String.format("%02d", sec);
                tv_voiceText.setText("00:00/" +formatTime);
                ly_player_info.setVisibility(View.VISIBLE);
            } else {
                file.delete();
            }
        } else {
            ly_player_info.setVisibility(View.GONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(customDialogView);
        dialog = builder.create();
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * startPlayer and stopPlayer keep the play icon and VoiceTimer in step with the player state.
     */
    void startPlayer() {
        audioRec.audioPlayer.startPlaying(AudioFilePath);
        ib_rec_voice_play_.setImageResource(R.drawable.ic_player_stop_);
        startVoiceTimer();
    }

    void stopPlayer() {
        audioRec.audioPlayer.stopPlaying();
        ib_rec_voice_play_.setImageResource(R.drawable.ic_player_start_);
        stopVoiceTimer();
    }

    private void startVoiceTimer() {
        VoiceTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread. The elapsed seconds and audioPlayer.getDuration() are
                // both formatted as mm:ss, so this code treats the duration as seconds. Only the
                // label update is posted to the UI thread.
                playTimeCnt++;
                int i1  = playTimeCnt / 60;
                int i2  = playTimeCnt % 60;
                String str = String.format("%02d", i1) + ":" + String.format("%02d", i2);

                int i3        = audioRec.audioPlayer.getDuration();
                int j1        = i3 / 60;
                int j2        = i3 % 60;
                String endStr = String.format("%02d", j1) + ":" + String.format("%02d", j2);
                // There is no update while the duration is 0, and updates stop once the count
                // passes the duration; for example, with 12 the label stops at 00:12/00:12.
                if (i3 != 0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ((playTimeCnt) > i3) {
                                return;
                            }
                            tv_voiceText.setText(str + "/" + endStr);
                        }
                    });
                }
            }
        };
        VoiceTimer.schedule(timerTask, 0, 1000);
    }

    private void stopVoiceTimer() {
        if (VoiceTimer != null) {
            VoiceTimer.cancel();
            VoiceTimer = null;
            // The counter is reset only when a timer was running, so the next playback starts
            // again from 00:00.
            playTimeCnt = -1;
        }
    }

    private void startCntTimer() {
        cntTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Counts whole seconds since recording began: a TimeCnt of 65 shows '01:05'.
                TimeCnt++;
                int i1  = TimeCnt / 60;
                int i2  = TimeCnt % 60;
                String str = String.format("%02d", i1) + ":" + String.format("%02d", i2);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_voiceText.setText(str);
                    }
                });
            }
        };
        cntTimer.schedule(timerTask, 0, 1000);
    }
    private void stopCntTimer() {
        if (cntTimer != null) {
            cntTimer.cancel();
            cntTimer = null;
            // Resetting to -1 lets the next recording count from 00:00.
            TimeCnt = -1;
        }
    }
    public void setRemark_title_(String s) {
        tv_remark_title_.setText(s);
    }

    public String getRemarkText() {
        return ed_remark_editText.getText().toString();
    }

    public void setRemarkText(String s) {
        ed_remark_editText.setText(s);
    }

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    public void show() {
        if (dialog == null)
            return;
        if (dialog.isShowing())
            return;

        // Attributes are changed after dialog.show(), when the window exists: full width, content
        // height, anchored at the bottom.
        dialog.show();
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.copyFrom(dialog.getWindow().getAttributes());
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public void dismiss() {
        // Cleanup runs before the showing checks, so calling dismiss on a hidden dialog still
        // stops the player, the recorder and the count timer.
        stopPlayer();
        audioRec.audioRecorder.stopRecording();
        stopCntTimer();
        if (dialog == null)
            return;
        if (!dialog.isShowing())
            return;
        dialog.dismiss();
    }

    public void registerYesCallback(YesCallback callback) {
        yesCallback = callback;
    }

    /**
     * Runs the Yes callback if one is registered; the Yes button calls this before dismiss stops
     * playback and recording.
     */
    public void onYesBtClick() {
        if (yesCallback != null)
            yesCallback.onCallback();
    }

    public void registerNoCallback(NoCallback callback) {
        noCallback = callback;
    }

    /**
     * Runs the No callback if one is registered; like Yes, it runs before the dialog's cleanup and
     * close.
     */
    public void onNoBtClick() {
        if (noCallback != null)
            noCallback.onCallback();
    }

    public interface NoCallback {
        void onCallback();
    }

    public interface YesCallback {
        void onCallback();
    }
}
