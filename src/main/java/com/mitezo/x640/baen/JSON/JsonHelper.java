/*
 * Static helpers that turn JSON text into org.json objects. One decodes a UTF-8 byte array, and
 * one reads data.json from the app assets and logs how long the read and the parse take. Two
 * others check color or analysis entries and return only a success flag. The methods share no
 * state.
 */
package com.mitezo.x640.baen.JSON;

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

        JSONObject json = new JSONObject();

        return json;
    }

    /**
     * Always returns true; a missing key gives an empty string from optString rather than an
     * exception.
     */
    public static boolean parseColorBeanObject(JSONObject json) {
        String pos = json.optString("pos");
        String color = json.optString("color");
        return true;
    }

    /**
     * Returns false when an element is not a JSON object, because getJSONObject throws then; an
     * empty array returns true.
     */
    public static boolean parseAnalysysBeanObject(JSONArray array) {
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject s = array.getJSONObject(i);
                int type = s.optInt("type");
                String posData = s.optString("pos");
            }
        } catch (JSONException el) {
            el.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * A malformed document comes out as an unchecked RuntimeException wrapping the JSONException,
     * so callers need no try block but must expect it.
     */
    public static JSONObject readJsonFromByteArray(byte[] utf8Content) {
        String json = new String(utf8Content, StandardCharsets.UTF_8);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return jsonObject;


    }

    public static String readJsonFromAsset(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();

        long startTime;
        startTime = System.currentTimeMillis();

        // readLine strips line terminators, so lines are joined with no separator; a line break
        // inside a string value would disappear.
        try (InputStream inputStream = assetManager.open("data.json"); BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
            Log.e("完成读数据", String.valueOf(System.currentTimeMillis() - startTime) + stringBuilder.toString());
            // Restarting the clock here makes the returned figure cover only the parse; if opening
            // or reading fails, it covers the time since the method began instead.
            startTime = System.currentTimeMillis();

            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.e("完成对象生成", String.valueOf(System.currentTimeMillis() - startTime));
        return String.valueOf(System.currentTimeMillis() - startTime);
    }
}
