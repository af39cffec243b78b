package com.mitezo.ut384e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.mybasemodule.utils.other.PathUtils;
import com.example.mybasemodule.utils.widget.HorizontalWheelPicker.HorizontalPickerView;
import com.mitezo.host.AppHost;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.json.AnalyseBean;
import com.mitezo.ut384e.bean.json.ParameterSetting;
import com.mitezo.ut384e.bean.utils.x640JsonUtil;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.connect.HomeConnectMgr;
import com.mitezo.ut384e.connect.SocketClient;
import com.mitezo.ut384e.page.PDF.ActPreviewPDF;
import com.mitezo.ut384e.page.fileManager.ActPhotoManager;
import com.mitezo.ut384e.page.home.HomeView;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.ParameterUtils;
import com.mitezo.ut384e.util.TempMath_384E;
import com.mitezo.ut384e.widget.AnalysisLayout;
import com.mitezo.ut384e.widget.PaletteBar;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.camera.StandInCamera;

/** The live view (MainActy_ut384e, HomeView) against the stand-in UT384E. */
@RunWith(RobolectricTestRunner.class)
public class MainActy_ut384eTest {
    StandInCamera camera;
    AppHost host;
    MainActy_ut384e acty;
    HomeView home;
    TempMath_384E temps;

    @Before
    public void openLiveView() throws Exception {
        // as in a fresh process: the type is UT384E while the sizes are still the 640 defaults
        DeviceConfig.setUTi640X();
        DeviceConfig.deviceType = DeviceType.UT384E;
        // as ConnectActy_ut384e leaves it when it opens the live view
        SocketClient.getInstance().disconnect();
        camera = AppHost.camera("UT384E");
        host = new AppHost();
        host.wifiUp("UT384E_LAB");
        acty = (MainActy_ut384e) host.launch(MainActy_ut384e.class);
        home = acty.getHomeView();
        // the first frame shown is still blank; the readings may still be those of a former view
        assertTrue(host.runUntil(() -> shown() != null && hotSpotShown(shown())
                && HomeConnectMgr.getInstance().getTempMath384E() != null
                && Math.abs(HomeConnectMgr.getInstance().getTempMath384E().getMaxValue() - 80) < 1.5, 15000));
        temps = HomeConnectMgr.getInstance().getTempMath384E();
    }

    @After
    public void closeLiveView() {
        if (acty != null) {
            acty.finish();
            host.idle();
        }
        if (camera != null) camera.stop();
    }

    /** Frames at the camera's 4:3 size; the markers and the palette bar read the 80 C spot. */
    @Test
    public void liveViewShowsTheSceneAndItsHotSpot() {
        // the Marks page's choice: Highest on, Lowest off (MKV outlives a test)
        MKV.putBoolean("mark_high", true);
        MKV.putBoolean("mark_low", false);
        assertEquals(home.getImgView_W() * 3 / 4, home.getImgView_H());
        Bitmap frame = shown();
        assertEquals(384, frame.getWidth());
        assertTrue(hotSpotShown(frame));
        AnalysisLayout analysis = home.getmAnalysisView_RT();
        assertEquals(80, temps.getMaxValue(), 1.5);
        assertEquals(20, temps.getMinValue(), 1.5);
        assertEquals(0.7, temps.getMaxPoint().x / (double) analysis.getWidth(), 0.1);
        assertEquals(0.3, temps.getMaxPoint().y / (double) analysis.getHeight(), 0.1);
        assertTrue(drawn(analysis).contains(temps.getMaxPoint().TAG));
        assertFalse(drawn(analysis).contains(temps.getMinPoint().TAG));
        assertTrue(host.runUntil(() -> drawn(home.getPaletteBar()).contains(temps.getMaxPoint().TAG)
                && drawn(home.getPaletteBar()).contains(temps.getMinPoint().TAG), 5000));
    }

