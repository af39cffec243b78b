/*
 * Test screen that shows decoded frames from two sources in one ImageView: a live RTSP stream
 * through RtspManage and a recorded .uir file played through mTexture. Both decoders hand Bitmaps
 * to callbacks, which post them as UPDATE_IMAGE messages to imgHandler, so the ImageView is
 * updated on the main thread. onCreate sizes the preview to the screen width at the device aspect
 * ratio, extracts the MP4 part of the .uir with LargeFileMapper and points mTexture at it. Button
 * handlers start, pause and seek playback, and onDestroy stops both sources.
 */
package com.mitezo.x640.uir;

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
import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.config.AppConfig;
import com.mitezo.x640.config.DeviceConfig;

import java.io.File;
import java.io.IOException;

public class ActUirTest extends BaseActivity {

    ImageView iv_Uir_tt;

    mTexture texture;
    int ImgView_W ;
    int ImgView_H ;
    Surface surfacex;

    RtspManage rtspDecode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_act_uir_test);

        iv_Uir_tt = findViewById(R.id.iv_Uir_tt);
        String curVideoPath = PathUtils.getExternalFilesDir(this, DeviceConfig.MEDIA_PATH) + "/UIR20241029102641.uir";

        FrameLayout ly_Texture = findViewById(R.id.ly_Texture);
        ImgView_W = ScreenUtils.getScreenWidth(this);
        // Height keeps the device frame aspect ratio. For example, a 1080-pixel-wide screen and a
        // 640x512 frame give 1080*512/640 = 864; integer division truncates any fraction.
        ImgView_H = ImgView_W * DeviceConfig.HEIGHT / DeviceConfig.WIDTH;
        ly_Texture.setLayoutParams(new LinearLayout.LayoutParams(ImgView_W, ImgView_H));


        // Frames from the RTSP decoder are forwarded to imgHandler instead of being set on the
        // view directly.
        rtspDecode = new RtspManage(activity, DeviceConfig.WIDTH, DeviceConfig.HEIGHT);
        rtspDecode.setVideoPath("rtsp://192.168.29.1:8554");
        rtspDecode.registerCallback(new RtspManage.NewImgCallback() {

            @Override
            public void onSurfaceCallback(boolean isFlingUp) {

            }

            @Override
            public void onCallback(Bitmap bitmap) {
                Message msg = imgHandler.obtainMessage(UPDATE_IMAGE, bitmap);
                imgHandler.sendMessage(msg);
            }
        });

        texture = new mTexture();
        // Starts with the raw .uir path, which is replaced below if the MP4 part is extracted.
        texture.setVideoPath(curVideoPath);
        texture.registerImgCallback(new mTexture.NewImgCallback() {

            @Override
            public void onCallback(Bitmap bitmapCallback) {
                Message msg = imgHandler.obtainMessage(UPDATE_IMAGE, bitmapCallback);
                imgHandler.sendMessage(msg);
            }
        });
        texture.registerMsgCallback(new mTexture.msgCallback() {
            @Override
            public void onCallback(mTexture.Status status, int curFrame) {
                if (status == mTexture.Status.OnPause) {

                }
            }
        });


        // UirDatPs parses the .uir. A non-null bitmap gates the copy, and the MP4 offset and size
        // it reports select the bytes to extract.
        UirDatPs dd = new UirDatPs();
        dd.setUir(curVideoPath);
        // The grabber cannot open a whole .uir: it plays the MP4 stored inside, copied out next to
        // the file as the preview and the editor do.
        if (dd.getBitmap() != null) {
            try {
                // With overwrite=false, an MP4 already extracted next to the file is reused as it
                // is. On IOException the stack trace is printed and mTexture keeps the raw .uir
                // path.
                LargeFileMapper.transferFileData(new File(curVideoPath), new File(curVideoPath + AppConfig.UIR_VIDEO_ENDING), dd.getMp4Add(), dd.getVideoSize(), 0L, false);
                texture.setVideoPath(curVideoPath + AppConfig.UIR_VIDEO_ENDING);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        TextureView textureView = findViewById(R.id.surface);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {

                // In this class the Surface is used only so it can be released when the texture is
                // destroyed.
                surfacex = new Surface(surfaceTexture);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning true lets TextureView release the SurfaceTexture itself.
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

    private final static int UPDATE_IMAGE = 0X01;
    /**
     * Sets the posted Bitmap on iv_Uir_tt. Returning true marks the message as handled, and any
     * other code falls through to default handling.
     */
    private Handler imgHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    if (message.what == UPDATE_IMAGE) {
                        Bitmap bitmap = (Bitmap) message.obj;
                        iv_Uir_tt.setImageBitmap(bitmap);
                        return true;
                    }
                    return false;
                }
            }
    );

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_IMAGE) {
                msg.getData();
            }
        }
    };


    public void bt_rtsp_start(View view) {
        rtspDecode.startVideoPlayback();
    }

    public void uir_Start(View view) {
        texture.startVideo();
    }

    public void uir_Stop(View view) {
        texture.pauseVideo();
    }

    public void uir_Seek(View view) {
        // Restarts playback from position 200, as passed to mTexture.startVideo(long).
        texture.startVideo(200L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses the file player and stops the RTSP decoder when the screen closes.
        texture.pauseVideo();

        rtspDecode.stopVideo();
    }
}
