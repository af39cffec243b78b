/*
 * Extracts the payload stored at the end of a data file. The final 20 bytes are an ASCII version
 * tag, the preceding 4 bytes a signed length, and the payload occupies that many bytes directly
 * before the length. A successful setUir stores the payload for getJsonDat and keeps the file
 * handle open; a later setUir or onDestroy closes it.
 */
package com.mitezo.x640.uir.uir_640x;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.DebugLog;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.config.h640Config;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class UirDatPs_UTi640X {

    /**
     * Bytes after the payload: 4 for the length field and 20 for the tag.
     */
    public static final int ENDING_LENGTH = 24;
    String                  uirPath;
    RandomAccessFile        file;
    byte[]                  jsonDat;

    public String getUirPath() {
        return uirPath;
    }


    /**
     * Any previously opened handle is closed first; the result is false for a missing file, a tag
     * mismatch, a bad length or an I/O error.
     */
    public boolean setUir(String uirPath) {
        this.uirPath=uirPath;
        closeFile();

        if (!new File(this.uirPath).exists()) {
            return false;
        }
        try {
            file= new RandomAccessFile(uirPath, "r");
            byte[] jsonLengthDat=new byte[4];
            byte[] versionDat=new byte[20];
            file.seek(file.length()-20);
            file.read(versionDat);
            String versionStr = BytesUtils.byteArrayToAsciiString(versionDat);
            if(versionStr.startsWith(h640Config.Device)){
                DebugLog.e(versionStr);
                DeviceConfig.setUTi640H();
                file.seek(file.length() - ENDING_LENGTH);
                file.read(jsonLengthDat);
                int len =BytesUtils.fourBytesToIntSigned(jsonLengthDat[0],jsonLengthDat[1],jsonLengthDat[2],jsonLengthDat[3]);
                // Rejects negative lengths and lengths longer than the data before the trailer; a
                // 500-byte file allows at most 476.
                if (len < 0 || len > file.length() - ENDING_LENGTH) {
                    closeFile();
                    return false;
                }
                // Example: with 500 bytes and length 50, reading starts at offset 426.
                file.seek(file.length() - ENDING_LENGTH - len);
                jsonDat =new byte[len];
                file.read(jsonDat);
                return true;
            }else {
                closeFile();
                return false;
            }

        } catch (IOException e) {
            e.printStackTrace();
            closeFile();
        }
        return false;
    }

    private void closeFile() {
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            file = null;
        }
    }

    public byte[] getJsonDat() {
        return jsonDat;
    }

    public void onDestroy() {
        if (file == null) {
            return;
        }
        try {
            file.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
