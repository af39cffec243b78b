/*
 * Takes a snapshot from the connected thermal camera and saves it as a JPG with a JSON trailer.
 * saveCapture pulls the IR stream, visible stream, temperature math and serial number from
 * HomeConnectMgr, then copies view, palette and setting state into the shared DataBean. It renders
 * the on-screen view, with optional parameter and smart-meter overlays, into one bitmap. That
 * bitmap is written as a thumbnail and a timestamped JPG, and the JSON, its length and a device
 * field are appended to the file. setThumbnail then shows the result on the album button, falling
 * back to files on disk when no bitmap is held.
 */
package com.mitezo.ut384e.page.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Handler;
import android.widget.ImageButton;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.MyBitmapUtils;
import com.example.mybasemodule.utils.other.PathUtils;
import com.example.mybasemodule.utils.other.scanMediaFile;
import com.ralsanix.ut_basemodule.utils.LocationUtils;
import com.mitezo.ut384e.MainActy_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.smartMeter.SmartMeterBean;
import com.mitezo.ut384e.bean.utils.x640JsonUtil;
import com.mitezo.ut384e.config.Config_ut384e;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.connect.FFmpegManage;
import com.mitezo.ut384e.connect.HomeConnectMgr;
import com.mitezo.ut384e.page.fileManager.ReFreshFlag;
import com.mitezo.ut384e.uir.UirUtils;
import com.mitezo.ut384e.util.ImgUtils;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.MyFileUtil;
import com.mitezo.ut384e.util.TempMath_384E;
import com.mitezo.ut384e.util.WaterMark;
import com.mitezo.ut384e.widget.AnalysisLayout;
import com.mitezo.ut384e.widget.PaletteBar;
import com.mitezo.ut384e.widget.ParameterPickerPopup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

public class Handle_capture {
    Handler capHandler = new Handler();

    /**
     * The last composed capture image, shown on the album button; when it is null, setThumbnail
     * tries to load an image from disk instead.
     */
    Bitmap bitmap_LB;
    /**
     * Drawn as a full-size overlay only when the mark_smart_meter setting is on and the list is
     * non-empty.
     */
    List<SmartMeterBean> smartMeterBeanList;
    ParameterPickerPopup parameterPickerPopup;
    ImgUtils imgUtils = new ImgUtils();

    DeviceType deviceType;
    MainActy_ut384e mMainActy;
    HomeView mHomeView;
    AnalysisLayout mAnalysisView;
    FFmpegManage irStream,viStream;
    TempMath_384E tempMath_384E;
    /**
     * The visible-light frame converted to a YUV byte layout, then stored Base64-encoded as the
     * camera image data.
     */
    byte[] viMapData;
    PaletteBar mPaletteBar;
    LocationUtils locationUtils;
    String SN = "";
    Bitmap scaleBitmap_save;
    Context mContext;
    /**
     * Stored as the smart-meter data when set and non-empty; otherwise the literal "[]" is stored.
     */
    String smartMeter_json;

    /**
     * The activity's home view must already exist, because the analysis view and palette bar are
     * taken from it once, here.
     */
    public Handle_capture(Context mContext, MainActy_ut384e mMainActy, DeviceType deviceType) {
        this.mContext = mContext;
        this.mMainActy = mMainActy;
        this.deviceType = deviceType;
        mHomeView = mMainActy.getHomeView();
        locationUtils = mMainActy.getLocationUtil();
        mAnalysisView = mHomeView.getmAnalysisView_RT();
        mPaletteBar = mHomeView.getPaletteBar();
    }


    /**
     * Runs the whole save synchronously on the calling thread.
     */
    public void onCapture() {
        saveCapture();
    }


