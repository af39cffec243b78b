/*
 * Runs a native super-resolution routine on a packed byte image or on a Bitmap and returns the
 * result. init creates a native instance, whose handle lives in the one-element mPInstance array,
 * and then loads the model from the CyvoLioConfig paths for the chosen device. Every later native
 * call passes that same array. The Bitmap path packs pixels into 3-byte RGB, calls the native
 * routine, and rebuilds an ARGB_8888 Bitmap through UNIT_Utils. Destroy releases the instance and
 * must come last.
 */
package com.cyvolio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.imagealgorithms.android.IA_ByteImgInfo;
import com.imagealgorithms.android.IA_NativeMethods;

import java.util.stream.IntStream;

public class UNIT_CyvoLio {
    public Context mContext;

    Bitmap imageSuperRes_bitmap;

    UNIT_Utils Utils;

    private long[] mPInstance = new long[1];
    private IA_NativeMethods mNativeMethods;

    private IA_ByteImgInfo mInputIrImg ;
    private IA_ByteImgInfo mOutputUcharImgInfo;

    public String mDevice = "cpu";

    public int[] pixels_array;
    public byte[] data_array;

    public UNIT_CyvoLio(Context appContext,String mdeice)
    {
        init(appContext,mdeice);
    }

    public boolean init(Context appContext, String device)
    {
        Utils = new UNIT_Utils();

        // With a null context, the paths keep whatever CyvoLioConfig already holds, and mContext
        // stays null for any later re-init.
        if(appContext!=null)
        {
            mContext=appContext;
            CyvoLioConfig.initBinPath(appContext);
        }

        // unknown devices fall back to "cpu" without changing mDevice
        String runDevice;
        // The prefix tests use non-short-circuit |, so all four startsWith calls run, and a null
        // device throws NullPointerException. For example, "gpu0" is kept as given, while "npu"
        // runs on "cpu" and leaves mDevice unchanged.
        if(device.startsWith("cpu") | device.startsWith("gpu") |
                device.startsWith("rknpu") | device.startsWith("dsp") )
        {
            mDevice=device;
            runDevice=device;
        }
        else
        {
            runDevice="cpu";
        }

        if (mPInstance == null  | mPInstance.length == 0)
        {
            mPInstance = new long[1];
        }

        mInputIrImg = new IA_ByteImgInfo();

        mNativeMethods = new IA_NativeMethods();
        if (!mNativeMethods.createInstance(mPInstance, ""))
        {
            return false;
        }

        // The result of initSuperRes is not checked, so a true return means only that
        // createInstance succeeded.
        mNativeMethods.initSuperRes(mPInstance, CyvoLioConfig.BinPath,
                    CyvoLioConfig.ParamPath,11,true,
                    false,false,runDevice);

        return true;
    }
    /////////////////////////////////////////////////////////////////////////////////////////////
    public byte[] imageSuperRes(byte[] src,int width,int height,int channel)
    {
        // Only 1- or 3-channel data passes. The data must then hold exactly width*height*channel
        // bytes, for example 640x480x3 = 921600.
        if(channel!=1 & channel!=3)
        {
            return null;
        }
        if(src==null || src.length!=width*height*channel)
        {
            return null;
        }

        if (mPInstance == null  | mPInstance.length == 0)
        {
            mPInstance = new long[1];
        }

        // When no native wrapper exists, the instance is rebuilt with the stored context and
        // device.
        if(mNativeMethods==null)
        {
            if(!init(mContext, mDevice))
                return null;
        }

        mInputIrImg.width= (short) width;
        mInputIrImg.height= (short) height;
        mInputIrImg.imgChannels= (short) channel;
        mInputIrImg.imgStep= (short) width;
        mInputIrImg.imgData=src;

        if(mOutputUcharImgInfo==null)
        {
            mOutputUcharImgInfo=new IA_ByteImgInfo();
        }

        mNativeMethods.imageSuperRes(mPInstance,mInputIrImg,mOutputUcharImgInfo);

        if(mOutputUcharImgInfo==null)
        {
            return null;
        }
        else
       {

            // The returned array comes from mOutputUcharImgInfo, which is reused on every call, so
            // copy it if it must outlive the next call.
            return mOutputUcharImgInfo.imgData;
        }
    }

    public Bitmap imageSuperRes(Bitmap src)
    {
        // Unlike the byte overload, this path never re-runs init, so init must have succeeded
        // beforehand.
        if(src==null) return null;
        mInputIrImg = BitmapToImgInfo(src);

        if(mOutputUcharImgInfo==null)
        {
            mOutputUcharImgInfo=new IA_ByteImgInfo();
        }
        mNativeMethods.imageSuperRes(mPInstance,mInputIrImg,mOutputUcharImgInfo);

        return Utils.ImgInfoToBitmap(mOutputUcharImgInfo,imageSuperRes_bitmap);
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////

    public IA_ByteImgInfo BitmapToImgInfo(Bitmap bitmap)
    {

        if (bitmap == null) return null;
        IA_ByteImgInfo imgInfo = new IA_ByteImgInfo();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        imgInfo.width = (short)width;
        imgInfo.height= (short)height;
        imgInfo.imgChannels = (short)3;
        imgInfo.imgStep = imgInfo.width;
        // Both scratch buffers are kept in fields and reallocated only when the pixel count
        // changes, so the returned imgData is overwritten by the next call of the same size.
        if (data_array == null || data_array.length!=width * height * 3)
            data_array = new byte[width * height * 3];


        if (pixels_array == null || pixels_array.length!=width * height)
            pixels_array = new int[width * height];

        bitmap.getPixels(pixels_array, 0, width, 0, 0, width, height);

        // Each index p writes only bytes 3p to 3p+2, so parallel workers never share a slot. x is
        // the row and y the column, so x*width+y equals p: with width 4, p=6 gives row 1, column
        // 2, and bytes 18 to 20. Alpha is dropped.
        IntStream.range(0,width*height).parallel().forEach(
                (p)-> {
                    int x=p/width;
                    int y=p%width;
                    int color=pixels_array[x*width+y];

                    data_array[3 * p + 0] = (byte) Color.red(color);
                    data_array[3 * p  + 1] = (byte) Color.green(color);
                    data_array[3 * p  + 2] = (byte) Color.blue(color);
                }
        );

        imgInfo.imgData = data_array;

        return imgInfo;
    }

    public Bitmap ImgInfoToBitmap(IA_ByteImgInfo imgInfo, Bitmap dst)
    {
        if (imgInfo == null) return null;

        int width = imgInfo.width;
        int height = imgInfo.height;

        if (dst == null || dst.getWidth() != width || dst.getHeight() != height)
        {
            dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        int[] color_array = new int[width * height];

        IntStream.range(0,height).parallel().forEach(
                (h)-> {
                    for(int w=0;w<width;w++)
                    {
                        int p=h*width+w;
                        // Masking with 0xFF undoes byte sign extension, so bytes -1, 0 and 127
                        // become 0xFFFF007F, an opaque pixel.
                        color_array[p] = (0xFF << 24) |
                                (((int) imgInfo.imgData[3 * p + 0] & 0xFF) << 16) |
                                (((int) imgInfo.imgData[3 * p + 1] & 0xFF) << 8) |
                                ((int) imgInfo.imgData[3 * p + 2] & 0xFF);
                    }
                }
        );

        dst.setPixels(color_array, 0, width, 0, 0, width, height);


        return dst;
    }

    //in Destroy method,you must call Destroy() method
    public void Destroy()
    {
        if (mPInstance != null)
        {
            mNativeMethods.deleteInstance(mPInstance);
        }
    }
}
