/*
 * Static byte and file helpers: splitting a buffer right after the first 0xFF 0xD9 pair, reading a
 * whole file into memory, writing text into the shared Documents folder, copying a file into a
 * named folder, and copying a bundled asset once into app-private storage and returning its path.
 * The methods share no state. I/O failures are printed and swallowed, leaving null, false or no
 * effect as the result, except the asset copy, which rethrows as RuntimeException.
 */
package com.mitezo.ut384e.util.file;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class myFileUtils {
    /**
     * Splits right after the first 0xFF followed by 0xD9, so the marker ends the first part.
     * Example: {01, FF, D9, 02} gives splitIndex 1, part1 {01, FF, D9} of length 3 and part2 {02}.
     * Input shorter than two bytes, or without the pair, comes back as the same array (not a copy)
     * plus an empty second part. A marker in the last two bytes also gives an empty second part.
     */
    public static byte[][] splitAtFFD9(byte[] data) {
        int splitIndex = -1;

        // 查找 FFD9 标记的位置
        for (int i = 0; i < data.length - 1; i++) {
            if (data[i] == (byte) 0xFF && data[i + 1] == (byte) 0xD9) {
                splitIndex = i;
                break;
            }
        }

        if (splitIndex == -1) {
            // 如果没有找到 FFD9，返回原始数据作为第一个元素
            return new byte[][]{data, new byte[0]};
        }

        // 包含 FFD9 的前半部分
        byte[] part1 = new byte[splitIndex + 2];
        // 后半部分
        byte[] part2 = new byte[data.length - (splitIndex + 2)];

        System.arraycopy(data, 0, part1, 0, part1.length);
        System.arraycopy(data, splitIndex + 2, part2, 0, part2.length);

        return new byte[][]{part1, part2};
    }


    static byte[] buffer_readFileToByteArray = new byte[8192];

    /**
     * Reads the file in 8 KiB chunks into a growing in-memory buffer and returns its bytes. If
     * opening or reading throws, the trace is printed and null is returned, so callers must check
     * for null. Both streams are closed in finally either way.
     */
    public static byte[] readFileToByteArray(String path) {
        byte[] array = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            inputStream = new FileInputStream(path);
            byteArrayOutputStream = new ByteArrayOutputStream();

            // Each call reads through its own local buffer; the static buffer is rebuilt only if it was set to null.
            if (buffer_readFileToByteArray == null) {
                buffer_readFileToByteArray = new byte[8 * 1024];
            }

            byte[] buffer = new byte[8 * 1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            array = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return array;
    }


    public static void writeToDocumentFile(String fileName, String content) {
        // Silently does nothing unless external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            if (!documentsDir.exists()) {
                documentsDir.mkdirs();
            }
            File file = new File(documentsDir, fileName);
            FileOutputStream fos = null;
            try {
                // Opened without append, so an existing file of that name is replaced; the text is
                // encoded with the platform default charset.
                fos = new FileOutputStream(file);
                fos.write(content.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Creates the destination folder if needed and copies in 1 KiB chunks, overwriting any
     * existing file. Returns false when either file cannot be opened or a read or write fails.
     */
    public static boolean copyFile(String sourcePath, String destPath, String destFileName) {

        // 创建源文件对象
        File sourceFile = new File(sourcePath);

        // 创建目标文件夹对象
        File destFolder = new File(destPath);
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }

        // 创建目标文件对象
        File destFile = new File(destFolder, destFileName);


        try (FileInputStream fis = new FileInputStream(sourceFile); FileOutputStream fos = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[1024];
            int length;
            // 读取源文件并写入到目标文件
            while ((length = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The asset is copied only when no file of that name exists under the internal files
     * directory. While that copy exists, later calls return its path without re-reading the asset.
     */
    public static String getFilePathFromAssets(Context context, String assetFileName) {
        AssetManager assetManager = context.getAssets();
        File file = new File(context.getFilesDir(), assetFileName);

        // 第一次运行时，将文件从assets复制到内部存储
        if (!file.exists()) {
            try (InputStream is = assetManager.open(assetFileName);
                 OutputStream os = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int length;

                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }

            } catch (IOException e) {
                // The try-with-resources streams are already closed here, so the partial copy can
                // be removed. The next call then retries the copy instead of returning a truncated
                // file.
                file.delete();
                throw new RuntimeException(e);
            }
        }

        return file.getAbsolutePath();
    }
}
