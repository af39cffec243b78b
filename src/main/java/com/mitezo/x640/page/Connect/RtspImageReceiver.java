/*
 * Opens an FFmpeg grabber on a stream URL and grabs a single frame. The finally block stops the
 * grabber even when grabbing throws, and any IOException is printed.
 */
package com.mitezo.x640.page.Connect;

import java.io.IOException;

import org.bytedeco.javacv.FFmpegFrameGrabber;

public class RtspImageReceiver {

    // 开始接收视频流
    void start() {
        try {
            FFmpegFrameGrabber frameGrabber = new FFmpegFrameGrabber("your_rtsp_url");
            frameGrabber.start();
            try {
                // 抓取一帧
                frameGrabber.grab();
            } finally {
                // 关闭连接
                frameGrabber.stop();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
