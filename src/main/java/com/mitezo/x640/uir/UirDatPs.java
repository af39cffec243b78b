/*
 * Opens a recorded .uir file and reads its layout backwards from the end, so that later calls can
 * seek straight to single sections. setUir must succeed first: it reads the trailer, the frame
 * count and the table of per-frame JSON sizes, and turns the sizes into running offsets that
 * getJsonDat uses. getBitmap walks further back through 8-byte length fields to find the embedded
 * image and the video length, and getMp4Add needs that length. getTemp instead reads fixed-size
 * temperature frames counted from the start of the file.
 */
package com.mitezo.x640.uir;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.DebugLog;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.config.h640Config;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Objects;

public class UirDatPs {


    /**
     * One temperature frame at two bytes per pixel; getTemp refills and returns this same array on
     * every call, so a caller that keeps a frame must copy it before the next call.
     */
    byte[] tempData=new byte[DeviceConfig.WIDTH*DeviceConfig.HEIGHT*2];
    int[] JsonSizeArray;//所有的Json的大小
    /**
     * Offsets are relative to the start of the JSON block, not the file: entry i is the sum of
     * sizes 0..i-1, so sizes 10, 20, 5 give offsets 0, 10, 30.
     */
    long[] JsonOffset;  //所有的json的起始位置
    RandomAccessFile file;
    long JsonLen = 0;  //所有的Json的大小
    private String uirPath;
    private boolean loaded = false;
    /**
     * Bytes after the fixed 24-byte count-and-version block, derived from the four bytes found 24
     * bytes before the end.
     */
    long trailerLength = 0;
    public static final int ENDING_LENGTH = 24;
    int frameCnt = 0;
    private byte[] DatArray;
    long tempSize = 0;