    /** A level span leaves the cold side out of the palette; a new palette reaches the camera. */
    @Test
    public void levelSpanAndPaletteRecolourTheFrame() throws Exception {
        PaletteBar bar = home.getPaletteBar();
        click("ib_toolBarItem_1");
        click("ib_tmpMode_item_4");
        assertFalse(gray(pixel(shown(), 0.02, 0.5)));
        // the lower cursor, from the bottom of the bar to its middle
        float x = bar.getWidth() * 0.9f - 20, h = bar.getHeight();
        drag(view("fl_ActRT"), x, h * 0.8f + 10, x, h * 0.46f);
        assertEquals(50, Float.parseFloat(bar.getPaletteStr_Down().replaceAll("[^0-9.]", "")), 1.5);
        assertTrue(host.runUntil(() -> gray(pixel(shown(), 0.02, 0.5)), 5000));
        assertFalse(gray(pixel(shown(), 0.7, 0.3)));

        click("ib_toolBarItem_5");
        click("ib_PaletteItem_1");
        assertTrue(camera.awaitCommand("paletteInfo:4", 5000));
        assertTrue(host.runUntil(() -> gray(pixel(shown(), 0.7, 0.3)), 5000));
    }

    /** Visible light, thermal fusion and picture in picture, each announced to the camera. */
    @Test
    public void lightModesShowVisibleFusionAndPip() throws Exception {
        Bitmap ir = shown().copy(Bitmap.Config.ARGB_8888, false);
        click("ib_toolBarItem_2");
        click("ib_LightMode_item_2");
        assertTrue(camera.awaitCommand("imageMode:1", 5000));
        assertTrue(host.runUntil(() -> shown().getWidth() == 640, 5000));
        int lamp = pixel(shown(), 0.7, 0.3);
        assertTrue(Color.red(lamp) > 200 && Color.green(lamp) < 80);

        click("ib_LightMode_item_4");
        assertTrue(camera.awaitCommand("imageMode:3", 5000));
        assertTrue(host.runUntil(() -> shown().getWidth() == 384
                && !near(pixel(shown(), 0.02, 0.5), pixel(ir, 0.02, 0.5)), 5000));

        click("ib_LightMode_item_5");
        assertTrue(camera.awaitCommand("imageMode:4", 5000));
        // the IR picture inside the frame drawn on the view, the visible one around it
        Rect pip = home.getmAnalysisView_RT().getPipRect();
        double cx = pip.centerX() / (double) home.getImgView_W(), cy = pip.centerY() / (double) home.getImgView_H();
        assertTrue(host.runUntil(() -> shown().getWidth() == 384
                && near(pixel(shown(), cx, cy), pixel(ir, cx, cy))
                && !near(pixel(shown(), 0.05, 0.05), pixel(ir, 0.05, 0.05)), 5000));
    }

    /** Point, line, rectangle and circle list their readings; compare and delete. */
    @Test
    public void measurementToolsListTheirReadings() {
        click("ib_toolBarItem_3");
        for (int i = 1; i <= 4; i++) click("ib_tool_item_" + i);
        // the rectangle and the circle over the middle take in the hot spot
        assertTrue(host.runUntil(() -> about(popupValue("R1"), 80)
                && about(popupValue("C1"), 80) && popupValue("P1").startsWith("27."), 5000));

        click("ib_tool_item_8");
        drawn(home.getmAnalysisView_RT()); // drawn as on screen: its first onDraw switches measuring on
        View image = view("fl_ActRT");
        int w = image.getWidth(), h = image.getHeight();
        drag(image, w / 2f, h / 2f, w / 2f, h / 2f);
        drag(image, w * 0.75f, h * 0.25f, w * 0.75f, h * 0.25f);
        assertTrue(host.runUntil(() -> popupTexts().contains("P1ΔR1"), 5000));
        // a difference, not clamped to the range: P1's 27 C less R1's 80 C
        assertTrue(popupValue("P1ΔR1"), popupValue("P1ΔR1").startsWith("-5"));

        click("ib_tool_item_9");
        host.touch(ShadowDialog.getLatestDialog().findViewById(id("messageYesBt")));
        assertTrue(host.runUntil(() -> popupTexts().contains("P1") && !popupTexts().contains("R1"), 5000));
        assertEquals(3, home.getmAnalysisView_RT().getAnalysisBeanSet().BeanList.size());
    }

