/*
 * Builds capture files and edits them in ActEdit under Robolectric. capture writes a gray JPEG,
 * then appends the Bean_640X JSON, its length and a 20-byte device tag. edit opens ActEdit on that
 * file and waits until its parameter picker exists. confirm presses the title bar's third child
 * and then Yes in the dialog. One test changes the palette, adds a point analysis and a pen
 * stroke, confirms, and reads the file back through x640JsonUtil; the other checks that a UTi740X
 * capture keeps its tag after saving.
 */
package com.mitezo.x640.page.Edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.PathUtils;
import com.mitezo.host.AppHost;
import com.mitezo.x640.R;
import com.mitezo.x640.baen.AnalysisBeanSet;
import com.mitezo.x640.baen.Bean_640X;
import com.mitezo.x640.baen.JSON.ParameterSetting;
import com.mitezo.x640.baen.utils.x640JsonUtil;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.uir.UirUtils;
import com.mitezo.x640.utils.ImgUtils;
import com.mitezo.x640.utils.MyFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Base64;

import standin.camera.Scene;
import standin.camera.Y16Encoder;

@RunWith(RobolectricTestRunner.class)
public class ActEditTest {

    /**
     * A capture of the model DeviceConfig is set to, as ActRT_Main.saveCapture writes it: the
     * screen JPEG, then the bean's JSON (the stand-in camera's scene as Y8 and Y16, an NV21 visible
     * frame), its length and the 20-byte device tag.
     */
    public static File capture(String name) {
        // Sizes follow the model DeviceConfig was last set to, so each test calls setUTi640X or
        // setUTi740X before capture.
        int w = DeviceConfig.WIDTH, h = DeviceConfig.HEIGHT;
        float[] scene = Scene.temperatures(w, h);
        int[] gray = Y16Encoder.encode(scene, Scene.FPA_C);
        byte[] y8 = new byte[w * h];
        byte[] y16 = new byte[w * h * 2];
        for (int i = 0; i < w * h; i++) {
            // Maps 20 degrees to 0 and adds 4 levels per degree, capped at 255: 30 degrees gives
            // 40, and anything from 83.75 upward gives 255.
            y8[i] = (byte) Math.min(255, (scene[i] - 20) * 4);
            // Each gray value is stored low byte first, that is, little-endian.
            y16[2 * i] = (byte) gray[i];
            y16[2 * i + 1] = (byte) (gray[i] >> 8);
        }
        byte[] rgb = new byte[DeviceConfig.VI_WIDTH * DeviceConfig.VI_HEIGHT * 3];
        Bean_640X bean = new Bean_640X(320, 256, 320, 256);
        bean.setParameterSetting(new ParameterSetting());
        bean.getParameterSetting().setRealFPA(Scene.FPA_C);
        bean.saveMedia.setSaveDate(System.currentTimeMillis());
        Base64.Encoder b64 = Base64.getEncoder();
        bean.saveMedia.getSaveImage().setThermalImageData(b64.encodeToString(y8));
        bean.saveMedia.getSaveImage().setTempData(b64.encodeToString(y16));
        bean.saveMedia.getSaveImage().setCameraImageData(b64.encodeToString(
                ImgUtils.rgbToNV21(rgb, DeviceConfig.VI_WIDTH, DeviceConfig.VI_HEIGHT)));
        String save = bean.getSave(new AnalysisBeanSet());
        byte[] tag = new byte[20];
        // The model name goes into a fixed 20-byte tag, which getDeviceTypeByFile reads back in
        // the 740X test.
        UirUtils.storeStringInByteArray(DeviceConfig.Device, tag);
        Bitmap shot = Bitmap.createBitmap(320, 256, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.GRAY);
        File file = MyFileUtil.saveBitmapAsJPG(shot, PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH) + "/" + name);
        // Appended after the JPEG in this order: JSON bytes, then the length as bytes, then the
        // tag, so the fixed-size tag and the length end the file.
        return MyFileUtil.appendByteArrayToFile(file.getAbsolutePath(),
                BytesUtils.mergeByteArrays(save.getBytes(), BytesUtils.intToByteArray(save.length()), tag));
    }

    /**
     * Sends one MotionEvent straight to the view with its down time and event time both set to
     * now. A drag is then built from separate DOWN, MOVE and UP calls.
     */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static ActEdit edit(AppHost host, File file) {
        host.start(new Intent(RuntimeEnvironment.getApplication(), ActEdit.class)
                .putExtra("FilePath", file.getAbsolutePath()));
        ActEdit act = (ActEdit) host.top();
        // Allows up to 20 s for the file to load, taking a non-null parameterPickerPopup as the
        // sign the screen is ready. A further 100 ms lets pending work run.
        assertTrue(host.runUntil(() -> act.parameterPickerPopup != null, 20000));
        host.run(100);
        return act;
    }

    static void confirm(AppHost host, ActEdit act) {
        // The confirm button is reached by position, as the third child of the title view's
        // parent.
        host.touch(((ViewGroup) act.findViewById(R.id.tv_ActEdit_Title).getParent()).getChildAt(2));
        host.touch(ShadowDialog.getLatestDialog().findViewById(R.id.messageYesBt));
    }

    /** Palette, a point and a stroke edited and confirmed are in the file when it is read again. */
    @Test
    public void editedPaletteAndPointAreSaved() {
        DeviceConfig.setUTi640X();
        File file = capture("IMG20240101120000.jpg");
        AppHost host = new AppHost();
        ActEdit act = edit(host, file);
        host.touch(act.findViewById(R.id.ib_toolBarItem_5_ActEdit));
        host.touch(act.findViewById(R.id.ib_PaletteItem_2_ActEdit));
        host.touch(act.findViewById(R.id.ib_toolBarItem_3_ActEdit));
        host.touch(act.findViewById(R.id.ib_tool_item_1_ActEdit));
        host.touch(act.findViewById(R.id.ib_toolBarItem_6_ActEdit));
        host.touch(act.findViewById(R.id.ib_DrawPen_2_ActEdit));
        View dv = act.findViewById(R.id.dv_ActEdit);
        touch(dv, MotionEvent.ACTION_DOWN, 10, 10);
        touch(dv, MotionEvent.ACTION_MOVE, 100, 100);
        touch(dv, MotionEvent.ACTION_UP, 100, 100);
        confirm(host, act);
        host.run(100);

        // Set to null before reading, so the check below starts from the saved file rather than
        // the bean the editor held.
        x640JsonUtil.setBean_640X(null);
        Bean_640X saved = x640JsonUtil.getBean_640X(act, file.getAbsolutePath());
        // The test expects palette item 2 to be stored as 2, tool item 1 to add one analysis of
        // type 0, and pen 2 to record one red stroke.
        assertEquals(2, saved.getChooseColor());
        assertEquals(1, saved.analyseBeanList.size());
        assertEquals(0, saved.analyseBeanList.get(0).getType());
        assertEquals(1, saved.drawPointList.size());
        assertEquals(Color.RED, saved.drawPointList.get(0).penColor);
        // A non-empty thumbnail with the capture's name must also exist after confirming.
        assertTrue(new File(PathUtils.getThumbnailFolder(act), file.getName()).length() > 0);
    }

    /** A 740X file is edited as a 400x300 frame and keeps its device tag when saved again. */
    @Test
    public void uti740xFileKeepsItsTag() {
        DeviceConfig.setUTi740X();
        File file = capture("IMG20240101120100.jpg");
        AppHost host = new AppHost();
        // Confirmed without any edit; the tag at the end of the file must still read as UTi740X.
        confirm(host, edit(host, file));
        host.run(100);
        assertEquals(DeviceConfig.DeviceType.UTi740X, DeviceConfig.getDeviceTypeByFile(file));
    }
}
