/*
 * Test screen that plays a recorded .uir clip and an RTSP stream, showing decoded frames from both
 * in one ImageView. onCreate sizes the preview frame to the screen width at the device frame's
 * aspect ratio. It routes both players' bitmap callbacks through imgHandler and, when
 * ps.getBitmap() is non-null, copies the embedded MP4 out with LargeFileMapper so mTexture plays
 * that copy. Button handlers start, pause or seek file playback and start the stream, and
 * onDestroy halts both.
 */
package com.mitezo.ut384e.uir;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.mybasemodule.utils.other.PathUtils;
import com.example.mybasemodule.utils.other.ScreenUtils;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.config.AppConfig;
import com.mitezo.ut384e.config.DeviceConfig;

import java.io.File;
import java.io.IOException;

public class ActUirTest extends BaseActivity_ut384e {
    int imageWidth;
    int imageHeight;
    ImageView iv_Uir_tt;
    Surface surfacex;
    mTexture texture ;
    RtspManage rtspDecode;
    private static final int UPDATE_IMAGE = 1;
    /**
     * Built during activity construction, so its messages run on the main thread. Both players
     * hand frames over only by posting UPDATE_IMAGE here, and the bitmap is set on the view from
     * that thread.
     */
    private Handler imgHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == UPDATE_IMAGE) {

                Bitmap bm = (Bitmap) msg.obj;
                iv_Uir_tt.setImageBitmap(bm);

                return true;
            }

            // Returning false for any other code lets the Handler fall back to its own
            // handleMessage.
            return false;
        }
    });

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    msg.getData();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ut384e_act_uir_test);

        iv_Uir_tt= findViewById(R.id.iv_Uir_tt);

        String path = PathUtils.getExternalFilesDir(ActUirTest.this, DeviceConfig.MEDIA_PATH)+"/UIR20241029102641.uir";

        FrameLayout fl_Texture = findViewById(R.id.ly_Texture);

        imageWidth  = ScreenUtils.getScreenWidth(this);
        // Multiplying before dividing keeps precision under integer math: a 1080-pixel screen with
        // a 4:3 frame gives 1080 * 3 / 4 = 810.
        imageHeight = imageWidth * DeviceConfig.HEIGHT / DeviceConfig.WIDTH;
        fl_Texture.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight) );

        rtspDecode = new RtspManage(activity, DeviceConfig.WIDTH, DeviceConfig.HEIGHT);
        rtspDecode.setVideoPath("rtsp://192.168.29.1:8554");
        rtspDecode.registerCallback(new RtspManage.NewImgCallback() {
            @Override
            public void onCallback(Bitmap bitmap) {
                Message message = imgHandler.obtainMessage(UPDATE_IMAGE, bitmap);
                imgHandler.sendMessage(message);

            }

            @Override
            public void onSurfaceCallback(boolean isScreenFinish) {

            }

        });

        texture = new mTexture();
        // The raw .uir path is the fallback; it stays in effect if the extraction below is skipped
        // or throws.
        texture.setVideoPath(path);
        texture.registerImgCallback(new mTexture.NewImgCallback() {
            @Override
            public void onCallback(Bitmap bitmap) {
                Message message = imgHandler.obtainMessage(UPDATE_IMAGE, bitmap);
                imgHandler.sendMessage(message);
            }
        });

        texture.registerMsgCallback(new mTexture.msgCallback() {
            @Override
            public void onCallback(mTexture.Status status, int msg) {
                if (status == mTexture.Status.OnPause) {
                }
            }
        });

        UirDatPs ps = new UirDatPs();
        ps.setUir(path);

        // The grabber cannot open a whole .uir: it plays the MP4 stored inside, copied out next to
        // the file as the preview and the editor do.
        if (ps.getBitmap() != null) {
            try {
                // Copies getVideoSize() bytes from getMp4Add() to offset 0 of the sibling file.
                // Because overwrite is false, an existing copy is left as is and reused on later
                // launches.
                LargeFileMapper.transferFileData(new File(path), new File(path + AppConfig.UIR_VIDEO_ENDING), ps.getMp4Add(), ps.getVideoSize(), 0L, false);
                // Reached only when the copy did not throw, so the player is switched to the
                // extracted MP4.
                texture.setVideoPath(path + AppConfig.UIR_VIDEO_ENDING);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        TextureView surface = (TextureView)findViewById(R.id.surface);

        surface.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                // Kept in a field so the wrapper can be released when the TextureView drops its
                // texture.
                surfacex = new Surface(surfaceTexture);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning true lets the TextureView release the SurfaceTexture; the wrapping
                // Surface is released here.
                if (surfacex != null) {
                    surfacex.release();
                    surfacex = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });


    }

    public void bt_rtsp_start(View view){
        rtspDecode.startVideoPlayback();
    }

    public void uir_Start(View view) {
        texture.startVideo();
    }
    public void uir_Stop(View view) {
        texture.pauseVideo();
    }
    public void uir_Seek(View view) {
        // Starts playback from a fixed position of 200 rather than from where playback last
        // paused.
        texture.startVideo(200L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players are halted here, since their callbacks would otherwise keep posting frames
        // to a finished activity.
        texture.pauseVideo();
        rtspDecode.stopVideo();
    }
}
