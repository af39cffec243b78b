/*
 * Utility methods that take Android bitmaps through several steps: scaling, center-cropping to a
 * square, rounding corners, drawing text or icon overlays, converting pixels to and from raw byte
 * arrays, and writing bitmaps to PNG or JPEG files. Raw RGB888 pixel data, either tightly packed
 * or with each row padded to a multiple of four bytes, is also decoded into opaque ARGB_8888
 * bitmaps. Almost everything is static and creates its own output bitmap. The exceptions are the
 * instance methods scaleBitmap and scaleBitmapReusable, which share one cached target bitmap, and
 * the overlay methods, which draw directly into the bitmap they are given.
 */
package com.example.mybasemodule.utils.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.example.mybasemodule.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MyBitmapUtils {
    /**
     * 缩放位图并保持纵横比
     *
     * @param sourceBitmap 原始位图
     * @param maxWidth     期望的最大宽度
     * @param maxHeight    期望的最大高度
     * @return 调整大小后的位图
     */
    public static Bitmap scaleBitmapMaintainAspectRatio(Bitmap sourceBitmap, int maxWidth, int maxHeight) {
        int originalWidth = sourceBitmap.getWidth();
        int originalHeight = sourceBitmap.getHeight();

        // The smaller of the two ratios makes the whole image fit inside the box. For example, a
        // 400x300 source into a 200x200 box gives 0.5 and 0.667; the smaller ratio, 0.5, produces
        // 200x150. A source smaller than the box is scaled up the same way.
        float widthRatio = maxWidth / (float) originalWidth;
        float heightRatio = maxHeight / (float) originalHeight;
        float scaleRatio = Math.min(widthRatio, heightRatio);

        int newWidth = Math.round(originalWidth * scaleRatio);
        int newHeight = Math.round(originalHeight * scaleRatio);

        return Bitmap.createScaledBitmap(sourceBitmap, newWidth, newHeight, false);
    }

    /**
     * 调整大小-尽量不要频繁变更size 避免开销
     *
     * @param sourceBitmap 原始位图
     * @param maxWidth     期望的最大宽度
     * @param maxHeight    期望的最大高度
     * @return 调整大小后的位图
     */
    public Bitmap scaleBitmap(Bitmap sourceBitmap, int maxWidth, int maxHeight) {
        int originalWidth = sourceBitmap.getWidth();
        int originalHeight = sourceBitmap.getHeight();

        float widthRatio = maxWidth / (float) originalWidth;
        float heightRatio = maxHeight / (float) originalHeight;
        float scaleRatio = Math.min(widthRatio, heightRatio);

        int newWidth = Math.round(originalWidth * scaleRatio);
        int newHeight = Math.round(originalHeight * scaleRatio);

        // Unlike the static version, the result is the shared reusable bitmap, so a later call on
        // the same instance overwrites it.
        return scaleBitmapReusable(sourceBitmap, newWidth, newHeight);
    }

    /**
     * Cached output of scaleBitmapReusable. It is only replaced when the requested size changes,
     * so calls with a steady size allocate nothing new.
     */
    private Bitmap reusableBitmap;
    public Bitmap scaleBitmapReusable(Bitmap sourceBitmap, int newWidth, int newHeight) {
        if (sourceBitmap == null) {
            throw new IllegalArgumentException("Original Bitmap cannot be null");
        }

        // 检查现有的 Bitmap 是否可以重用
        if (reusableBitmap == null || reusableBitmap.getWidth() != newWidth || reusableBitmap.getHeight() != newHeight) {
            // 创建一个新的 Bitmap
            reusableBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        }
        // Clearing is needed because a reused bitmap still holds the previous frame, and
        // transparent source pixels would otherwise leave it visible.
        reusableBitmap.eraseColor(Color.TRANSPARENT);

        // 使用 Canvas 进行缩放绘制
        Canvas canvas = new Canvas(reusableBitmap);
        Matrix matrix = new Matrix();
        // The matrix maps the source onto exactly newWidth x newHeight. For example, a 400x300
        // source drawn into 200x150 gives a scale of 0.5 on both axes; unequal sizes stretch the
        // image.
        matrix.postScale(newWidth / (float) sourceBitmap.getWidth(), newHeight / (float) sourceBitmap.getHeight());
        canvas.drawBitmap(sourceBitmap, matrix, null);

        return reusableBitmap;
    }

    public static byte[] getBitmapPixels(Bitmap bitmap) {
        // Assumes four bytes per pixel, as in ARGB_8888. The returned array is the pair input for
        // createBitmapFromByteArray with the same width and height.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    public static Bitmap createBitmapFromByteArray(byte[] pixels, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The array must hold at least width*height*4 bytes in the layout produced by
        // getBitmapPixels.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
        return bitmap;
    }


    /**
     * 裁剪图形
     * @return 正方形bitmap
     */
    public static Bitmap cutImage(Bitmap bitmap){
        if (bitmap == null) {
            // A null input is replaced by a 250x250 black square, so callers always get a bitmap
            // back.
            bitmap = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLACK);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //处理原图信息
        int x=0;
        int y=0;
        // Keeps the centered square on the longer side. For example, 400x300 gives x=50 and
        // width=300, cutting 300x300 from (50,0). A square input takes the else branch with y=0.
        if(width>height){
            x=(width-height)/2;
            width=height;
        }else{
            y=(height-width)/2;
            height=width;
        }
        //根据当前原图的宽、高，剪切成一个正方形
        Bitmap newbm = Bitmap.createBitmap(bitmap,x,y,width,height);
        return newbm;
    }

    /**
     * 将Bitmap裁剪成正方形圆角Bitmap
     */
    public static Bitmap cutImageWithRoundCorner(Bitmap bitmap,int pixels){
        bitmap=cutImage(bitmap);
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());//rect是一个矩形，它的左上右下是0,0,bitmap.getWidth(),bitmap.getHeight();
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);//抗锯齿
        canvas.drawARGB(0, 0, 0, 0); //透明画布
        paint.setColor(0xff424242);
        // pixels is used as both corner radii. The rounded rectangle acts as a mask, and its gray
        // color never shows in the result.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);//画圆角矩形
        // SRC_IN keeps source pixels only where the mask was drawn, so the corners outside the
        // rounded rectangle stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//下面这个就是将原图也画在圆角中
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
    public static Bitmap getRoundImage(Bitmap bitmap,int pixels){
        // Same masking as cutImageWithRoundCorner, but without cropping, so a non-square input
        // keeps its shape.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());//rect是一个矩形，它的左上右下是0,0,bitmap.getWidth(),bitmap.getHeight();
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);//抗锯齿
        canvas.drawARGB(0, 0, 0, 0); //透明画布
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);//画圆角矩形
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//下面这个就是将原图也画在圆角中
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 将文本画到图片左下角
     */
    public static Bitmap addTextToLB(Bitmap bitmap,String text){
        Paint paint=new Paint();
        paint.setColor(0xff949494);
        paint.setTextSize(40);
        paint.setFakeBoldText(true);

        //将文字写上去
        Canvas canvas=new Canvas(bitmap);
        Rect  bounds=new Rect();
        paint.getTextBounds(text,0,text.length(),bounds);
        // The baseline sits half the text height above the bottom edge. For example, with a height
        // of 480 and a text height of 30, the baseline is at y=465, 10 pixels from the left.
        canvas.drawText(text,10,bitmap.getHeight()-bounds.height()/2,paint);
        return bitmap;
    }
    public static Bitmap addTextToLB2(Bitmap bitmap,String text){
        Paint paint=new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.BLACK);
        paint.setTextSize(35);
        paint.setFakeBoldText(true);
        Paint p2=new Paint();
        p2.setStyle(Paint.Style.FILL);
        p2.setColor(Color.WHITE);
        p2.setTextSize(35);
        p2.setFakeBoldText(false);

        //将文字写上去
        Canvas canvas=new Canvas(bitmap);
        Rect  bounds=new Rect();
        // The bounds are measured with the stroke paint, and both passes share them so the outline
        // and the fill line up.
        paint.getTextBounds(text,0,text.length(),bounds);
        canvas.drawText(text,10,bitmap.getHeight()-bounds.height()/2,paint);
        // The white fill is drawn after the black stroke, so only the outer part of the outline
        // remains visible around the letters.
        canvas.drawText(text,10,bitmap.getHeight()-bounds.height()/2,p2);
        return bitmap;
    }

    /**
     * 在右下角添加单独图标
     */
    public static Bitmap addIconToRB(Bitmap bitmap,Bitmap RBIcon){
        Paint paint=new Paint();
        Canvas canvas=new Canvas(bitmap);
        // The icon is inset by a quarter of its own size from the right and bottom edges. For
        // example, a 640x480 bitmap with a 40x40 icon puts its top-left corner at (590,430).
        canvas.drawBitmap(RBIcon,
                bitmap.getWidth()-RBIcon.getWidth()-RBIcon.getWidth()/4,
                bitmap.getHeight()-RBIcon.getHeight()-RBIcon.getHeight()/4,
                paint);
        return bitmap;
    }

    /**
     * Default paint shared by every addPlayerIcon call. It is never modified here.
     */
    static Paint PlayerIcon_paint=new Paint();
    /**
     * 添加播放按钮图标
     */
    public static Bitmap addPlayerIcon(Context context,Bitmap bitmap){
        // Works on a mutable copy, so the caller's bitmap is left unchanged.
        Bitmap newbmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas=new Canvas(newbmp);
        Bitmap playerIcon= BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_player_icon);

        int oW=newbmp.getWidth();
        int oH=newbmp.getHeight();
        // The icon side is a quarter of the shorter edge, and the >>1 shift halves the margin to
        // center it. For example, 640x480 gives a 120-pixel icon at (260,180).
        int iW=Math.min(oW,oH)/4;
        int iH=iW;
        playerIcon=Bitmap.createScaledBitmap(playerIcon,iW,iH,false);
        canvas.drawBitmap(playerIcon,(oW-iW)>>1,(oH-iH)>>1,PlayerIcon_paint);
        return newbmp;
    }


    /**
     * 保存ARGB位图到指定位置
     * @param bitmap 位图
     * @param file 文件位置
     * @return 是否成功
     */
    public static boolean saveBitmapTo(Bitmap bitmap, File file) {
        boolean isSaveSuccessful = true;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect and any alpha is kept.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (IOException e) {
            // The result turns false only when an IOException reaches this catch. A failure while
            // closing is printed but leaves the result true.
            e.printStackTrace();
            isSaveSuccessful = false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSaveSuccessful;
    }
    //保存ThumbBitmap
    public static boolean saveThumbTo(Bitmap bitmap, File file) {
        boolean isSaveSuccessful = true;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // JPEG at quality 50 keeps files small for thumbnails, but JPEG stores no alpha.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
            isSaveSuccessful = false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSaveSuccessful;
    }



    public static Bitmap readRGB888FileToBitmap(String filePath, int width, int height) {
        try {
            // 打开文件并读取像素数据
            File file = new File(filePath);
            // The whole file is read into memory. It must contain at least width*height*3 bytes of
            // tightly packed R,G,B triples with no row padding.
            byte[] pixelData = new byte[(int) file.length()];
            try (FileInputStream fis = new FileInputStream(file)) {
                fis.read(pixelData);
            }

            // 创建ARGB格式的位图
            Bitmap argbBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            int[] argbPixels = new int[width * height];

            for (int i = 0; i < width * height; i++) {
                // 从RGB888数据中提取RGB值
                int r = pixelData[i * 3] & 0xFF;
                int g = pixelData[i * 3 + 1] & 0xFF;
                int b = pixelData[i * 3 + 2] & 0xFF;
                int a = 0xFF; // 使用完全不透明的alpha通道

                // 将RGB值转换为ARGB格式
                int color = (a << 24) | (r << 16) | (g << 8) | b;
                argbPixels[i] = color;
            }

            // 将像素数据设置到ARGB位图中
            argbBitmap.setPixels(argbPixels, 0, width, 0, 0, width, height);

            return argbBitmap;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    public static Bitmap readRGB888FileToBitmap2(String filePath, int width, int height) {
        try {
            // 打开文件并读取像素数据
            File file = new File(filePath);
            // 创建字节数组，用于存放4字节对齐后的数据
            byte[] paddedPixelData = new byte[((width * 3 + 3) / 4) * 4 * height];

            // 读取文件数据到字节数组，结束时关闭文件流
            try (FileInputStream fis = new FileInputStream(file)) {
                // Only as many bytes as the padded buffer holds are read. Bytes missing at the end
                // stay zero and become black pixels.
                fis.read(paddedPixelData);
            }

            // 创建ARGB格式的位图
            Bitmap argbBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            int[] argbPixels = new int[width * height];

            int pixelIndex = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // 从RGB888数据中提取RGB值
                    int i = y * ((width * 3 + 3) / 4) * 4 + x * 3; // 使用4字节对齐计算索引
                    int r = paddedPixelData[i] & 0xFF;
                    int g = paddedPixelData[i + 1] & 0xFF;
                    int b = paddedPixelData[i + 2] & 0xFF;
                    int a = 0xFF; // 使用完全不透明的alpha通道

                    // 将RGB值转换为ARGB格式
                    int color = (a << 24) | (r << 16) | (g << 8) | b;
                    argbPixels[pixelIndex++] = color;
                }
            }

            // 将像素数据设置到ARGB位图中
            argbBitmap.setPixels(argbPixels, 0, width, 0, 0, width, height);
            return argbBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap readRGB888FileToBitmap2(byte[] byteData, int width, int height) {
        // 创建字节数组，用于存放4字节对齐后的数据
        byte[] paddedPixelData = new byte[((width * 3 + 3) / 4) * 4 * height];

        // 复制数据到字节数组
        System.arraycopy(byteData, 0, paddedPixelData, 0, byteData.length);

        // 创建ARGB格式的位图
        Bitmap argbBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] argbPixels = new int[width * height];

        int pixelIndex = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // 从RGB888数据中提取RGB值
                int i = y * ((width * 3 + 3) / 4) * 4 + x * 3; // 使用4字节对齐计算索引
                int r = paddedPixelData[i] & 0xFF;
                int g = paddedPixelData[i + 1] & 0xFF;
                int b = paddedPixelData[i + 2] & 0xFF;
                int a = 0xFF; // 使用完全不透明的alpha通道

                // 将RGB值转换为ARGB格式
                int color = (a << 24) | (r << 16) | (g << 8) | b;
                argbPixels[pixelIndex++] = color;
            }
        }

        // 将像素数据设置到ARGB位图中
        argbBitmap.setPixels(argbPixels, 0, width, 0, 0, width, height);
        return argbBitmap;
    }
}
