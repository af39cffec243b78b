/*
 * Launches several x640 test and tool activities under Robolectric through AppHost. The testing
 * screen's battery view must follow the seek bar and change its fill colour with the checkbox. The
 * RTSP test screen must show its video view. The UIR test screen must show a frame from a local
 * .uir, then a different one from the camera stream, and close on Back. The UIR editor must load a
 * recording, change the palette and save one new .uir whose video part matches the source's.
 * Helpers reach the inflated layout root and MyBatteryView's paint.
 */
package com.mitezo.x640.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.mybasemodule.mView.MyBatteryView;
import com.example.mybasemodule.utils.other.PathUtils;
import com.google.gson.Gson;
import com.mitezo.host.AppHost;
import com.mitezo.host.UirFiles;
import com.mitezo.x640.R;
import com.mitezo.x640.baen.Bean_640X;
import com.mitezo.x640.baen.JSON.UirBean;
import com.mitezo.x640.config.AppConfig;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.databinding.ActivityActRtspTestBinding;
import com.mitezo.x640.databinding.ActivityActUirTestBinding;
import com.mitezo.x640.databinding.ActivityTestingBinding;
import com.mitezo.x640.page.Connect.ActRtspTest;
import com.mitezo.x640.page.Edit.ActUirEdit;
import com.mitezo.x640.uir.ActUirTest;
import com.mitezo.x640.uir.UirDatPs;
import com.mitezo.x640.widget.AnalysisView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;

import standin.camera.Scene;
import standin.camera.StandInCamera;

