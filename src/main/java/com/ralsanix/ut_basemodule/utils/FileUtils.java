/*
 * Writes and reads 8-bit palettized BMP files and offers small file helpers. saveGrayToBmp writes
 * the 54-byte headers, a 256-entry palette from PalettesUtils, and the gray bytes bottom-up with
 * each row padded to four bytes. readGrayDataFromBmp reverses that layout and returns the bytes
 * top-down without padding, so a file written by one reads back as the same array. The remaining
 * methods delete files in a directory, probe whether a file can be renamed, and read a file's
 * tail.
 */
package com.ralsanix.ut_basemodule.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {
    public static final String TAG = "FileUtils";

    /**
     * 将灰度数据保存为带 Iron 调色板的 8 位 BMP 文件
     *
     * @param gray 灰度数据
     * @param w    灰度图的宽度
     * @param h    灰度图的高度
     * @param path 灰度图的保存路径
     */
    public static void saveGrayToBmp(byte[] gray, int w, int h, String path) {
        // 检查灰度数据长度是否与指定的宽度和高度匹配
        if (gray.length != w * h) {
            throw new IllegalArgumentException("灰度数据长度与指定的宽度和高度不匹配");
        }

        // 计算文件大小
        int rowSize = (w + 3) / 4 * 4; // 补齐到4的倍数
        // Example: w = 30 and h = 24 give rowSize 32, with two padding bytes per row, and fileSize
        // 54 + 1024 + 768 = 1846 bytes.
        int fileSize = 54 + 1024 + rowSize * h; // 文件头14字节 + 信息头40字节 + 调色板1024字节 + 图像数据

        // 构建文件头
        byte[] fileHeader = {
                // 文件头
                0x42, 0x4D, // "BM"
                (byte) (fileSize & 0xFF),
                (byte) ((fileSize >> 8) & 0xFF),
                (byte) ((fileSize >> 16) & 0xFF),
                (byte) ((fileSize >> 24) & 0xFF), // 文件大小
                0x00, 0x00, 0x00, 0x00, // 保留
                0x36, 0x04, 0x00, 0x00 // 像素数据偏移 1078
        };

        // Multi-byte fields here and in the file header are little-endian, low byte first, as BMP
        // requires. A positive height marks bottom-up row order, which the write loop follows.
        byte[] infoHeader = new byte[40];
        // 位图信息头
        infoHeader[0] = 0x28; // biSize = 40
        infoHeader[1] = 0x00;
        infoHeader[2] = 0x00;
        infoHeader[3] = 0x00;
        infoHeader[4] = (byte) (w & 0xFF);
        infoHeader[5] = (byte) ((w >> 8) & 0xFF);
        infoHeader[6] = (byte) ((w >> 16) & 0xFF);
        infoHeader[7] = (byte) ((w >> 24) & 0xFF); // 图像宽度
        infoHeader[8] = (byte) (h & 0xFF);
        infoHeader[9] = (byte) ((h >> 8) & 0xFF);
        infoHeader[10] = (byte) ((h >> 16) & 0xFF);
        infoHeader[11] = (byte) ((h >> 24) & 0xFF); // 图像高度
        infoHeader[12] = 0x01; // 颜色平面数
        infoHeader[13] = 0x00;
        infoHeader[14] = 0x08; // 每像素位数 (灰度图)
        infoHeader[15] = 0x00;
        // Compression in bytes 16 to 19 stays 0, meaning uncompressed, and for that case a zero
        // image size in bytes 20 to 23 is allowed.
        infoHeader[16] = 0x00;
        infoHeader[17] = 0x00;
        infoHeader[18] = 0x00;
        infoHeader[19] = 0x00;
        infoHeader[20] = 0x00;
        infoHeader[21] = 0x00;
        infoHeader[22] = 0x00;
        infoHeader[23] = 0x00;
        infoHeader[24] = 0x00;
        infoHeader[25] = 0x00;
        infoHeader[26] = 0x00;
        infoHeader[27] = 0x00;
        infoHeader[28] = 0x00;
        infoHeader[29] = 0x00;
        infoHeader[30] = 0x00;
        infoHeader[31] = 0x00;
        infoHeader[32] = 0x00;
        infoHeader[33] = 0x01; // 使用的颜色数 = 256
        infoHeader[34] = 0x00;
        infoHeader[35] = 0x00;
        infoHeader[36] = 0x00;
        infoHeader[37] = 0x00;
        infoHeader[38] = 0x00;
        infoHeader[39] = 0x00;

        // 调色板数据
        byte[] palette = new byte[1024];
        // Each entry is stored as blue, green, red, then a zero byte, and gray value i is shown
        // with entry i.
        for (int i = 0; i < 256; i++) {
            palette[i * 4] = (byte) PalettesUtils.Iron_B[i];   // Blue
            palette[i * 4 + 1] = (byte) PalettesUtils.Iron_G[i]; // Green
            palette[i * 4 + 2] = (byte) PalettesUtils.Iron_R[i]; // Red
            palette[i * 4 + 3] = 0x00; // Alpha
        }

        // 写入文件
        try (FileOutputStream fos = new FileOutputStream(path)) {
            // 写入文件头
            fos.write(fileHeader);

            // 写入信息头
            fos.write(infoHeader);

            // 写入调色板
            fos.write(palette);

            // 写入灰度数据 (BMP 是自底向上存储)
            for (int y = h - 1; y >= 0; y--) {
                int start = y * w;
                for (int x = 0; x < w; x++) {
                    // write(int) stores only the low 8 bits, so each signed gray byte is written
                    // as its unsigned value.
                    fos.write(gray[start + x]);
                }
                // 补齐到4的倍数
                for (int x = w; x < rowSize; x++) {
                    fos.write(0);
                }
            }
        } catch (IOException e) {
            // IO failures are printed and rethrown unchecked, since the file may be partial.
            System.err.println("写入文件时发生 IO 异常" + e);
            throw new RuntimeException(e);
        }
    }




    /**
     * 读取BMP文件中的灰度数据并返回正确的图像数据数组
     *
     * @param filePath BMP文件路径
     */
    public static byte[] readGrayDataFromBmp(String filePath) {
        // Returns null when a format check fails, a read comes back short, or an IO error occurs,
        // printing the reason to standard error.
        File file = new File(filePath);
        try (FileInputStream fis = new FileInputStream(file)) {
            // 读取位图文件头
            byte[] bmpFileHeader = new byte[14];
            if (fis.read(bmpFileHeader) != bmpFileHeader.length) {
                System.err.println("无法读取完整的文件头");
                return null;
            }

            // 确保这是一个BMP文件
            if (bmpFileHeader[0] != 'B' || bmpFileHeader[1] != 'M') {
                System.err.println("不是有效的 BMP 文件");
                return null;
            }

            // 读取位图信息头
            byte[] bmpInfoHeader = new byte[40];
            if (fis.read(bmpInfoHeader) != bmpInfoHeader.length) {
                System.err.println("无法读取完整的信息头");
                return null;
            }

            // 获取图片宽度和高度
            int width = (bmpInfoHeader[7] & 0xFF) << 24 |
                    (bmpInfoHeader[6] & 0xFF) << 16 |
                    (bmpInfoHeader[5] & 0xFF) << 8 |
                    (bmpInfoHeader[4] & 0xFF);

            int height = (bmpInfoHeader[11] & 0xFF) << 24 |
                    (bmpInfoHeader[10] & 0xFF) << 16 |
                    (bmpInfoHeader[9] & 0xFF) << 8 |
                    (bmpInfoHeader[8] & 0xFF);

            // 获取每像素位数（灰度图应该是8位）
            int bitDepth = (bmpInfoHeader[15] & 0xFF) << 8 |
                    (bmpInfoHeader[14] & 0xFF);

            // Only the bit depth is checked. The pixel data is assumed to follow the 1024-byte
            // palette directly, and the header's pixel offset is not read.
            if (bitDepth != 8) {
                System.err.println("不是 8 位灰度 BMP 图像");
                return null;
            }

            // 读取调色板（跳过）
            byte[] palette = new byte[256 * 4];
            if (fis.read(palette) != palette.length) {
                System.err.println("无法读取完整的调色板");
                return null;
            }

            // 计算每行的字节数，必须是4的倍数
            int rowSize = (width + 3) / 4 * 4;

            // 创建图像数据缓存
            byte[] grayData = new byte[width * height];

            // 读取图像数据并转换为gray数组
            byte[] row = new byte[rowSize];
            // 从底部开始，按行存储,自下而上
            for (int y = height - 1; y >= 0; y--) {
                // The first stored row is the bottom one, so it fills row height − 1, and the
                // padding bytes past width are dropped.
                if (fis.read(row) != row.length) {
                    System.err.println("无法读取完整的行数据");
                    return null;
                }
                for (int x = 0; x < width; x++) {
                    grayData[y * width + x] = row[x];
                }
            }

            return grayData;
        } catch (FileNotFoundException e) {
            System.err.println("" + e);
        } catch (IOException e) {
            System.err.println("" + e);
        }
        return null;
    }


    /**
     * 删除目录下所有文件
     */
    public static void deleteFiles(String path) {
        // Only regular files directly inside path are deleted; subdirectories and their contents
        // stay. listFiles returns null when path is not a readable directory, which leaves nothing
        // to do.
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null)
            for (File f : files) {
                if (f.isFile())
                    f.delete();
            }
    }

    public static void deleteFilesStartingWith(String directoryPath, String prefix) {
        File directory = new File(directoryPath);
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null)
                for (File file : files) {
                    // The prefix match is case-sensitive, and directories with a matching name are
                    // skipped.
                    if (file.isFile() && file.getName().startsWith(prefix)) {
                        file.delete();
                    }
                }
        }
    }





    public static boolean isFileDeletable(File file) {
        // 如果文件不存在，则返回false
        if (!file.exists()) {
            return false;
        }

        // 尝试将文件重命名为临时文件，成功则再改回原名，以此判断文件是否被占用
        File tempFile = new File(file.getParentFile(), System.currentTimeMillis() + ".tmp");
        boolean result = file.renameTo(tempFile);
        if (result) {
            tempFile.renameTo(file);
        }

        return result;
    }


    public static byte[] readLastBytes(File file, int numBytes) throws IOException {
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r")) {
            long fileLength = randomAccessFile.length();
            // Example: a 10-byte file with numBytes 4 seeks to 6 and returns bytes 6 to 9. A file
            // shorter than numBytes is returned whole.
            int actualBytes = (int) Math.min(fileLength, numBytes);
            byte[] bytes = new byte[actualBytes];
            randomAccessFile.seek(fileLength - actualBytes); // Move to the position where we start reading
            randomAccessFile.readFully(bytes); // Read the last actualBytes into the buffer
            return bytes;
        }
    }
}
