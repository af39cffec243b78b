/*
 * Reads the trailer of a file and pulls out an embedded JSON block. The last 20 bytes must begin
 * with Config_640H.Device. The 4 bytes before them give the JSON length, and the JSON bytes sit
 * directly in front of that 24-byte ending. setUir opens the file, checks it, selects UTi640H in
 * DeviceConfig and loads jsonDat. The file stays open until onDestroy closes it.
 */
package com.mitezo.ut384e.uir.uir_640h;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.DebugLog;
import com.mitezo.ut384e.config.Config_640H;
import com.mitezo.ut384e.config.DeviceConfig;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class UirDatPs_UTi640H {
    /**
     * The ending is a 4-byte JSON length followed by a 20-byte device tag area, so 4 + 20 = 24.
     */
    public static final int ENDING_LENGTH =24;
    RandomAccessFile file;
    String uirPath;
    byte[] jsonDat;
    public String getUirPath() {
        return uirPath;
    }

    public boolean  setUir(String uirPath) {
        // The path is stored before any check, so getUirPath returns the last requested path even
        // when setUir returns false.
        this.uirPath=uirPath;
        if (!new File(this.uirPath).exists()) {
            return false;
        }
        try {
            closeFile();
            file=new RandomAccessFile(uirPath,"r");

            byte[] dat =new byte[4];
            byte[] endStrBytes = new byte[20];
            // For a file shorter than 20 bytes this offset is negative, so seek throws IOException
            // and the catch returns false.
            file.seek(file.length() - 20);
            file.read(endStrBytes);
            String endStr = BytesUtils.byteArrayToAsciiString(endStrBytes);
            if (endStr.startsWith(Config_640H.Device)){
                DebugLog.e(endStr);
                DeviceConfig.setUTi640H();
            }else {
                closeFile();
                return false;
            }


            file.seek(file.length() - ENDING_LENGTH);
            file.read(dat);
            int lenJson = BytesUtils.fourBytesToIntSigned(dat[0], dat[1], dat[2], dat[3]);
            // the JSON block sits right before the ending block
            if (lenJson < 0 || lenJson>file.length()-ENDING_LENGTH){
                closeFile();
                return false;
            }
            file.seek(file.length() - ENDING_LENGTH-lenJson);
            jsonDat = new byte[lenJson];
            file.read(jsonDat);
            // On success the file is left open. On failure jsonDat keeps whatever an earlier
            // successful call loaded.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            closeFile();
            return false;
        }
    }

    public byte[] getJsonDat() {
        return jsonDat;
    }

    /**
     * Unlike closeFile, which only prints a close failure, this rethrows it unchecked.
     */
    public void onDestroy(){
        if (file == null) {
            return;
        }
        try {
            file.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void closeFile() {
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
