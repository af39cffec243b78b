/*
 * Writes an edited thermal image back to storage. The constructor snapshots view state and the
 * visible image, and reads the GPS EXIF tags from the source file. saveCapture writes the settings
 * into the DataBean and renders the merged image and overlay views into one bitmap at the saved
 * size. It optionally stamps on parameter, smart-meter and visible-image overlays, then saves a
 * JPG and puts the GPS tags back. Next it appends a data trailer, rescans the media, flags the
 * file list for refresh, stores a thumbnail and shows a toast.
 */
package com.mitezo.ut384e.page.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.MyBitmapUtils;
import com.example.mybasemodule.utils.other.PathUtils;
import com.example.mybasemodule.utils.other.scanMediaFile;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsanix.ut_basemodule.utils.LocationUtils;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.constant.LightMode;
import com.mitezo.ut384e.bean.constant.TempMode;
import com.mitezo.ut384e.bean.smartMeter.SmartMeterBean;
import com.mitezo.ut384e.bean.utils.x640JsonUtil;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.page.fileManager.ReFreshFlag;
import com.mitezo.ut384e.uir.UirUtils;
import com.mitezo.ut384e.util.ImgUtils;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.MyFileUtil;
import com.mitezo.ut384e.util.WaterMark;
import com.mitezo.ut384e.widget.AnalysisLayout;
import com.mitezo.ut384e.widget.DrawView;
import com.mitezo.ut384e.widget.PaletteBar;
import com.mitezo.ut384e.util.picker.ParameterPickerPopup;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class Handle_Save {

    // 注入
    ImgEditActy imgEditActy;
    // 变量
    Activity activity;
    Context context;
    ImgUtils imgUtils;
    DataBean dataBean;
    AnalysisLayout AnalysisView_RT;
    PaletteBar mPaletteBar;
    ImageView iv_ActEdit;
    DrawView dv_ActEdit;
    ImgEditView imgEditView;
    // 图片
    Bitmap viImg;
    // 参数
    int FocusIndex_PaletteItem;
    LightMode lightMode;
    TempMode tempMode;
    int ImgView_W;
    int ImgView_H;
    String FilePath;
    ExifInterface exifInterface;
    ParameterPickerPopup parameterPickerPopup;
    /**
     * Default only; the constructor always overwrites it with the caller's value.
     */
    DeviceType deviceType = DeviceType.UT384E;    // 父级写入

    public Handle_Save(ImgEditActy imgEditActy, ImgEditView imgEditView, DataBean _dataBean, int _ImgView_W, int _ImgView_H, String _FilePath, DeviceType deviceType) {
        // 注入
        this.imgEditActy = imgEditActy;
        activity = imgEditActy;
        context = imgEditActy;
        dataBean = _dataBean;
        this.imgEditView = imgEditView;
        AnalysisView_RT = imgEditView.AnalysisView_RT;
        mPaletteBar = imgEditView.mPaletteBar;
        iv_ActEdit = imgEditView.iv_ActEdit;
        dv_ActEdit = imgEditView.dv_ActEdit;
        parameterPickerPopup = imgEditView.parameterPickerPopup;
        viImg = imgEditActy.mImgEditMgr.viImg;
        // Read before the file is overwritten, so the GPS tags carry over.
        exifInterface = LocationUtils.getGPSInfoFromImage(_FilePath);
        // Palette index and modes are copied at construction, so changes made in the view after
        // this handler is built are not saved.
        FocusIndex_PaletteItem = imgEditView.FocusIndex_PaletteItem;
        lightMode = imgEditView.lightMode;
        tempMode = imgEditView.tempMode;
        ImgView_W = _ImgView_W;
        ImgView_H = _ImgView_H;
        FilePath = _FilePath;
        // 设备类型
        this.deviceType = deviceType;
    }

    // 保存逻辑
    public void saveCapture() {
        // 0, 记录参数
        dataBean.setChooseColor(FocusIndex_PaletteItem);
        // Stored minus one, the inverse of the + 1 applied when Handle_InitData reads it back.
        dataBean.getParameterSetting().setImageMode(lightMode.getValue() - 1);
        dataBean.setPipRect(AnalysisView_RT.getPipRect());
        // 写入保存的 dataBean
        dataBean.saveMedia.getSaveImage().parameterSetting.setIsothermalType(tempMode.getValue() - 1);
        // The crossed writes pair with the crossed reads in Handle_InitData, so each palette
        // position restores to the same bar position.
        dataBean.saveMedia.getSaveImage().parameterSetting.setDownTempYPer(mPaletteBar.getPalettePos_Up());// 上下位置交叉保存
        dataBean.saveMedia.getSaveImage().parameterSetting.setUpTempYPer(mPaletteBar.getPalettePos_Down());// 上下位置交叉保存
        // 1, 创建图片
        if (imgUtils == null) {
            imgUtils = new ImgUtils();
        }
        Bitmap irBitmap_s = imgUtils.getBitmapMergeView(iv_ActEdit, AnalysisView_RT, dv_ActEdit);
        // The captured views are scaled to the saved image size, so all overlay positions below
        // are fractions of ImgView_W/ImgView_H.
        Bitmap irBitmap = Bitmap.createScaledBitmap(irBitmap_s, ImgView_W, ImgView_H, true);

        Bitmap finalSaveBitmap = irBitmap;

        // 保存图片蒙版
        if (MKV.getBoolean("mark_parameter") == true) {
            // Parameter panel is 30% wide and 60% high, drawn at x = 20 and y = 40% of the height.
            // For example, a 640x480 image gets a 192x288 panel at (20, 192).
            Bitmap paramBitmap = WaterMark.getParameterMap(activity, parameterPickerPopup.getParameterUtils(), (int) (ImgView_W * 0.30f), (int) (ImgView_H * 0.6f));
            finalSaveBitmap = WaterMark.addMap(finalSaveBitmap, paramBitmap, 20, (int) (ImgView_H * 0.4));
        }
        // 保存智能表
        if (MKV.getBoolean("mark_smart_meter") == true) {
            // The stored JSON is parsed as a list of SmartMeterBean; a null or empty string, or an
            // empty list, adds no overlay. Otherwise a full-size layer is drawn at the origin.
            String smartJson = dataBean.saveMedia.getSaveImage().getSmartMeterData();
            if (smartJson != null && smartJson.isEmpty() == false) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<SmartMeterBean>>() {
                }.getType();
                List<SmartMeterBean> smartList = gson.fromJson(smartJson, type);
                if (smartList != null && smartList.isEmpty() == false) {
                    Bitmap paramBitmap = WaterMark.getSmartMeterMap(activity, smartList, ImgView_W, ImgView_H);
                    finalSaveBitmap = WaterMark.addMap(finalSaveBitmap, paramBitmap, 0, 0);
                }
            }
        }
        // 保存可见图片
        if (lightMode == LightMode.Channel_2) {
            // In dual-channel mode the visible image is scaled to 45% with corners rounded by 30
            // and placed at 52% of each side. For example, at 640x480 it becomes 288x216 at (332,
            // 249).
            Bitmap viBitmap = viImg;
            viBitmap = Bitmap.createScaledBitmap(viBitmap, (int) (ImgView_W * 0.45), (int) (ImgView_H * 0.45), true);
            viBitmap = MyBitmapUtils.getRoundImage(viBitmap, 30);

            finalSaveBitmap = WaterMark.addMap(finalSaveBitmap, viBitmap, (int) (ImgView_W * 0.52), (int) (ImgView_H * 0.52));
        }

        // 2, image: + localUir +length(4) + Unit(20字节)        长度 + 文件类型标志
        String localUir = "";
        // UT384X uses getSave, while UT384E uses getSave_UTi640H with the image size; other device
        // types leave localUir empty.
        if (deviceType == DeviceType.UT384X) {
            localUir = dataBean.getSave(AnalysisView_RT.getAnalysisBeanSet());
        } else if (deviceType == DeviceType.UT384E) {
            localUir = dataBean.getSave_UTi640H(AnalysisView_RT.getAnalysisBeanSet(), ImgView_W, ImgView_H);
        }
        // The length counts bytes from getBytes() with the default charset, the same bytes that
        // are appended below.
        int length = localUir.getBytes().length;
        // A fixed 20-byte block holds DeviceConfig.Device as the file-type marker.
        byte[] unitBytes = new byte[20];
        UirUtils.storeStringInByteArray(DeviceConfig.Device, unitBytes);

        // 3, 保存添加的新图片
        File file = new File(FilePath);
        // The output goes to the media pictures folder under the source file's name.
        String savePath = PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH) + "/" + file.getName();
        File saveFileJpg = MyFileUtil.saveBitmapAsJPG(finalSaveBitmap, savePath);

        // 4, 添加GPS
        if (exifInterface != null) {
            // The GPS tags read in the constructor are written into the new JPG before the trailer
            // is appended.
            LocationUtils.addGPSInfoToImage(saveFileJpg.getAbsolutePath(), exifInterface);
        }

        // 5, 保存文件
        byte[] finalByte = BytesUtils.mergeByteArrays(localUir.getBytes(), BytesUtils.intToByteArray(length), unitBytes);
        // The trailer follows the JPEG data in this order: localUir bytes, a 4-byte length, then
        // the 20-byte device block. A reader can therefore find the data by working back from the
        // end of the file.
        File saveFile = MyFileUtil.appendByteArrayToFile(saveFileJpg.getAbsolutePath(), finalByte);
        // 6, 刷新图集
        scanMediaFile.scanImageFile(context, saveFile);
        ReFreshFlag.needRefresh = true;
        x640JsonUtil.setBean_640X(dataBean);
        // 7, 保存缩略图
        MyBitmapUtils.saveThumbTo(finalSaveBitmap, new File(PathUtils.getThumbnailFolder(context), saveFile.getName()));
        // 8, 提示保存成功
        imgEditActy.showToast(context.getString(R.string.ut384e_toast_message_save_succeed));
    }

}