    /**
     * 保存当前快照，主要负责组装并保存File
     */
    private void saveCapture() {
        // Any exception is printed and ends the capture. Steps already done stay done, so a
        // failure after the thumbnail write updates the album button without saving a JPG.
        try {
            // Streams and the serial number are fetched again on each capture, so they reflect the
            // current connection.
            irStream = HomeConnectMgr.getInstance().getIrStream();
            viStream = HomeConnectMgr.getInstance().getViStream();
            tempMath_384E = HomeConnectMgr.getInstance().getTempMath384E();
            SN = HomeConnectMgr.getInstance().getSN();
            DebugLog.e(String.valueOf(System.currentTimeMillis()));

            DataBean dataBean = HomeConnectMgr.getInstance().getDataBean();
            int scaleImage_width = mHomeView.getImgView_W();
            int scaleImage_height = mHomeView.getImgView_H();


            // UTi640X and UT384X convert to NV21; UTi640H, UT384E and UT260W convert to YVU420P.
            // For any other type, or with no visible stream, viMapData keeps whatever value it
            // already held.
            if (viStream != null) {
                if (deviceType == DeviceType.UTi640X) {
                    viMapData = ImgUtils.rgbToNV21(viStream.getImgPS().getDat_(), viStream.getWidth(),
                            viStream.getHeight());
                } else if (deviceType == DeviceType.UTi640H) {
                    viMapData = ImgUtils.rgbToYVU420P(viStream.getImgPS().getDat_(), viStream.getWidth(),
                            viStream.getHeight());
                } else if (deviceType == DeviceType.UT384X) {
                    viMapData = ImgUtils.rgbToNV21(viStream.getImgPS().getDat_(), viStream.getWidth(),
                            viStream.getHeight());
                } else if (deviceType == DeviceType.UT384E) {
                    viMapData = ImgUtils.rgbToYVU420P(viStream.getImgPS().getDat_(), viStream.getWidth(),
                            viStream.getHeight());
                } else if (deviceType == DeviceType.UT260W) {
                    viMapData = ImgUtils.rgbToYVU420P(viStream.getImgPS().getDat_(), viStream.getWidth(),
                            viStream.getHeight());
                }
            }

            // Resets the home view's focus index to 0 and refreshes the toolbar style before the
            // view state is read.
            mHomeView.FocusIndex = 0;
            mHomeView.checkToolBarStyle();
            parameterPickerPopup = mHomeView.mParameterPickerPopup;
            dataBean.setChooseColor(mHomeView.FocusIndex_PaletteItem);
            // The light mode is stored zero-based: a mode value of 1 is saved as 0.
            dataBean.getParameterSetting().setImageMode(mHomeView.lightMode.getValue() - 1);
            dataBean.getParameterSetting().setSupresOn(irStream.getImgPS().isSR());
            dataBean.getParameterSetting().setTwbOn(irStream.getImgPS().isTWB());
            dataBean.getParameterSetting().setIrEdgeOn(irStream.getImgPS().isIrEdge());

            // Both size pairs default to the image view's size. For UT384E the first pair is then
            // replaced by the fixed window size from Config_ut384e.
            dataBean.setSize(scaleImage_width, scaleImage_height, scaleImage_width, scaleImage_height);
            if (deviceType==DeviceType.UT384E)  dataBean.setSize(Config_ut384e.WIDTH_window,Config_ut384e.HEIGHT_window, scaleImage_width, scaleImage_height);
            dataBean.setPipRect(mAnalysisView.getPipRect());

            // The stored units are saved one-based: a temperature unit setting of 0 is written as
            // 1, and the distance unit gets the same +1.
            dataBean.saveMedia.getSaveImage().parameterSetting.setUnit(MKV.getUnit()+1);
            dataBean.saveMedia.getSaveImage().parameterSetting.setDistanceUnit(MKV.getInt("unit_distance").intValue() + 1);

            dataBean.saveMedia.getSaveImage().parameterSetting.setIsothermalType(mHomeView.tempMode.getValue()-1);
            dataBean.saveMedia.getSaveImage().parameterSetting.setDownTempYPer(mPaletteBar.getPalettePos_Up());
            dataBean.saveMedia.getSaveImage().parameterSetting.setUpTempYPer(mPaletteBar.getPalettePos_Down());
            DebugLog.e("getUpTempYPer():" + dataBean.saveMedia.getSaveImage().parameterSetting.getUpTempYPer());

            // The raw IR image bytes and the Y16 temperature array are embedded in the JSON as
            // Base64 text.
            String base64EncodedIR = Base64.getEncoder().encodeToString(irStream.getImgPS().getDat_());
            String base64EncodedY16 = Base64.getEncoder().encodeToString(tempMath_384E.getY16());

            dataBean.saveMedia.getSaveImage().setThermalImageData(base64EncodedIR);
            dataBean.saveMedia.getSaveImage().setTempData(base64EncodedY16);

            if (smartMeter_json != null && !smartMeter_json.isEmpty()) {
                dataBean.saveMedia.getSaveImage().setSmartMeterData(smartMeter_json);
            }else {
                dataBean.saveMedia.getSaveImage().setSmartMeterData("[]");
            }

            String gpsLocation = mAnalysisView.getLocationText();
            // GPS text is saved only when the mark_location setting is on and the analysis view
            // has non-empty location text; otherwise "--" is saved.
            if (MKV.getBoolean("mark_location") && (gpsLocation != null && !gpsLocation.isEmpty())) {
                dataBean.saveMedia.setGps(mAnalysisView.getLocationText());
            } else {
                dataBean.saveMedia.setGps("--");
            }
            dataBean.saveMedia.setSN(SN);
            // The main image view and the analysis overlay are merged, then scaled to the image
            // view's size, so the saved picture matches what is on screen.
            Bitmap bitmap_2 = imgUtils.getBitmapMergeView(mHomeView.getIv_main_View(), mAnalysisView, null);
            Bitmap bitmap_1 = Bitmap.createScaledBitmap(bitmap_2, scaleImage_width, scaleImage_height, true);
            scaleBitmap_save = null;
            // The parameter overlay takes 30% of the width and 60% of the height and sits at x 20,
            // y 40% of the height. For a 640x480 view it is 192x288 at (20, 192).
            if (MKV.getBoolean("mark_parameter") && parameterPickerPopup != null) {
                Bitmap bitmap = WaterMark.getParameterMap(mMainActy,parameterPickerPopup.getParameterUtils(),(int) (scaleImage_width*0.3f), (int) (scaleImage_height*0.6f));
                scaleBitmap_save = WaterMark.addMap(bitmap_1, bitmap,20,(int) (scaleImage_height*0.4));
            }else{
                scaleBitmap_save = bitmap_1;
            }
            // The smart-meter overlay is full image size at offset 0,0, over the parameter overlay.
            if (MKV.getBoolean("mark_smart_meter") && smartMeterBeanList != null && !smartMeterBeanList.isEmpty()) {
                Bitmap bitmap = WaterMark.getSmartMeterMap(mMainActy,smartMeterBeanList, scaleImage_width, scaleImage_height);
                scaleBitmap_save = WaterMark.addMap(scaleBitmap_save, bitmap,0,0);
            }

            // This fixed-name thumbnail is replaced on each capture. setThumbnail reads it back
            // only when bitmap_LB is null, and bitmap_LB is set just before the call.
            File thumbnailFile = new File(PathUtils.getThumbnailFolder(mContext), "theNewPicThumbnail.jpg");
            thumbnailFile.delete();
            MyBitmapUtils.saveThumbTo(scaleBitmap_save, thumbnailFile);
            this.bitmap_LB = scaleBitmap_save;
            setThumbnail();


            // Camera image data is added only when a visible frame was converted, so captures
            // without it carry no camera image field.
            if (viMapData != null) {
                String base64Encoded = Base64.getEncoder().encodeToString(viMapData);
                dataBean.saveMedia.getSaveImage().setCameraImageData(base64Encoded);
                DebugLog.e("viMapData.length" + viMapData.length);
            } else {
                DebugLog.e("viMapData==null");
            }

            Long saveDate = System.currentTimeMillis();
            dataBean.saveMedia.setSaveDate(saveDate);
            //将dataBean中的数据转换为JSON字符串
            String jsonStr = "";
            // UTi640X and UT384X use getSave, while UTi640H and UT384E use getSave_UTi640H with
            // the view size. Any other type, UT260W included, keeps jsonStr empty, so the trailer
            // records a length of 0.
            if (deviceType == DeviceType.UTi640X) {
                jsonStr = dataBean.getSave(mAnalysisView.getAnalysisBeanSet());;
            } else if (deviceType == DeviceType.UTi640H) {
                jsonStr = dataBean.getSave_UTi640H(mAnalysisView.getAnalysisBeanSet(), scaleImage_width, scaleImage_height);
            } else if (deviceType == DeviceType.UT384X) {
                jsonStr = dataBean.getSave(mAnalysisView.getAnalysisBeanSet());
            } else if (deviceType == DeviceType.UT384E) {
                jsonStr = dataBean.getSave_UTi640H(mAnalysisView.getAnalysisBeanSet(), scaleImage_width, scaleImage_height);

            }

            // The length is the byte count of the encoded jsonStr written below.
            byte[] bytes_JsonCode = jsonStr.getBytes();
            int JsonLen = bytes_JsonCode.length;
            byte[] bytes_JsonLen = BytesUtils.intToByteArray(JsonLen); //转4bytes


            //JSON尾部信息
            byte[] bytes_Device = new byte[20];  //首先在buffer上扩展20个空间，来适应存储一个字符串
            // The device name is written into a fixed 20-byte field, so the trailer always ends
            // with 4 length bytes plus these 20 bytes.
            UirUtils.storeStringInByteArray(DeviceConfig.Device, bytes_Device);

            //根据时间来命令JPG文件
            Date currentDate = new Date();
            // The name has one-second resolution, so a later capture within the same second gets a
            // numbered suffix.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String filePath = PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH) + "/IMG" + dateFormat.format(currentDate) + ".jpg"; // 根据时间生成名字
            // The suffix starts at 1 and counts up until a free name is found: IMG<time>_1.jpg,
            // then _2, and so on, all using the same captured time.
            for (int i = 1; new File(filePath).exists(); i++) {
                filePath = PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH) + "/IMG" + dateFormat.format(currentDate) + "_" + i + ".jpg";
            }
            //将合成像保存在指定位置
            File imageFile = MyFileUtil.saveBitmapAsJPG(scaleBitmap_save, filePath);


            // Add GPS metadata to the image file
            Location gpsLocation_1 = locationUtils.getLocation();
            // EXIF GPS is written whenever the device has a location, independent of the
            // mark_location setting that controls the JSON GPS text.
            if (gpsLocation_1 != null) {
                LocationUtils.addGPSInfoToImage(imageFile.getAbsolutePath(), gpsLocation_1.getLatitude(), gpsLocation_1.getLongitude());
            }

            //将这些字节拼接起来
            byte[] newJsonByte = BytesUtils.mergeByteArrays(bytes_JsonCode, bytes_JsonLen, bytes_Device);
            // The trailer layout is JSON bytes, then the 4-byte length, then the 20-byte device
            // field, all after the JPEG data. The JSON therefore starts at file length minus 24
            // minus JsonLen.
            File File = MyFileUtil.appendByteArrayToFile(imageFile.getAbsolutePath(), newJsonByte);
            // The file is passed to the media scanner, and the shared refresh flag is set for the
            // file manager.
            scanMediaFile.scanImageFile(mContext, File); // 发送广播
            ReFreshFlag.needRefresh = true;

            x640JsonUtil.setBean_640X(dataBean);

            //存入相册缩略图
            File file = new File(PathUtils.getThumbnailFolder(mContext), File.getName());
            MyBitmapUtils.saveThumbTo(scaleBitmap_save, file);

            //弹出保存成功窗口
            mMainActy.showToast(mContext.getString(R.string.ut384e_toast_message_save_succeed));


        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Chooses the album button image in this order: the held bitmap, then the fixed-name
     * thumbnail, then the first entry that listFiles returns for the pictures folder. Java does
     * not guarantee the order of that listing.
     */
    private void setThumbnail() {
        ImageButton ib_toImageAlbum = mHomeView.ib_toImageAlbum;
        if (bitmap_LB == null) {
            File file = new File(PathUtils.getThumbnailFolder(mContext), "theNewPicThumbnail.jpg");
            if (file.exists()) {
                bitmap_LB = BitmapFactory.decodeFile(file.getAbsolutePath());
            } else {
                String path = PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH);
                File[] listfiles = new File(path).listFiles();
                if (listfiles.length > 0) {
                    bitmap_LB = BitmapFactory.decodeFile(listfiles[0].getAbsolutePath());
                }
            }
        }
        // A real image is shown at 0.9 scale; the placeholder icon is shown at full scale.
        if (bitmap_LB != null) {
            ib_toImageAlbum.setScaleX(0.9f);
            ib_toImageAlbum.setScaleY(0.9f);
            ib_toImageAlbum.setImageBitmap(bitmap_LB);
        } else {
            ib_toImageAlbum.setScaleX(1.0f);
            ib_toImageAlbum.setScaleY(1.0f);
            ib_toImageAlbum.setImageResource(com.example.mybasemodule.R.drawable.ic_null_image);
        }
    }
}
