/*
 * Records microphone audio into a 3GP file with AMR-NB encoding through one MediaRecorder per
 * session. startRecording requires mounted external storage, configures and prepares a new
 * recorder, starts it and sets isRec. stopRecording stops and releases that recorder and clears
 * isRec. The output path stays readable through getOutputFile after recording ends.
 */
package com.example.mybasemodule.utils.VoiceRec;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.IOException;

/**
 *    将录音封装。
 */
public class AudioRecorder {
    /**
     * 录音机
     */
    private MediaRecorder mediaRecorder;

    /**
     * 输出路径
     */
    private String outputFile;

    /**
     * 是否正在录制
     */
    private boolean isRec = false;

    /**
     * 开始录音
     */
    public void startRecording(Context context, String filePath) {
        String state = Environment.getExternalStorageState();
        // Fails with an unchecked RuntimeException that names the current storage state, before
        // any recorder is created.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            throw new RuntimeException("SD Card is not mounted. It is " + state + ".");
        }
        // The path is stored before prepare, so getOutputFile returns it even when preparing
        // fails.
        this.outputFile = filePath;
        // The setters below keep the order MediaRecorder demands: the audio source before the
        // output format, the encoder after the format, and all of them before prepare.
        mediaRecorder = new MediaRecorder();
        // 音频输入源
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 设置输出格式
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        // 设置音频编码
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // 设置输出文件
        mediaRecorder.setOutputFile(this.outputFile);
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            // On failure the recorder is released and nulled and isRec is left unchanged. The
            // method returns without telling the caller.
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            return;
        }
        mediaRecorder.start();
        isRec = true;
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        if (mediaRecorder != null) {
            // The flag is cleared before stop(), so it reads false even if stop() throws.
            isRec = false;
            try {
                mediaRecorder.stop();
            } finally {
                // finally releases the recorder even when stop() throws, for example when too
                // little audio was captured. The exception still reaches the caller.
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }
    /**
     * Returns the last path given to startRecording, whether or not recording succeeded or is
     * still running.
     */
    public String getOutputFile() {
        return outputFile;
    }

    public boolean isRec() {
        return isRec;
    }
}
