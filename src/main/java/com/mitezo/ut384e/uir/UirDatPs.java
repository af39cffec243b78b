/*
 * Reads a .uir recording from its end backwards. The last 24 bytes hold a four-byte overLen field,
 * and the last 20 bytes hold a device tag. The sample count lies trailerLength bytes before those
 * 24 bytes, and before it come a table of per-sample JSON sizes, the JSON parameters, an MP4 with
 * an 8-byte length after it, and a JPEG with an 8-byte length after it, preceded by an 8-byte
 * temperature length. Fixed-size temperature frames start at offset zero. setUir must succeed
 * before the readers run, since they compute every position from its tables and trailerLength;
 * getMp4Add relies on the videoSize that getBitmap leaves behind.
 */
package com.mitezo.ut384e.uir;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.DebugLog;
import com.mitezo.ut384e.config.Config_640H;
import com.mitezo.ut384e.config.DeviceConfig;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Objects;

public class UirDatPs {
    /**
     * Shared by all readers, each of which seeks before reading, so the position left by one call
     * never matters to the next.
     */
    RandomAccessFile file;
    /**
     * One temperature frame at two bytes per pixel; getTemp refills and returns this same array on
     * every call.
     */
    byte[] tempData = new byte[DeviceConfig.WIDTH * DeviceConfig.HEIGHT * 2];
    long tempSize = 0;
    long videoSize = 0;
    long bitmapSize;
    private String uirPath;
    private boolean uirValid = false;
    private byte[] DatArray;
    int frameCnt = 0;
    /**
     * Offset i is the sum of sizes 0..i-1 within the JSON region; sizes 100, 120, 90 give offsets
     * 0, 100, 220 and JsonLen 310.
     */
    int[] JsonSizeArray;
    long[] JsonOffset;
    long JsonLen = 0;
    /**
     * Distance from the start of the sample count to the 24-byte ending; set by setUir from
     * overLen.
     */
    long trailerLength = 0;
    public static final int ENDING_LENGTH = 24;
    /**
     * Returns true at once for the path already set and accepted, without reopening. A tag
     * starting with Config_640H.Device rejects the file. Any other tag switches DeviceConfig to
     * UTi640X before the rest is checked.
     */
    public boolean setUir(String path) {
        if (uirValid && Objects.equals(uirPath, path)) {
            return true;
        }
        uirPath = path;
        // Cleared before any check so that a failed open never leaves the previous file marked
        // valid.
        uirValid = false;
        File f=new File(uirPath);
        if(!f.exists()){return false;}
        try {
            // Closes the handle of a previously opened file before reopening.
            if (file != null) file.close();
            file = new RandomAccessFile(path, "r");
            byte[] overLenBytes = new byte[4];
            byte[] dDeviceBytes = new byte[20];
            file.seek(file.length() - 20);
            file.read(dDeviceBytes);
            String dDevice = BytesUtils.byteArrayToAsciiString(dDeviceBytes);
            // Files tagged with the 640H device are refused, and DeviceConfig is switched only
            // when the tag does not match.
            if(dDevice.startsWith(Config_640H.Device))
               return false;
            else
                DeviceConfig.setUTi640X();
            file.seek(file.length() - ENDING_LENGTH);
            file.read(overLenBytes);
            int overLen = BytesUtils.fourBytesToIntSigned(overLenBytes[0], overLenBytes[1], overLenBytes[2], overLenBytes[3]);
            DebugLog.e("overLen:"+overLen);
            // The sample count starts trailerLength bytes before the 24-byte ending.
            trailerLength = overLen + ENDING_LENGTH;

            byte[] jsonCntBytes = new byte[4];
            byte[] extendInfo = new byte[20];

            file.seek(file.length() - ENDING_LENGTH -trailerLength );
            file.read(jsonCntBytes);
            file.read(extendInfo);
            //byte[]->int
            frameCnt = BytesUtils.fourBytesToIntSigned(jsonCntBytes[3], jsonCntBytes[2], jsonCntBytes[1], jsonCntBytes[0]);

            // Counts below zero or above 108000 are refused; the cap also bounds frameCnt * 4 at
            // 432000, well inside int range.
            if (frameCnt < 0)
                return false;
            if(frameCnt>108000)
                return false;

            JsonSizeArray = new int[frameCnt];
            JsonOffset = new long[frameCnt];
            JsonLen = 0;

            // The size table sits directly before the count at 4 bytes per sample; readInt reads
            // big-endian, which matches the ByteBuffer writes in UirRec.
            file.seek(file.length() - ENDING_LENGTH - frameCnt * 4 -trailerLength);
            long fileLen = file.length();
            for (int i = 0; i < frameCnt; i++) {
                JsonOffset[i] = JsonLen;
                int l = file.readInt();
                // Each size must be non-negative and no larger than the file length minus the
                // sizes summed so far, so JsonLen never exceeds the file length.
                if (l < 0 || l > fileLen - JsonLen)
                    return false;
                JsonLen += l;
                JsonSizeArray[i] = l;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        uirValid = true;
        return true;
    }

    public String getUirPath(){return uirPath;}
    /**
     * Returns the sample count, not a byte length.
     */
    public int getJsonLen() {
        return JsonOffset.length;
    }

    public byte[] getJsonDat(int n) {
        if (file == null) return null;
        if (JsonOffset == null || n < 0 || n >= JsonOffset.length) return null;
        byte[] d = new byte[JsonSizeArray[n]];
        try {
            // The JSON region starts at the end minus the ending, the trailer, the size table and
            // JsonLen; for a 1000-byte file with trailerLength 25, 3 samples and JsonLen 310 it
            // starts at 1000-24-25-12-310 = 629.
            file.seek(file.length() - ENDING_LENGTH - JsonOffset.length * 4 - JsonLen -trailerLength + JsonOffset[n]);
            file.readFully(d);
        } catch (IOException e) {
            Log.e("UirDatPs", e.getMessage());
            return null;
        }
        return d;
    }

    public byte[] getTemp(long n) {
        if (file == null) return null;
        if (JsonOffset == null) return null;
        try {
            long fullExt_temp = file.length() - ENDING_LENGTH - JsonOffset.length * 4 - JsonLen -trailerLength;
            // Temperature frames start at offset 0, so frame n begins at n times the frame size.
            file.seek(n * tempData.length);
            tempData[1]=0;
            file.readFully(tempData);
        } catch (IOException e) {
            Log.e("UirDatPs", e.getMessage());
            return null;
        }
        return tempData;
    }

    public long getMp4Add() throws IOException {
        return file.length() - ENDING_LENGTH - JsonOffset.length * 4 - JsonLen -trailerLength- (videoSize + 8);
    }


    public Bitmap getBitmap() {
        if (file == null) return null;
        byte[] dat;
        int size = 0;
        try {
            if (JsonOffset == null) return null;
            // The 8-byte MP4 length sits just before the JSON region.
            long fullExt_mp4 = file.length() - ENDING_LENGTH - JsonOffset.length * 4 - JsonLen -trailerLength- 8;
            file.seek(fullExt_mp4);
            videoSize = file.readLong();
            // Stepping back over the MP4 and its length field lands on the 8-byte JPEG length.
            long fullExt_mp4size = fullExt_mp4 - videoSize - 8;
            file.seek(fullExt_mp4size);
            bitmapSize = file.readLong();
            // Sizes of zero or less, or of 10 MiB or more, return null before any allocation.
            if (bitmapSize <= 0 | bitmapSize>=10*1024*1024)
                return null;

            long fullExt_bitmap = fullExt_mp4size - bitmapSize;
            size = (int) bitmapSize;
             dat = new byte[size];
            file.seek(fullExt_bitmap);
            file.read(dat);

            // The 8-byte temperature-data length sits just before the JPEG.
            long fullExt_temp_size = fullExt_bitmap - 8;
            file.seek(fullExt_temp_size);
            tempSize = file.readLong();
        } catch (IOException e) {
            return null;
        }
        if(size<=1){
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(dat, 0, size);
        return bitmap;
    }
    public long getVideoSize(){return videoSize;}
    public long getBitmapSize(){return bitmapSize;}
    public long getTempSize(){return tempSize;}
    public long getJsonSize() {
        return JsonLen;
    }
    public long getLastJsonSize() {
        // Requires a successful setUir with at least one sample.
        return JsonSizeArray[JsonSizeArray.length - 1];
    }

    public long getJsonCount() {
        if (JsonOffset == null) return 0;
        return JsonOffset.length;
    }

    public void onDestroy() {
        try {
            // Closes the shared handle; a close failure is rethrown unchecked.
            if (file != null) file.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
