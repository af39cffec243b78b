package com.mitezo.host;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.Java2DFrameConverter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.File;

/**
 * The host's media reader (MediaMetadataRetriever; Robolectric's knows only what a test tells it):
 * duration, picture size and the frame at a time, read from the file itself with the FFmpeg
 * grabber on the app's class path, as a phone reads them.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowMediaReader {
    private String path;

    @Implementation
    protected void setDataSource(String path) {
        if (!new File(path).isFile()) throw new IllegalArgumentException("no file " + path);
        this.path = path;
    }

    @Implementation
    protected String extractMetadata(int key) {
        try (FFmpegFrameGrabber grabber = open(path)) {
            switch (key) {
                case MediaMetadataRetriever.METADATA_KEY_DURATION:
                    return grabber.getLengthInTime() > 0 ? String.valueOf(grabber.getLengthInTime() / 1000) : null;
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                    return grabber.getImageWidth() > 0 ? String.valueOf(grabber.getImageWidth()) : null;
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                    return grabber.getImageHeight() > 0 ? String.valueOf(grabber.getImageHeight()) : null;
                default:
                    return null;
            }
        } catch (Exception notMedia) {
            return null;
        }
    }

    /** The picture at (or just after) timeUs; null where the file has none. */
    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        try (FFmpegFrameGrabber grabber = open(path)) {
            if (timeUs > 0) grabber.setTimestamp(timeUs);
            Frame frame = grabber.grabImage();
            if (frame == null) return null;
            BufferedImage image = new Java2DFrameConverter().convert(frame);
            int w = image.getWidth(), h = image.getHeight();
            return Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception notMedia) {
            return null;
        }
    }

    /** The file's length in milliseconds, or -1 where it can't be read as media. */
    static long duration(String path) {
        try (FFmpegFrameGrabber grabber = open(path)) {
            return grabber.getLengthInTime() / 1000;
        } catch (Exception notMedia) {
            return -1;
        }
    }

    private static FFmpegFrameGrabber open(String path) throws Exception {
        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(path);
        grabber.start();
        return grabber;
    }
}
