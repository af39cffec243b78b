/*
 * Wraps one MMKV key-value store in static helpers that hold the app's persisted settings.
 * initialize must run before any other member touches kv, because every getter and setter
 * dereferences that static field; a second call returns an empty string and changes nothing. On
 * the first call it opens the store, caches the temperature and distance units in Unit and
 * DisUnit, and then seeds first-run defaults through initConfig. The string constants are the
 * stored key names, so renaming one loses access to values already saved under the old name.
 */
package com.mitezo.ut384e.util;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MKV
{
    /**
     * Names the MMKV instance; a different ID opens a separate store, so values saved under this
     * one would no longer be found.
     */
    public static final String ID = "X640";
    public static final String INIT = "init";

    /**
     * Single-process mode opens the store for use from this process only, not shared with other
     * processes.
     */
    private static final int MODE = MMKV.SINGLE_PROCESS_MODE;
    public static MMKV kv;

    /**
     * Returns MMKV's root directory on the first call. Unit and DisUnit are read before initConfig
     * writes defaults, so on a fresh store they come from fallbacks: 0 from getUnit, and MMKV's
     * own int default for the distance key.
     */
    public static String initialize(Context context)
    {
        if(kv != null) return "";

        String rootDir = MMKV.initialize(context);// 初始化
        kv = MMKV.mmkvWithID(ID, MODE);           // 实例化属性存储 指定动态或静态参数存储空间 MODEL_XX : SINGLE_PROCESS_MODE or MULTI_PROCESS_MODE
        Unit = getUnit();
        DisUnit = getInt(UNIT_DISTANCE);
        // Runs after kv is assigned because initConfig writes through it.
        initConfig();
        return rootDir;
    }

    /**
     * Throws NullPointerException if called before initialize, as does every accessor below.
     */
    public static void Sync()
    {
        kv.sync();  // 将映射保存到磁盘
    }

    /*****************************************************************************************************/
    // Parameter Distance
    public static final String PARAMETER_DISTANCE   = "Parameter_distance";
    public static final String PARAMETER_EMS        = "Parameter_ems";
    public static final String PARAMETER_TEMP_AIR   = "Parameter_tempAir";
    public static final String PARAMETER_TEMP_ENV   = "Parameter_tempEnv";
    public static final String PARAMETER_HUM        = "Parameter_hum";
    public static final String PARAMETER_AIR_TRANS  = "Parameter_airTrans";
    public static final String PARAMETER_REFLEX_TEMP= "Parameter_reflexTemp";
    // Preset
    public static final String PRESET_1 = "Preset_1";
    public static final String PRESET_2 = "Preset_2";

    /*****************************************************************************************************/
    // AppMode
    public static final String AppMode = "AppMode";

    /*****************************************************************************************************/
    // Settings
    public static final String CAPTURE_MODE     = "capture_mode";
    public static final String CAPTURE_CNT      = "capture_cnt";
    public static final String CAPTURE_INTERVAL = "capture_Interval";
    public static final String RECORDING_MODE   = "recording_mode";
    public static final String RECORDING_DELAY_ENABLE = "recording_delay_enable";
    public static final String RECORDING_DELAY  = "recording_delay";
    public static final String RECORDING_TIME   = "recording_time";
    public static final String RECORDING_TYPE   = "recording_type";
    public static final String MARK_ENABLE      = "mark_enable";      // Mark enable
    public static final String MARK_CENTER      = "mark_center";      // Mark Center
    public static final String MARK_SMART_METER = "mark_smart_meter"; // Smart meter
    public static final String MARK_HIGH        = "mark_high";        // Mark High
    public static final String MARK_LOW         = "mark_low";         // Mark Low
    public static final String MARK_LOCATION    = "mark_location";    // Show Location
    public static final String MARK_PARAMETER   = "mark_parameter";   // Parameters
    public static final String RANGE_TEMPERATURE= "range_temperature";// Range  temperature
    public static final String ALARM_HEIGHT     = "alarm_height";     // Alarm high
    public static final String ALARM_HEIGHT_VALUE = "alarm_height_value";     // Alarm high
    public static final String ALARM_LOW        = "alarm_low";        // Alarm low
    public static final String ALARM_LOW_VALUE  = "alarm_low_value";  // Alarm low
    public static final String ALARM_VOICE      = "alarm_voice";      // Alarm voice
    public static final String ALARM_LIGHT      = "alarm_light";      // Alarm light
    public static final String IMAGE_TWB        = "focus_twb";        // IMAGE_TWB
    public static final String IMAGE_IR_EDGE    = "focus_ir_edge";    // IMAGE_IR_EDGE
    public static final String FOCUS_AUTO       = "focus_auto";       // 自动对焦
    public static final String FOCUS_TOUCH      = "focus_touch";      // 点触对焦
    public static final String FOCUS_COUNTINUOUS= "focus_continuous"; // 连续对焦
    public static final String LANGUAGE         = "language";         // language
    public static final String UNIT_TEMPERATURE = "unit_temperature"; // 温度单位
    public static int Unit;
    public static final String UNIT_DISTANCE    = "unit_distance";    // 距离单位
    /**
     * Snapshot of the distance unit taken in initialize; ActUnit_Distance refreshes it on every
     * redraw.
     */
    public static int DisUnit;
    public static final String PDF_LOGO          = "pdf_logo";
    public static final String PDF_LOGO_WIDTH    = "pdf_logo_width";
    public static final String PDF_LOGO_HEIGHT   = "pdf_logo_height";
    public static final String PDF_ORGANIZATION  = "pdf_organization";
    public static final String PDF_PERSON        = "pdf_person";
    /*****************************************************************************************************/
    // Ftp
    public static final String FTP_USER = "ftp_user";
    public static final String FTP_PASSWORD = "ftp_password";
    /*****************************************************************************************************/
    // Photo album
    public static final String PHOTO_ALBUM = "photo_album_%d";
    /**
     * Number of album slots, giving keys photo_album_0 through photo_album_29 when formatted into
     * PHOTO_ALBUM.
     */
    public static final int ALBUM_MAX = 30;
    /*****************************************************************************************************/

    // 获取发射率
    public static float getEMS()
    {
        // Emissivity falls back to 0.98 when no value has been stored.
        return getFloat(PARAMETER_EMS, 0.98f);
    }

    /*****************************************************************************************************/

    // 获取布尔值密钥
    public static boolean getBoolean(String key)
    {
        // Without a default, a missing key yields MMKV's built-in fallback: false here, 0 for ints
        // and floats, null for strings.
        return kv.decodeBool(key);
    }

    // 获取布尔值密钥
    public static boolean getBoolean(String key, boolean defValue)
    {
        return kv.decodeBool(key, defValue);
    }

    // 保存布尔值密钥
    public static boolean putBoolean(String key, boolean value)
    {
        // The put methods return MMKV's encode result, which callers can check to detect a failed
        // write.
        return kv.encode(key, value);
    }

    // 获取整型值密钥
    public static Integer getInt(String key)
    {
        // Boxed from MMKV's int result, so the Integer is never null.
        return kv.decodeInt(key);
    }

    // 获取整型值密钥
    public static Integer getInt(String key, int defValue)
    {
        return kv.decodeInt(key, defValue);
    }

    // 保存整型值密钥
    public static boolean putInt(String key, int value)
    {
        return kv.encode(key, value);
    }

    // 获取字符串密钥
    public static String getString(String key)
    {
        return kv.decodeString(key);
    }

    // 获取字符串密钥
    public static String getString(String key, String defValue)
    {
        return kv.decodeString(key, defValue);
    }

    // 保存字符串密钥
    public static boolean putString(String key, String value)
    {
        return kv.encode(key, value);
    }

    // 移除密钥
    public static void removeString(String key)
    {
        // Removes the key whatever type is stored under it.
        kv.remove(key);
    }

    // 获取浮点值密钥
    public static float getFloat(String key)
    {
        return kv.decodeFloat(key);
    }

    // 获取浮点值密钥
    public static float getFloat(String key, float defValue)
    {
        return kv.decodeFloat(key, defValue);
    }

    // 保存浮点值密钥
    public static boolean putFloat(String key, float value)
    {
        return kv.encode(key, value);
    }

    // 获取字节数组密钥
    public static byte[] getBytes(String key)
    {
        // When the key is missing, a newly allocated 1024-byte array is returned as the default,
        // so callers cannot detect an absent value by checking for null.
        return kv.decodeBytes(key, new byte[1024]);
    }

    // 保存字节数组密钥
    public static void putBytes(String key, byte[] value)
    {
        // Unlike the other put methods, the encode result is discarded here.
        kv.encode(key, value);
    }

    /*****************************************************************************************************/

    // 获取摄氏度或华氏度
    public static String getUnitString_T()
    {
        // Only a stored 0 maps to Celsius; any other value, such as 1, gives Fahrenheit.
        return getInt(UNIT_TEMPERATURE, 0) == 0 ? "°C" : "°F";
    }

    // 获取米或码
    public static String getUnitString_D()
    {
        // Only a stored 0 maps to metres; any other value gives yards.
        return getInt(UNIT_DISTANCE, 0) == 0 ? "m" : "yd";
    }

    /**
     * Reads the store directly; the cached Unit field changes only when initialize or other code
     * assigns it.
     */
    public static int getUnit()
    {
        return getInt(UNIT_TEMPERATURE, 0);
    }

    /**
     * Scans every slot in index order and keeps only non-empty paths, so the list holds 0 to 30
     * entries; for example, with paths stored only in slots 2 and 7 the result is those two paths
     * in that order.
     */
    public static List<String> getPhotoAlbumList()
    {
        List<String> list = new ArrayList<>();
        for(int i=0;i<ALBUM_MAX;i++)
        {
            String path = MKV.getString(String.format(PHOTO_ALBUM, i), "");
            if (!Objects.equals(path, "")) list.add(path);
        }
        return list;
    }

    /*****************************************************************************************************/
    public static void initConfig()
    {
        // INIT is a first-run marker: any stored value other than the -1 fallback means defaults
        // were already written, so settings the user changed are not overwritten on later starts.
        if(getInt(INIT, -1) != -1) return;
        putInt(AppMode, 0);
        // Keys not written below, such as the parameter, preset, FTP and some mark keys, rely on
        // the fallback each reader supplies.
        putInt(INIT, 1);
        // CAPTURE_MODE
        putInt(CAPTURE_MODE, 0);
        putInt(CAPTURE_INTERVAL, 1);
        putInt(CAPTURE_CNT, 5);
        // RECORDING
        putInt(RECORDING_MODE, 0);
        putInt(RECORDING_DELAY, 3);
        putInt(RECORDING_TIME, 60);
        putInt(RECORDING_TYPE, 0);
        // MARK
        putBoolean(MARK_ENABLE, false);
        putBoolean(MARK_CENTER, true);
        putBoolean(MARK_HIGH, true);
        putBoolean(MARK_LOW, true);
        putBoolean(MARK_LOCATION, false);
        // RANGE_TEMPERATURE
        putInt(RANGE_TEMPERATURE, 0);
        // ALARM
        putBoolean(ALARM_HEIGHT, false);
        // Alarm thresholds default to 35.0 and 10.0, with both alarms switched off.
        putFloat(ALARM_HEIGHT_VALUE, 35.0F);
        putBoolean(ALARM_LOW, false);
        putFloat(ALARM_LOW_VALUE, 10.0F);
        // ALARM
        putBoolean(ALARM_VOICE, false);
        putBoolean(ALARM_LIGHT, false);
        // Focus
        putInt(FOCUS_AUTO, 0);
        putBoolean(FOCUS_TOUCH, false);
        putBoolean(FOCUS_COUNTINUOUS, false);
        // Language
        putInt(LANGUAGE, 0);
        // Unit
        putInt(UNIT_TEMPERATURE, 0);
        putInt(UNIT_DISTANCE, 0);
        // Report
        putString(PDF_LOGO, "");
        // Report defaults: an empty logo path with 0 by 0 size, and placeholder organization and
        // person text.
        putInt(PDF_LOGO_WIDTH, 0);
        putInt(PDF_LOGO_HEIGHT, 0);
        putString(PDF_ORGANIZATION, "UNIT");
        putString(PDF_PERSON, "UNIT");
    }
}
