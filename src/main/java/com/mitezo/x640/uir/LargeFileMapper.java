/*
 * Copies a byte range from one file into another at a given offset, in chunks of at most 256 MB.
 * mapLargeFile maps matching source and target regions for each chunk and copies one buffer into
 * the other. transferFileData validates the arguments, creates the target's directory, recreates
 * or keeps the target according to the overwrite flag, then streams the range with
 * FileChannel.transferTo. Both methods close their channels through try-with-resources.
 */
package com.mitezo.x640.uir;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class LargeFileMapper {

    // 映射块大小（最大单次映射区域，256MB）
    private static final long MAX_CHUNK_SIZE = 256 * 1024 * 1024;

    /**
     * 使用内存映射复制大文件
     *
     * @param sourceFile    源文件
     * @param targetFile    目标文件
     * @param position    源文件开始读取位置
     * @param size    数据量
     * @param targetOffset    目标位置
     */
    public static void mapLargeFile(File sourceFile, File targetFile,
                                    long position, long size,
                                    long targetOffset) throws IOException {
        // Mapping the target READ_WRITE past its current length extends the file, so the target
        // need not be pre-sized. A size of 0 or less skips the loop and leaves the target created
        // but unchanged.
        try (FileChannel sourceChannel = new RandomAccessFile(sourceFile, "r").getChannel();
             FileChannel targetChannel = new RandomAccessFile(targetFile, "rw").getChannel()) {

            long remaining = size;
            long currentOffset = position;
            long currentTargetOffset = targetOffset;

            while (remaining > 0) {
                // For example, a size of 600 MB is copied as 256, 256 and then 88 MB, with both
                // offsets advancing by each chunk.
                long chunkSize = Math.min(remaining, MAX_CHUNK_SIZE);

                // 映射源文件区域
                MappedByteBuffer sourceBuffer = sourceChannel.map(
                        FileChannel.MapMode.READ_ONLY, currentOffset, chunkSize
                );

                // 映射目标文件区域（确保已分配空间）
                MappedByteBuffer targetBuffer = targetChannel.map(
                        FileChannel.MapMode.READ_WRITE, currentTargetOffset, chunkSize
                );

                // 直接内存复制
                targetBuffer.put(sourceBuffer);

                // 更新偏移和剩余量
                currentOffset += chunkSize;
                currentTargetOffset += chunkSize;
                remaining -= chunkSize;
            }
        }
    }


    /**
     * 高效传输文件数据
     *
     * @param sourceFile 源文件
     * @param targetFile 目标文件
     * @param sourcePos  源文件开始位置
     * @param transferSize      传输长度
     * @param targetPos  目标文件开始位置
     * @param overwrite  true=覆盖目标文件, false=目标文件已存在时跳过传输
     */
    public static void transferFileData(File sourceFile, File targetFile,
                                        long sourcePos, long transferSize,
                                        long targetPos, boolean overwrite) throws IOException {
        // 参数校验
        validateParameters(sourceFile, targetFile, sourcePos, transferSize, targetPos);

        // 目标文件处理
        if (!prepareTargetFile(targetFile, overwrite)) {
            // A skip returns normally, without an exception, so the caller sees the same outcome
            // as after a copy.
            return; // 跳过传输
        }

        // 执行数据传输
        transferDataInChunks(sourceFile, targetFile, sourcePos, transferSize, targetPos);
    }

    /**
     * Throws for a missing or unreadable source, for negative positions, for a length of zero or
     * less, or for a range past the source's end. For example, sourcePos 100 with len 50 fails on
     * a 120-byte file because 150 > 120. Also creates the target's parent directories.
     */
    private static void validateParameters(File source, File target,
                                           long sourcePos, long len, long targetPos) throws IOException {
        if (!source.exists())
            throw new FileNotFoundException("\u6e90\u6587\u4ef6\u4e0d\u5b58\u5728: " + source.getAbsolutePath());

        if (!source.canRead())
            throw new IOException("\u6e90\u6587\u4ef6\u4e0d\u53ef\u8bfb: " + source.getAbsolutePath());

        if (sourcePos < 0 || len <= 0 || targetPos < 0)
            throw new IllegalArgumentException("\u975e\u6cd5\u53c2\u6570: \u4f4d\u7f6e\u548c\u957f\u5ea6\u5fc5\u987b\u4e3a\u975e\u8d1f\u6570");

        if (sourcePos + len > source.length())
            throw new IOException("\u6e90\u6587\u4ef6\u8303\u56f4\u8d85\u51fa\u5b9e\u9645\u5927\u5c0f");

        File parentDir = target.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                throw new IOException("\u65e0\u6cd5\u521b\u5efa\u76ee\u6807\u76ee\u5f55: " + parentDir.getAbsolutePath());
            }
        }
    }

    /**
     * Returns false, meaning no copy, when the target exists and overwrite is false or deletion
     * fails. Otherwise it returns what createNewFile returns.
     */
    private static boolean prepareTargetFile(File target, boolean overwrite) throws IOException {
        if (target.exists()) {
            if (!overwrite) {
                return false; // 保留已有文件，跳过传输
            }
            if (!target.delete()) { // 删除旧文件
                return false;
            }
        }
        return target.createNewFile(); // 创建新文件
    }

    private static void transferDataInChunks(File source, File target,
                                             long sourcePos, long remaining,
                                             long targetPos) throws IOException {
        try (FileChannel sourceChannel = new RandomAccessFile(source, "r").getChannel();
             FileChannel targetChannel = new RandomAccessFile(target, "rw").getChannel()) {

            // 从目标文件指定位置开始写入
            targetChannel.position(targetPos);

            // transferTo reads from an explicit source position but writes at the target channel's
            // own position and advances it, so targetPos needs to be set only once, before the
            // loop.
            while (remaining > 0) {
                // 计算本次可传输量
                long chunkSize = Math.min(remaining, MAX_CHUNK_SIZE);

                // 零拷贝传输
                long chunkTransferred = sourceChannel.transferTo(
                        sourcePos,
                        chunkSize,
                        targetChannel
                );

                // transferTo may move fewer bytes than requested, so the loop advances by the
                // returned count. A return of 0 would otherwise repeat forever.
                if (chunkTransferred <= 0) {
                    throw new IOException("\u4f20\u8f93\u4e2d\u65ad\u4e8e\u4f4d\u7f6e: " + sourcePos);
                }

                // 更新状态
                sourcePos += chunkTransferred;
                remaining -= chunkTransferred;
            }
        }
    }
}
