/*
 * Copies a byte range from one file into another, used for extracting an embedded segment such as
 * the MP4 inside a .uir. transferFileData validates the range, then creates the target, skipping
 * the work when the target exists and overwrite is false. It then streams the bytes with
 * FileChannel.transferTo in 256 MB chunks. mapLargeFile performs the same copy through paired
 * memory-mapped buffers without those checks.
 */
package com.mitezo.ut384e.uir;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class LargeFileMapper {
    // 定义最大内存映射块大小（256MB）
    private static final long MAX_CHUNK_SIZE = 256 * 1024 * 1024;

    /**
     * 对大文件进行内存映射操作
     */
    public static void mapLargeFile(File sourceFile, File targetFile, long offset, long length, long targetOffset)
            throws IOException {

        // Each pass maps equal-sized regions in both files. Mapping READ_WRITE past the target's
        // end grows the target to cover the region.
        try (FileChannel sourceChannel = new RandomAccessFile(sourceFile, "r").getChannel();
             FileChannel targetChannel = new RandomAccessFile(targetFile, "rw").getChannel()) {

            // 处理大文件的分块读取
            while (length > 0) {
                // 计算当前块的大小
                long chunkSize = Math.min(length, MAX_CHUNK_SIZE);

                // 创建源文件的内存映射缓冲区
                MappedByteBuffer sourceBuffer = sourceChannel.map(
                        FileChannel.MapMode.READ_ONLY, offset, chunkSize);

                // 创建目标文件的内存映射缓冲区
                MappedByteBuffer targetBuffer = targetChannel.map(
                        FileChannel.MapMode.READ_WRITE, targetOffset, chunkSize);

                // 复制数据
                targetBuffer.put(sourceBuffer);

                // 更新偏移量和剩余长度
                offset += chunkSize;
                // A 600 MB request runs as chunks of 256, 256 and 88 MB.
                targetOffset += chunkSize;
                length -= chunkSize;
            }
        }
    }

    /**
     * 大文件专用的高效传输方法
     */
    public static void transferFileData(File sourceFile, File targetFile,
                                        long sourceOffset, long length, long targetOffset, boolean overwrite)
            throws IOException {

        // 参数验证
        validateParameters(sourceFile, targetFile, sourceOffset, length, targetOffset);

        // 处理目标文件
        if (!prepareTargetFile(targetFile, overwrite)) {
            // A refusal from prepareTargetFile ends the call with no exception. A caller that
            // opens the target afterwards gets whatever file was already there.
            return;
        }

        // 分块传输
        transferDataInChunks(sourceFile, targetFile, sourceOffset, length, targetOffset);
    }

    private static void validateParameters(File sourceFile, File targetFile,
                                           long sourceOffset, long length, long targetOffset)
            throws IOException {
        if (!sourceFile.exists()) {
            throw new FileNotFoundException("源文件不存在: " + sourceFile.getAbsolutePath());
        }
        if (!sourceFile.canRead()) {
            throw new IOException("源文件不可读: " + sourceFile.getAbsolutePath());
        }
        // Length must be strictly positive, so a zero length is rejected together with negative
        // offsets.
        if (sourceOffset < 0 || length <= 0 || targetOffset < 0) {
            throw new IllegalArgumentException("非法参数: 位置和长度必须为非负数");
        }
        // A 100-byte source accepts offset 60 with length 40, but not length 41.
        if (sourceOffset + length > sourceFile.length()) {
            throw new IOException("源文件范围超出实际大小");
        }

        // 确保目标目录存在
        File targetDir = targetFile.getParentFile();
        // A null parent means the path has no directory part, so nothing needs creating.
        if (targetDir != null && !targetDir.exists() && !targetDir.mkdirs()) {
            throw new IOException("无法创建目标目录: " + targetDir.getAbsolutePath());
        }
    }

    private static boolean prepareTargetFile(File targetFile, boolean overwrite)
            throws IOException {
        if (targetFile.exists()) {
            if (!overwrite) {
                return false;
            }
            if (!targetFile.delete()) {
                return false;
            }
        }
        // createNewFile checks and creates atomically, so if the file appeared meanwhile it
        // returns false and the copy is skipped.
        return targetFile.createNewFile();
    }

    private static void transferDataInChunks(File sourceFile, File targetFile,
                                             long offset, long length, long targetOffset)
            throws IOException {

        try (FileChannel sourceChannel = new RandomAccessFile(sourceFile, "r").getChannel();
             FileChannel targetChannel = new RandomAccessFile(targetFile, "rw").getChannel()) {

            // 写入从目标偏移量开始
            targetChannel.position(targetOffset);

            while (length > 0) {
                // 计算当前块大小
                final long chunk = Math.min(length, 256L * 1024 * 1024); // 256MB chunks

                // 使用transferTo方法进行高效传输
                long transfered = sourceChannel.transferTo(offset, chunk, targetChannel);

                // transferTo may move fewer bytes than asked, so the loop advances by the real
                // count. A zero count throws instead of looping forever.
                if (transfered <= 0) {
                    throw new IOException("传输中断于位置: " + offset);
                }

                offset += transfered;
                length -= transfered;
            }
        }
    }

}
