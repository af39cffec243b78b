/*
 * Small helpers around org.json: they parse bytes as UTF-8 JSON, time a read of a bundled asset,
 * and check that JSON values carry expected keys. The check methods only test whether the getters
 * succeed and report that as true or false. The values they read are not kept.
 */
package com.example.mybasemodule.utils.other;

import android.content.Context;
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

    public static boolean parseJSONObject(JSONObject jsonObject) {
        // Returns true for any input without reading it.
        return true;
    }

    public static JSONObject readJsonFromByteArray(byte[] data) {
        String jsonString = new String(data, StandardCharsets.UTF_8);
        DebugLog.e(jsonString);
        try {
            // Parse the JSON string using org.json library
            return new JSONObject(jsonString);
        } catch (JSONException e) {
            // Malformed JSON comes out as an unchecked RuntimeException, so callers get no null or
            // false to test.
            throw new RuntimeException(e);
        }

    }


    public static String readJsonFromAsset(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        long s = System.currentTimeMillis();
        try (InputStream inputStream = context.getAssets().open("data.json");
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line breaks, so the lines are joined directly.
                stringBuilder.append(line);
            }
            Log.e("完成读数据", String.valueOf(System.currentTimeMillis() - s) + stringBuilder.toString());
            // The timer restarts here, so the returned value measures only parsing; the parsed
            // object is discarded.
            s = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.e("完成对象生成", String.valueOf(System.currentTimeMillis() - s));
        // Returns elapsed milliseconds as text, not the content. After an IOException the timer
        // was never restarted, so the value covers the whole attempt.
        return String.valueOf(System.currentTimeMillis() - s);
    }

    public static boolean parseColorBeanObject(JSONObject colorBean) {
        try {
            // getString throws when a key is missing, so false means pos or color is absent.
            String pos = colorBean.getString("pos");
            String color = colorBean.getString("color");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean parseAnalysysBeanObject(JSONArray analysysBeanArray) {
        try {
            // An empty array passes. The first element that is not an object, or lacks an int type
            // or a pos key, ends the loop with false.
            for (int i = 0; i < analysysBeanArray.length(); i++) {
                JSONObject jsonObject = analysysBeanArray.getJSONObject(i);
                int type = jsonObject.getInt("type");
                String pos = jsonObject.getString("pos");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
