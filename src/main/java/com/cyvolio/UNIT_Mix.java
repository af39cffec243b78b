/*
 * Combines an infrared and a visible image through one native instance: fusion, picture-in-picture
 * and alignment, each for Bitmaps or raw byte arrays, plus calls that save, read or reset the
 * alignment result. init creates the instance from a model path and fills the three image-info
 * fields. Each image operation first checks that mNativeMethods exists and converts both inputs,
 * each through its own UNIT_Utils. It then calls the native routine into the shared
 * mOutputUcharImgInfo and turns that into an ARGB_8888 Bitmap. Bitmap inputs go over as raw 4-byte
 * pixels, byte inputs as given. Destroy must run last to free the instance.
 */
package com.cyvolio;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.imagealgorithms.android.IA_ByteImgInfo;
import com.imagealgorithms.android.IA_NativeMethods;

public class UNIT_Mix {
    ////////////////////Fusion
    Bitmap imageFusion_bitmap;
    /////////////////////PIP
    Bitmap imagePip_bitmap;
    /////////////////////配准
    Bitmap imageAlign_bitmap;
    /////////////////////////////////////////////

    UNIT_Utils Utils_Ir;
    /**
     * The infrared and visible inputs use separate converters, while every output conversion goes
     * through Utils_Ir.
     */
    UNIT_Utils Utils_Vi;

    /**
     * One-element handle holder passed to every native call; it stays allocated even after a
     * failed init.
     */
    private long[] mPInstance = new long[1];
    private IA_NativeMethods mNativeMethods;

    private IA_ByteImgInfo mInputIrImg ;
    private IA_ByteImgInfo mInputViImg ;
    /**
     * Shared by all operations, so each call's output replaces the data of the previous one inside
     * this object.
     */
    private IA_ByteImgInfo mOutputUcharImgInfo;

    public UNIT_Mix(String modelPath)
    {
        init(modelPath);
    }

    /**
     * mNativeMethods is cleared when createInstance fails, so it is null when this returns
     * false.
     */
    public boolean init(String modelPath)
    {
        Utils_Ir = new UNIT_Utils();
        Utils_Vi = new UNIT_Utils();

        if (mPInstance == null  | mPInstance.length == 0)
        {
            mPInstance = new long[1];
        }

        mInputIrImg = new IA_ByteImgInfo();
        mInputViImg = new IA_ByteImgInfo();
        mOutputUcharImgInfo = new IA_ByteImgInfo();;

        mNativeMethods = new IA_NativeMethods();
        // Clearing the wrapper makes every image operation return null instead of calling native
        // code. saveAlignResult, getAlignResult and resetConfigFile use mNativeMethods directly
        // and throw NullPointerException after a failed init.
        if (!mNativeMethods.createInstance(mPInstance, modelPath))
        {
            mNativeMethods = null;
            return false;
        }

        return true;
    }

    ///////////////////Fusion
    public Bitmap imageFusion(Bitmap ir_src, Bitmap vi_src, int enhance,int ir_temp,int alpha)
    {
        if(mNativeMethods == null)
        {
            return null;
        }

        Bitmap result = null;
        // Non-short-circuit | still tests both references; if either is null the result is null
        // and no native call happens.
        if(ir_src == null | vi_src == null)
        {
            return result;
        }
        // The Bitmap converter copies raw pixels into a fresh 4-channel array, so both bitmaps
        // need 4 bytes per pixel.
        mInputIrImg = Utils_Ir.BitmapToImgInfo(mPInstance,ir_src, mNativeMethods);
        mInputViImg = Utils_Vi.BitmapToImgInfo(mPInstance,vi_src, mNativeMethods);

        // The native call takes alpha before enhance and ir_temp, unlike this method's parameter
        // order. The trailing flag is false here and true in the overloads that take only alpha.
        mNativeMethods.imageFusion(mPInstance,mInputIrImg,mInputViImg,mOutputUcharImgInfo,alpha,enhance,ir_temp,false);

        // The output is read as 3 bytes per pixel, using the width and height the native call left
        // in mOutputUcharImgInfo.
        result = Utils_Ir.ImgInfoToBitmap(mOutputUcharImgInfo,imageFusion_bitmap);
        return result;
    }

    public Bitmap imageFusion(byte[] ir_src,int width1,int height1,int channels_ir,
                              byte[] vi_src,int width2,int height2,int channels_vi,
                              int enhance,int ir_temp,int alpha)
    {
        if(mNativeMethods == null)
        {
            return null;
        }

        Bitmap result = null;
        if(ir_src == null | vi_src == null)
        {
            return result;
        }

        // Y8ToImgInfo wraps the arrays without copying. It returns null when a length is not
        // width*height*channels (320x240x1 needs 76800 bytes), and that null is passed on to the
        // native call unchanged.
        mInputIrImg = Utils_Ir.Y8ToImgInfo(ir_src,width1,height1,channels_ir);
        mInputViImg = Utils_Vi.Y8ToImgInfo(vi_src,width2,height2,channels_vi);

        mNativeMethods.imageFusion(mPInstance,mInputIrImg,mInputViImg,mOutputUcharImgInfo,alpha,enhance,ir_temp,false);

        result = Utils_Ir.ImgInfoToBitmap(mOutputUcharImgInfo,imageFusion_bitmap);
        return result;
    }

