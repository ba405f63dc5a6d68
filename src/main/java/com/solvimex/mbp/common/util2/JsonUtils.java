/*
 * Converts JSON text into Java collections, using org.json for maps and lists of maps and Gson for
 * a plain list; every method catches parse errors, prints them, and returns null or a partial
 * result instead of throwing.
 */
package com.solvimex.mbp.common.util2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils  {


    /**
     * 将JSONObject转化为Map
     * @param s 要转换的JSONObject字符串
     * @return  转换后的map对象，解析失败返回null
     */
    public static Map<String,Object> parseJsonObject(String s){
        JSONObject jsonObj;
        try {
            // Values are stored as org.json returns them, so nested objects stay JSONObject or
            // JSONArray and JSON null becomes JSONObject.NULL.
            jsonObj = new JSONObject(s);
            Iterator<String> it = jsonObj.keys();
            Map<String,Object> valueMap = new HashMap<>();
            Object value;String key;
            while(it.hasNext()){
                key = it.next();
                value = jsonObj.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将JSONArray对象转换为List集合
     * @param s 要转换的JSONArray字符串
     * @return 转换后的List对象
     */
    public static List<Map<String,Object>> parseJsonArray(String s){
        // Stays null if the text is not a JSON array, since the list is created only after parsing
        // succeeds.
        List<Map<String,Object>> list = null;
        try {
            JSONArray jsonArr = new JSONArray(s);
            JSONObject jsonObj;
            list = new ArrayList<>();
            for (int i = 0; i < jsonArr.length(); i++) {
                // Each element must be an object; a non-object throws ClassCastException, which
                // ends the loop and returns the maps collected so far; each element is serialised
                // and parsed again by parseJsonObject.
                jsonObj = (JSONObject) jsonArr.get(i);
                list.add(parseJsonObject(jsonObj.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    public static List<Serializable> parseJsonList(String str) {
        try {
            // Gson fills an ArrayList<Object>, so numbers come back as Double and objects as maps;
            // empty text, an empty array or a parse error all give null.
            Type type = new TypeToken<ArrayList<Object>>() {
            }.getType();
            Gson gson = new Gson();
            List<Serializable> jsonList = new ArrayList<Serializable>();
            if (!TextUtils.isEmpty(str)) {
                jsonList = gson.fromJson(str, type);
                if (jsonList != null && jsonList.size() > 0) {
                    return jsonList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
