/*
 * Writes a new .uir file by appending sections in order: bytes copied from the file at
 * ps.getUirPath(), a JPEG of the bitmap, the JSON of uirBean in place of that file's last JSON
 * record, then size fields, the record count and a fixed tag and version trailer. Each helper
 * reopens the target in append mode, so the call order in saveUir is the file layout. Copy and
 * write errors are only printed, and saveUir ends by checking the file length.
 */
package com.mitezo.x640.uir;

import android.graphics.Bitmap;

import com.example.mybasemodule.utils.other.DebugLog;
import com.google.gson.Gson;
import com.mitezo.x640.baen.JSON.UirBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class UirUtils {
    /**
     *  保存为uir文件，传入的文件名应为xxx.uir
     */
    public static void saveUir(String filePath,Bitmap bitmap, UirBean uirBean, UirDatPs ps){
        // Every copy offset below points into this source file and is built from ps sizes, so ps
        // must describe that file's layout, with an 8-byte size after temp, JPEG and video.
        String oldUirPath=ps.getUirPath();
        File uirFile=new File(filePath);
        // All later steps append, so a leftover file would sit in front of the new data; it is
        // removed first.
        if(uirFile.exists()){
            DebugLog.e("删除已存在的文件："+uirFile.delete());
        }
        // A null bitmap returns after that deletion, with nothing written.
        if(bitmap==null){
            DebugLog.e("thumbMap==null");
            return;
        }

        String uirJson=new Gson().toJson(uirBean);


        long videoSize = ps.getVideoSize();
        long bitmapSize = ps.getBitmapSize();
        long tempSize = ps.getTempSize();
        long totalJsonSize = ps.getJsonSize();
        long lastJsonSize = ps.getLastJsonSize();
        long jsonCnt = ps.getJsonCount();
        byte[] videoDatTemp;
        byte[] bitmapDat;
        byte[] bitmapLenght;
        byte[] videoSizeDat;
        byte[] jsonSizeDat;
        byte[] jsonCntDat;
        byte[] version = new byte[5];
        final byte[] uis640c = new byte[20];


        DebugLog.e(String.valueOf(System.currentTimeMillis()));


        //1.temp
        copyFromPosition(oldUirPath,filePath,0,tempSize);
        // littleEndian false writes big-endian, e.g. tempSize 1000 gives 00 00 00 00 00 00 03 E8.
        videoDatTemp= longToByteArray( tempSize, false);
        appendToFile(filePath,videoDatTemp);//8 byte 这里是temp大小
        //2.bitmap
        bitmapDat=BitmapToJpgDat(bitmap);
        bitmapLenght=longToByteArray(bitmapDat.length,false);
        appendToFile(filePath,bitmapDat);
        appendToFile(filePath,bitmapLenght);//8 byte

        //3.video
        copyFromPosition(oldUirPath,filePath,tempSize+8+bitmapSize+8,videoSize);
        videoSizeDat= longToByteArray(videoSize, false);
        appendToFile(filePath,videoSizeDat);//8 byte 这里是视频大小

        //4.json
        copyFromPosition(oldUirPath,filePath,tempSize+8+bitmapSize+8+videoSize+8,totalJsonSize-lastJsonSize);
        appendToFile(filePath,uirJson.getBytes(StandardCharsets.UTF_8));
                //复制除最后一个json外的json长度表，每项4 byte
        copyFromPosition(oldUirPath,filePath,tempSize+8+bitmapSize+8+videoSize+8+totalJsonSize,(jsonCnt-1)*4);
                //lastjson
        jsonSizeDat=intToByteArray(uirJson.getBytes(StandardCharsets.UTF_8).length,false);
        // The length table holds jsonCnt-1 copied 4-byte entries, then this one, taken from
        // the UTF-8 byte count of uirJson.
        appendToFile(filePath,jsonSizeDat);

        jsonCntDat=intToByteArray((int)jsonCnt,false);
        appendToFile(filePath,jsonCntDat);

        storeStringInByteArray("uti760x",uis640c);
        appendToFile(filePath,uis640c);//字符串

        version[1]=1;
        version[2] = 0;
        version[3] = 0;
        version[4] = 0;

        appendToFile(filePath,version);

        appendToFile(filePath,uis640c);

        DebugLog.e(String.valueOf(System.currentTimeMillis()));
        // The fixed fields add 77 bytes: three 8-byte sizes, two 4-byte ints, two 20-byte tags and
        // 5 version bytes. E.g. tempSize 1000, JPEG 5000, video 20000, totalJsonSize 3000,
        // lastJsonSize 400, new JSON 500 and jsonCnt 3 expect 29185; any other length deletes the
        // file.
        long expectedLen = tempSize + 8 + bitmapDat.length + 8 + videoSize + 8 + (totalJsonSize - lastJsonSize)
                + uirJson.getBytes(StandardCharsets.UTF_8).length + (jsonCnt - 1) * 4 + 4 + 4 + 20 + 5 + 20;
        if (uirFile.length() != expectedLen) {
            DebugLog.e("保存失败，删除文件：" + uirFile.delete());
            return;
        }
        DebugLog.e("保存成功！！！！");
    }
    /**
     * Appends length bytes of the source, from startPosition, at the target's end, which is
     * outChannel.size() in append mode; length 0, as when jsonCnt is 1, copies nothing. The count
     * transferFrom returns isn't read, so a short source shows up only in saveUir's length check.
     */
    public static void copyFromPosition(String sourcePath, String targetPath, long startPosition, long length) {
        try (FileInputStream fis = new FileInputStream(sourcePath);
             FileOutputStream fos = new FileOutputStream(targetPath, true);
             // 获取输入流和输出流的FileChannel对象
             FileChannel inChannel = fis.getChannel();
             FileChannel outChannel = fos.getChannel()) {
            // 将输入流的位置设置为指定的开始位置
            inChannel.position(startPosition);
            // 使用transferFrom方法复制指定长度的数据到输出流中
            outChannel.transferFrom(inChannel, outChannel.size(),
                    length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static void appendToFile(String filePath, byte[] input) {
        try (FileOutputStream fos = new FileOutputStream(filePath, true)) {
            // 将输入数组写入文件
            fos.write(input);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Byte i takes bits i*8 to i*8+7 of value and goes at index i for little-endian or 7-i for
     * big-endian, so 258 big-endian ends 01 02.
     */
    public static byte[] longToByteArray(long value, boolean littleEndian) {
        byte[] bytes = new byte[8];
        if (littleEndian) {
            for (int i = 0; i < 8; i++) {
                bytes[i] = (byte) ((value >> (i * 8)) & 0xFF);
            }
        } else {
            for (int i = 0; i < 8; i++) {
                bytes[7 - i] = (byte) ((value >> (i * 8)) & 0xFF);
            }
        }
        return bytes;
    }
    public static byte[] intToByteArray(int value, boolean littleEndian) {
        byte[] bytes = new byte[4];
        if (littleEndian) {
            for (int i = 0; i < 4; i++) {
                bytes[i] = (byte) ((value >> (i * 8)) & 0xFF);
            }
        } else {
            for (int i = 0; i < 4; i++) {
                bytes[3 - i] = (byte) ((value >> (i * 8)) & 0xFF);
            }
        }
        return bytes;
    }


    /**
     * 将Bitmap对象转换为JPG格式的字节数组。
     *
     * @param bitmap 待转换的Bitmap对象
     * @return JPG格式的字节数组
     */
    public static byte[] BitmapToJpgDat(Bitmap bitmap) {
        // 创建一个字节输出流，用于存储JPG数据
        ByteArrayOutputStream jpgData = new ByteArrayOutputStream();

        // 使用JPG格式将Bitmap对象压缩并写入字节输出流
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpgData);

        // 返回字节输出流中的字节数组
        return jpgData.toByteArray();
    }
    /**
     * Zero-fills bytes, then copies the string's bytes in the platform default charset, cut to the
     * array length; a 7-byte string in a 20-byte array leaves 13 trailing zeros.
     */
    public static void storeStringInByteArray(String input, byte[] bytes) {
        // 将byte数组全部置为0
        Arrays.fill(bytes, (byte) 0);
        byte[] strBytes = input.getBytes();
        int length = strBytes.length;
        System.arraycopy(strBytes, 0, bytes, 0, length > bytes.length ? bytes.length : length);
    }

}