    public Bitmap imageFusion(Bitmap ir_src, Bitmap vi_src, int alpha)
    {
        if(mNativeMethods == null)
        {
            return null;
        }

        Bitmap result = null;
        if(ir_src == null | vi_src == null)
        {
            return result;
        }
        mInputIrImg = Utils_Ir.BitmapToImgInfo(mPInstance,ir_src, mNativeMethods);
        mInputViImg = Utils_Vi.BitmapToImgInfo(mPInstance,vi_src, mNativeMethods);

        // Here enhance and ir_temp are fixed at 0 and the flag is true.
        mNativeMethods.imageFusion(mPInstance,mInputIrImg,mInputViImg,mOutputUcharImgInfo,alpha,0,0,true);

        result = Utils_Ir.ImgInfoToBitmap(mOutputUcharImgInfo,imageFusion_bitmap);
        return result;
    }

    public Bitmap imageFusion(byte[] ir_src,int width1,int height1,int channels_ir,
                              byte[] vi_src,int width2,int height2,int channels_vi,int alpha)
    {
        if(mNativeMethods == null)
        {
            return null;
        }

        Bitmap result = null;
        if(ir_src == null | vi_src == null)
        {
            return result;
        }

        mInputIrImg = Utils_Ir.Y8ToImgInfo(ir_src,width1,height1,channels_ir);
        mInputViImg = Utils_Vi.Y8ToImgInfo(vi_src,width2,height2,channels_vi);

        mNativeMethods.imageFusion(mPInstance,mInputIrImg,mInputViImg,mOutputUcharImgInfo,alpha,0,0,true);

        result = Utils_Ir.ImgInfoToBitmap(mOutputUcharImgInfo,imageFusion_bitmap);
        return result;
    }

    ////////////////////PIP
    public Bitmap imagePip(byte[] ir_src,int width1,int height1,int channels_ir,
                    byte[] vi_src,int width2,int height2,int channels_vi,
                    int x_offset,int y_offset)
    {
        if(mNativeMethods == null)
        {
            return null;
        }

        Bitmap result = null;
        if(ir_src == null | vi_src == null)
        {
            return result;
        }

        mInputIrImg = Utils_Ir.Y8ToImgInfo(ir_src,width1,height1,channels_ir);
        mInputViImg = Utils_Vi.Y8ToImgInfo(vi_src,width2,height2,channels_vi);

        // The offsets go straight to the native call with the flag false; the overloads without
        // offsets pass 0, 0 and true.
        mNativeMethods.imagePip(mPInstance,mInputIrImg,mInputViImg,mOutputUcharImgInfo,x_offset,y_offset,false);

        result = Utils_Ir.ImgInfoToBitmap(mOutputUcharImgInfo,imagePip_bitmap);
        return result;
    }

    public Bitmap imagePip(Bitmap ir_src, Bitmap vi_src, int x_offset, int y_offset)
    {
        if(mNativeMethods == null)
        {
            return null;
        }

        Bitmap result = null;
        if(ir_src == null | vi_src == null)
        {
            return result;
        }
        mInputIrImg = Utils_Ir.BitmapToImgInfo(mPInstance,ir_src, mNativeMethods);
        mInputViImg = Utils_Vi.BitmapToImgInfo(mPInstance,vi_src, mNativeMethods);

        mNativeMethods.imagePip(mPInstance,mInputIrImg,mInputViImg,mOutputUcharImgInfo,x_offset,y_offset,false);

        result = Utils_Ir.ImgInfoToBitmap(mOutputUcharImgInfo,imagePip_bitmap);
        return result;
    }

    public Bitmap imagePip(byte[] ir_src,int width1,int height1,int channels_ir,
                           byte[] vi_src,int width2,int height2,int channels_vi)
    {
        if(mNativeMethods == null)
        {
            return null;
        }

        Bitmap result = null;
        if(ir_src == null | vi_src == null)
        {
            return result;
        }

        mInputIrImg = Utils_Ir.Y8ToImgInfo(ir_src,width1,height1,channels_ir);
        mInputViImg = Utils_Vi.Y8ToImgInfo(vi_src,width2,height2,channels_vi);

        mNativeMethods.imagePip(mPInstance,mInputIrImg,mInputViImg,mOutputUcharImgInfo,0,0,true);

        result = Utils_Ir.ImgInfoToBitmap(mOutputUcharImgInfo,imagePip_bitmap);
        return result;
    }

