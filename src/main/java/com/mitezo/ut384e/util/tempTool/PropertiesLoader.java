/*
 * Loads a Java properties file from the app's assets. The stream is closed in the finally block
 * whether or not loading succeeded.
 */
package com.mitezo.ut384e.util.tempTool;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesLoader {
    public static Properties loadProperties(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        Properties properties = new Properties();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(fileName);
            properties.load(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A missing asset or a read error is only printed, so callers get an empty or partly
        // loaded Properties object, never null.
        return properties;
    }
}
