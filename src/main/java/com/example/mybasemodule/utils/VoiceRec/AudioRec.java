/*
 * Creates one AudioRecorder and one AudioPlayer together and exposes both as public fields.
 */
package com.example.mybasemodule.utils.VoiceRec;

public class AudioRec {

    /* 录音机 */
    public AudioRecorder audioRecorder;

    /* 播放器 */
    public AudioPlayer audioPlayer;
    public AudioRec()
    {
        audioRecorder = new AudioRecorder();
        audioPlayer = new AudioPlayer();
    }
}
