/*
 * Sends palette and light-mode commands to the device as ASCII text over SocketClient and saves
 * measurement parameters to MKV. The get methods send a bare keyword, and the send methods append
 * ':' and a value. A value equal to the last one sent is skipped once.
 */
package com.mitezo.ut384e.page.home;

import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.constant.LightMode;
import com.mitezo.ut384e.bean.json.ParameterSetting;
import com.mitezo.ut384e.connect.SocketClient;
import com.mitezo.ut384e.util.MKV;

public class HomeHandle {

    int lastPalette = -1;//避免频繁更换数据，只有第一次和与上一次不同才传递数据----
    LightMode lastLightMode = LightMode.NULL;//还是和上面一样只有第一次和与上一次不同才传递数据----

    //获取伪彩列表-----------------------
    public void getPalette4Device() {
        SocketClient.getInstance().send("paletteInfo".getBytes());
    }
    //发送伪彩列表-----------------------
    public  void sendPalette2Device(int mini_value) {
        int palette = DataBean.getUTi640XPaletteFromThis(mini_value);
        // Example: sending 3 transmits "paletteInfo:3". Sending 3 again is skipped and resets
        // lastPalette to -1, so a third 3 is transmitted.
        if (lastPalette == palette) {
            lastPalette = -1;
            return;
        }
        lastPalette = palette;
        String bs = "paletteInfo:"
                + lastPalette;
        SocketClient.getInstance().send(bs.getBytes());
    }

    //获取光模式-----------------------
    public void getImageMode4Device() {
        SocketClient.getInstance().send("imageMode".getBytes());
    }
    //发送光模式-----------------------
    public void sendImageMode2Device(LightMode lightMode) {
        // This follows the same skip-once rule as palettes, comparing enum constants by identity.
        if (lastLightMode == lightMode) {
            lastLightMode = LightMode.NULL;
            return;
        }
        lastLightMode = lightMode;
        // The device value is the enum value minus one, so a mode whose getValue is 1 is sent as
        // "imageMode:0".
        String bs = "imageMode:"
                + (lightMode.getValue() - 1);
        SocketClient.getInstance().send(bs.getBytes());
    }

    public void saveParamSett(ParameterSetting parameterSetting){
        // An exception from any getter stops the remaining writes, keeps the keys already written,
        // and is only printed.
        try{
            MKV.putFloat("Parameter_ems", parameterSetting.getEms());
            MKV.putFloat("Parameter_reflexTemp", parameterSetting.getReflexTemp());
            MKV.putFloat("Parameter_distance", parameterSetting.getDistance());
            MKV.putFloat("Parameter_hum", parameterSetting.getHum());
            MKV.putFloat("Parameter_tempEnv", parameterSetting.getTempEnv());
            MKV.putFloat("Parameter_tempAir", parameterSetting.getTempAir());
            MKV.putFloat("Parameter_airTrans", parameterSetting.getAirTrans());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