    /** A lower emissivity raises the readings, and so does a longer distance. */
    @Test
    public void parametersChangeTheReadings() {
        float atStart = temps.getMaxValue();
        click("ib_toolBarItem_4");
        click("ib_parameter_item_1");
        drag(popup(), 100, 20, 250, 20);
        assertTrue(host.runUntil(() -> temps.getMaxValue() > atStart + 5
                && drawn(home.getPaletteBar()).contains(temps.getMaxPoint().TAG), 5000));

        click("ib_parameter_item_3");
        float near = temps.getMaxValue();
        ParameterSetting setting = HomeConnectMgr.getInstance().getDataBean().getParameterSetting();
        for (int i = 0; i < 200 && setting.getDistance() < 30; i++) drag(popup(), 250, 20, 100, 20);
        ParameterUtils shown = new ParameterUtils();
        shown.setDis(setting.getDistance());
        assertEquals(shown.getDisStr(), ((HorizontalPickerView) popup()).getText());
        // 30 m of air (55 % humidity) between: the hot spot reads hotter
        assertTrue(host.runUntil(() -> temps.getMaxValue() > near + 1, 5000));
    }

    /** The first tap on the shutter saves the JPEG with its JSON, trailer, watermark and thumbnail; then its report. */
    @Test
    public void captureSavesTheRadiometricJpeg() throws Exception {
        MKV.putBoolean("mark_parameter", true);
        MKV.putInt("unit_distance", 1); // the Units page's yd
        MKV.DisUnit = 1;
        click("ib_toolBarItem_3");
        click("ib_tool_item_3");
        assertTrue(host.runUntil(() -> about(popupValue("R1"), 80), 5000));
        List<String> before = media(".jpg");
        click("ib_capture");
        List<String> after = media(".jpg");
        after.removeAll(before);
        assertEquals(1, after.size());
        File file = new File(PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH), after.get(0));

        DataBean saved = x640JsonUtil.getBean_640X(acty, file.getPath());
        AnalyseBean rect = saved.analyseBeanList.get(0);
        assertEquals(2, rect.getType());
        assertEquals(temps.getMaxValue(), rect.getMaxTemp(), 1.5);
        assertEquals(384 * 288 * 2, saved.getTempData().length);
        assertEquals("UTi384E", tag(file));
        assertTrue(new File(PathUtils.getThumbnailFolder(acty), file.getName()).exists());
        // the emissivity icon of the parameter watermark, gray over the coloured scene
        Bitmap jpeg = BitmapFactory.decodeFile(file.getPath());
        double fx = 45.0 / jpeg.getWidth(), fy = 0.4 + 25.0 / jpeg.getHeight();
        assertTrue(near(pixel(jpeg, fx, fy), Color.rgb(128, 128, 128)));
        assertFalse(near(pixel(jpeg, fx, fy), pixel(shown(), fx, fy)));

