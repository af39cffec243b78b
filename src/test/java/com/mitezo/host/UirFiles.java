package com.mitezo.host;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;

import standin.camera.Scene;
import standin.camera.Y16Encoder;

/**
 * .uir recordings made as the apps make them (their UirRec): about a second of the stand-in
 * camera's scene, its Y8 picture as the video and its Y16 frames as the temperatures; and whether
 * a player shows that scene.
 */
public final class UirFiles {
    private UirFiles() {
    }

    /** Records with the x640 app's UirRec into dir; returns the .uir once it is merged. */
    public static File x640(String dir) throws InterruptedException {
        com.mitezo.x640.config.DeviceConfig.setUTi640X();
        int w = com.mitezo.x640.config.DeviceConfig.WIDTH, h = com.mitezo.x640.config.DeviceConfig.HEIGHT;
        com.mitezo.x640.baen.JSON.ParameterSetting setting = new com.mitezo.x640.baen.JSON.ParameterSetting();
        setting.setRealFPA(Scene.FPA_C);
        setting.setAnalyzeData("[]");
        com.mitezo.x640.uir.UirRec rec = new com.mitezo.x640.uir.UirRec();
        rec.setUirRecY8(Scene.y8(w, h));
        rec.setUirRecY16(setting, y16(w, h));
        rec.startUir(dir);
        Thread.sleep(1100);
        rec.stopUir(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        return merged(dir);
    }

    /** Records with the ut384e app's UirRec into dir; returns the .uir once it is merged. */
    public static File ut384e(String dir) throws InterruptedException {
        int w = com.mitezo.ut384e.config.DeviceConfig.WIDTH, h = com.mitezo.ut384e.config.DeviceConfig.HEIGHT;
        com.mitezo.ut384e.bean.json.ParameterSetting setting = new com.mitezo.ut384e.bean.json.ParameterSetting();
        setting.setRealFPA(Scene.FPA_C);
        setting.setAnalyzeData("[]");
        com.mitezo.ut384e.uir.UirRec rec = new com.mitezo.ut384e.uir.UirRec();
        rec.setUirRecY8(Scene.y8(w, h));
        rec.setUirRecY16(setting, y16(w, h));
        rec.startUir(dir);
        Thread.sleep(1100);
        rec.stopUir(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        return merged(dir);
    }

    /** Whether the view shows the scene: warmer, so brighter, to the right. */
    public static boolean shown(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int left = b.getPixel(b.getWidth() / 10, b.getHeight() * 4 / 5);
        int right = b.getPixel(b.getWidth() * 9 / 10, b.getHeight() * 4 / 5);
        return Color.red(right) + Color.green(right) + Color.blue(right)
                > Color.red(left) + Color.green(left) + Color.blue(left) + 30;
    }

    /** The scene's Y16 frame, little-endian as the camera sends it. */
    private static byte[] y16(int w, int h) {
        int[] y16 = Y16Encoder.encode(Scene.temperatures(w, h), Scene.FPA_C);
        byte[] bytes = new byte[y16.length * 2];
        for (int i = 0; i < y16.length; i++) {
            bytes[2 * i] = (byte) y16[i];
            bytes[2 * i + 1] = (byte) (y16[i] >> 8);
        }
        return bytes;
    }

    /** UirRec merges its side files into the .uir on a thread of its own, then deletes them. */
    private static File merged(String dir) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            File[] uir = new File(dir).listFiles((d, name) -> name.endsWith(".uir"));
            File[] side = new File(dir).listFiles((d, name) -> name.endsWith(".cnt"));
            if (uir != null && uir.length == 1 && side.length == 0) return uir[0];
            Thread.sleep(50);
        }
        throw new AssertionError("no .uir in " + dir);
    }
}
