/*
 * Turns infrared and visible frames into display bitmaps according to the light mode and hands
 * each result to the manager's listener. The constructor copies the context, data bean, listener
 * and view size from HomeConnectMgr, then picks an algorithm YAML by device and lens type and
 * builds the UNIT_Mix engine from it. Fusion runs on one background thread and drops frames while
 * busy. Picture-in-picture runs on the caller's thread and rescales a view-space rectangle to the
 * fused image. IR and visible frames pass through unchanged.
 */
package com.mitezo.ut384e.connect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.cyvolio.UNIT_Mix;
import com.cyvolio.UNIT_Utils;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.constant.LightMode;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.util.ImgUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Handle_LightMode {
    Context context;
    DataBean mDataBean;
    HomeConnectMgr.MyListener mMyListener;
    UNIT_Mix unitMix;
    /**
     * Initially 0, so the first initImageAlog call still builds the engine because unitMix is null
     * then.
     */
    int lastgLensType;//上次加载算法配置时的镜头类型

    public Handle_LightMode(HomeConnectMgr mgr) {
        this.context = mgr.mActivity;
        this.mDataBean = mgr.getDataBean();
        this.mMyListener = mgr.mMyListener;
        // The view size captured here is the coordinate space of the pip rectangle and is never
        // refreshed afterwards.
        imgW = mgr.mImgView_W;
        imgH = mgr.mImgView_H;
        initImageAlog();
    }
    ExecutorService executor_Mix = Executors.newSingleThreadExecutor();
    /**
     * Set before submitting a task and cleared when the task ends, so frames arriving during a
     * running fusion are dropped rather than queued on the executor.
     */
    boolean isMixWorking = false;
    //融合模式
    public void handle_Mix(final LightMode lightMode, final Bitmap irMap, final  Bitmap viMap) {
        if (irMap == null || viMap == null) {
            return;
        }

        if (isMixWorking) return;
        isMixWorking = true;
        executor_Mix.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The engine's mode argument is 1 for T_MIX and 2 for every other light mode.
                    Bitmap bitmap = unitMix.imageFusion(irMap, viMap, lightMode == LightMode.T_MIX ? 1 : 2);
                    if (mMyListener != null) {
                        mMyListener.onImgCallback(lightMode, bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Clearing the flag in finally keeps one failed fusion from blocking all later
                    // frames.
                    isMixWorking = false;
                }
            }
        });

    }

    public void handle_Channel2(final LightMode lightMode, final Bitmap irMap, final  Bitmap viMap) {

    }

    /**
     * No processing is done here; the frame is forwarded only when it is non-null.
     */
    public void handle_IR(LightMode light, Bitmap mBitmap) {
        if (mBitmap == null) {
            return;
        }
        if (mMyListener != null) {
            mMyListener.onImgCallback(light, mBitmap);
        }
    }

    public void handle_VIS(LightMode light, Bitmap mBitmap) {
        if (mBitmap == null) {
            return;
        }
        if (mMyListener != null) {
            mMyListener.onImgCallback(light, mBitmap);
        }
    }

   String T_Mix_Config = "imageAlgConfig_18.yaml";
    //初始化算法配置文件地址
    public void initImageAlog() {
        // Lens type 1 is the default when no data bean is available.
        int lensType = 1;
        if (mDataBean != null) {
            lensType =   mDataBean.getParameterSetting().getLensType();
        }


        if (DeviceConfig.deviceType == DeviceType.UTi640H) {
            T_Mix_Config = ("imageAlgConfig_UTi640H.yaml");
        }else   if (DeviceConfig.deviceType == DeviceType.UT384X) {

                 // Lens types 1 and 2 share one file, and so do 3 and 6; any other value keeps
                 // whatever file name was already set.
                 if (lensType == 1) {
                    T_Mix_Config = ("imageAlgConfig_384x_96.yaml");
                } else if (lensType == 2) {
                    T_Mix_Config = ("imageAlgConfig_384x_96.yaml");
                } else if (lensType == 3) {
                    T_Mix_Config = ("imageAlgConfig_384x_18.yaml");
                } else if (lensType == 4) {
                    T_Mix_Config = ("imageAlgConfig_384x_36.yaml");
                } else if (lensType == 5) {
                    T_Mix_Config = ("imageAlgConfig_384x_62.yaml");
                } else if (lensType == 6) {
                    T_Mix_Config = ("imageAlgConfig_384x_18.yaml");
                }
        }
        else  if (DeviceConfig.deviceType == DeviceType.UT384E) {
            T_Mix_Config = ("imageAlgConfig_UTi384E.yaml");
        }
        else  if (DeviceConfig.deviceType == DeviceType.UT260W) {
            T_Mix_Config = ("imageAlgConfig_UTi260W.yaml");
        } else {
             if (lensType == 1) {
                T_Mix_Config = ("imageAlgConfig_96.yaml");
            } else if (lensType == 2) {
                T_Mix_Config = ("imageAlgConfig_96.yaml");
            } else if (lensType == 3) {
                T_Mix_Config = ("imageAlgConfig_18.yaml");
            } else if (lensType == 4) {
                T_Mix_Config = ("imageAlgConfig_36.yaml");
            } else if (lensType == 5) {
                T_Mix_Config = ("imageAlgConfig_62.yaml");
            } else if (lensType == 6) {
                T_Mix_Config = ("imageAlgConfig_18.yaml");
            }
        }
        // Only a lens change or a missing engine causes a rebuild, so a device type change alone
        // keeps the existing engine.
        if (unitMix == null || lastgLensType != lensType) {
            Log.d("xx", ">>>>>initImageAlog :" + T_Mix_Config);
            // The YAML is looked up in the app assets and its resolved file path is passed to the
            // engine.
            unitMix = new UNIT_Mix(UNIT_Utils.getFilePathFromAssets(context, T_Mix_Config));
        }
        lastgLensType = lensType;
    }

    /**
     * The coordinates are in view pixels, the same space as imgW and imgH, and are rescaled in
     * handle_Pop.
     */
    public void setPipParam(int pipStartX, int pipStartY, int pipEndX, int pipEndY) {
        this.pipStartX = pipStartX;
        this.pipStartY = pipStartY;
        this.pipEndX = pipEndX;
        this.pipEndY = pipEndY;
    }

    //画中画参数
    int pipStartX = 10;
    int pipStartY = 50;
    int pipEndX = 150;
    int pipEndY = 200;
    int imgW;
    int imgH;

    //画中画模式
    public void handle_Pop(LightMode popWinModel, Bitmap irBitmap, Bitmap viBitmap) {
        if (irBitmap == null || viBitmap == null) {
            return;
        }
        try {
            Bitmap mBitmap = unitMix.imagePip(irBitmap, viBitmap);
            if (mBitmap!=null) {
                // Each pip corner is scaled from view to bitmap size, multiplying before dividing
                // to keep integer precision: pipStartX 10 on a 480-wide view with a 960-wide
                // bitmap gives 20. A zero imgW or imgH throws ArithmeticException, which the catch
                // below swallows, so the frame is dropped.
                Bitmap imgPipBitmap = ImgUtils.getPipMap(mBitmap, irBitmap, mBitmap.getWidth() * pipStartX / imgW, mBitmap.getHeight() * pipStartY / imgH, mBitmap.getWidth() * pipEndX / imgW, mBitmap.getHeight() * pipEndY / imgH);
                if (mMyListener != null) {
                    mMyListener.onImgCallback(popWinModel, imgPipBitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
