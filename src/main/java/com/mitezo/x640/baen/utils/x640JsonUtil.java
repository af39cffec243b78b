/*
 * Loads and saves image files that carry a JPEG picture followed by measurement text. Loading
 * splits the file bytes at the JPEG end marker, decodes the picture part and hands the trailing
 * text to a Bean_640X; saving writes the picture back as JPEG and appends the text, its byte
 * length and a 20-byte device tag. The last loaded or set bean is kept in a static field and
 * returned again when the same path is requested.
 */
package com.mitezo.x640.baen.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.ScreenUtils;
import com.example.mybasemodule.utils.other.scanMediaFile;
import com.mitezo.x640.baen.Bean_640X;
import com.mitezo.x640.config.Config_384H;
import com.mitezo.x640.config.Config_640Ex;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.config.h640Config;
import com.mitezo.x640.config.x640Config;
import com.mitezo.x640.page.fileManager.ReFreshFlag;
import com.mitezo.x640.uir.UirUtils;
import com.mitezo.x640.utils.ImgUtils;
import com.mitezo.x640.utils.MyFileUtil;
import com.mitezo.x640.utils.file.myFileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

public class x640JsonUtil {

    /**
     * Shared by setBean_640X and getBean_640X; a bean set here is returned by a later load of a
     * path equal to its filePath.
     */
    private static Bean_640X bean_640X;

    public static void setBean_640X(Bean_640X v){
        bean_640X = v;
    }

    /**
     * A cache hit skips reading the file. Otherwise the file is parsed and the cache replaced;
     * null is returned when the file cannot be read or the split gives fewer than two parts.
     */
    public static Bean_640X getBean_640X(Activity actIpc, String filePath) {
        if (bean_640X != null && Objects.equals(bean_640X.filePath, filePath)) {
            return bean_640X;
        } else {
            //文件解析
            //获取图片文件字节数据
            byte[] readableByteArray = myFileUtils.readFileToByteArray(filePath);
            if (readableByteArray != null) {
                byte[][] fileArray = myFileUtils.splitAtFFD9(readableByteArray);
                if (fileArray.length >= 2) {
                    Bitmap thumbnailFromArray = ImgUtils.getThumbnailFromArray(fileArray[0]);

                    // data after the JPEG end marker: saved text followed by a 24-byte trailer
                    byte[] first = Arrays.copyOfRange(fileArray[1], 0, fileArray[1].length - 24);
                    // In save, the bytes after the text are the length from intToByteArray
                    // followed by the 20-byte typeArray; here those last 24 bytes are split off
                    // and not used.
                    byte[] last = Arrays.copyOfRange(fileArray[1], fileArray[1].length - 24, fileArray[1].length);

                    int screenWidth = ScreenUtils.getScreenWidth(actIpc);
                    // Screen height follows the device aspect ratio; a 1080-wide screen with a 4:3
                    // ratio gives 810.
                    int screenHeight = screenWidth * DeviceConfig.HEIGHT / DeviceConfig.WIDTH;

                    bean_640X = new Bean_640X(thumbnailFromArray.getWidth(),thumbnailFromArray.getHeight(),screenWidth, screenHeight);
                    bean_640X.pic =thumbnailFromArray;
                    bean_640X.filePath = filePath;
                    bean_640X.setSave(new String(first, StandardCharsets.UTF_8),false);
                    return bean_640X;
                }
            }
        }
        return null;
    }

    public static void save(Activity actEdit, String filePath, Bean_640X bean) {
        String saveStr = bean.getSave();
        byte[] saveBytes = saveStr.getBytes(StandardCharsets.UTF_8);
        int saveStrLength = saveBytes.length;
        // Filled with the device name by storeStringInByteArray; a device type matching no branch
        // leaves the name empty.
        byte[] typeArray = new byte[20];
        //判断设备类型
        DeviceConfig.DeviceType deviceType = DeviceConfig.getDeviceTypeByFile(new File(filePath));
        DebugLog.e(">>>>>>>>>>>actEdit DeviceType:"+deviceType);
        String deviceStr = "";
        if (DeviceConfig.isXSeries(deviceType)) {
            deviceStr = x640Config.Device;
        } else if (deviceType == DeviceConfig.DeviceType.UTi640H) {
            deviceStr = h640Config.Device;
        } else if (deviceType == DeviceConfig.DeviceType.UTi384X) {
            deviceStr = "uti384x";
        } else if (deviceType == DeviceConfig.DeviceType.UTi384H) {
            deviceStr = Config_384H.Device;
        }else if (deviceType== DeviceConfig.DeviceType.UTi740X){
            deviceStr = "uti740x";
        }else if (deviceType== DeviceConfig.DeviceType.UTi640Ex){
            deviceStr = Config_640Ex.Device;
        }
        UirUtils.storeStringInByteArray(deviceStr, typeArray);
        // The picture is written first and the text buffer appended to that file, then the media
        // scan runs and the refresh flag is set, so the scan and refresh see the finished file.
        File file2 = MyFileUtil.saveBitmapAsJPG(bean.pic,filePath);
        byte[] textBuffer = BytesUtils.mergeByteArrays(saveBytes,BytesUtils.intToByteArray(saveStrLength),typeArray);
        File resultFilePath = MyFileUtil.appendByteArrayToFile(file2.getAbsolutePath(), textBuffer);
        scanMediaFile.scanImageFile(actEdit,resultFilePath);
        ReFreshFlag.needRefresh = true;
    }

}
