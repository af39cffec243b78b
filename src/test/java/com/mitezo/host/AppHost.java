package com.mitezo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import standin.camera.StandInCamera;

/**
 * The host's part under Robolectric, for the start command and the tests: grants the
 * permissions the apps ask for, reports Wi-Fi up with an SSID (sticky, as the platform does), starts each Activity the app
 * starts, drops finished ones and idles the main looper while real time passes.
 */
public final class AppHost {
    static final String[] PERMISSIONS = {
            "android.permission.NEARBY_WIFI_DEVICES", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.RECORD_AUDIO",
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO"};

    /** The phone's address on each model's Wi-Fi: the apps pick the model by this subnet. */
    static final Map<String, String> WIFI_IP = Map.of("UTi640X", "192.168.32.2",
            "UTi640H", "192.168.61.2", "UT384E", "192.168.47.2");

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Every Activity started and not yet ended by endEarlierTests, in the order started. */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    public AppHost() {
        endEarlierTests();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // frames (animations, layout) run as run() lets time pass; otherwise idling through an
        // endless animation (a loading spinner) races the app's clock ahead of real time
        ShadowChoreographer.setPaused(true);
        // the phone plays any sound the app opens: a media file for its length, anything else
        // (an asset) as a one-second clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = ReflectionHelpers.getField(source, "dataSource");
            long ms = ShadowMediaReader.duration(path.startsWith("file://") ? path.substring(7) : path);
            return new ShadowMediaPlayer.MediaInfo(ms > 0 ? (int) ms : 1000, 0);
        });
        // the phone's microphone
        ShadowAudioRecord.setSourceProvider(record -> new Microphone(record.getSampleRate(), record.getChannelCount()));
        // external storage is mounted and holds the public folders (Pictures, Documents), as on a phone
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // FileProvider keeps the roots it resolved in a static cache: drop the last test's folders
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Reports the phone connected to a Wi-Fi network with this SSID. */
    public void wifiUp(String ssid) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(network, caps);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        WifiManager wm = app.getSystemService(WifiManager.class);
        wm.setWifiEnabled(true);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID(ssid);
        shadowOf(wm).setConnectionInfo(wifiInfo);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(network);
            callback.onCapabilitiesChanged(network, caps);
        }
        app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /**
     * Starts the stand-in camera for a model on this machine and points the app at it
     * (settings camera.host and wifi.ip).
     */
    public static StandInCamera camera(String model) throws IOException {
        endEarlierTests();
        System.setProperty("camera.host", "127.0.0.1");
        System.setProperty("wifi.ip", WIFI_IP.get(model));
        return StandInCamera.start(model);
    }

    /**
     * The phone's H.264 decoder (MediaCodec "video/avc"): each access unit in, its YUV420 planar
     * picture out (the last picture again until the first key frame has come).
     */
    public static void h264Decoder() {
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 21, 1 << 21,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    int w, h;
                    H264Decoder decoder = new H264Decoder();
                    byte[] yuv = new byte[0];

                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                        w = format.getInteger(MediaFormat.KEY_WIDTH);
                        h = format.getInteger(MediaFormat.KEY_HEIGHT);
                        yuv = new byte[w * h * 3 / 2];
                    }

                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        try {
                            Picture pic = decoder.decodeFrame(in, Picture.create((w + 15) & ~15, (h + 15) & ~15,
                                    ColorSpace.YUV420J).getData());
                            for (int p = 0, o = 0; p < 3; p++) {
                                int pw = p == 0 ? w : w / 2, ph = p == 0 ? h : h / 2;
                                byte[] plane = pic.getPlaneData(p);
                                for (int y = 0; y < ph; y++) {
                                    for (int x = 0; x < pw; x++) {
                                        yuv[o++] = (byte) (plane[y * pic.getPlaneWidth(p) + x] + 128);
                                    }
                                }
                            }
                        } catch (RuntimeException notYetDecodable) {
                            // a P frame before the first key frame: show the last picture
                        }
                        out.put(yuv);
                    }
                }));
    }

    /**
     * The phone's microphone: a 440 Hz hum of 16-bit samples, given no faster than the rate they
     * stand for (from the first read on).
     */
    static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        private final int rate, channels;
        private long start, given;

        Microphone(int rate, int channels) {
            this.rate = rate;
            this.channels = channels;
        }

        @Override
        public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
            for (int i = 0; i < size; i++) audio[offset + i] = sample(given + i);
            return pace(size);
        }

        @Override
        public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
            size &= ~1;
            for (int i = 0; i < size; i += 2) {
                short v = sample(given + i / 2);
                audio[offset + i] = (byte) v;
                audio[offset + i + 1] = (byte) (v >> 8);
            }
            pace(size / 2);
            return size;
        }

        private short sample(long n) {
            return (short) (8000 * Math.sin(2 * Math.PI * 440 * (n / channels) / rate));
        }

        /** Waits until the samples given so far, with these, have had their time (real time). */
        private int pace(int samples) {
            if (given == 0) start = System.nanoTime();
            given += samples;
            long due = start + given / channels * 1_000_000_000L / rate - System.nanoTime();
            try {
                if (due > 0) Thread.sleep(due / 1_000_000, (int) (due % 1_000_000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return samples;
        }
    }

    /**
     * Destroys the Activities that an earlier test left open, the last started first, so that their
     * timers and sockets (a connect screen that keeps reconnecting) don't reach this test's camera:
     * each test starts as a new process would, with none.
     */
    static void endEarlierTests() {
        Application now = RuntimeEnvironment.getApplication();
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = STARTED.get(i);
            if (controller.get().getApplication() == now) continue;
            STARTED.remove(i);
            if (controller.get().isDestroyed()) continue;
            try {
                controller.destroy();
            } catch (RuntimeException e) { // after onDestroy: its window was on the last test's looper
                System.err.println("ending " + controller.get() + ": " + e);
            }
        }
    }

    /** Starts an Activity as the launcher does. */
    public Activity launch(Class<? extends Activity> cls) {
        start(new Intent(app, cls));
        idle();
        return top();
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> top = stack.peek();
            if (top != null && !top.get().isFinishing()) top.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.push(controller);
            STARTED.add(controller);
            controller.setup();
            if (top != null && !top.get().isFinishing()) top.stop();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The Activity in the foreground. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Lets real time pass for ms milliseconds, doing the host's work every few milliseconds. */
    public void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end);
        idle();
    }

    /** Runs until the check holds or ms pass; returns whether it held. */
    public boolean runUntil(java.util.function.BooleanSupplier check, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            run(50);
            if (check.getAsBoolean()) return true;
        }
        return check.getAsBoolean();
    }

    /** Idles the main looper, starts the Activities the app asked for and drops finished ones. */
    public void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // an Intent for another app (a chooser, the system's settings) stays for the test to read
            Intent next = shadowOf(app).peekNextStartedActivity();
            boolean changed = false;
            if (next != null && next.getComponent() != null) {
                shadowOf(app).getNextStartedActivity();
                start(next);
                changed = true;
            }
            ActivityController<? extends Activity> top = stack.peek();
            if (top != null && top.get().isFinishing()) {
                stack.pop();
                top.pause().stop().destroy();
                ActivityController<? extends Activity> below = stack.peek();
                if (below != null && !below.get().isFinishing()) below.restart().resume();
                changed = true;
            }
            if (!changed) return;
        }
    }

    /** Taps the text shown on the foreground screen as a finger would (see touch). */
    public void tap(String text) {
        View view = find(top().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + top());
        touch(view);
    }

    /**
     * Touches a view as a finger does: down and up at its centre, sent through its window, so the
     * view that a user would hit there gets it; then lets a frame pass. A screen not yet laid out
     * gets its frame first, as a user sees it before touching. Fails when the view isn't shown, has
     * no size or its centre is off the screen (clipped by a parent, scrolled out, beyond the window).
     */
    public void touch(View view) {
        if (view.getRootView().isLayoutRequested()) frame();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0)
            throw new AssertionError("a finger can't touch " + view + " (not shown or no size)");
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen) || !seen.contains((int) x, (int) y))
            throw new AssertionError("a finger can't touch " + view + " (its centre is off the screen: shown " + seen + ")");
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        frame(); // a drawn view's press waits for the next frame (a traversal holds the queue)
    }

    /** Lets one frame pass (layout, drawing) and idles. */
    private void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        idle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Saves the foreground screen as a PNG. */
    public File screenshot(File out) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }

    /** The texts shown on the foreground screen, in view order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        if (top() != null) collect(top().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
