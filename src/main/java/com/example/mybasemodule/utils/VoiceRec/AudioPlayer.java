/*
 * Plays one audio file at a time through a single MediaPlayer that each startPlaying call
 * replaces. startPlaying releases any earlier player, then prepares and starts a new one, and
 * stopPlaying releases it. The isPlaying flag is set here and cleared by stopPlaying or by the
 * completion callback. Any listener passed to setOnCompletionListener is forwarded from that
 * callback. getDuration reports whole seconds of the current player.
 */
package com.example.mybasemodule.utils.VoiceRec;

import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer
{
    /** 播放器 */
    private MediaPlayer mediaPlayer;

    /** 是否正在播放 */
    private boolean isPlaying = false;
    /** 播放完毕的回调 */
    private MediaPlayer.OnCompletionListener completionListener;

    /**
     *  开始播放
     *
     * @param filePath 播放的文件路径
     */
    public void startPlaying(final String filePath) {
        // Releasing the old player first means two files never play at once and its native
        // resources are freed.
        stopPlaying();
        mediaPlayer = new MediaPlayer();
        // The flag stays false if setDataSource or prepare throws.
        isPlaying = false;
        try {
            mediaPlayer.setDataSource(filePath);
            // prepare() is synchronous, so the calling thread blocks until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            isPlaying = true;
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer)
                {
                    if (completionListener != null) {
                        completionListener.onCompletion(mediaPlayer);
                    }
                    // The flag is cleared only after the caller's listener runs, so isPlaying()
                    // still returns true inside that listener.
                    isPlaying = false;
                }
            });
        } catch (IOException e) {
            // The failure is only logged; the unprepared player stays assigned until the next
            // startPlaying or stopPlaying releases it.
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlaying()
    {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
        }
    }
    /** 是否正在播放 */
    public boolean isPlaying()
    {
        return isPlaying;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener)
    {
        this.completionListener = completionListener;
    }

    /** 播放时长 */
    public int getDuration() {
        if (mediaPlayer != null) {
            // The player reports milliseconds, and integer division truncates them, e.g. 2999 ms
            // gives 2.
            return mediaPlayer.getDuration() / 1000;
        }
        return 0;
    }
}
