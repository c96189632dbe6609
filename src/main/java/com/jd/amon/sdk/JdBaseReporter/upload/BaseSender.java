/*
 * Common base for the upload senders: each holds a context and a started flag and implements start
 * plus the list and map send methods. toJson flattens a string map into JSON object text;
 * RealtimeSender calls it on each map before building its JSON array.
 */
package com.jd.amon.sdk.JdBaseReporter.upload;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报模块基类
 */
public abstract class BaseSender {
	/**
	 * 上下文对象
	 */
	public Context context;
	
	/**
	 * 是否启动
	 */
	public boolean started = false;
	
	/**
	 * 启动模块
	 */
	public abstract void start();
	
	/**
	 * 发送列表数据
	 * @param data
	 */
	public abstract void sendList(ArrayList<HashMap<String, String>> data, String ip);
	
	/**
	 * 发送键值对数据
	 * @param map
	 */
	public abstract void sendMap(HashMap<String, String> map, String ip);

	
	public Context getContext() {
		return context;
	}
	
    /**
     * 将一个HashMap转换成一个JSON字符串
     * 
     * @param map
     * @return
     */
    public static String toJson(HashMap<String, String> map) {
        // Stays empty if building the JSON fails, so callers get an empty string rather than an
        // exception.
        String result = "";
        try {
            JSONObject o = new JSONObject();

            for (Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    String key = "" + entry.getKey();
                    String value = "" + entry.getValue();
                    if (value != null) {
                        o.put(key, value);
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
            result = o.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