    /**
     * Returns true only once the tables are fully built; on any false return loaded stays false,
     * so a later call with the same path parses the file again.
     */
    public boolean setUir(String dat) {
        // Passing the same path again after a successful load keeps the already opened file and the parsed tables.
        if (loaded && Objects.equals(uirPath, dat)) {
            return true;
        }
        uirPath = dat;
        loaded = false;

        if (!(new File(uirPath).exists())) {
            return false;
        }
        try {
            if (file != null) {
                file.close();
            }
            file = new RandomAccessFile(dat, "r");
//            读取文件末尾 20 字节版本号，若以 h640Config.Device 开头则退出
            byte[] OVER_Len = new byte[4];
            byte[] VERSION = new byte[20];
            file.seek(file.length() - 20);
            file.read(VERSION);
            String str_ver = BytesUtils.byteArrayToAsciiString(VERSION);
            // A file whose last 20 bytes start with h640Config.Device is refused here, before the
            // device mode is switched.
            if (str_ver.startsWith(h640Config.Device)) {
                return false;
            }
            // The device setting is changed before the rest of the parse, which can still fail and
            // return false.
            DeviceConfig.setUTi640X();

//            将文件指针移动到倒数第 24 字节位置
            file.seek(file.length() - ENDING_LENGTH);
            file.read(OVER_Len);
            int overLen = BytesUtils.fourBytesToIntSigned(OVER_Len[0], OVER_Len[1], OVER_Len[2], OVER_Len[3]);
            DebugLog.e("overLen:" + overLen);


            // trailerLength is the tail beyond the last 24 bytes. When the four bytes decode as 1,
            // trailerLength is 25, so the frame count starts 49 bytes before the end, followed by
            // 20 version bytes and the 25-byte trailer.
            trailerLength = overLen + ENDING_LENGTH;
//            读取帧数(4字节)和版本号(20字节)
            byte[] frameCnt1 = new byte[4];
            byte[] VERSION2 = new byte[20];
            file.seek(file.length() - ENDING_LENGTH - trailerLength);
            file.read(frameCnt1);
            file.read(VERSION2);
            // The count bytes are passed in reverse order compared with overLen, so the two fields
            // are decoded with opposite byte order.
            frameCnt = BytesUtils.fourBytesToIntSigned(frameCnt1[3], frameCnt1[2], frameCnt1[1], frameCnt1[0]);

            if (frameCnt < 0) {
                return false;
            }
            // Bounds the count before it sizes the two arrays, so a corrupted count cannot
            // allocate more than 108000 entries each.
            if (frameCnt > 108000) {
                return false;
            }

            JsonSizeArray = new int[frameCnt];  //所有的Json的大小
            JsonOffset = new long[frameCnt];  //所有的json的起始位置
            JsonLen = 0;


//            底前面是frameCnt帧的大小
            long fileLength = file.length();
            // The size table sits directly before the count; readInt takes each entry as a
            // big-endian int.
            file.seek(fileLength - ENDING_LENGTH - frameCnt * 4L - trailerLength);
            int jsonSize = 0;
            for (int i = 0; i < frameCnt; i++) {
                JsonOffset[i] = JsonLen;  // 开始时是 0
                jsonSize= file.readInt();
                // Rejects a negative size or a running total larger than the file itself.
                if (jsonSize < 0 || JsonLen + jsonSize > fileLength) {
                    return false;
                }
                JsonLen += jsonSize;  //整个json的长度
                JsonSizeArray[i] = jsonSize;  //每个json的大小
            }


        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        loaded = true;
        return true;
    }

    public String getUirPath() {
        return uirPath;
    }

    /**
     * Returns the number of frames, the same value as getJsonCount, but needs setUir to have built
     * the tables first.
     */
    public int getJsonLen() {
        return JsonOffset.length;
    }

    public byte[] getJsonDat(int idx) {
        if (file ==null)
            return null;
        if (idx < 0 || idx >= JsonOffset.length)
            return null;
        byte[] jsonData=new byte[JsonSizeArray[idx]];
        try {

            // -24:文件尾部固定结构
            // -4* JsonOffset.length:表示索引表
            // -jsonLen:表示参数
            // -trailerLength;表示多余文件尾部的固定值[长度+模板+计数之类的参数]
            long position = file.length() - ENDING_LENGTH - JsonOffset.length*4L- JsonLen -trailerLength+ JsonOffset[idx];
            // Example: a 1000-byte file with 2 frames, JsonLen 30 and trailerLength 25 has its
            // JSON block at 1000 - 24 - 8 - 30 - 25 = 913, so frame 1 with offset 10 is read from
            // 923.
            file.seek(position);
            file.readFully(jsonData);

        } catch (IOException e) {
            Log.e("UirDatPs", e.getMessage());
            return null;
        }
        return jsonData;
    }

    public byte[] getTemp(long position) {
        if (file ==null)
            return null;
        try {

            long L = file.length();
            int frameCnt = JsonOffset.length;
            // Frames are stored back to back from offset 0, so index n starts at n × WIDTH ×
            // HEIGHT × 2; if fewer bytes remain, readFully throws and null is returned.
            position = position *tempData.length;
            file.seek(position);
            tempData[1]=0;
            file.readFully(tempData);

        } catch (IOException e) {
            Log.e("UirDatPs", e.getMessage());
            return null;
        }
        return tempData;
    }

    long bitmapSize;

    /**
     * Start of the embedded video: the JSON block start minus the video bytes and their 8-byte
     * length. videoSize is set only by getBitmap, so that call must come first or videoSize is 0.
     */
    public long getMp4Add() throws IOException {
        return file.length()-ENDING_LENGTH-JsonOffset.length*4L- JsonLen -trailerLength-(videoSize+8);
    }

    /**
     * Walks back from the JSON block: 8-byte video length, the video, 8-byte image length, the
     * image, then the 8-byte temperature-block length kept in tempSize.
     */
    public Bitmap getBitmap() {
        if (file ==null)
            return null;
        try {
            if (JsonOffset == null)
                return null;
            long position = file.length() - ENDING_LENGTH - JsonOffset.length * 4L - JsonLen-trailerLength-8;  //减去24个字节，到了24个字节以后为帧数
            file.seek(position);
            videoSize = file.readLong();
            position = position - videoSize - 8;
            file.seek(position);
            bitmapSize = file.readLong();
            // A size of zero or less, or of 10 × 1024 × 1024 bytes or more, gives null before any
            // buffer is allocated.
            if (bitmapSize <= 0 | bitmapSize >= 10 * 1024 * 1024)  // <=0，或 >=10M
                return null;
            position = position - bitmapSize;
            int size = (int) bitmapSize;
            byte[] imageData = new byte[size];
            file.seek(position);
            file.read(imageData);
            file.seek(position - 8);
            tempSize = file.readLong();
            // A one-byte image is treated as absent and is not decoded.
            if(size>1){
                return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            }else {
                return null;
            }

        } catch (IOException e) {
            return null;
        }

    }

    /**
     * Set only by getBitmap; getMp4Add and getVideoSize see 0 until that call, and opening another
     * file does not reset it.
     */
    long videoSize = 0;

    public long getVideoSize() {
        return videoSize;
    }

    public long getBitmapSize() {
        return bitmapSize;
    }

    public long getTempSize() {
        return tempSize;
    }

    public long getJsonSize() {
        return JsonLen;
    }

    public long getLastJsonSize() {
        return JsonSizeArray[JsonSizeArray.length-1];
    }

    /**
     * Unlike getJsonLen, returns 0 instead of failing when no tables were built.
     */
    public long getJsonCount() {
        if(JsonOffset==null)
            return  0;
        else
        return JsonOffset.length;
    }

    public void onDestroy() {
        try {
            // Closes the file setUir opened, if any; a close failure is rethrown unchecked.
            if (file != null) file.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
