/*
 * Reads and writes a JPEG whose image data is followed by a JSON save string and a trailer holding
 * that string's byte length and a 20-byte device model. save writes the picture, then appends
 * those blocks. getBean_640X splits a file after the JPEG end marker, decodes the thumbnail and
 * parses the JSON into a DataBean. It caches that DataBean in a static field keyed by file path,
 * which setBean_640X can replace.
 */
package com.mitezo.ut384e.bean.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.ScreenUtils;
import com.example.mybasemodule.utils.other.scanMediaFile;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.config.Config_384X;
import com.mitezo.ut384e.config.Config_640H;
import com.mitezo.ut384e.config.Config_640X;
import com.mitezo.ut384e.config.Config_UT260W;
import com.mitezo.ut384e.config.Config_ut384e;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.uir.UirUtils;
import com.mitezo.ut384e.util.ImgUtils;
import com.mitezo.ut384e.util.MyFileUtil;
import com.mitezo.ut384e.util.file.myFileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

public class x640JsonUtil {
    private static DataBean bean_640X;


    public static void setBean_640X(DataBean bean_640X) {
        x640JsonUtil.bean_640X = bean_640X;
    }

    public static DataBean getBean_640X(Activity activity,String path){
        // A repeat request for the cached path returns the same DataBean without reading the file
        // again.
        if (bean_640X!=null
                && Objects.equals(bean_640X.filePath, path)){
            return bean_640X;
        }
        byte[] byteArray=  myFileUtils.readFileToByteArray(path);
        if(byteArray!=null){
            // Bytes before the JPEG end-of-image marker FFD9 form the picture, and bytes after it
            // form the appended data. An unreadable file, or fewer than two parts, yields null.
            byte[][] re=  myFileUtils.splitAtFFD9(byteArray);
            if (re.length>=2){

                Bitmap bitmap=ImgUtils.getThumbnailFromArray(re[0]);

                // json，末尾24字节为尾部信息
                byte[] modelNb = Arrays.copyOfRange(re[1],0,(re[1].length - 24) );
                // The last 24 bytes are the trailer that save appends (length field and model);
                // everything before them is the JSON.
                byte[] model = Arrays.copyOfRange(re[1],re[1].length - 24, re[1].length );
                int screenWidth=ScreenUtils.getScreenWidth(activity);
                // Display height keeps the device frame's aspect ratio: if WIDTH were 4 and HEIGHT
                // 3, a 1080-pixel screen would give 3*1080/4 = 810.
                int screenHeight=DeviceConfig.HEIGHT *screenWidth/DeviceConfig.WIDTH;

                bean_640X = new DataBean(
                        bitmap.getWidth()
                        , bitmap.getHeight()
                        , screenWidth
                        , screenHeight
                );
                bean_640X.pic=bitmap;
                bean_640X.filePath=path;
                bean_640X.setSave(new String(modelNb, StandardCharsets.UTF_8),false);
                return bean_640X;
            }
        }
        return null;
    }

    //储存JPG
    public static void save(Activity activity, String path, DataBean bean,DeviceType deviceType) {
        String Json = bean.getSave();
        // The recorded length is the byte count of the UTF-8 encoded JSON.
        byte[] jsonBytes = Json.getBytes(StandardCharsets.UTF_8);
        int JsonLen=jsonBytes.length;

        // 获取机器型号
        String device="";
        // A device type that matches none of these leaves the model string empty.
        if(deviceType==DeviceType.UT384E) device= Config_ut384e.Device;
        if(deviceType==DeviceType.UT384X) device= Config_384X.Device;
        if(deviceType==DeviceType.UTi640H) device= Config_640H.Device;
        if(deviceType==DeviceType.UTi640X) device= Config_640X.Device;
        if(deviceType==DeviceType.UT260W) device= Config_UT260W.Device;
        byte[] modelNb = new byte[20];
        UirUtils.storeStringInByteArray(device ,modelNb);


        // The JPEG is written first and the data is appended to that same file. This gives the
        // JSON, length, model order that the reader relies on when it strips the last 24 bytes.
        File f = MyFileUtil.saveBitmapAsJPG(bean.pic,path);

        byte[] byteFileJson = BytesUtils.intToByteArray(JsonLen);

        byte[] data = BytesUtils.mergeByteArrays(
                jsonBytes ,
                byteFileJson ,
                modelNb
        );
        File jpgFileName = MyFileUtil.appendByteArrayToFile(f.getAbsolutePath(), data);
        scanMediaFile.scanImageFile(activity, jpgFileName);
    }
}
