/*
 * Keeps one Properties set loaded from a calibration file under /mnt/vendor/tempdata/ and serves
 * its values to ParamsToAlgoHelper. init has to run first: it picks the 640 or 384 asset folder
 * from the product config file, copies any missing calibration files from assets, reloads the file
 * name last saved in SharedPreferences and pushes the values to the algorithm. load, getProperty,
 * setProperty and store then all work on the one shared Properties and file name.
 */
package com.ralsanix.lib.algo.temp384e.helper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralsanix.lib.algo.temp384e.util.SyncUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PropertiesHelper {

    private static volatile PropertiesHelper instance;

    private Application context;

    private static final String TAG = PropertiesHelper.class.getName();

    public static final String PATH = "/mnt/vendor/tempdata/";

    public static final String PROPERTIES_6MM_LOW = "6mm-low.properties";
    public static final String PROPERTIES_6MM_HIGH = "6mm-high.properties";
    public static final String PROPERTIES_6MM_1000 = "6mm-1000.properties";
    public static final String PROPERTIES_9P6MM_LOW = "9p6mm-low.properties";
    public static final String PROPERTIES_9P6MM_HIGH = "9p6mm-high.properties";
    public static final String PROPERTIES_9P6MM_1000 = "9p6mm-1000.properties";
    public static final String PROPERTIES_18MM_LOW = "18mm-low.properties";
    public static final String PROPERTIES_18MM_HIGH = "18mm-high.properties";
    public static final String PROPERTIES_18MM_1000 = "18mm-1000.properties";
    public static final String PROPERTIES_36MM_LOW = "36mm-low.properties";
    public static final String PROPERTIES_36MM_HIGH = "36mm-high.properties";
    public static final String PROPERTIES_36MM_1000 = "36mm-1000.properties";
    public static final String PROPERTIES_62P8MM_LOW = "62p8mm-low.properties";
    public static final String PROPERTIES_62P8MM_HIGH = "62p8mm-high.properties";
    public static final String PROPERTIES_62P8MM_1000 = "62p8mm-1000.properties";
    public static final String PROPERTIES_17P4MM_2000 = "17p4mm-2000.properties";

    public static final String PROPERTIES_18P8MM_LOW = "18p8mm-low.properties";

    /**
     * The 17 files init makes sure exist on disk; a name defined as a constant but left out of
     * this array is never copied from assets.
     */
    private static final String[] PROPERTIES_CONFIGS = {
            PROPERTIES_6MM_LOW,
            PROPERTIES_6MM_HIGH,
            PROPERTIES_6MM_1000,
            PROPERTIES_9P6MM_LOW,
            PROPERTIES_9P6MM_HIGH,
            PROPERTIES_9P6MM_1000,
            PROPERTIES_18MM_LOW,
            PROPERTIES_18MM_HIGH,
            PROPERTIES_18MM_1000,
            PROPERTIES_36MM_LOW,
            PROPERTIES_36MM_HIGH,
            PROPERTIES_36MM_1000,
            PROPERTIES_62P8MM_LOW,
            PROPERTIES_62P8MM_HIGH,
            PROPERTIES_62P8MM_1000,
            PROPERTIES_17P4MM_2000,
            PROPERTIES_18P8MM_LOW
    };

    /**
     * Preference key, within the temperature preferences, under which the last chosen properties
     * file name is kept.
     */
    private static final String SP_FILE_NAME = "SP_FILE_NAME";

    private static final String FILE_PATH_SYS_OPTIONS = "/mnt/vendor/tempdata/product_configs.txt";
    private static final int SYSTEM_TYPE_640 = 0;
    private static final int SYSTEM_TYPE_384 = 1;
    private int systemType = SYSTEM_TYPE_640;

    /**
     * Asset subfolder indexed by systemType: index 0 is 640/, index 1 is 384/.
     */
    private static final String[] SYSTEM_TYPE = {"640/", "384/"};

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

    private PropertiesHelper() {

    }

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Properties properties;

    private String fileName = null;

    public void init(Application context) {
        this.context = context;
        String systemOptions = readFromFile(FILE_PATH_SYS_OPTIONS);
        Log.d(TAG,"systemOptions:"+systemOptions);
        // Compared against the whole file content with equals, so the file must hold exactly one
        // of these four strings with no trailing newline or spaces; anything else, including the
        // empty string returned for a missing file, selects 640.
        if (systemOptions.equals("UTi384X")
                || systemOptions.equals("UTi740X")
                || systemOptions.equals("UTi384X_N")
                || systemOptions.equals("UTi740X_N")){
            systemType = SYSTEM_TYPE_384;
        } else {
            systemType = SYSTEM_TYPE_640;
        }

        sharedPreferences = context.getSharedPreferences("temperature",  Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        for (String s : PROPERTIES_CONFIGS) {
            copyFileIfNotExists(s);
        }

        // Falls back to 9p6mm-low.properties when no name was saved; storeDef false avoids
        // rewriting the name that was just read.
        String prop = sharedPreferences.getString(SP_FILE_NAME,PROPERTIES_9P6MM_LOW);

        load(prop, false);

        // Runs after the load so the algorithm receives the values of the restored file.
        ParamsToAlgoHelper.getInstance().configToAlgo();
    }

    /**
     * Returns the raw text of the product config file, not the 0 or 1 held in systemType.
     */
    public String getSystemType() {
        return readFromFile(FILE_PATH_SYS_OPTIONS);
    }

    private void copyFileIfNotExists(String fileName) {
        File file = new File(PATH + fileName);
        Log.e(TAG, PATH+ fileName+":"+file.exists());
        // An existing file is left as it is, so values written through store survive later starts.
        if (file.exists()) {
            return;
        }
        savePropertiesFromAssetsToPersists(file, fileName);
    }

    private void savePropertiesFromAssetsToPersists(File file, String fileName) {
        Log.i(TAG,  "savePropertiesFromAssetsToPersists fileName:"+fileName);

        try  {
            // Reads from the asset folder chosen in init, so context and systemType must be set
            // first. The copy passes through Properties load and store, so the disk file keeps the
            // keys and values but not the asset's comments or layout.
            InputStream inputStream = context.getAssets().open(SYSTEM_TYPE[systemType] + fileName);
            try (OutputStream outputStream = new FileOutputStream(file)){
                Properties properties = new Properties();
                properties.load(inputStream);
                Log.i(TAG,  "properties.load:"+fileName);
                properties.store(outputStream, "");
                Log.i(TAG,  "properties.store:"+fileName);
                SyncUtils.sync();
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fileName switches before reading, so store writes to the new name even if reading fails. If
     * the file cannot be read, the values in memory are cleared. With storeDef set, the name
     * is saved either way.
     */
    public void load(String fileName, boolean storeDef) {
        this.fileName = fileName;
        File file = new File(PATH + this.fileName);
        try (InputStream inputStream = new FileInputStream(file)) {
            properties = new Properties();
            properties.load(inputStream);
            Log.i(TAG,  "properties.load:"+this.fileName);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "properties.load error");
            properties = new Properties();
        }
        // editor is created in init, so storeDef true needs init to have run; commit writes the
        // preference before returning.
        if (storeDef) {
            editor.putString(SP_FILE_NAME, fileName);
            editor.commit();
        }
    }

    public void load(String fileName) {
        load(fileName,true);
    }

    /**
     * properties is null only before the first load, and until then every key gets its default.
     */
    public String getProperty(String key, String def) {
        if(properties == null) {
            return def;
        }
        return properties.getProperty(key, def);
    }

    /**
     * setProperty and containsKey have no null check, so they need a load first; changes stay in
     * memory until store writes them.
     */
    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    public boolean containsKey(String key) {
        return properties.containsKey(key);
    }

    /**
     * Rewrites the whole current file from memory. It returns false when writing throws.
     */
    public boolean store() {
        if (fileName == null) {
            return false;
        }

        // An empty set is never written, so a failed load, which leaves properties empty, does not
        // overwrite the file on disk.
        if (properties.isEmpty()) {
            return false;
        }

        File file = new File(PATH + this.fileName);
        try (OutputStream outputStream = new FileOutputStream(file)) {
            properties.store(outputStream, "");
            Log.w(TAG, "properties.store");
            SyncUtils.sync();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns an empty string for a missing file and whatever was read so far if reading fails;
     * bytes are decoded with the platform default charset and the result is not trimmed.
     */
    private String readFromFile(String filePath) {
        String result = "";
        File file = new File(filePath);
        if (!file.exists()) {
            return result;
        }

        StringBuilder content = new StringBuilder();

        // 使用FileInputStream读取文件内容
        try (FileInputStream inputStream = new FileInputStream(file)) {
            byte[] buffer = new byte[1024]; // 分块读取文件内容
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                content.append(new String(buffer, 0, bytesRead)); // 累积内容
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        result = content.toString(); // 最终读取的内容

        return result;
    }
}
