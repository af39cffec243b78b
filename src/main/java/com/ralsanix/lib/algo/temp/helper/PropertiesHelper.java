/*
 * Manages the calibration properties files stored under PATH and the one currently loaded in
 * memory. init reads the product configuration file to choose the 640/ or 384/ asset folder and
 * copies each listed file from assets to PATH when it is absent. It then reloads the file name
 * last saved in preferences, defaulting to 9p6mm-low.properties, without saving it again, and
 * pushes the values to the algorithm through ParamsToAlgoHelper.configToAlgo. After that, load
 * swaps the in-memory properties, getProperty and setProperty read and change them, and store
 * writes them back to the same file. init must run first, because the context and the preferences
 * editor are assigned only there.
 */
package com.ralsanix.lib.algo.temp.helper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralsanix.lib.algo.temp.util.SyncUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PropertiesHelper {

    private static volatile PropertiesHelper instance;
    private final static String TAG = PropertiesHelper.class.getName();
    public static final String PATH = "/mnt/vendor/tempdata/";
    public static final String PROPERTIES_17P4MM_2000 = "17p4mm-2000.properties", PROPERTIES_6MM_LOW = "6mm-low.properties", PROPERTIES_6MM_HIGH = "6mm-high.properties",
            PROPERTIES_6MM_1000 = "6mm-1000.properties", PROPERTIES_9P6MM_LOW = "9p6mm-low.properties",
            PROPERTIES_9P6MM_HIGH = "9p6mm-high.properties", PROPERTIES_9P6MM_1000 = "9p6mm-1000.properties",
            PROPERTIES_18MM_LOW = "18mm-low.properties", PROPERTIES_18MM_HIGH = "18mm-high.properties",
            PROPERTIES_18MM_1000 = "18mm-1000.properties", PROPERTIES_36MM_LOW = "36mm-low.properties", PROPERTIES_36MM_HIGH = "36mm-high.properties",
            PROPERTIES_36MM_1000 = "36mm-1000.properties", PROPERTIES_62P8MM_LOW = "62p8mm-low.properties", PROPERTIES_62P8MM_HIGH = "62p8mm-high.properties",
            PROPERTIES_62P8MM_1000 = "62p8mm-1000.properties",PROPERTIES_18P8MM_LOW = "18p8mm-low.properties";
    /**
     * init copies every file in this list from assets if it is missing. A name left out is never
     * copied, so loading it finds no file.
     */
    private static final String[] PROPERTIES_CONFIGS = new String[]{PROPERTIES_6MM_LOW, PROPERTIES_6MM_HIGH, PROPERTIES_6MM_1000, PROPERTIES_9P6MM_LOW,
            PROPERTIES_9P6MM_HIGH, PROPERTIES_9P6MM_1000, PROPERTIES_18MM_LOW, PROPERTIES_18MM_HIGH, PROPERTIES_18MM_1000, PROPERTIES_36MM_LOW,
            PROPERTIES_36MM_HIGH, PROPERTIES_36MM_1000, PROPERTIES_62P8MM_LOW, PROPERTIES_62P8MM_HIGH, PROPERTIES_62P8MM_1000, PROPERTIES_17P4MM_2000,PROPERTIES_18P8MM_LOW};
    //properties
    private String fileName = null;
    private static final String FILE_PATH_SYS_OPTIONS = PATH + "product_configs.txt";
    private Application context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Properties properties;
    /**
     * Index into SYSTEM_TYPE: 0 selects "640/" and 1 selects "384/".
     */
    private int systemType = 0;
    private static final String SYSTEM_TYPE[] = {"640/", "384/"};
    private static final int SYSTEM_TYPE_640 = 0, SYSTEM_TYPE_384 = 1;


    private PropertiesHelper() {
    }

    public static PropertiesHelper getInstance() {
        if (instance == null) {
            synchronized (PropertiesHelper.class) {
                if (instance == null) {
                    instance = new PropertiesHelper();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        //初始化
        context = application;
        String readBuffer = readFromFile(FILE_PATH_SYS_OPTIONS);
        Log.d(TAG, "systemOptions:" + readBuffer);
        // Compares the whole file content exactly, so a trailing newline or space falls to the 640
        // branch. A missing file reads as "" and also gives 640.
        if (readBuffer.equals("UTi384X") || readBuffer.equals("UTi740X") || readBuffer.equals("UTi384X_N") || readBuffer.equals("UTi740X_N")) {
            systemType = SYSTEM_TYPE_384;
        } else {
            systemType = SYSTEM_TYPE_640;
        }
        // The preferences are created before the load below, which reads the saved file name from
        // them.
        sharedPreferences = context.getSharedPreferences("temperature", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        for (String propertyFileName : PROPERTIES_CONFIGS) {
            copyFileIfNotExists(propertyFileName);
        }
        // false, so the startup reload does not rewrite the saved name.
        load(sharedPreferences.getString(SP_FILE_NAME, PROPERTIES_9P6MM_LOW), false);
        ParamsToAlgoHelper.getInstance().configToAlgo();
    }

    /**
     * Returns the raw text of the product configuration file, or "" when the file does not exist.
     */
    public String getSystemType() {
        String fileName = PATH + "product_configs.txt";
        return readFromFile(fileName);
    }

    private void copyFileIfNotExists(String fileName) {
        File file = new File(PATH + fileName);
        Log.e(TAG, file.getPath() + ":" + file.exists());
        // Existing files are never replaced, so values written by store survive restarts.
        if (!file.exists()) {
            savePropertiesFromAssetsToPersists(file, fileName);
        }
    }

    private void savePropertiesFromAssetsToPersists(File sha1File, String fileName) {

        Log.i(TAG, "savePropertiesFromAssetsToPersists fileName:" + fileName);
        // The asset is opened first. If it is missing, the exception is caught before the output
        // file is created, so nothing is written and the next init tries again.
        try (InputStream is = context.getAssets().open(SYSTEM_TYPE[systemType] + fileName);
             OutputStream output = new FileOutputStream(sha1File)) {
            // Passing the data through Properties rewrites the file in Properties.store format
            // instead of copying bytes, so the asset's comments and layout are not kept.
            Properties properties = new Properties();
            properties.load(is);
            Log.i(TAG, "properties.load:" + fileName);

            properties.store(output, "");
            Log.i(TAG, "properties.store:" + fileName);
            SyncUtils.sync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static final String SP_FILE_NAME = "SP_FILE_NAME";

    public void load(String fileName, boolean isSave) {
        // fileName is updated even when reading fails. If the file cannot be read, the values in
        // memory are cleared.
        this.fileName = fileName;
        File f = new File(PATH + fileName);

        try (InputStream inputStream = new FileInputStream(f)) {
            this.properties = new Properties();
            this.properties.load(inputStream);
            Log.i(TAG, "properties.load:" + fileName);

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "properties.load error");
            this.properties = new Properties();
        }

        // commit writes synchronously, so the choice is on disk before load returns. editor stays
        // null until init runs.
        if (isSave) {
            editor.putString(SP_FILE_NAME, fileName);
            editor.commit();
        }

    }

    public void load(String fileName) {
        load(fileName, true);
    }

    public String getProperty(String key, String defaultValue) {

        // properties is null only before the first load. After a failed load it is empty, so the
        // default is returned in both cases.
        if (this.properties == null) {
            return defaultValue;
        }
        return this.properties.getProperty(key, defaultValue);
    }

    public void setProperty(String key, String value) {
        this.properties.setProperty(key, value);
    }

    public boolean containsKey(String key) {
        return this.properties.containsKey(key);
    }

    /**
     * Returns false when no file is loaded, nothing is set, or writing throws.
     */
    public boolean store() {

        if (this.fileName == null) {
            return false;
        }
        // After a failed load the properties are empty, so this check keeps store from overwriting
        // the file with nothing.
        if (this.properties == null || this.properties.isEmpty()) {
            return false;
        }
        File f = new File(PATH + this.fileName);
        // FileOutputStream truncates the existing file before the new contents are written.
        try (OutputStream output = new FileOutputStream(f);) {
            this.properties.store(output, "");
            Log.w(TAG, "properties.store");
            SyncUtils.sync();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reads the whole file as text, 1024 bytes at a time. On an IOException, the text read so far
     * is returned.
     */
    private String readFromFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        try (FileInputStream s = new FileInputStream(file)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = s.read(buffer)) != -1) {
                result.append(new String(buffer, 0, length));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
