/*
 * Compresses byte arrays with a zlib-format DeflaterOutputStream and restores them with an
 * InflaterInputStream, so decompress reverses the output of compress. Both work fully in memory,
 * and compress also logs the input size, output size, their ratio and the elapsed milliseconds.
 */
package com.mitezo.x640.utils.Zip;

import com.example.mybasemodule.utils.other.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class MyZip {
    public static byte[] compress(byte[] data) throws IOException {
        long st=System.currentTimeMillis();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // closing the deflater finishes the compressed stream before it is read out
        try (DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(out)){
            deflaterOutputStream.write(data);
        }
        byte[] aa=out.toByteArray();
        DebugLog.e("-------------------------------------");
        DebugLog.e("原始数据大小："+data.length);
        DebugLog.e("压缩后大小："+aa.length);
        // The ratio is output size over input size, so 1000 bytes compressed to 250 logs 0.25; an
        // empty input divides by zero as a double and logs Infinity.
        DebugLog.e("压缩率："+(aa.length*1.0/data.length));
        DebugLog.e("耗时："+(System.currentTimeMillis()-st));

        return aa;
    }

    public static byte[] decompress(byte[] compressedData) throws IOException {
        try (ByteArrayOutputStream out = new ByteArrayOutputStream();
             InflaterInputStream inflaterInputStream = new InflaterInputStream(new ByteArrayInputStream(compressedData))) {
            byte[] buffer = new byte[1024];
            int len;
            // Reads 1024-byte chunks until read returns -1 at the end of the stream, collecting
            // the whole result in memory.
            while ((len = inflaterInputStream.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }
}
