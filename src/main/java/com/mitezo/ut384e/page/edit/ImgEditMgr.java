/*
 * Loads a capture file made of a thumbnail image followed by a JSON payload and trailing bytes.
 * The thumbnail is shown at once, then a worker thread parses the JSON into a DataBean, builds a
 * TempMath_384E, maps the analysis shapes to view coordinates and fuses the infrared and visible
 * images. Results reach the host through ImgEditMgrCall, and the host also reads bean_640X,
 * imgUtils, viImg, srcViImg and the view size directly afterwards. setImgEditMgrCall must come
 * before loadData, because every callback is skipped while no callback is set.
 */
package com.mitezo.ut384e.page.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.LinearLayout;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.PathUtils;
import com.example.mybasemodule.utils.other.ScreenUtils;
import com.cyvolio.UNIT_Mix;
import com.cyvolio.UNIT_Utils;
import com.mitezo.ut384e.bean.AnalysisBeanSet;
import com.mitezo.ut384e.bean.BeanUtils;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.newbean.NewBean;
import com.mitezo.ut384e.config.AppConfig;
import com.mitezo.ut384e.config.Config_ut384e;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.util.DrawUtils;
import com.mitezo.ut384e.util.FileUtil_Log;
import com.mitezo.ut384e.util.ImgUtils;
import com.mitezo.ut384e.util.MyFileUtil;
import com.mitezo.ut384e.util.MyStrUtils;
import com.mitezo.ut384e.util.TempMath_384E;
import com.mitezo.ut384e.util.file.myFileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class ImgEditMgr {
    /**
     * Size of the raw temperature array; these defaults stay for every device type except UT384E.
     */
    int WIDTH = 400;
    int HEIGHT = 300;
    Context context;
    /**
     * The view is as wide as the screen, with its height set by the array's aspect ratio.
     */
    int ImgView_W, ImgView_H;
    String FilePath;

    UNIT_Mix unitMix;//融合
    Bitmap viImg;
    Bitmap srcViImg;
    /**
     * Asset name of the fusion config; initTMix may replace it, but only before unitMix is first
     * created.
     */
    String T_Mix_Config = "imageAlgConfig_18.yaml";//融合配置

    DeviceType deviceType;
    ImgEditMgrCall mImgEditMgrCall;
    ImgUtils imgUtils ;
    TempMath_384E tempMath_x640;
    DataBean bean_640X;

    public ImgEditMgr(Context context) {
        this.context = context;
    }

    public void loadData(String filePath) {
        this.FilePath = filePath;

        deviceType = DeviceConfig.getDeviceTypeByFile(new File(FilePath));
        DebugLog.d(">>>>>>>>>>>actEdit DeviceType:"+deviceType);
        // Besides the array size, the device type switches DeviceConfig's global mode, and other
        // types change neither.
        if(deviceType == DeviceType.UT384X){
            WIDTH = 400; HEIGHT = 300;
            DeviceConfig.setUT384X();
        }else if(deviceType == DeviceType.UT384E){
            WIDTH = Config_ut384e.WIDTH; HEIGHT = Config_ut384e.HEIGHT;
            DeviceConfig.setUT384E();
        }

        int screenW = ScreenUtils.getScreenWidth(context);
        ImgView_W = screenW;

        // Multiplying before dividing keeps integer precision, e.g. a 1080 screen with 400x300
        // gives 1080*300/400 = 810.
        ImgView_H = screenW * HEIGHT/ WIDTH;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ImgView_W, ImgView_H);

        initJson();
    }



    private void initJson() {
        byte[] data_total = myFileUtils.readFileToByteArray(FilePath);
        // An unreadable file ends loading silently, with no thumbnail, no dialog and no data
        // callback.
        if(data_total ==null){
            return;
        }
        // The bytes are split at the FF D9 marker: the first part is decoded as the thumbnail and
        // the second carries the JSON. Fewer than two parts stops loading.
        byte[][] dataArr = myFileUtils.splitAtFFD9(data_total);
        if(dataArr.length<2){
            return;
        }

        Bitmap thumbnail = ImgUtils.getThumbnailFromArray(dataArr[0]);
        showBitmap(thumbnail);

        // Parsing runs off the calling thread, and finally dismisses the dialog even when parsing
        // throws.
        new Thread(() -> {
            try {
                showLoadingDialog();

                imgUtils = new ImgUtils();
                byte[] data_jpeg = dataArr[1];

                // The last 24 bytes of the second part are dropped, so a 1000-byte part yields 976
                // JSON bytes; a part shorter than 24 bytes throws and is caught below.
                byte[] data_json = Arrays.copyOfRange(data_jpeg, 0, data_jpeg.length-24);

                // The final 20 bytes of the whole file are read as an ASCII string.
                byte[] data_request = Arrays.copyOfRange(data_total, data_total.length-20, data_total.length);
                String requestCode = BytesUtils.byteArrayToAsciiString(data_request);

                // Sensor size defaults to the thumbnail's size, but UT384E uses its fixed window
                // size instead.
                int sensor_w = thumbnail.getWidth();
                int sensor_h = thumbnail.getHeight();
                if(deviceType == DeviceType.UT384E){
                    sensor_w = Config_ut384e.WIDTH_window;
                    sensor_h = Config_ut384e.HEIGHT_window;
                }

                loadJsonDat(data_json, sensor_w, sensor_h);
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                dismissLoadingDialog();
            }

        }).start();

    }

    /**
     * Runs on the worker thread: it keeps a copy of the JSON bytes in the documents folder,
     * decodes them as UTF-8 and fills bean_640X, whose size arguments relate sensor coordinates to
     * view coordinates.
     */
    void loadJsonDat(byte[] data_json, int sensor_w, int sensor_h  ){
        String filePath = PathUtils.getDocumentsPathWith("")+"Json.dat";
        MyFileUtil.saveBytesToFile(data_json, filePath);

        String json = new String(data_json, StandardCharsets.UTF_8);

        if(AppConfig.isTestMode){
            String appClientLogDir = FileUtil_Log.getAppDir( context );
            String fileName = appClientLogDir + File.separator +   "LogJson_"+ System.currentTimeMillis() + ".txt";
        }

        bean_640X = new DataBean( sensor_w, sensor_h, ImgView_W, ImgView_H);
        bean_640X.setSave(json);

        DebugLog.e("tempMode："+bean_640X.getParameterSetting().getTempMode());
        // The temperature mode is published through a static field for other code to read.
        MyStrUtils.tempMode = bean_640X.getParameterSetting().getTempMode();
        if(bean_640X !=null){
            // Must run before createViIMG so that unitMix is built with the device's config.
            initTMix();

            if(bean_640X.getThermalImageData()!=null){
                AnalysisBeanSet analyseBeanSet = BeanUtils.createAnalysisBeanSet( bean_640X.analyseBeanList);
                analyseBeanSet.View_W = ImgView_W;
                analyseBeanSet.View_H = ImgView_H;

                // Analysis positions are rescaled from sensor size to view size, and NewBean's
                // static size is set to the view so new shapes use view coordinates.
                AnalysisBeanSet analyseBeanSet_tran = BeanUtils.tranPosFromDevice(analyseBeanSet, sensor_w, sensor_h, ImgView_W, ImgView_H);
                NewBean.PosWidth = ImgView_W;
                NewBean.PosHeight = ImgView_H;

                float fpa = bean_640X.getParameterSetting().getRealFPA();

                tempMath_x640 = new TempMath_384E(bean_640X.getTempData(), bean_640X.getThermalImageData(), WIDTH, HEIGHT, ImgView_W  , ImgView_H,fpa);//WIDTH, HEIGHT宽高是温度阵列原始图的尺寸。
                tempMath_x640.setY8(bean_640X.getThermalImageData());

                // Stays null when the visible image cannot be decoded; the host reads viImg later
                // during redraw.
                viImg = createViIMG( bean_640X.getThermalImageData(), bean_640X.getCameraImageData(), false );

                DrawUtils drawUtils = new DrawUtils(context, bean_640X.drawPointList);

                if (checkCallExit()) {
                    // Invoked on the worker thread; the host has to switch threads itself.
                    this.mImgEditMgrCall.onCall_DataBean(bean_640X ,tempMath_x640, analyseBeanSet_tran, drawUtils );
                }

            }else {
                DebugLog.e("bean_640X.thermalImageData is null");
            }
        }else {
            DebugLog.e("bean_640X is null");
        }

    }




    // 创建融合图 imgUtils
    private Bitmap createViIMG(  byte[] data_temp, byte[] data_VI, boolean isReverse) {

        // The thermal bytes become an infrared bitmap over the full 0 to 255 range.
        Bitmap irMap = imgUtils.getIrMap(data_temp, 0 , 255, 0, isReverse, false);

        // The visible frame's pixel layout depends on the device, and an unmatched type leaves
        // srcViImg unset, so the method returns null.
        if(deviceType == DeviceType.UTi640H){
            srcViImg = imgUtils.getViMapFromYVU420(data_VI);
        }else
        if(deviceType == DeviceType.UT384X){
            srcViImg = imgUtils.getViMapFromYUV420SP(data_VI);
        }else
        if(deviceType == DeviceType.UT384E){
            srcViImg = imgUtils.getViMapFromYVU420(data_VI);
        }

        if(srcViImg ==null){
            Log.e("xx", ">>>>>>>srcViImg Null. "+data_VI.length);
            return null;
        }
        if(unitMix ==null){
            // Created once and reused, so later config changes do not affect it.
            unitMix = new UNIT_Mix( UNIT_Utils.getFilePathFromAssets(context, T_Mix_Config) );
        }
        Bitmap viImg = unitMix.imagePip( irMap, srcViImg );

        return viImg;
    }

    private void initTMix() {
        // UT384X keeps the default config name.
        if(deviceType == DeviceType.UTi640H){
            T_Mix_Config = "imageAlgConfig_UTi640H.yaml";
        }else
        if(deviceType == DeviceType.UT384E){
            T_Mix_Config = "imageAlgConfig_UTi384E.yaml";
        }

        DebugLog.d("T_Mix_Config:" + T_Mix_Config);
    }

    void showLoadingDialog(  ) {
        if (checkCallExit()) {
            this.mImgEditMgrCall.onCall_ShowLoadingDialog(true );
        }
    }

    void dismissLoadingDialog(  ) {
        if (checkCallExit()) {
            this.mImgEditMgrCall.onCall_ShowLoadingDialog(false );
        }
    }

    void showBitmap( Bitmap bitmap) {
        if (checkCallExit()) {
            this.mImgEditMgrCall.onCall_ThumbnailBitmap(bitmap );
        }
    }

    public void setImgEditMgrCall(ImgEditMgrCall mImgEditMgrCall) {
        this.mImgEditMgrCall = mImgEditMgrCall;
    }
    /**
     * Guards every callback so that a manager with no host set still loads without error.
     */
    private boolean checkCallExit()     {
        if (this.mImgEditMgrCall != null) {
            return true;
        }
        return false;
    }

}
