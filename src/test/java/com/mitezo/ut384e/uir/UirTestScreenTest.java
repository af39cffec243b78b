/*
 * Drives the ut384e ActUirTest screen under Robolectric. A UTi640X camera is started through
 * AppHost and AppHost.h264Decoder() is called, then a sample .uir is renamed into the app's media
 * folder. Play must put a frame in the image view. Pause and then RTSP must replace that frame
 * with a different bitmap from the stream. Back during streaming must leave the activity destroyed
 * after one second of looper time, and the camera is stopped in finally even when an assertion
 * fails.
 */
package com.mitezo.ut384e.uir;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.example.mybasemodule.utils.other.PathUtils;
import com.mitezo.host.AppHost;
import com.mitezo.host.UirFiles;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.config.DeviceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.camera.StandInCamera;

/** The ut384e test player plays a local .uir and the camera's RTSP stream. */
@RunWith(RobolectricTestRunner.class)
public class UirTestScreenTest {

    @Test
    public void playsTheLocalUirAndTheCameraStream() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        try {
            AppHost.h264Decoder();
            DeviceConfig.setUTi640X();
            AppHost host = new AppHost();
            String dir = PathUtils.getExternalFilesDir(RuntimeEnvironment.getApplication(), DeviceConfig.MEDIA_PATH);
            // renameTo reports failure by returning false rather than by throwing, so the result
            // is asserted.
            assertTrue(UirFiles.ut384e(dir).renameTo(new File(dir, "UIR20241029102641.uir")));
            Activity a = host.launch(ActUirTest.class);
            host.run(300); // laid out before a finger can find its buttons
            ImageView view = a.findViewById(R.id.iv_Uir_tt);
            host.tap("Play");
            assertTrue(host.runUntil(() -> UirFiles.shown(view), 5000));
            // Kept for a reference comparison: the stream check below passes only once the view
            // holds a different Bitmap object, not merely any shown frame.
            Bitmap fromUir = ((BitmapDrawable) view.getDrawable()).getBitmap();
            host.tap("Pause");
            host.tap("RTSP");
            assertTrue(host.runUntil(() -> UirFiles.shown(view)
                    && ((BitmapDrawable) view.getDrawable()).getBitmap() != fromUir, 15000));
            // Back while the stream plays: the decode loop ends, then the grabber stops (no native abort)
            a.onBackPressed();
            host.run(1000);
            assertTrue(a.isDestroyed());
        } finally {
            camera.stop();
        }
    }
}
