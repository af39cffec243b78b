/*
 * Builds an output file by splicing a source data file with freshly made pieces. Byte ranges are
 * copied out of the source at computed offsets, and new parts are appended between them: a JPEG of
 * a thumbnail, a JSON text from Gson, length fields and a fixed tail. Every write reopens the
 * target in append mode, so the order of calls in saveUir is the order of bytes on disk. The 8-
 * and 4-byte length fields are big-endian. Copy and append errors are only printed, so saveUir
 * checks the finished file length and deletes the file on a mismatch.
 */
package com.mitezo.ut384e.uir;

import android.graphics.Bitmap;

import com.example.mybasemodule.utils.other.DebugLog;
import com.google.gson.Gson;
import com.mitezo.ut384e.bean.json.UirBean;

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
     * Any existing file at savePath is removed first because every later step appends. A null
     * thumbnail returns right after that deletion, leaving no file. Offsets into the source skip
     * an 8-byte field after each of the temp, image and video parts.
     */
    public static void saveUir(String savePath, Bitmap thumbMap, UirBean uirJsonBean, UirDatPs uirDataProcessor) {

        String dataPath = uirDataProcessor.getUirPath();
        File file1 = new File(savePath);
        if (file1.exists()) {
            boolean delete = file1.delete();
            DebugLog.e("删除已存在的文件：" + delete);
        }
        if (thumbMap == null) {
            DebugLog.e("thumbMap==null");
            return;
        }
        Gson gson = new Gson();

        //新的json文本
        String jsonText = gson.toJson(uirJsonBean);

        //长度
        long videoLen = uirDataProcessor.getVideoSize();
        long imgLen = uirDataProcessor.getBitmapSize();
        long duLen = uirDataProcessor.getTempSize();
        long jsonLenNew = uirDataProcessor.getJsonSize();
        long jsonLenOld = uirDataProcessor.getLastJsonSize();
        long jsonCount = uirDataProcessor.getJsonCount();

        DebugLog.e(String.valueOf(System.currentTimeMillis()));
        //温度数据
        long position = 0;
        long length = duLen;
        // Temp data is the first duLen bytes of the source, copied to the start of the new file,
        // with its length following as 8 big-endian bytes.
        copyFromPosition(dataPath, savePath, position, length);
        appendToFile(savePath, longToByteArray(duLen, false));

        //图像数据
        byte[] pngByte = BitmapToJpgDat(thumbMap);
        appendToFile(savePath, pngByte);
        appendToFile(savePath, longToByteArray(pngByte.length, false));

        //视频数据
        position = position + length + 8 + imgLen + 8;
        length = videoLen;
        copyFromPosition(dataPath, savePath, position, length);
        appendToFile(savePath, longToByteArray(videoLen, false));

        //UIR数据
        position = position + length + 8;
        // Copies jsonLenNew - jsonLenOld bytes that follow the video and its 8-byte field, then
        // appends the new JSON text as UTF-8.
        length = jsonLenNew - jsonLenOld;
        copyFromPosition(dataPath, savePath, position, length);
        appendToFile(savePath, jsonText.getBytes(StandardCharsets.UTF_8));

        // Skips jsonLenNew source bytes and copies (jsonCount - 1) * 4 bytes: jsonCount 3 gives 8
        // bytes, and jsonCount 1 copies nothing.
        position = position + jsonLenNew;
        length = (jsonCount - 1) * 4;
        copyFromPosition(dataPath, savePath, position, length);

        //item尾部数据
        byte[] itemTail_1 = intToByteArray(jsonText.getBytes(StandardCharsets.UTF_8).length, false);//Json文本长度
        // The cast keeps only the low 32 bits of jsonCount.
        byte[] itemTail_2 = intToByteArray((int) jsonCount, false);//Json文本条数
        // A 20-byte zero-padded string field; the same array is appended twice, before and after
        // itemTail_4.
        byte[] itemTail_3 = new byte[20];
        storeStringInByteArray("uti640x", itemTail_3);
        // Five bytes: index 0 stays 0 from array creation, index 1 is 1, the rest are 0.
        byte[] itemTail_4 = new byte[5];
        itemTail_4[1] = 1;
        itemTail_4[2] = 0;
        itemTail_4[3] = 0;
        itemTail_4[4] = 0;
        appendToFile(savePath, itemTail_1);
        appendToFile(savePath, itemTail_2);
        appendToFile(savePath, itemTail_3);
        appendToFile(savePath, itemTail_4);
        appendToFile(savePath, itemTail_3);
        DebugLog.e(String.valueOf(System.currentTimeMillis()));
        // Sum of every part written above, using the JPEG length actually produced rather than
        // imgLen. file1 still names savePath, so length() reads the finished file, and a short
        // copy or a failed append makes the sizes differ.
        long expectedLen = duLen + 8 + pngByte.length + 8 + videoLen + 8 + (jsonLenNew - jsonLenOld)
                + jsonText.getBytes(StandardCharsets.UTF_8).length + (jsonCount - 1) * 4 + 4 + 4 + 20 + 5 + 20;
        if (file1.length() != expectedLen) {
            DebugLog.e("保存失败，删除文件：" + file1.delete());
            return;
        }
        DebugLog.e("保存成功！！！！");
    }


    /**
     * FileChannel方式二进制定量定位读写
     *
     * @param inputFilePath  输入文件路径
     * @param outputFilePath 输出文件路径
     * @param startPosition  起始位置
     * @param length         拷贝长度
     */
    public static void copyFromPosition(String inputFilePath, String outputFilePath, long startPosition, long length) {
        // The output is opened in append mode and transferFrom writes at the current output size,
        // so data lands at the end. transferFrom copies fewer than length bytes if the source runs
        // out, and IOException is only printed; saveUir detects both through its final length
        // check.
        try (FileInputStream fis = new FileInputStream(inputFilePath);
             FileOutputStream fos = new FileOutputStream(outputFilePath, true);
             FileChannel inChannel = fis.getChannel();
             FileChannel outChannel = fos.getChannel()) {

            // 设置输入流的位置
            inChannel.position(startPosition);

            // 读取数据并写入到输出文件
            outChannel.transferFrom(inChannel, outChannel.size(), length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 追加内容到文件
     */
    public static void appendToFile(String filePath, byte[] content2Append) {
        // Opens the file for each call in append mode, creating it if absent; an IOException is
        // only printed.
        try (FileOutputStream fos = new FileOutputStream(filePath, true)) {
            fos.write(content2Append);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 64位数据转换 转8字节 转byte[]
     * isLittleEndian 为true时低字节在前（小端），false时高字节在前（大端）
     */
    public static byte[] longToByteArray(long value, boolean isLittleEndian) {
        // Example: 258 big-endian gives 00 00 00 00 00 00 01 02; little-endian gives the same
        // bytes reversed.
        byte[] result = new byte[8];
        if (isLittleEndian) {
            for (int i = 0; i < 8; i++) {
                result[i] = (byte) ((value >> (8 * i)) & 0xFF);
            }
        } else {
            for (int i = 0; i < 8; i++) {
                result[7 - i] = (byte) ((value >> (8 * i)) & 0xFF);
            }
        }
        return result;
    }

    /**
     * 32位数据转换 转4字节 转byte[]
     */
    public static byte[] intToByteArray(int value, boolean isLittleEndian) {
        // Same shifting as longToByteArray over 4 bytes; e.g. 258 big-endian gives 00 00 01 02.
        byte[] result = new byte[4];
        if (isLittleEndian) {
            for (int i = 0; i < 4; i++) {
                result[i] = (byte) ((value >> (8 * i)) & 0xFF);
            }
        } else {
            for (int i = 0; i < 4; i++) {
                result[3 - i] = (byte) ((value >> (8 * i)) & 0xFF);
            }
        }
        return result;
    }

    /**
     * 图片转换
     */
    public static byte[] BitmapToJpgDat(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 JPEG into memory; the length of the result is what saveUir writes as the
        // image length field.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Zero-fills the whole array, then copies the string's bytes in the platform default charset,
     * cut off at the array length. A string that fills the array ends with no zero byte.
     */
    public static void storeStringInByteArray(String input, byte[] byteArray) {
        // 将字节数组初始化为全零字节
        Arrays.fill(byteArray, (byte) 0);

        // 将输入字符串转换为字节数组
        byte[] inputBytes = input.getBytes();

        // 计算要复制的字节数，不超过目标字节数组的长度
        int bytesToCopy = Math.min(inputBytes.length, byteArray.length);

        // 将字节数组复制到目标字节数组中
        System.arraycopy(inputBytes, 0, byteArray, 0, bytesToCopy);
    }
}
