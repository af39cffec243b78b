/*
 * Reads a video file's duration in milliseconds through MediaMetadataRetriever and releases the
 * retriever on every path.
 */
package com.example.mybasemodule.utils.other;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class VideoUtils {
    public static long getVideoDuration(String videoFilePath){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration;
        try {
            retriever.setDataSource(videoFilePath);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration entry yields null, and parseLong then throws
            // NumberFormatException.
            duration = Long.parseLong(durationStr);
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // A failure to release is rethrown unchecked, so callers declare no checked
                // exception.
                throw new RuntimeException(e);
            }
        }
        return duration;
    }
}
