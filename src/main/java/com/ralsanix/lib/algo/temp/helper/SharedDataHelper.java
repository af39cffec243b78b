/*
 * Keeps a key/value table in one properties file on the vendor partition. The single instance
 * loads the file once, when it is first requested. Callers read and write single text values, or
 * one of four 12-element float tables that are each stored as twelve keys: the table name followed
 * by an index from 0 to 11. Getters read from memory only. Each table setter updates its twelve
 * keys and then rewrites the whole file through store(), so a plain setProperty change reaches
 * disk only when a table setter runs after it.
 */
package com.ralsanix.lib.algo.temp.helper;

import android.util.Log;

import com.ralsanix.lib.algo.temp.util.SyncUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class SharedDataHelper {

    private static final String TAG = SharedDataHelper.class.getCanonicalName();

    /**
     * Only the file itself is created, never its parent directory, so that directory must already
     * exist.
     */
    private static final String FILE_PATH = "/mnt/vendor/tempdata/shared_data.properties";

    /**
     * volatile lets a thread that sees a non-null reference in getInstance also see the fully
     * loaded properties, which the unlocked first check relies on.
     */
    private static volatile SharedDataHelper instance;

    /**
     * The only source for every getter; it is read from disk once, in the constructor, so later
     * edits to the file by other processes are not seen.
     */
    private final Properties properties = new Properties();

    /**
     * Reusable result buffers, one per table: each getter refills and returns the same array, so a
     * result a caller kept from an earlier call changes on the next call to that getter and must
     * be copied if it is to be kept.
     */
    private final float[] lowTempLenGrayArray = new float[12];
    private final float[] highTempLenGrayArray = new float[12];
    private final float[] _1000LenGrayArray = new float[12];
    private final float[] _2000LenGrayArray = new float[12];

    private SharedDataHelper() {

        File file = new File(FILE_PATH);
        // If creation fails, the error is only printed and the load below is still tried.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // On a read failure the error is logged and the table keeps whatever was read, which is
        // empty if the file could not be opened, so table getters fall back to 0.
        try (InputStream inputStream = new FileInputStream(file)){
            properties.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "shared_data.properties load error");
        }

    }

    /**
     * The first null test skips the lock once the instance exists; the second test, made under the
     * class lock, stops two threads that both saw null from each building and loading an instance.
     */
    public static SharedDataHelper getInstance() {

        if(instance == null) {
            synchronized (SharedDataHelper.class) {
                if(instance == null) {
                    instance = new SharedDataHelper();
                }
            }
        }

        return instance;

    }

    /**
     * Returns defaultVal only when the key is absent; values from setProperty show up here at
     * once, before they are stored.
     */
    public String getProperty(String key, String defaultVal) {
        return properties.getProperty(key, defaultVal);
    }

    /**
     * Changes memory only. Properties rejects a null key or value with a NullPointerException.
     */
    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    /**
     * Reads keys lowTempLenGray0 to lowTempLenGray11; a missing key yields "0" and so 0.0f. For
     * example, a file holding only lowTempLenGray3=2.5 gives 2.5 at index 3 and 0 everywhere else.
     * A non-numeric stored value makes Float.parseFloat throw NumberFormatException after the
     * earlier indices have already been refilled.
     */
    public float[] getLowTempLenGray() {
        lowTempLenGrayArray[0] = Float.parseFloat(getProperty("lowTempLenGray0", "0"));
        lowTempLenGrayArray[1] = Float.parseFloat(getProperty("lowTempLenGray1", "0"));
        lowTempLenGrayArray[2] = Float.parseFloat(getProperty("lowTempLenGray2", "0"));
        lowTempLenGrayArray[3] = Float.parseFloat(getProperty("lowTempLenGray3", "0"));
        lowTempLenGrayArray[4] = Float.parseFloat(getProperty("lowTempLenGray4", "0"));
        lowTempLenGrayArray[5] = Float.parseFloat(getProperty("lowTempLenGray5", "0"));
        lowTempLenGrayArray[6] = Float.parseFloat(getProperty("lowTempLenGray6", "0"));
        lowTempLenGrayArray[7] = Float.parseFloat(getProperty("lowTempLenGray7", "0"));
        lowTempLenGrayArray[8] = Float.parseFloat(getProperty("lowTempLenGray8", "0"));
        lowTempLenGrayArray[9] = Float.parseFloat(getProperty("lowTempLenGray9", "0"));
        lowTempLenGrayArray[10] = Float.parseFloat(getProperty("lowTempLenGray10", "0"));
        lowTempLenGrayArray[11] = Float.parseFloat(getProperty("lowTempLenGray11", "0"));
        return lowTempLenGrayArray;
    }

    /**
     * Same scheme as getLowTempLenGray, over keys highTempLenGray0 to highTempLenGray11.
     */
    public float[] getHighTempLenGray() {
        highTempLenGrayArray[0] = Float.parseFloat(getProperty("highTempLenGray0", "0"));
        highTempLenGrayArray[1] = Float.parseFloat(getProperty("highTempLenGray1", "0"));
        highTempLenGrayArray[2] = Float.parseFloat(getProperty("highTempLenGray2", "0"));
        highTempLenGrayArray[3] = Float.parseFloat(getProperty("highTempLenGray3", "0"));
        highTempLenGrayArray[4] = Float.parseFloat(getProperty("highTempLenGray4", "0"));
        highTempLenGrayArray[5] = Float.parseFloat(getProperty("highTempLenGray5", "0"));
        highTempLenGrayArray[6] = Float.parseFloat(getProperty("highTempLenGray6", "0"));
        highTempLenGrayArray[7] = Float.parseFloat(getProperty("highTempLenGray7", "0"));
        highTempLenGrayArray[8] = Float.parseFloat(getProperty("highTempLenGray8", "0"));
        highTempLenGrayArray[9] = Float.parseFloat(getProperty("highTempLenGray9", "0"));
        highTempLenGrayArray[10] = Float.parseFloat(getProperty("highTempLenGray10", "0"));
        highTempLenGrayArray[11] = Float.parseFloat(getProperty("highTempLenGray11", "0"));
        return highTempLenGrayArray;
    }

    /**
     * Same scheme, over keys _1000LenGray0 to _1000LenGray11; the underscore is part of each key.
     */
    public float[] get1000LenGray() {
        _1000LenGrayArray[0] = Float.parseFloat(getProperty("_1000LenGray0", "0"));
        _1000LenGrayArray[1] = Float.parseFloat(getProperty("_1000LenGray1", "0"));
        _1000LenGrayArray[2] = Float.parseFloat(getProperty("_1000LenGray2", "0"));
        _1000LenGrayArray[3] = Float.parseFloat(getProperty("_1000LenGray3", "0"));
        _1000LenGrayArray[4] = Float.parseFloat(getProperty("_1000LenGray4", "0"));
        _1000LenGrayArray[5] = Float.parseFloat(getProperty("_1000LenGray5", "0"));
        _1000LenGrayArray[6] = Float.parseFloat(getProperty("_1000LenGray6", "0"));
        _1000LenGrayArray[7] = Float.parseFloat(getProperty("_1000LenGray7", "0"));
        _1000LenGrayArray[8] = Float.parseFloat(getProperty("_1000LenGray8", "0"));
        _1000LenGrayArray[9] = Float.parseFloat(getProperty("_1000LenGray9", "0"));
        _1000LenGrayArray[10] = Float.parseFloat(getProperty("_1000LenGray10", "0"));
        _1000LenGrayArray[11] = Float.parseFloat(getProperty("_1000LenGray11", "0"));
        return _1000LenGrayArray;
    }

    /**
     * Same scheme, over keys _2000LenGray0 to _2000LenGray11.
     */
    public float[] get2000LenGray() {
        _2000LenGrayArray[0] = Float.parseFloat(getProperty("_2000LenGray0", "0"));
        _2000LenGrayArray[1] = Float.parseFloat(getProperty("_2000LenGray1", "0"));
        _2000LenGrayArray[2] = Float.parseFloat(getProperty("_2000LenGray2", "0"));
        _2000LenGrayArray[3] = Float.parseFloat(getProperty("_2000LenGray3", "0"));
        _2000LenGrayArray[4] = Float.parseFloat(getProperty("_2000LenGray4", "0"));
        _2000LenGrayArray[5] = Float.parseFloat(getProperty("_2000LenGray5", "0"));
        _2000LenGrayArray[6] = Float.parseFloat(getProperty("_2000LenGray6", "0"));
        _2000LenGrayArray[7] = Float.parseFloat(getProperty("_2000LenGray7", "0"));
        _2000LenGrayArray[8] = Float.parseFloat(getProperty("_2000LenGray8", "0"));
        _2000LenGrayArray[9] = Float.parseFloat(getProperty("_2000LenGray9", "0"));
        _2000LenGrayArray[10] = Float.parseFloat(getProperty("_2000LenGray10", "0"));
        _2000LenGrayArray[11] = Float.parseFloat(getProperty("_2000LenGray11", "0"));
        return _2000LenGrayArray;
    }

    /**
     * The array needs at least 12 entries, otherwise ArrayIndexOutOfBoundsException is thrown
     * partway through, after the earlier keys have changed in memory but before store() runs.
     * Entries after index 11 are ignored. String.valueOf gives the shortest text that parses back
     * to the same float (2.5f becomes "2.5"), so a later get returns exactly these values.
     */
    public void setLowTempLenGray(float[] lowTempLenGray) {
        setProperty("lowTempLenGray0", String.valueOf(lowTempLenGray[0]));
        setProperty("lowTempLenGray1", String.valueOf(lowTempLenGray[1]));
        setProperty("lowTempLenGray2", String.valueOf(lowTempLenGray[2]));
        setProperty("lowTempLenGray3", String.valueOf(lowTempLenGray[3]));
        setProperty("lowTempLenGray4", String.valueOf(lowTempLenGray[4]));
        setProperty("lowTempLenGray5", String.valueOf(lowTempLenGray[5]));
        setProperty("lowTempLenGray6", String.valueOf(lowTempLenGray[6]));
        setProperty("lowTempLenGray7", String.valueOf(lowTempLenGray[7]));
        setProperty("lowTempLenGray8", String.valueOf(lowTempLenGray[8]));
        setProperty("lowTempLenGray9", String.valueOf(lowTempLenGray[9]));
        setProperty("lowTempLenGray10", String.valueOf(lowTempLenGray[10]));
        setProperty("lowTempLenGray11", String.valueOf(lowTempLenGray[11]));
        store();
    }

    /**
     * Same as setLowTempLenGray for the highTempLenGray keys; the store also saves any pending
     * setProperty changes.
     */
    public void setHighTempLenGray(float[] highTempLenGray) {
        setProperty("highTempLenGray0", String.valueOf(highTempLenGray[0]));
        setProperty("highTempLenGray1", String.valueOf(highTempLenGray[1]));
        setProperty("highTempLenGray2", String.valueOf(highTempLenGray[2]));
        setProperty("highTempLenGray3", String.valueOf(highTempLenGray[3]));
        setProperty("highTempLenGray4", String.valueOf(highTempLenGray[4]));
        setProperty("highTempLenGray5", String.valueOf(highTempLenGray[5]));
        setProperty("highTempLenGray6", String.valueOf(highTempLenGray[6]));
        setProperty("highTempLenGray7", String.valueOf(highTempLenGray[7]));
        setProperty("highTempLenGray8", String.valueOf(highTempLenGray[8]));
        setProperty("highTempLenGray9", String.valueOf(highTempLenGray[9]));
        setProperty("highTempLenGray10", String.valueOf(highTempLenGray[10]));
        setProperty("highTempLenGray11", String.valueOf(highTempLenGray[11]));
        store();
    }

    /**
     * Same as setLowTempLenGray for the _1000LenGray keys.
     */
    public void set1000LenGray(float[] _1000LenGray) {
        setProperty("_1000LenGray0", String.valueOf(_1000LenGray[0]));
        setProperty("_1000LenGray1", String.valueOf(_1000LenGray[1]));
        setProperty("_1000LenGray2", String.valueOf(_1000LenGray[2]));
        setProperty("_1000LenGray3", String.valueOf(_1000LenGray[3]));
        setProperty("_1000LenGray4", String.valueOf(_1000LenGray[4]));
        setProperty("_1000LenGray5", String.valueOf(_1000LenGray[5]));
        setProperty("_1000LenGray6", String.valueOf(_1000LenGray[6]));
        setProperty("_1000LenGray7", String.valueOf(_1000LenGray[7]));
        setProperty("_1000LenGray8", String.valueOf(_1000LenGray[8]));
        setProperty("_1000LenGray9", String.valueOf(_1000LenGray[9]));
        setProperty("_1000LenGray10", String.valueOf(_1000LenGray[10]));
        setProperty("_1000LenGray11", String.valueOf(_1000LenGray[11]));
        store();
    }

    /**
     * Same as setLowTempLenGray for the _2000LenGray keys.
     */
    public void set2000LenGray(float[] _2000LenGray) {
        setProperty("_2000LenGray0", String.valueOf(_2000LenGray[0]));
        setProperty("_2000LenGray1", String.valueOf(_2000LenGray[1]));
        setProperty("_2000LenGray2", String.valueOf(_2000LenGray[2]));
        setProperty("_2000LenGray3", String.valueOf(_2000LenGray[3]));
        setProperty("_2000LenGray4", String.valueOf(_2000LenGray[4]));
        setProperty("_2000LenGray5", String.valueOf(_2000LenGray[5]));
        setProperty("_2000LenGray6", String.valueOf(_2000LenGray[6]));
        setProperty("_2000LenGray7", String.valueOf(_2000LenGray[7]));
        setProperty("_2000LenGray8", String.valueOf(_2000LenGray[8]));
        setProperty("_2000LenGray9", String.valueOf(_2000LenGray[9]));
        setProperty("_2000LenGray10", String.valueOf(_2000LenGray[10]));
        setProperty("_2000LenGray11", String.valueOf(_2000LenGray[11]));
        store();
    }

    /**
     * Writes every key held in memory, not only the table just changed, after FileOutputStream
     * truncates the file. Even with the empty comment, Properties.store puts a comment line and a
     * timestamp line first. Any failure, including one in SyncUtils.sync(), is printed and
     * swallowed, and the values in memory stay changed either way.
     */
    private void store() {

        File file = new File(FILE_PATH);

        try (OutputStream outputStream = new FileOutputStream(file)) {
            properties.store(outputStream, "");
            Log.w(TAG,"shared_data.properties store");
            SyncUtils.sync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