/** The x640 test and tool screens. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private static View content(Activity a) {
        // The first child of android.R.id.content is the root of the activity's own layout, which
        // the view-binding classes bind to.
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The colour MyBatteryView fills its level with. */
    private static int fill(MyBatteryView battery) {
        // Reads MyBatteryView's field named paint by reflection and returns its current colour.
        return ReflectionHelpers.<Paint>getField(battery, "paint").getColor();
    }

    @Test
    public void testingScreenDrivesTheBatteryFromSeekBarAndCheckbox() {
        AppHost host = new AppHost();
        Activity a = host.launch(TestingActivity.class);
        // bind throws if a view the binding requires is missing, so this call checks that the
        // layout matches ActivityTestingBinding.
        ActivityTestingBinding.bind(content(a));
        MyBatteryView battery = a.findViewById(R.id.batteryView);
        // The battery starts at 60 percent before any input.
        assertEquals(60, battery.getBatteryPct());
        ((SeekBar) a.findViewById(R.id.seekBar)).setProgress(15);
        assertEquals(15, battery.getBatteryPct());
        // At 15 percent the fill is red; after the checkbox it turns green while the level stays
        // at 15.
        assertEquals(Color.RED, fill(battery));
        host.touch(a.findViewById(R.id.checkBox));
        assertEquals(15, battery.getBatteryPct());
        assertEquals(Color.GREEN, fill(battery));
    }

    @Test
    public void rtspTestScreenOpensWithItsLayout() {
        AppHost host = new AppHost();
        Activity a = host.launch(ActRtspTest.class);
        ActivityActRtspTestBinding binding = ActivityActRtspTestBinding.bind(content(a));
        // Taps the view whose text is "Bt xxxx"; the video view must be on screen afterwards.
        host.tap("Bt xxxx");
        assertTrue(binding.videoView.isShown());
    }

    @Test
    public void uirTestScreenPlaysTheLocalUirAndTheCameraStream() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        try {
            AppHost.h264Decoder();
            AppHost host = new AppHost();
            String dir = PathUtils.getExternalFilesDir(RuntimeEnvironment.getApplication(), DeviceConfig.MEDIA_PATH);
            // Same flow as the ut384e test, but with the x640 sample and with the image view found
            // through the binding.
            assertTrue(UirFiles.x640(dir).renameTo(new File(dir, "UIR20241029102641.uir")));
            Activity a = host.launch(ActUirTest.class);
            host.run(300); // laid out before a finger can find its buttons
            ImageView view = ActivityActUirTestBinding.bind(content(a)).ivUirTt;
            host.tap("Play");
            assertTrue(host.runUntil(() -> UirFiles.shown(view), 5000));
            // Kept for a reference comparison, so the stream check passes only on a different
            // Bitmap object.
            Bitmap fromUir = ((BitmapDrawable) view.getDrawable()).getBitmap();
            host.tap("Pause");
            host.tap("RTSP");
            assertTrue(host.runUntil(() -> UirFiles.shown(view)
                    && ((BitmapDrawable) view.getDrawable()).getBitmap() != fromUir, 15000));
            // Back while the stream plays: the decode loop ends, then the grabber stops (no native abort)
            a.onBackPressed();
            // One second of looper time after Back; isDestroyed shows the activity went through
            // onDestroy.
            host.run(1000);
            assertTrue(a.isDestroyed());
        } finally {
            camera.stop();
        }
    }

    @Test
    public void uirEditorSavesTheEditedRecordingAsANewUir() throws Exception {
        AppHost host = new AppHost();
        String dir = PathUtils.getExternalFilesDir(RuntimeEnvironment.getApplication(), DeviceConfig.MEDIA_PATH);
        File source = UirFiles.x640(dir);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActUirEdit.class).putExtra("FilePath", source.getPath());
        Activity a = host.start(intent);
        assertEquals(source.getName(), ((TextView) a.findViewById(R.id.tv_ActUirEdit_Title)).getText().toString());
        AnalysisView analysis = a.findViewById(R.id.AnalysisView_Edit);
        // Waits until the analysis view has a TempMath with a positive maximum, meaning the first
        // frame's temperatures have been read. Only then is that maximum compared with the scene's
        // hot spot, within 1 degree.
        assertTrue(host.runUntil(() -> analysis.getTempMath() != null && analysis.getTempMath().getMaxValue() > 0, 10000));
        assertEquals(Scene.HOT_C, analysis.getTempMath().getMaxValue(), 1f);
        host.touch(a.findViewById(R.id.ib_toolBarItem_5_ActUirEdit));
        host.touch(a.findViewById(R.id.ib_PaletteItem_1_ActUirEdit));
        // Save asks for confirmation, and Yes in that dialog must finish the activity.
        host.tap(a.getString(R.string.dialog_bt_save));
        host.touch(ShadowDialog.getLatestDialog().findViewById(com.example.mybasemodule.R.id.messageYesBt));
        assertTrue(a.isFinishing());
        // Any .uir other than the source is the new save, and exactly one must exist.
        File[] saved = new File(dir).listFiles((d, name) -> name.endsWith(".uir") && !name.equals(source.getName()));
        assertEquals(1, saved.length);
        UirDatPs ps = new UirDatPs();
        assertTrue(ps.setUir(saved[0].getPath()));
        assertTrue(ps.getBitmap() != null);
        // The new file's last JSON record is parsed as a UirBean and applied to a fresh bean, so
        // the palette chosen in the editor can be read back.
        UirBean last = new Gson().fromJson(new String(ps.getJsonDat(ps.getJsonLen() - 1), StandardCharsets.UTF_8), UirBean.class);
        Bean_640X bean = new Bean_640X(DeviceConfig.WIDTH, DeviceConfig.HEIGHT, DeviceConfig.WIDTH, DeviceConfig.HEIGHT);
        bean.setFromUir(last, ps.getTemp(0), false);
        assertEquals(1, bean.getChooseColor());
        // The new file's video size must equal the length of the source's companion file, whose
        // path is the source path plus UIR_VIDEO_ENDING.
        assertEquals(new File(source + AppConfig.UIR_VIDEO_ENDING).length(), ps.getVideoSize());
    }
}
