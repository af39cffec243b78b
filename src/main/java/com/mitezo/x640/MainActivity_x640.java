/*
 * On launch, this activity starts JavaCV's FFmpeg native libraries loading in the background,
 * initializes MyDrawable, then moves on to ActConnect and closes itself.
 */
package com.mitezo.x640;

import android.os.Bundle;

import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.page.Connect.ActConnect;
import com.mitezo.x640.utils.MyDrawable;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;

public class MainActivity_x640 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_x640);

        // The loading runs on a separate thread so that it does not delay onCreate, and any load
        // exception is swallowed.
        new Thread(() -> {
            new FFmpegFrameGrabber("");
            // 后台预加载FFmpeg库
            try {
                FFmpegFrameGrabber.tryLoad();
                FFmpegFrameRecorder.tryLoad();
            } catch (FFmpegFrameRecorder.Exception | FFmpegFrameGrabber.Exception e) {
            }
        }).start();
        MyDrawable.init(activity);

        toActivity(ActConnect.class);
        // finish removes this activity, so it is not left on the back stack behind ActConnect.
        finish();
    }
}
