package com.mitezo.ut384e;

import android.app.Activity;

import com.example.mybasemodule.utils.other.PathUtils;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.utils.x640JsonUtil;
import com.mitezo.ut384e.config.Config_ut384e;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.util.ImgUtils;

import java.io.File;
import java.util.Base64;

import standin.camera.Scene;
import standin.camera.Y16Encoder;

/**
 * A saved UT384E radiometric JPEG of the stand-in camera's scene, written by the app's own
 * x640JsonUtil.save: the IR picture, then the JSON with Y8, Y16 (base gray 19200, as the camera
 * sends it) and the visible YVU420P frame, the length and the "UTi384E" tag.
 */
public final class SavedCapture {
    private SavedCapture() {
    }

    public static File write(Activity activity, String name) {
        DeviceConfig.setUT384E();
        int w = Config_ut384e.WIDTH, h = Config_ut384e.HEIGHT;
        int[] gray = Y16Encoder.encode(Scene.temperatures(w, h), Scene.FPA_C, 19200);
        byte[] y16 = new byte[gray.length * 2];
        for (int i = 0; i < gray.length; i++) {
            y16[2 * i] = (byte) gray[i];
            y16[2 * i + 1] = (byte) (gray[i] >> 8);
        }
        byte[] y8 = Scene.y8(w, h);
        int viW = Config_ut384e.VI_WIDTH, viH = Config_ut384e.VI_HEIGHT;
        byte[] vi = ImgUtils.rgbToYVU420P(Scene.visibleRgb(viW, viH), viW, viH);

        DataBean bean = new DataBean(Config_ut384e.WIDTH_window, Config_ut384e.HEIGHT_window, w, h);
        bean.saveMedia.getSaveImage().setThermalImageData(Base64.getEncoder().encodeToString(y8));
        bean.saveMedia.getSaveImage().setTempData(Base64.getEncoder().encodeToString(y16));
        bean.saveMedia.getSaveImage().setCameraImageData(Base64.getEncoder().encodeToString(vi));
        bean.saveMedia.getSaveImage().setSmartMeterData("[]");
        bean.getParameterSetting().setRealFPA(Scene.FPA_C);
        bean.getParameterSetting().setTwbOn(true); // captured with TWB on
        bean.saveMedia.setSaveDate(System.currentTimeMillis());
        bean.pic = new ImgUtils().getIrMap(y8, 0, 255, 0, false, false);
        File file = new File(PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH), name);
        x640JsonUtil.save(activity, file.getAbsolutePath(), bean, DeviceType.UT384E);
        return file;
    }
}
