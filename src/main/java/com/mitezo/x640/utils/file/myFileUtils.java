/*
 * Byte-array and file helpers: split a byte array at the first 0xFF 0xD9 pair, read a whole file
 * into memory, write text into the public Documents directory, copy a file into a directory, and
 * copy an asset once into app storage. Each method stands alone and shares no state with the
 * others. I/O failures are printed and turned into null, false or a silent return, except for the
 * asset copy, which rethrows.
 */
package com.mitezo.x640.utils.file;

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

    static byte[] buffer_readFileToByteArray = new byte[8192];
    public static byte[][] splitAtFFD9(byte[] byteArray) {
        int splitIndex = -1;
        // Scans for the first 0xFF byte directly followed by 0xD9, and stops one short of the end
        // so that i + 1 stays in range. Empty or one-byte input skips the loop.
        for (int i = 0; i < byteArray.length - 1; i++) {
            if (byteArray[i] == (byte) 0xFF && byteArray[i + 1] == (byte) 0xD9) {
                splitIndex = i;
                break;
            }
        }

        if (splitIndex == -1) {

            // With no marker, the whole input comes back as the first part and the second part is
            // empty.
            return new byte[][] {byteArray, new byte[0]};
        }

        // The first part keeps both marker bytes. For {1, FF, D9, 2, 3}, splitIndex is 1, so the
        // first part is {1, FF, D9} (length 3) and the second is {2, 3}.
        byte[] array1 = new byte[splitIndex + 2];
        byte[] array2 = new byte[byteArray.length - splitIndex - 2];


        System.arraycopy(byteArray, 0, array1, 0, splitIndex + 2);
        System.arraycopy(byteArray, splitIndex + 2, array2, 0, byteArray.length - splitIndex - 2);

        return new byte[][] { array1, array2 };
    }

    /**
     * Loads the whole file into memory. Callers must handle null, which is returned when the file
     * can't be opened or read.
     */
    public static byte[] readFileToByteArray(String filePath) {
        FileInputStream fis=null;
        ByteArrayOutputStream bos=null;
        try {

            fis= new FileInputStream(filePath);
            bos = new ByteArrayOutputStream();
            if (buffer_readFileToByteArray==null){
                buffer_readFileToByteArray=new byte[8192];
            }
            int bytesRead;
            // Each call reads through its own buffer.
            byte[] buffer = new byte[8192];
            while ((bytesRead = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if( fis !=null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(bos !=null){
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }



    //在手机Document 目录 生成文本文件
    public static void writeToDocumentFile(String filename, String content) {
        FileOutputStream outputStream=null;
        // When external storage isn't mounted, nothing is written and the caller gets no signal.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File documentsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                if (!documentsDirectory.exists()) {
                    documentsDirectory.mkdirs();
                }

                File file = new File(documentsDirectory,filename);
                 outputStream = new FileOutputStream(file);
                // An existing file of the same name is overwritten. The text is encoded with the
                // platform default charset.
                outputStream.write(content.getBytes());

            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                if (outputStream!=null){
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }



    /**
     * Creates the target directory when it is missing and overwrites any file already at the
     * destination. Returns false when opening, reading or writing fails, which can leave a partly
     * written destination file.
     */
    public static boolean copyFile(String sourceFilePath, String targetDirectoryPath, String targetFileName) {
        File sourceFile = new File(sourceFilePath);
        File targetFile = new File(targetDirectoryPath);
        if (!targetFile.exists()){
            targetFile.mkdirs();
        }
        File destinationFile = new File(targetFile, targetFileName);
        try (FileInputStream fis = new FileInputStream(sourceFile);
             FileOutputStream fos = new FileOutputStream(destinationFile)) {

            byte[] buffer = new byte[1024];
            int bytesRead;

            while ((bytesRead = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, bytesRead);
            }



            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the asset into the app's files directory on first use and returns that copy's
     * absolute path.
     */
    public static String   getFilePathFromAssets(Context context,String fileName) {

        AssetManager assetManager = context.getAssets();
        File file = new File(context.getFilesDir(), fileName);
        // An existing copy is reused as it is, so a later change to the asset isn't picked up
        // until that file is deleted.
        if (!file.exists()){
            try (
            InputStream inputStream = assetManager.open(fileName);
            OutputStream outputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                 inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                // Unlike the other helpers, a failed copy is rethrown as an unchecked exception
                // instead of being swallowed.
                throw new RuntimeException(e);
            }
        }

        return file.getAbsolutePath();
    }
}
