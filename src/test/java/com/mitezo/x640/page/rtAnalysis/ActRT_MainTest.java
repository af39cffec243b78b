package com.mitezo.x640.page.rtAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mybasemodule.bean.mPoint;
import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.PathUtils;
import com.mitezo.host.AppHost;
import com.mitezo.x640.MainActivity_x640;
import com.mitezo.x640.R;
import com.mitezo.x640.baen.AnalysisBean;
import com.mitezo.x640.baen.Bean_640X;
import com.mitezo.x640.baen.utils.x640JsonUtil;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.page.Connect.ActConnect;
import com.mitezo.x640.page.fileManager.ActPhotoManager;
import com.mitezo.x640.page.fileManager.ActPreView;
import com.mitezo.x640.utils.MKV;
import com.mitezo.x640.utils.TempMath_x640;
import com.mitezo.x640.widget.AnalysisView;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ShortBuffer;
import java.nio.file.Files;

import standin.camera.StandInCamera;

/**
 * The x640 live view on the stand-in UTi640X and UTi640H, opened from the launcher,
 * on a phone's screen (the host's default 320x470 dp is too short for the image and its bars).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ActRT_MainTest {
    StandInCamera camera;
    AppHost host;
    ActRT_Main live;

    /**
     * Launcher -> ActConnect -> camera tile, until the first temperature frame is in and the
     * screen's start-up posts have run (the last one shows the info popup).
     */
    void openLiveView(String model) throws Exception {
        camera = AppHost.camera(model);
        host = new AppHost();
        host.wifiUp(model + "_LAB");
        Activity connect = host.launch(MainActivity_x640.class);
        String connected = connect.getString(R.string.disconnect_wifi_);
        assertTrue(host.runUntil(() -> host.texts().contains(connected), 15000));
        click(R.id.fl_toCamera);
        live = (ActRT_Main) host.top();
        assertTrue(host.runUntil(() -> live.tempMath_x640 != null && live.tempMath_x640.getMaxValue() > 70
                && live.analysisInfoPopup.isShowing(), 15000));
        // the app asks an X or 384X camera its palette and image mode twice on entry; the answers land before the first tap
        if (DeviceConfig.isXSeries(live.deviceType) || DeviceConfig.isSeries_384X(live.deviceType)) {
            assertTrue(host.runUntil(() -> camera.commands().stream().filter("imageMode"::equals).count() >= 2, 15000));
            host.run(300);
        }
    }

    /** MKV outlives a test: drop the settings these tests change. */
    @Before
    public void defaultSettings() {
        MKV.initialize(RuntimeEnvironment.getApplication());
        for (String key : new String[]{"Parameter_ems", "alarm_height", "alarm_height_value", "alarm_voice", "mark_high", "Preset_1",
                "capture_mode", "capture_Interval", "capture_cnt", "recording_delay_enable", "recording_delay", "recording_mode", "recording_type", "recording_time"}) {
            MKV.kv.remove(key);
        }
    }

    @After
    public void closeAll() {
        while (host != null && host.top() != null) {
            host.top().finish();
            host.idle();
        }
        if (camera != null) camera.stop();
    }

    /** Taps the view, first dragging its strip (a scroll view) to bring it in, as a user does. */
    void click(int id) {
        View view = host.top().findViewById(id);
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        host.touch(view);
    }

    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    static void drag(View view, float[][] path) {
        touch(view, MotionEvent.ACTION_DOWN, path[0][0], path[0][1]);
        for (int i = 1; i < path.length; i++) touch(view, MotionEvent.ACTION_MOVE, path[i][0], path[i][1]);
        touch(view, MotionEvent.ACTION_UP, path[path.length - 1][0], path[path.length - 1][1]);
    }

    static Bitmap drawn(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /** IR frames reach the screen; the max/min marks sit on the scene's 80 C spot and 20 C edge. */
    @Test
    public void framesShowAndMaxMarkSitsOnTheHotSpot() throws Exception {
        openLiveView("UTi640X");
        MKV.putBoolean("mark_high", true);
        assertTrue(host.runUntil(() -> live.iv_main_View.getDrawable() != null, 30000));
        host.run(300);
        TempMath_x640 t = live.tempMath_x640;
        assertEquals(80, t.getMaxValue(), 1);
        assertEquals(20, t.getMinValue(), 1);
        View av = live.AnalysisView_RT;
        mPoint max = t.getMaxPoint();
        assertTrue(Math.hypot(max.x - 0.7 * av.getWidth(), max.y - 0.3 * av.getHeight()) <= av.getWidth() / 12.0 + 2);
        assertTrue(t.getMinPoint().x < av.getWidth() / 20);
        Bitmap frame = ((BitmapDrawable) live.iv_main_View.getDrawable()).getBitmap();
        int hot = frame.getPixel((int) (0.7 * frame.getWidth()), (int) (0.3 * frame.getHeight()));
        int cold = frame.getPixel(2, frame.getHeight() / 2);
        assertTrue(Integer.toHexString(hot) + " " + Integer.toHexString(cold), Color.red(hot) + Color.green(hot) > Color.red(cold) + Color.green(cold) + 200);
        assertEquals(Color.RED, drawn(av).getPixel(max.x + 15, max.y));
    }

    /** The light-mode panel sends imageMode:N for visible and thermal fusion. */
    @Test
    public void lightModesReachTheCamera() throws Exception {
        openLiveView("UTi640X");
        click(R.id.ib_toolBarItem_2);
        assertEquals(View.VISIBLE, live.findViewById(R.id.ly_light).getVisibility());
        click(R.id.ib_LightMode_item_2);
        assertTrue(camera.awaitCommand("imageMode:1", 3000));
        assertEquals(mEnum.LightMode.VI, live.lightMode);
        click(R.id.ib_LightMode_item_4);
        assertTrue(camera.awaitCommand("imageMode:3", 3000));
        assertEquals(mEnum.LightMode.T_MIX, live.lightMode);
    }

    /** A palette goes to the camera as paletteInfo:N; the band palette, then a plain one and Up mode set the bar. */
    @Test
    public void palettesAndTemperatureModes() throws Exception {
        openLiveView("UTi640X");
        click(R.id.ib_toolBarItem_5);
        click(R.id.ib_PaletteItem_1);
        assertTrue(camera.awaitCommand("paletteInfo:4", 3000));
        click(R.id.ib_PaletteItem_8);
        assertTrue(camera.awaitCommand("paletteInfo:10", 3000));
        assertEquals(1, live.AnalysisView_RT.getTempMode());
        assertTrue(live.palettePickerPopup != null && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        click(R.id.ib_PaletteItem_1); // a band palette holds the temperature mode; a plain one frees it
        click(R.id.ib_toolBarItem_1);
        click(R.id.ib_tmpMode_item_4);
        assertEquals(1, live.AnalysisView_RT.getTempMode());
        click(R.id.ib_tmpMode_item_5);
        assertEquals(2, live.AnalysisView_RT.getTempMode());
        click(R.id.ib_tmpMode_item_1);
        assertEquals(0, live.AnalysisView_RT.getTempMode());
    }

    /** Point, line, box, circle and a smart edge with values in the info popup; preset, compare, delete. */
    @Test
    public void measurementsShowTheirValues() throws Exception {
        openLiveView("UTi640X");
        click(R.id.ib_toolBarItem_3);
        for (int id : new int[]{R.id.ib_tool_item_1, R.id.ib_tool_item_2, R.id.ib_tool_item_3, R.id.ib_tool_item_4}) {
            click(id);
        }
        assertTrue(host.runUntil(() -> live.iv_main_View.getDrawable() != null, 30000));
        View av = live.AnalysisView_RT;
        float w = av.getWidth(), h = av.getHeight(), r = w / 8;
        click(R.id.ib_tool_item_5);
        float[][] ring = new float[37][];
        for (int i = 0; i <= 36; i++) {
            ring[i] = new float[]{(float) (0.7 * w + r * Math.cos(i * Math.PI / 18)), (float) (0.3 * h + r * Math.sin(i * Math.PI / 18))};
        }
        drag(av, ring);
        assertTrue(host.runUntil(() -> live.analysisInfoPopup.size() == 5, 5000));
        assertTrue(host.runUntil(() -> Math.abs(celsius(rowText(2, R.id.tv_beanMax_)) - 80) < 1
                && Math.abs(celsius(rowText(4, R.id.tv_beanMax_)) - 80) < 1, 5000));
        assertEquals("R1", rowText(2, R.id.tv_beanName_));
        assertEquals("O1", rowText(4, R.id.tv_beanName_));

        click(R.id.ib_tool_item_6);
        host.touch(ShadowDialog.getLatestDialog().findViewById(com.example.mybasemodule.R.id.messageNoBt));
        click(R.id.ib_tool_item_9);
        host.touch(ShadowDialog.getLatestDialog().findViewById(com.example.mybasemodule.R.id.messageYesBt));
        assertEquals(4, live.AnalysisView_RT.getAnalysisBeanSet().BeanList.size());
        touch(av, MotionEvent.ACTION_DOWN, 0.1f * w, 0.9f * h);
        touch(av, MotionEvent.ACTION_UP, 0.1f * w, 0.9f * h);
        click(R.id.ib_tool_item_9);
        host.touch(ShadowDialog.getLatestDialog().findViewById(com.example.mybasemodule.R.id.messageYesBt));
        assertEquals(0, live.AnalysisView_RT.getAnalysisBeanSet().BeanList.size());
        click(R.id.ib_tool_item_6);
        host.touch(ShadowDialog.getLatestDialog().findViewById(com.example.mybasemodule.R.id.messageYesBt));
        assertEquals(5, live.AnalysisView_RT.getAnalysisBeanSet().BeanList.size());

        click(R.id.ib_tool_item_8);
        touch(av, MotionEvent.ACTION_DOWN, w / 2, h / 2);
        touch(av, MotionEvent.ACTION_UP, w / 2, h / 2);
        touch(av, MotionEvent.ACTION_DOWN, 0.7f * w, 0.3f * h);
        touch(av, MotionEvent.ACTION_UP, 0.7f * w, 0.3f * h);
        assertTrue(host.runUntil(() -> live.analysisInfoPopup.size() > 0 && rowText(0, R.id.tv_beanName_).contains("Δ"), 5000));
        // a difference, not clamped to the range: the centre (about 27 C) less the hot spot's 80 C
        assertTrue(rowText(0, R.id.tv_beanMax_), host.runUntil(() -> celsius(rowText(0, R.id.tv_beanMax_)) < -50, 3000));
    }

    static float celsius(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("-?[0-9]+(\\.[0-9]+)?").matcher(text);
        return m.find() ? Float.parseFloat(m.group()) : Float.NaN;
    }

    /** A text of one row of the analysis info popup ("" while the row is missing). */
    String rowText(int row, int id) {
        android.view.ViewGroup rows;
        try {
            java.lang.reflect.Field f = live.analysisInfoPopup.getClass().getDeclaredField("ly_analysis_");
            f.setAccessible(true);
            rows = (android.view.ViewGroup) f.get(live.analysisInfoPopup);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (rows.getChildCount() <= row) return "";
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Lowering the emissivity in the parameter picker raises the hot spot's reading. */
    @Test
    public void emissivityChangesTheReadings() throws Exception {
        emissivityRaisesTheHotSpot("UTi640X");
    }

    /** The same on the H family, whose frames come faster than the readings' 200 ms refresh. */
    @Test
    public void emissivityChangesTheReadingsOnTheHFamily() throws Exception {
        emissivityRaisesTheHotSpot("UTi640H");
    }

    void emissivityRaisesTheHotSpot(String model) throws Exception {
        openLiveView(model);
        float before = live.tempMath_x640.getMaxValue();
        click(R.id.ib_toolBarItem_4);
        click(R.id.ib_parameter_item_1);
        host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getWidth() > 0, 3000);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        float w = picker.getWidth();
        drag(picker, new float[][]{{w * 0.2f, 10}, {w * 0.4f, 10}, {w * 0.6f, 10}, {w * 0.8f, 10}});
        float ems = live.bean_640X.getParameterSetting().getEms();
        assertTrue("ems " + ems, ems < 0.9f);
        assertEquals(ems, MKV.getFloat("Parameter_ems"), 0.001f);
        assertTrue(host.runUntil(() -> live.tempMath_x640.getMaxValue() > before + 3, 5000));
    }

    /** Touch focus sends focusAtPoint, super resolution doubles the frame, the alarm shows, a pinch zooms. */
    @Test
    public void liveExtras() throws Exception {
        MKV.initialize(RuntimeEnvironment.getApplication());
        MKV.putBoolean("alarm_height", true);
        MKV.putFloat("alarm_height_value", 60);
        MKV.putBoolean("alarm_voice", true);
        openLiveView("UTi640X");
        View av = live.AnalysisView_RT;
        click(R.id.ib_ActRT_Focus);
        touch(av, MotionEvent.ACTION_DOWN, av.getWidth() / 2f, av.getHeight() / 2f);
        touch(av, MotionEvent.ACTION_UP, av.getWidth() / 2f, av.getHeight() / 2f);
        assertTrue(camera.awaitCommand("focusAtPoint:(320, 256)", 3000));
        click(R.id.ib_ActRT_Focus);

        click(R.id.ib_ActRT_SR);
        assertTrue(host.runUntil(() -> live.iv_main_View.getDrawable() != null
                && ((BitmapDrawable) live.iv_main_View.getDrawable()).getBitmap().getWidth() == 1280, 20000));

        assertTrue(host.runUntil(() -> live.iv_alarmView_main.getVisibility() == View.VISIBLE, 5000));
        assertTrue(live.mediaPlayer.isPlaying());

        long t = SystemClock.uptimeMillis();
        float cx = av.getWidth() / 2f, cy = av.getHeight() / 2f;
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pp[0].id = 0;
        pp[1].id = 1;
        for (int step = 0; step <= 7; step++) {
            float d = 86 + step * 10;
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            a.x = cx - d; a.y = cy; b.x = cx + d; b.y = cy;
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            if (step == 0) touch(av, MotionEvent.ACTION_DOWN, a.x, a.y);
            MotionEvent e = MotionEvent.obtain(t, t + step * 20, action, 2, pp, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0);
            av.dispatchTouchEvent(e);
            e.recycle();
        }
        assertTrue(live.iv_main_View.getScaleX() > 1.3f);
        assertTrue(((TextView) live.findViewById(R.id.tv_ActRt_scaleText)).getText().toString().endsWith("x"));
    }

    /** On the H family: readings from its Y16 frames, projection mode there and back, back closes the view. */
    @Test
    public void projectionModeAndBackOnTheHFamily() throws Exception {
        openLiveView("UTi640H");
        assertEquals(80, live.tempMath_x640.getMaxValue(), 1);
        click(R.id.ib_changeMode);
        assertTrue(camera.awaitCommand(":SYSTem:ProjectionMode 1", 3000));
        assertEquals(View.INVISIBLE, live.AnalysisView_RT.getVisibility());
        host.run(1600);
        assertFalse(live.findViewById(R.id.ib_toolBarItem_3).isEnabled());
        long bilateral = camera.commands().stream().filter(":SYSTem:ProjectionMode 0"::equals).count();
        click(R.id.ib_changeMode);
        assertTrue(host.runUntil(() -> camera.commands().stream().filter(":SYSTem:ProjectionMode 0"::equals).count() > bilateral, 3000));
        assertEquals(View.VISIBLE, live.AnalysisView_RT.getVisibility());
        assertTrue(live.analysisInfoPopup.isShowing());
        click(R.id.ib_ActRT_Back);
        assertTrue(host.top() instanceof ActConnect);
        assertTrue(camera.awaitCommand(":SYSTem:TempY16 OFF", 3000));
    }

    /** Taps a capture mode on the mode strip (0 freeze, 1 photo, 2 record); the strip starts on photo. */
    void mode(int index) {
        View strip = live.findViewById(R.id.captureModeView);
        float x = strip.getWidth() / 2f + (index - live.captureMode) * 240; // slot width: "Freeze" 6 * 10 + 180
        touch(strip, MotionEvent.ACTION_DOWN, x, strip.getHeight() / 2f);
        touch(strip, MotionEvent.ACTION_UP, x, strip.getHeight() / 2f);
        assertEquals(index, live.captureMode);
    }

    /** The one file handed to the media scanner. */
    static File scanned() {
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        return new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
    }

    /** The 24-byte trailer: a 4-byte little-endian length, then the 20-byte device tag of the 640X. */
    static int trailerLength(File file) throws Exception {
        assertEquals(DeviceConfig.DeviceType.UTi640X, DeviceConfig.getDeviceTypeByFile(file));
        byte[] all = Files.readAllBytes(file.toPath());
        int n = all.length;
        return BytesUtils.fourBytesToIntSigned(all[n - 24], all[n - 23], all[n - 22], all[n - 21]);
    }

    /** A point, then a photo: JPEG + JSON + length + tag in xLink, read back with the point's values; thumbnail; media scan. */
    @Test
    public void captureWritesARadiometricJpeg() throws Exception {
        openLiveView("UTi640X");
        assertTrue(host.runUntil(() -> live.iv_main_View.getDrawable() != null, 30000));
        click(R.id.ib_toolBarItem_3);
        click(R.id.ib_tool_item_1);
        AnalysisBean point = live.AnalysisView_RT.getAnalysisBeanSet().BeanList.get(0);
        assertTrue(host.runUntil(() -> point.maxValue > 15, 5000));
        click(R.id.ib_capture);
        float max = point.maxValue;
        File photo = scanned();
        assertEquals(PathUtils.getPicturesPathWith("xLink"), photo.getParent());
        assertTrue(photo.getName().matches("IMG[0-9]{14}\\.jpg"));
        byte[] all = Files.readAllBytes(photo.toPath());
        int jsonStart = all.length - 24 - trailerLength(photo);
        assertEquals("ffd9{", String.format("%02x%02x%c", all[jsonStart - 2], all[jsonStart - 1], all[jsonStart]));

        x640JsonUtil.setBean_640X(null);
        Bean_640X back = x640JsonUtil.getBean_640X(live, photo.getPath());
        assertEquals(0, back.analyseBeanList.get(0).getType());
        assertEquals(point.endPoint, back.analyseBeanList.get(0).getPoint());
        assertEquals(max, back.analyseBeanList.get(0).getMaxTemp(), 0.05f);
        assertEquals(live.tempMath_x640.getY16().length, back.getTempData().length);
        assertTrue(new File(PathUtils.getThumbnailFolder(live), photo.getName()).isFile());
    }

    /**
     * Capture and recording rules: freeze mode freezes and saves nothing; after the delay an interval capture takes
     * capture_cnt photos and a timed recording stops by itself after recording_time; each timer's
     * stop is announced as such.
     */
    @Test
    public void freezeAndTimersStopOnTheirOwn() throws Exception {
        MKV.initialize(RuntimeEnvironment.getApplication());
        MKV.putInt("recording_delay_enable", 1);
        MKV.putInt("recording_delay", 1);
        MKV.putInt("capture_mode", 1);
        MKV.putInt("capture_Interval", 1);
        MKV.putInt("capture_cnt", 2);
        MKV.putInt("recording_mode", 1);
        MKV.putInt("recording_time", 1);
        openLiveView("UTi640X");
        assertTrue(host.runUntil(() -> live.iv_main_View.getDrawable() != null, 30000));
        mode(0);
        click(R.id.ib_capture);
        assertTrue(live.irStream.isFreeze());
        click(R.id.ib_capture);
        assertFalse(live.irStream.isFreeze());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        mode(1);
        click(R.id.ib_capture);
        assertTrue(host.runUntil(() -> ShadowMediaScannerConnection.getSavedPaths().size() == 2, 10000));
        host.run(2500);
        assertEquals(2, ShadowMediaScannerConnection.getSavedPaths().size());
        assertTrue(ShadowToast.showedToast("Timed capture stopped"));

        mode(2);
        click(R.id.ib_capture);
        assertTrue(host.runUntil(() -> live.uirRec.onMP4_Rec, 3000));
        assertTrue(host.runUntil(() -> !live.uirRec.onMP4_Rec, 5000));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().stream().anyMatch(path -> path.endsWith(".mp4")));
        assertTrue(ShadowToast.showedToast("Timed recording stopped"));
    }

    /**
     * A short recording: an .mp4 in xLink with the picture and the microphone's sound, as long
     * as it was recorded, then the trailer; it is still there once the album has shown it.
     */
    @Test
    public void recordingWritesAnMp4WithSoundAndTrailer() throws Exception {
        openLiveView("UTi640X");
        assertTrue(host.runUntil(() -> live.iv_main_View.getDrawable() != null, 30000));
        mode(2);
        click(R.id.ib_capture);
        host.run(2000);
        click(R.id.ib_capture);
        File video = scanned();
        assertEquals(PathUtils.getPicturesPathWith("xLink"), video.getParent());
        assertTrue(video.getName().endsWith(".mp4"));
        assertEquals(0, trailerLength(video));

        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(video);
        grabber.setSampleMode(FrameGrabber.SampleMode.SHORT);
        grabber.start();
        assertEquals(live.ImgView_W, grabber.getImageWidth());
        assertEquals(1, grabber.getAudioChannels());
        int pictures = 0, loud = 0;
        for (Frame f; (f = grabber.grab()) != null; ) {
            if (f.image != null) pictures++;
            if (f.samples != null && loud((ShortBuffer) f.samples[0])) loud++;
        }
        long ms = grabber.getLengthInTime() / 1000;
        grabber.stop();
        assertTrue("pictures " + pictures, pictures >= 20);
        assertTrue("loud " + loud, loud > 10);
        assertTrue("length " + ms, Math.abs(ms - 2000) < 1000);

        // the album reads the recording's length and first picture, and keeps it
        ActPhotoManager.onLoadingBusy = false;
        click(R.id.ib_toImageAlbum);
        assertTrue(host.runUntil(() -> host.texts().contains("All"), 5000));
        host.run(300);
        host.tap("All");
        File thumbnail = new File(PathUtils.getVideoBitmapFolder(live), video.getName());
        assertTrue(host.runUntil(thumbnail::exists, 10000));
        assertTrue(video.exists());
    }

    /** A short .uir recording with a point, then album > All > the recording: the preview shows its picture and the point. */
    @Test
    public void uirRecordingOpensInThePreview() throws Exception {
        MKV.initialize(RuntimeEnvironment.getApplication());
        MKV.putInt("recording_type", 1);
        ActPhotoManager.onLoadingBusy = false; // static: a load cut off by an earlier test leaves it set
        openLiveView("UTi640X");
        assertTrue(host.runUntil(() -> live.iv_main_View.getDrawable() != null, 30000));
        click(R.id.ib_toolBarItem_3);
        click(R.id.ib_tool_item_1);
        mode(2);
        click(R.id.ib_capture);
        host.run(2000);
        click(R.id.ib_capture);
        File dir = new File(PathUtils.getExternalFilesDir(live, "xLink"));
        // the recorder merges its side files (thumbnail, video, parameters, counts) into the .uir, then deletes them
        assertTrue(host.runUntil(() -> dir.list().length == 1 && dir.list()[0].endsWith(".uir"), 10000));
        assertEquals(DeviceConfig.DeviceType.UTi640X, DeviceConfig.getDeviceTypeByFile(dir.listFiles()[0]));

        click(R.id.ib_toImageAlbum);
        assertTrue(host.runUntil(() -> host.texts().contains("All"), 5000));
        host.run(300);
        host.tap("All");
        assertTrue(host.runUntil(() -> host.texts().stream().anyMatch(t -> t.startsWith("UIR") && t.endsWith(".uir")), 5000));
        host.run(300);
        host.tap(host.texts().stream().filter(t -> t.startsWith("UIR")).findFirst().get());
        host.idle();
        Activity preview = host.top();
        assertTrue(preview instanceof ActPreView);
        assertTrue(host.runUntil(() -> ((ImageView) preview.findViewById(R.id.iv_UirPreview)).getDrawable() != null, 5000));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ly_UirPreView).getVisibility());
        assertEquals(1, ((AnalysisView) preview.findViewById(R.id.AnalysisView_UirPreview)).getAnalysisBeanSet().BeanList.size());
    }

    static boolean loud(ShortBuffer samples) {
        for (int i = 0; i < samples.limit(); i++) if (Math.abs(samples.get(i)) > 4000) return true;
        return false;
    }
}
