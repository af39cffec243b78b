/*
 * Keeps one in-memory Properties table, loaded from a fixed file the first time the instance is
 * built, and offers raw string key/value access plus four 12-element float arrays stored under
 * keys made of a prefix and an index from 0 to 11. After the constructor's single load, every
 * getter reads only the in-memory table and never goes back to the file. Each array setter writes
 * its 12 values into the table and then rewrites the whole file through store(), which then calls
 * SyncUtils.sync(). setProperty on its own changes memory only; that value reaches disk at the
 * next array setter call.
 */
package com.ralsanix.lib.algo.temp384e.helper;

import android.util.Log;

import com.ralsanix.lib.algo.temp384e.util.SyncUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Description:
 *              共享数据助手类，用于读取与保存共享数据，
 *              属性文件路径:/mnt/vendor/tempdata/shared_data.properties
 *              使用单例模式，在内部维护读取到的共享数据，
 *              store()写入文件后调用SyncUtils.sync()同步，确保数据写入
 */
public class SharedDataHelper {

    private static final String TAG = SharedDataHelper.class.getName(); // 日志标签
    /**
     * volatile is needed for the double-checked locking in getInstance: without it, another thread
     * could see a non-null reference to an object whose constructor has not finished loading the
     * properties.
     */
    private static volatile SharedDataHelper instance; // 单例对象
    /**
     * Both the constructor and store() use this absolute path; the constructor creates only the
     * file, never its parent directories.
     */
    private static final String FILE_PATH = "/mnt/vendor/tempdata/shared_data.properties"; // 文件路径
    /**
     * This holds every stored value as a string and is the only in-memory copy of the file. All
     * getters and setters share it, and store() writes all of it back.
     */
    private final Properties properties =new Properties();//属性对象

    /**
     * Each getter refills and returns this same array object, so a caller that keeps the result
     * sees it overwritten by the next call to that getter; the length 12 matches the key indices 0
     * to 11.
     */
    private final float[] lowTempLenGrayArray = new float[12];//低温镜片灰度数组

    private final float[] highTempLenGrayArray = new float[12];//高温镜片灰度数组

    private final float[] _1000LenGrayArray = new float[12];//1000镜片灰度数组

    private final float[] _2000LenGrayArray = new float[12];//2000镜片灰度数组

