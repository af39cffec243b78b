/*
 * Static JSON helpers built on org.json. readJsonFromByteArray decodes bytes as UTF-8 and parses
 * them into a JSONObject, turning bad JSON into an unchecked exception. readJsonFromAsset reads
 * assets/data.json, parses it and throws the result away, and returns an elapsed time in
 * milliseconds instead of the data. The two parse methods read keys without keeping them and
 * report success as a boolean.
 */
package com.mitezo.ut384e.bean.json;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    public static JSONObject createJSONObject() {
        return new JSONObject();
    }


    //解析色标对象
    public static boolean parseColorBeanObject(JSONObject colorObjectJson) {
        // optString gives an empty string for a missing key, so neither read can throw. The read
        // values are not kept, and the method returns true whenever it finishes.
        colorObjectJson.optString("pos");
        colorObjectJson.optString("color");
        return true;
    }

    //解析分析对象
    public static boolean parseAnalysysBeanObject(JSONArray analysisObjectJsonArray) {
        try {
            // An empty array returns true. An element that is not a JSON object makes
            // getJSONObject throw, and the catch turns that into false.
            for (int i = 0; i < analysisObjectJsonArray.length(); i++) {
                JSONObject valueObject = analysisObjectJsonArray.getJSONObject(i);
                valueObject.optInt("type");
                valueObject.optString("pos");
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Invalid UTF-8 bytes become replacement characters instead of failing. Empty input or bad
     * JSON ends in a RuntimeException that wraps the JSONException, so this never returns null.
     */
    public static JSONObject readJsonFromByteArray(byte[] jsonData) {
        // 使用StandardCharsets.UTF_8来确保使用UTF-8编码
        String jsonString = new String(jsonData, StandardCharsets.UTF_8);
        // 使用JSONObject来解析JSON字符串
        try {
            return new JSONObject(jsonString);
        } catch (JSONException e) {
            // 如果解析失败，抛出运行时异常
            throw new RuntimeException(e);
        }

    }

    /**
     * Returns a decimal string of milliseconds, not the file contents, and logs the read time
     * together with the whole text.
     */
    public static String readJsonFromAsset(Context context) {
        StringBuilder data = new StringBuilder();
        AssetManager assets = context.getAssets();
        // Start time for the read phase; it is reset once reading finishes.
        long l = System.currentTimeMillis();
        try (InputStream inputStream = assets.open("data.json")) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String line;
                // readLine drops line breaks, so lines are joined with nothing between them; JSON
                // allows this between tokens.
                while ((line = reader.readLine()) != null) {

                    data.append(line);
                }
                Log.e("完成读数据", String.valueOf(System.currentTimeMillis() - l) + data.toString());
                // Resetting here makes the later figures cover only the parse step.
                l = System.currentTimeMillis();
                new JSONObject(data.toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("完成对象生成", String.valueOf(System.currentTimeMillis() - l));
        // This takes a fresh clock reading, so the returned value can be slightly larger than the
        // one just logged.
        return String.valueOf(System.currentTimeMillis() - l);
    }
}
