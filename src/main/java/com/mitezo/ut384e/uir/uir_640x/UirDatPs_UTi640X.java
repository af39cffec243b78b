/*
 * Reads a file's trailer in the same way. It checks that the last 20 bytes begin with
 * Config_640H.Device, selects UTi640H in DeviceConfig, then takes a signed 4-byte length at 24
 * bytes from the end and reads that many JSON bytes just before it. The opened file stays in the
 * field until onDestroy closes it.
 */
package com.mitezo.ut384e.uir.uir_640x;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.DebugLog;
import com.mitezo.ut384e.config.Config_640H;
import com.mitezo.ut384e.config.DeviceConfig;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class UirDatPs_UTi640X {
    public static final int ENDING_LENGTH =24;
    RandomAccessFile file;
    String uirPath;
    byte[] jsonDat;
    public String getUirPath() {
        return uirPath;
    }

    public boolean  setUir(String uirPath) {
        this.uirPath=uirPath;
        // The previous file is closed before the existence check, so asking for a missing path
        // still releases the earlier file.
        closeFile();
        if (!new File(this.uirPath).exists()) {
            return false;
        }
        try {
            file=new RandomAccessFile(uirPath,"r");

            byte[] dat =new byte[4];
            byte[] endStrBytes = new byte[20];
            // A file under 20 bytes gives a negative seek, which throws IOException and lands in
            // the catch.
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
            // jsonDat is only replaced on success. The file remains open for later reads until
            // onDestroy.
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
     * A close failure here is rethrown as RuntimeException, while closeFile only prints it.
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