        // the report's table reads R1 where it was drawn; the distance in yards as the live view shows it
        host.start(new Intent(acty, ActPreviewPDF.class).putExtra("FilePath", file.getPath()));
        List<String> report = host.texts();
        assertTrue(about(report.get(report.indexOf("R1") + 1), 80));
        ParameterUtils label = new ParameterUtils();
        label.setDis(saved.getParameterSetting().getDistance());
        assertTrue(report.contains(label.getDisStr()));
    }

    /**
     * In record mode the shutter starts and stops an .mp4 of the live view, as long as it was
     * recorded, with its trailer; it is still there once the album has shown it.
     */
    @Test
    @Config(qualifiers = "w384dp") // the view, and so the video, at the camera's 384x288
    public void recordModeWritesAnMp4() throws Exception {
        View picker = view("captureModeView");
        drag(picker, picker.getWidth() / 2f, 10, picker.getWidth() / 2f - 150, 10);
        List<String> before = media(".mp4");
        click("ib_capture");
        host.run(2000);
        click("ib_capture");
        List<String> after = media(".mp4");
        after.removeAll(before);
        assertEquals(1, after.size());
        File file = new File(PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH), after.get(0));
        assertEquals("UTi384E", tag(file));

        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(file);
        grabber.start();
        assertEquals(384, grabber.getImageWidth());
        assertEquals(288, grabber.getImageHeight());
        int frames = 0;
        while (grabber.grabImage() != null) frames++;
        long ms = grabber.getLengthInTime() / 1000;
        grabber.stop();
        assertTrue(frames > 10);
        assertTrue("length " + ms, Math.abs(ms - 2000) < 1000);

        // the album reads the recording's length and first picture, and keeps it
        ActPhotoManager.onLoadingBusy = false;
        click("ib_toImageAlbum");
        assertTrue(host.runUntil(() -> host.texts().contains("All"), 5000));
        host.run(300);
        host.tap("All");
        File thumbnail = new File(PathUtils.getVideoBitmapFolder(acty), file.getName());
        assertTrue(host.runUntil(thumbnail::exists, 10000));
        assertTrue(file.exists());
    }

    private static List<String> media(String ext) {
        String[] names = new File(PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH)).list();
        List<String> found = new ArrayList<>();
        for (String name : names == null ? new String[0] : names) if (name.endsWith(ext)) found.add(name);
        return found;
    }

    /** The 20-byte device field that ends a saved file. */
    private static String tag(File file) throws Exception {
        byte[] all = Files.readAllBytes(file.toPath());
        return new String(Arrays.copyOfRange(all, all.length - 20, all.length)).trim();
    }

    private Bitmap shown() {
        Object d = home.getIv_main_View().getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    private int id(String name) {
        return acty.getResources().getIdentifier(name, "id", acty.getPackageName());
    }

    private View view(String name) {
        return acty.findViewById(id(name));
    }

    private void click(String name) {
        host.touch(view(name));
        host.run(50);
    }

    private void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
        host.idle();
    }

    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window.getContentView() : null;
    }

    /** The texts of the latest popup (the measurement list), in view order. */
    private static List<String> popupTexts() {
        List<String> texts = new ArrayList<>();
        if (popup() != null) collect(popup(), texts);
        return texts;
    }

    /** The maximum the measurement list shows for a shape. */
    private static String popupValue(String name) {
        List<String> texts = popupTexts();
        int at = texts.indexOf(name);
        return at < 0 || at + 1 >= texts.size() ? "" : texts.get(at + 1);
    }

    /** Whether a reading shown ("79.9°C") lies within 1 C of t. */
    private static boolean about(String reading, float t) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("-?[0-9]+\\.[0-9]+").matcher(reading);
        return m.find() && Math.abs(Float.parseFloat(m.group()) - t) < 1;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** The texts a view draws. */
    private static String drawn(View v) {
        StringBuilder texts = new StringBuilder();
        Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.append(text).append('\n');
                super.drawText(text, x, y, paint);
            }
        };
        v.draw(canvas);
        return texts.toString();
    }

    private static int pixel(Bitmap b, double fx, double fy) {
        return b.getPixel((int) (b.getWidth() * fx), (int) (b.getHeight() * fy));
    }

    private static boolean hotSpotShown(Bitmap frame) {
        int hot = pixel(frame, 0.7, 0.3), cold = pixel(frame, 0.02, 0.5);
        return Color.red(hot) + Color.green(hot) + Color.blue(hot) > Color.red(cold) + Color.green(cold) + Color.blue(cold) + 100;
    }

    /** The same colour give or take the stream's coding noise. */
    private static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) <= 16 && Math.abs(Color.green(a) - Color.green(b)) <= 16
                && Math.abs(Color.blue(a) - Color.blue(b)) <= 16;
    }

    private static boolean gray(int c) {
        return Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c);
    }
}
