/*
 * Converts between Android Bitmaps and the native IA_ByteImgInfo layout, and copies asset files to
 * internal storage. Y8ToImgInfo wraps caller bytes. The one-argument BitmapToImgInfo packs ARGB
 * ints into 3-byte RGB through scratch arrays held in the fields, so its results from one instance
 * share memory. The three-argument form copies raw 4-byte pixels into a fresh array.
 * ImgInfoToBitmap turns 3-byte RGB back into opaque ARGB_8888.
 */
package com.cyvolio;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.imagealgorithms.android.IA_ByteImgInfo;
import com.imagealgorithms.android.IA_NativeMethods;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.stream.IntStream;

public class UNIT_Utils{
    public int[] pixels_array;
    public byte[] data_array;

    public  IA_ByteImgInfo Y8ToImgInfo(byte[] src,int width,int height,int channel)
    {
        // A null src throws NullPointerException here, and a size mismatch returns null: for
        // example, 4x2 with 3 channels needs 24 bytes.
        if(src.length!=width*height*channel)
        {
            return null;
        }
        IA_ByteImgInfo dst = new IA_ByteImgInfo();
        dst.width = (short)width;
        dst.height= (short)height;
        dst.imgChannels = (short)channel;
        dst.imgStep = dst.width;
        dst.imgData = src;
        return dst;
    }

    public  IA_ByteImgInfo BitmapToImgInfo(Bitmap bitmap)
    {
        // A null bitmap yields an empty info object rather than null.
        if (bitmap == null) return new IA_ByteImgInfo();
        IA_ByteImgInfo imgInfo = new IA_ByteImgInfo();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        imgInfo.width = (short)width;
        imgInfo.height= (short)height;
        imgInfo.imgChannels = (short)3;
        imgInfo.imgStep = imgInfo.width;
        // The buffer is reused while the pixel count stays the same, so the imgData returned by
        // one call is overwritten by the next call of the same size.
        if (data_array == null || data_array.length!=width * height * 3)
            data_array = new byte[width * height * 3];


        if (pixels_array == null || pixels_array.length!=width * height)
            pixels_array = new int[width * height];

        bitmap.getPixels(pixels_array, 0, width, 0, 0, width, height);
        IntStream.range(0,width*height).parallel().forEach(
                (p)-> {
                    int x=p/width;
                    int y=p%width;
                    int color=pixels_array[x*width+y];

                    data_array[3 * p] = (byte) Color.red(color);
                    data_array[3 * p  + 1] = (byte) Color.green(color);
                    data_array[3 * p  + 2] = (byte) Color.blue(color);
                }
        );

        imgInfo.imgData = data_array;

        return imgInfo;
    }
    public  IA_ByteImgInfo BitmapToImgInfo(long[] mPInstance, Bitmap bitmap, IA_NativeMethods nativeLib)
    {
        if (bitmap == null) return new IA_ByteImgInfo();

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        IA_ByteImgInfo imgInfo = new IA_ByteImgInfo();
        imgInfo.width = (short)width;
        imgInfo.height= (short)height;
        imgInfo.imgChannels = (short)4;

        // The buffer is sized for 4 bytes per pixel. For ARGB_8888 the raw bytes arrive in R, G,
        // B, A order, and a bitmap needing more bytes per pixel makes copyPixelsToBuffer throw.
        ByteBuffer change_imageBuffer = ByteBuffer.allocate(width * height * 4);     // 创建空间
        bitmap.copyPixelsToBuffer(change_imageBuffer);                                  // 填充数据
        imgInfo.imgData = change_imageBuffer.array();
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
                        // Each pixel takes 3 bytes, so imgData must hold at least width*height*3
                        // bytes. The 0xFF mask stops sign extension, so byte -56 becomes 200.
                        color_array[p] = (0xFF << 24) |
                                (((int) imgInfo.imgData[3 * p] & 0xFF) << 16) |
                                (((int) imgInfo.imgData[3 * p + 1] & 0xFF) << 8) |
                                ((int) imgInfo.imgData[3 * p + 2] & 0xFF);
                    }
                }
        );

        dst.setPixels(color_array, 0, width, 0, 0, width, height);

        return dst;
    }

    public static String getFilePathFromAssets(Context context, String assets_name)
    {
        String fileName = null;
        AssetManager assets = context.getAssets();
        // The copy goes to the app's files directory under the asset's own name, and an existing
        // file is reused as is without comparing contents.
        File image_bin = new File(context.getFilesDir(), assets_name);

        if (!image_bin.exists())
        {
            try (InputStream ins = assets.open(assets_name);
                 OutputStream outs =new FileOutputStream(image_bin))
            {
                int len;
                byte[] buffer =new byte[1024];
                while ((len = ins.read(buffer))>0)
                {
                    outs.write(buffer, 0, len);
                }
            } catch (IOException e)
            {
                // Deleting the partly written file makes the next call retry the copy instead of
                // reusing it.
                image_bin.delete();
                throw new RuntimeException(e);
            }
        }
        fileName = image_bin.getAbsolutePath();
        return fileName;
    }
}