    /**
     * 构造方法
     */
    private SharedDataHelper() {
        // 判断文件是否存在
        File file1 =new File(FILE_PATH);
        // If the file cannot be created, for example because its directory is absent, the
        // IOException is only printed; the load below then fails too, the table stays empty, and
        // every getter returns its "0" defaults.
        if (!file1.exists()) {
            try {
                file1.createNewFile(); // 创建新文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 读取文件内容
        try (InputStream inputStream = new FileInputStream(FILE_PATH)) {
            // The table is empty at this point, so after the load it holds exactly the file's
            // key=value entries, and an existing but empty file leaves it empty.
            properties.load(inputStream); // 加载文件内容
        } catch (IOException e) {
            // A load failure is printed and logged but not rethrown, so construction still
            // succeeds and getInstance returns a helper with whatever was read, possibly nothing.
            e.printStackTrace();
            Log.e(TAG, "shared_data.properties load error"); 
        }
    }

    /**
     * 获取单例对象
     * @return 单例对象
     */
    public static SharedDataHelper getInstance() {
        // This first check skips the lock on every call after the instance exists; only the first
        // callers contend for it.
        if (instance == null) {
            synchronized (SharedDataHelper.class) {
                // 双重检查
                if (instance == null) {
                    // The constructor does file I/O, and the checks around it ensure that it runs
                    // at most once per process.
                    instance = new SharedDataHelper(); 
                }
            }
        }
        return instance;
    }

    /**
     * 获取属性值
     * @param key 键
     * @param defaultValue 默认值
     * @return 属性值
     */
    public  String getProperty(String key, String defaultValue) {
        // Returns defaultValue only when the key is absent; a stored value, even an empty string,
        // is returned unchanged.
        return this.properties.getProperty(key, defaultValue); 
    }

    /**
     * 设置属性值
     * @param key 键
     * @param value 值
     */
    public  void setProperty(String key, String value) {
        // This changes memory only, not the file. Properties extends Hashtable, so a null key or
        // value throws NullPointerException.
        this.properties.setProperty(key, value); 
    }

    /**
     * 获取低温镜片灰度数组
     * @return 低温镜片灰度数组
     */
    public float[] getLowTempLenGray(){
        //从文件中读取信息 没读到则设置为0
        lowTempLenGrayArray[0] = Float.parseFloat(getProperty("lowTempLenGray0", "0"));
        // A missing key yields "0" and therefore 0.0f, while a stored "1.5" yields 1.5f. A stored
        // value that is not a number makes Float.parseFloat throw NumberFormatException, and the
        // elements already assigned above keep their new values.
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
        // This returns the field itself, not a copy, so writing into the result changes what later
        // callers see until the next refill.
        return lowTempLenGrayArray;
    }

    /**
     * 获取高温镜片灰度数组
     * @return 高温镜片灰度数组
     */
    public float[] getHighTempLenGray(){
        //从文件中读取信息 没读到则设置为0
        highTempLenGrayArray[0] = Float.parseFloat(getProperty("highTempLenGray0", "0"));
        // Same scheme as the low-temperature getter, with keys highTempLenGray0 to
        // highTempLenGray11 and 0.0f for each missing one.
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
     * 获取1000镜片灰度数组
     * @return 1000镜片灰度数组
     */
    public float[] get1000LenGray(){
        //从文件中读取信息 没读到则设置为0
        _1000LenGrayArray[0] = Float.parseFloat(getProperty("_1000LenGray0", "0"));
        // Keys here are _1000LenGray0 to _1000LenGray11, each parsed the same way with a "0"
        // default.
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
     * 获取2000镜片灰度数组
     * @return 2000镜片灰度数组
     */
    public float[] get2000LenGray(){
        //从文件中读取信息 没读到则设置为0
        _2000LenGrayArray[0] = Float.parseFloat(getProperty("_2000LenGray0", "0"));
        // Keys here are _2000LenGray0 to _2000LenGray11, each parsed the same way with a "0"
        // default.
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
     * 设置低温镜片灰度数组
     * @param lowTempLenGray 低温镜片灰度数组
     */
    public  void setLowTempLenGray(float[] lowTempLenGray){
        // The argument needs at least 12 elements: a shorter array throws
        // ArrayIndexOutOfBoundsException after some keys have already changed in memory but before
        // store() runs, and elements past index 11 are ignored. String.valueOf gives
        // Float.toString text, for example 0.5f becomes "0.5", which the matching getter parses
        // back to the same float.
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
        // store() writes the entire table, so keys changed earlier through setProperty are saved
        // along with these 12.
        store();
    }

    /**
     * 设置高温镜片灰度数组
     * @param highTempLenGray 高温镜片灰度数组
     */
    public  void setHighTempLenGray(float[] highTempLenGray){
        // Same pattern as the low-temperature setter, writing highTempLenGray0 to
        // highTempLenGray11 and then saving the whole table.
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
     * 设置1000镜片灰度数组
     * @param _1000LenGray 1000镜片灰度数组
     */
    public  void set1000LenGray(float[] _1000LenGray){
        // Writes _1000LenGray0 to _1000LenGray11, which are the keys get1000LenGray reads, and
        // then saves.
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
     * 设置2000镜片灰度数组
     * @param _2000LenGray 2000镜片灰度数组
     */
    public  void set2000LenGray(float[] _2000LenGray){
        // Writes _2000LenGray0 to _2000LenGray11, which are the keys get2000LenGray reads, and
        // then saves.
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
     * 存储属性文件
     */
    private void store(){
        // 以写模式打开文件
        File file = new File(FILE_PATH);
        // FileOutputStream opened this way truncates the existing file, so the file is rebuilt
        // from the in-memory table rather than merged with its old contents.
        try(OutputStream outputStream = new FileOutputStream(file)) {
            // Properties.store writes every entry with escaping, in no fixed key order; the empty
            // string becomes the header comment line.
            this.properties.store(outputStream, "");
            Log.w(TAG, "shared_data.properties store");
            // 同步写入
            SyncUtils.sync();
        } catch (Exception e) {
            // Any exception from opening, writing or the sync call is only printed, so setter
            // callers are not told about the failure and the in-memory table keeps the new values.
            e.printStackTrace();
        }
    }

}
