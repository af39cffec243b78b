/*
 * Wraps one MMKV store as static typed getters and putters over string keys, and holds the key
 * constants and first-run defaults for the app's settings. initialize must run before any other
 * call, since every accessor goes through kv. It opens the store once, caches the temperature and
 * distance unit codes in Unit and DisUnit, then writes defaults through initConfig. Later writes
 * through putInt do not refresh those two cached fields, while getUnitString_T and getUnitString_D
 * read the store directly.
 */
package com.mitezo.x640.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MKV {
    /**
     * Temperature unit code cached at initialize; 0 stands for °C and any other value for °F, as
     * in getUnitString_T.
     */
    public static int Unit;
    /**
     * Distance unit code cached at initialize; ParameterUtils treats 1 as yards and any other
     * value as meters.
     */
    public static int DisUnit;
    /**
     * Null until initialize runs; the null check there turns every later initialize call into a
     * no-op.
     */
    public static MMKV kv;
    /**
     * The store is opened for access from a single process only.
     */
    private final static int MODE = MMKV.SINGLE_PROCESS_MODE;

    public final static String ID = "X640";

    public static final String PDF_ORGANIZATION = "pdf_organization";
    public static final String PDF_PERSON = "pdf_person";
    public static final String PDF_LOGO = "pdf_logo";
    public static final String PDF_LOGO_WIDTH = "pdf_logo_width";
    public static final String PDF_LOGO_HEIGHT = "pdf_logo_height";

    public static final String PARAMETER_EMS = "Parameter_ems";
    public static final String PARAMETER_REFLEX_TEMP = "Parameter_reflexTemp";
    public static final String PARAMETER_HUM = "Parameter_hum";
    public static final String PARAMETER_DISTANCE = "Parameter_distance";
    public static final String PARAMETER_AIR_TRANS = "Parameter_airTrans";
    public static final String PARAMETER_TEMP_ENV = "Parameter_tempEnv";
    public static final String PARAMETER_TEMP_AIR = "Parameter_tempAir";


    public static final String PRESET_1 = "Preset_1";
    public static final String PRESET_2 = "Preset_2";

    public static final String AppMode = "AppMode";
    public static final String INIT = "init";

    public static final String CAPTURE_CNT = "capture_cnt";
    public static final String CAPTURE_INTERVAL = "capture_Interval";
    public static final String CAPTURE_MODE = "capture_mode";

    public static final String RECORDING_DELAY = "recording_delay";
    public static final String RECORDING_MODE = "recording_mode";
    public static final String RECORDING_TYPE = "recording_type";
    public static final String RECORDING_TIME = "recording_time";
    public static final String RECORDING_DELAY_ENABLE = "recording_delay_enable";

    public static final String MARK_CENTER = "mark_center";
    public static final String MARK_ENABLE = "mark_enable";
    public static final String MARK_HIGH = "mark_high";
    public static final String MARK_LOW = "mark_low";
    public static final String MARK_LOCATION = "mark_location";

    public static final String RANGE_TEMPERATURE = "range_temperature";  //温度档位
    public static final String ALARM_HEIGHT = "alarm_height";   //高温报警
    public static final String ALARM_HEIGHT_VALUE = "alarm_height_value";   //高温报警数值
    public static final String ALARM_LOW = "alarm_low";  //低温报警
    public static final String ALARM_LOW_VALUE = "alarm_low_value";  //低温报警数值
    public static final String ALARM_LIGHT = "alarm_light";
    public static final String ALARM_VOICE = "alarm_voice";
    public static final String FOCUS_TOUCH = "focus_touch";
    public static final String FOCUS_AUTO = "focus_auto";   //自动对焦
    public static final String FOCUS_COUNTINUOUS = "focus_continuous";  //连续对焦
    public static final String IMAGE_IR_EDGE = "focus_ir_edge";   //智能边缘
    public static final String IMAGE_TWB = "focus_twb";
    public static final String UNIT_TEMPERATURE = "unit_temperature";  //单位
    public static final String UNIT_DISTANCE = "unit_distance";  //单位
    public static final String LANGUAGE = "language";  //语言
    public static final String MARK_SMART_METER = "mark_smart_meter";  //智能测温
    /**
     * A format pattern, not a key: %d is filled with a slot index from 0 to ALBUM_MAX - 1 to form
     * keys such as photo_album_0.
     */
    public static final String PHOTO_ALBUM = "photo_album_%d";  //图册

    /**
     * Number of album slots that getPhotoAlbumList scans.
     */
    public static final int ALBUM_MAX = 30;

    /***************************************
     *   all the static Methods
     ****************************************/
    public static String initialize(Context context){
        // Only the first call opens the store and returns what MMKV.initialize returns; later
        // calls return an empty string. Unit and DisUnit are read before initConfig runs, which
        // still agrees on a first run because decodeInt yields 0 for absent keys, the same values
        // initConfig writes.
        if(kv==null) {
            String temp = MMKV.initialize(context);
            kv = MMKV.mmkvWithID(ID, MODE);

            Unit = getUnit();
            DisUnit = getInt(UNIT_DISTANCE);
            initConfig();
            return temp;
        }
        return "";
    }
    public static void Sync(){
        kv.sync();
    }

    /**
     * Falls back to 0.98 when the key has never been written; initConfig stores no value for this
     * key.
     */
    public static float getEMS(){
       return getFloat(PARAMETER_EMS,0.98f);
    }



    /**
     * The overloads without a default rely on MMKV's own default for an absent key: false, 0, null
     * or 0f.
     */
    public static boolean getBoolean(String key) {
        return kv.decodeBool(key);
    }

    public static boolean getBoolean(String key, boolean value) {
        return kv.decodeBool(key, value);
    }

    public static boolean putBoolean(String key, boolean value) {
        return kv.encode(key, value);
    }

    public static Integer getInt(String key) {
        return kv.decodeInt(key);
    }

    public static Integer getInt(String key, int defaultvalue) {
        return kv.decodeInt(key, defaultvalue);
    }

    public static boolean putInt(String key, int value) {
        return kv.encode(key, value);
    }

    public static String getString(String key) {
        return kv.decodeString(key);
    }

    public static String getString(String key, String defaultvalue) {
        return kv.decodeString(key, defaultvalue);
    }

    public static boolean putString(String key, String value) {
        return kv.encode(key, value);
    }

    public static void removeString(String key) {
        kv.remove(key);
    }

    public static float getFloat(String key) {
        return kv.decodeFloat(key);
    }

    public static float getFloat(String key, float defaultvalue) {
        return kv.decodeFloat(key, defaultvalue);
    }

    public static boolean putFloat(String key, float value) {
        return kv.encode(key, value);
    }

    /**
     * The 1024-byte array is passed as the default that MMKV returns when the key is absent; a
     * stored value comes back at its own length.
     */
    public static byte[] getBytes(String key) {
        byte[] temp = new byte[1024];
        return kv.decodeBytes(key,temp);

    }

    public static void putBytes(String key, byte[] value) {
        kv.encode(key, value);
    }



    /**
     * Reads the store on each call instead of the cached Unit, so it reflects the latest putInt.
     */
    public static String getUnitString_T() {
        int unit = getInt(UNIT_TEMPERATURE, 0);
        return unit == 0 ? "°C" : "°F";
    }

    public static String getUnitString_D(){
        int unit = getInt(UNIT_DISTANCE, 0);
        return unit == 0 ? "m" : "yd";
    }

    public static int getUnit() {
        return getInt(UNIT_TEMPERATURE, 0);
    }


    /**
     * Scans every slot from photo_album_0 to photo_album_29 and keeps the non-empty names in slot
     * order; a missing key counts as empty through the "" default. Example: slot 0 = "A", slot 1 =
     * "", slot 2 = "B" and the rest unset give [A, B].
     */
    public static List<String> getPhotoAlbumList(){
        List<String> list = new ArrayList<>();
        for (int i = 0; i < ALBUM_MAX; i++) {
            String name = getString(String.format(MKV.PHOTO_ALBUM, i),"");
            if(!Objects.equals(name, "")) {
                list.add(name);
            }
        }
        return list;
    }


    public static void initConfig() {
        // INIT reads -1 only when it has never been written. This method stores 1 there, so
        // defaults are written on the first run only and user changes survive later starts.
        if(getInt(INIT,-1) != -1 ) return;

        putInt(AppMode,0);
        putInt(INIT, 1);


        putInt(CAPTURE_MODE, 0);
        putInt(CAPTURE_INTERVAL, 1);
        putInt(CAPTURE_CNT, 5);

        putInt(RECORDING_MODE, 0);
        putInt(RECORDING_DELAY, 3);
        putInt(RECORDING_TIME, 60);
        putInt(RECORDING_TYPE, 0);

        putBoolean(MARK_ENABLE, false);
        putBoolean(MARK_CENTER, true);
        putBoolean(MARK_HIGH, true);
        putBoolean(MARK_LOW, true);
        putBoolean(MARK_LOCATION, false);

        putInt(RANGE_TEMPERATURE, 0);  //温度档位

        putBoolean(ALARM_HEIGHT, false);   //高温报警
        putFloat(ALARM_HEIGHT_VALUE, 35);   //高温报警数值
        putBoolean(ALARM_LOW, false);  //低温报警
        putFloat(ALARM_LOW_VALUE, 10);  //低温报警数值

        putBoolean(ALARM_VOICE, false);  //声音报警
        putBoolean(ALARM_LIGHT, false);  //灯光报警

        putInt(FOCUS_AUTO, 0);   //自动对焦
        putBoolean(FOCUS_TOUCH, false);
        putBoolean(FOCUS_COUNTINUOUS, false);   //连续对焦

        putInt(LANGUAGE, 0);  //语言

        putInt(UNIT_TEMPERATURE, 0);  //单位
        putInt(UNIT_DISTANCE, 0);  //单位

        // Logo fields start empty with zero size, and organization and person both start as the
        // text UNIT.
        putString(MKV.PDF_LOGO, "");
        putInt(MKV.PDF_LOGO_WIDTH, 0);
        putInt(MKV.PDF_LOGO_HEIGHT, 0);
        putString(MKV.PDF_ORGANIZATION, "UNIT");
        putString(MKV.PDF_PERSON, "UNIT");
    }

}