    public Bitmap imagePip(Bitmap ir_src, Bitmap vi_src)
    {
        if(mNativeMethods == null)
        {
            return null;
        }

        Bitmap result = null;
        if(ir_src == null | vi_src == null)
        {
            return result;
        }
        mInputIrImg = Utils_Ir.BitmapToImgInfo(mPInstance,ir_src, mNativeMethods);
        mInputViImg = Utils_Vi.BitmapToImgInfo(mPInstance,vi_src, mNativeMethods);

        mNativeMethods.imagePip(mPInstance,mInputIrImg,mInputViImg,mOutputUcharImgInfo,0,0,true);

        result = Utils_Ir.ImgInfoToBitmap(mOutputUcharImgInfo,imagePip_bitmap);
        return result;
    }

    //////////////////////////配准
    public Bitmap imageAlign(byte[] ir_src,int width1,int height1,int channels_ir,
                      byte[] vi_src,int width2,int height2,int channels_vi,
                      int nums_of_fine_tune)
    {
        if(mNativeMethods == null)
        {
            return null;
        }

        Bitmap result = null;
        if(ir_src == null | vi_src == null)
        {
            return result;
        }

        mInputIrImg = Utils_Ir.Y8ToImgInfo(ir_src,width1,height1,channels_ir);
        mInputViImg = Utils_Vi.Y8ToImgInfo(vi_src,width2,height2,channels_vi);

        // nums_of_fine_tune is passed with the flag true; the overloads without it pass false and
        // 0.
        mNativeMethods.imageAlign(mPInstance,mInputIrImg,mInputViImg,mOutputUcharImgInfo,true,nums_of_fine_tune);

        result = Utils_Ir.ImgInfoToBitmap(mOutputUcharImgInfo,imageAlign_bitmap);
        return result;
    }

    public Bitmap imageAlign(Bitmap ir_src, Bitmap vi_src, int nums_of_fine_tune)
    {
        if(mNativeMethods == null)
        {
            return null;
        }

        Bitmap result = null;
        if(ir_src == null | vi_src == null)
        {
            return result;
        }
        mInputIrImg = Utils_Ir.BitmapToImgInfo(mPInstance,ir_src, mNativeMethods);
        mInputViImg = Utils_Vi.BitmapToImgInfo(mPInstance,vi_src, mNativeMethods);

        mNativeMethods.imageAlign(mPInstance,mInputIrImg,mInputViImg,mOutputUcharImgInfo,true,nums_of_fine_tune);

        result = Utils_Ir.ImgInfoToBitmap(mOutputUcharImgInfo,imageAlign_bitmap);
        return result;
    }

    public Bitmap imageAlign(byte[] ir_src,int width1,int height1,int channels_ir,
                      byte[] vi_src,int width2,int height2,int channels_vi)
    {
        if(mNativeMethods == null)
        {
            return null;
        }

        Bitmap result = null;
        if(ir_src == null | vi_src == null)
        {
            return result;
        }

        mInputIrImg = Utils_Ir.Y8ToImgInfo(ir_src,width1,height1,channels_ir);
        mInputViImg = Utils_Vi.Y8ToImgInfo(vi_src,width2,height2,channels_vi);

        mNativeMethods.imageAlign(mPInstance,mInputIrImg,mInputViImg,mOutputUcharImgInfo,false,0);

        result = Utils_Ir.ImgInfoToBitmap(mOutputUcharImgInfo,imageAlign_bitmap);
        return result;
    }

    public Bitmap imageAlign(Bitmap ir_src, Bitmap vi_src)
    {
        if(mNativeMethods == null)
        {
            return null;
        }

        Bitmap result = null;
        if(ir_src == null | vi_src == null)
        {
            return result;
        }
        mInputIrImg = Utils_Ir.BitmapToImgInfo(mPInstance,ir_src, mNativeMethods);
        mInputViImg = Utils_Vi.BitmapToImgInfo(mPInstance,vi_src, mNativeMethods);

        mNativeMethods.imageAlign(mPInstance,mInputIrImg,mInputViImg,mOutputUcharImgInfo,false,0);

        result = Utils_Ir.ImgInfoToBitmap(mOutputUcharImgInfo,imageAlign_bitmap);
        return result;
    }

    public boolean saveAlignResult()
    {
        // Requires a successful init, since mNativeMethods is used without a null check.
        return mNativeMethods.saveAlignResult(mPInstance);
    }

    public Point getAlignResult()
    {
        Point result = null;
        // One-element arrays serve as out-parameters, and their values are read only when the
        // native call reports success.
        int[] x_offset = new int[1];
        int[] y_offset = new int[1];
        boolean is_ok = mNativeMethods.getAlignResult(mPInstance,x_offset,y_offset);
        if( !is_ok)
        {
            // A failed query yields null rather than a (0, 0) Point, so callers must check for
            // null.
            return result;
        }
        result = new Point(x_offset[0],y_offset[0]);
        return result;
    }

    public boolean resetConfigFile()
    {
        return mNativeMethods.resetConfigFile(mPInstance);
    }

    //in Destroy method,you must call Destroy() method
    public void Destroy()
    {
        // Checking mNativeMethods skips the native release after a failed init, where the wrapper
        // was cleared.
        if (mPInstance != null && mNativeMethods != null)
        {
            mNativeMethods.deleteInstance(mPInstance);
        }
    }
}
