package com.mitezo.x640.page.Setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.mitezo.host.AppHost;
import com.mitezo.x640.MainActivity_x640;
import com.mitezo.x640.R;
import com.mitezo.x640.page.Connect.ActConnect;
import com.mitezo.x640.utils.TempMath_x640;
import com.mitezo.x640.widget.AnalysisView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The way to the x640 settings pages for their tests: launcher, Wi-Fi up, camera connected. */
public final class SettingsHost {
    public final AppHost host = new AppHost();

    public SettingsHost(String model) {
        host.wifiUp(model + "_LAB");
        host.launch(MainActivity_x640.class);
        assertTrue(host.runUntil(() -> ActConnect.socketClient.isConnect, 10000));
        host.run(700); // ActConnect's timer marks the camera connected
    }

    /** The reduced list: ActConnect's settings button. */
    public Activity fromConnect() {
        return click(R.id.SettingBt);
    }

    /**
     * The full list, started as the live view's toolbar starts it (no extras); the live view
     * itself is not needed for the settings.
     */
    public Activity fromLiveView() {
        host.start(new Intent(RuntimeEnvironment.getApplication(), ActSetting.class));
        host.idle();
        return host.top();
    }

    public Activity click(int id) {
        host.touch(host.top().findViewById(id));
        return host.top();
    }

    /** Taps the shown view with this text (a view without an id). */
    public Activity clickText(String text) {
        host.tap(text);
        return host.top();
    }

    /** Drags the shown wheel picker's first wheel up by some items, as a finger does, and confirms. */
    public void pickOnWheel(int items) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheel = popup.getContentView().findViewById(com.example.mybasemodule.R.id.wheelPickerView0);
        float step = Math.max(1f, wheel.getHeight() / 5f), y = wheel.getHeight() / 2f + items * step;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y - items * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y - items * step, 0));
        host.touch(popup.getContentView().findViewById(com.example.mybasemodule.R.id.wheelPickerConfirmBt));
    }

    /** The system back key. */
    public Activity back() {
        host.top().onBackPressed();
        host.idle();
        return host.top();
    }

    /**
     * The live view's marks layer (AnalysisView) over a 4x4 frame with one hot and one cold pixel
     * off the centre: the texts it draws, then the labels of the highest, lowest and centre
     * points.
     */
    public static List<String> marksDrawn(Context context) {
        // gray 500 is about 25 C at FPA 20 on the default curve; 700 hotter, 460 colder
        byte[] y16 = new byte[4 * 4 * 2];
        for (int i = 0; i < 16; i++) put(y16, i, 500);
        put(y16, 1 * 4 + 2, 700);
        put(y16, 2 * 4 + 1, 460);
        TempMath_x640 math = new TempMath_x640(y16, null, 4, 4, 400, 400, 20f);
        math.reFresh(null);
        AnalysisView view = new AnalysisView(context);
        view.setTempMath(math);
        view.layout(0, 0, 400, 400);
        List<String> texts = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        };
        view.draw(canvas);
        texts.add(math.getMaxPoint().TAG);
        texts.add(math.getMinPoint().TAG);
        texts.add(math.getCenterPoint().TAG);
        return texts;
    }

    private static void put(byte[] y16, int i, int v) {
        y16[2 * i] = (byte) v;
        y16[2 * i + 1] = (byte) (v >> 8);
    }
}
