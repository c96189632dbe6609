/*
 * JSON helpers on Gson. toJson uses one lazily built Gson whose Double and Float adapters write
 * numbers as plain decimal strings and read them back from strings or numbers, turning unparsable
 * values into null. Every other method builds a default Gson on each call. fromJson prints any
 * failure and returns null, and jsonToMap returns an empty map for empty input or a syntax error,
 * whereas jsonToList lets its exceptions propagate to the caller.
 */
package com.obsarix.bdcodehelper.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GsonUtils {

    /**
     * volatile so that a thread seeing a non-null value also sees a fully built Gson, which the
     * double-checked lock in toJson depends on.
     */
    static volatile Gson gson;
    /**
     * Writes a Double through doubleToString as a JSON string, so 2.5 is emitted as "2.5" in
     * quotes and 1e20 as "100000000000000000000".
     */
    static TypeAdapter doubleAdapter = new TypeAdapter<Double>() {
        @Override
        public void write(JsonWriter out, Double value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }

            String doubleResult = doubleToString(value);
            out.value(doubleResult);
        }

        @Override
        public Double read(JsonReader in) throws IOException {
            // nextString accepts a quoted string or a bare number token, so either form reads
            // back; any other token, or text Double.valueOf rejects, gives null.
            if (in.peek() != JsonToken.NULL) {
                try {
                    return Double.valueOf(in.nextString());
                } catch (Exception e) {
                    return null;
                }
            } else {
                // A JSON null has to be consumed with nextNull so the reader moves past it.
                in.nextNull();
                return null;
            }
        }
    };
    /**
     * Same scheme as the Double adapter, for Float through floatToString.
     */
    static TypeAdapter floatAdapter = new TypeAdapter<Float>() {
        @Override
        public void write(JsonWriter out, Float value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            String floatResult = floatToString(value);
            out.value(floatResult);
        }

        @Override
        public Float read(JsonReader in) throws IOException {
            if (in.peek() != JsonToken.NULL) {
                try {
                    return Float.valueOf(in.nextString());
                } catch (Exception e) {
                    return null;
                }
            } else {
                in.nextNull();
                return null;
            }
        }
    };

    public static String toJson(Object object) {
        // 双重校验保证可见性，线程安全
        if (gson == null) {
            synchronized (GsonUtils.class) {
                if (gson == null) {
                    GsonBuilder factory = new GsonBuilder();
                    factory.registerTypeAdapter(Double.class, doubleAdapter);
                    factory.registerTypeAdapter(Float.class, floatAdapter);
                    gson = factory.create();
                }
            }
        }
        return gson.toJson(object);
    }

    // 使用默认配置的Gson转换成json
    public static String toJsonSimple(Object object) {
        // The default Gson writes doubles as JSON numbers, e.g. 1.0E20, without the plain-string
        // adapters.
        Gson newGson = new Gson();
        return newGson.toJson(object);
    }

    /**
     * @param json
     * @param clz
     * @param <T>   example:
     *              User user = GsonUtils.fromJson(json, User.class);
     */
    public static <T> T fromJson(String json, Class<T> clz) {
        T t = null;
        Gson newGson = new Gson();
        try {
            // Any exception, syntax or type mismatch, is printed and null is returned; Gson also
            // gives null for null or empty json.
            t = newGson.fromJson(json, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Type overload for generic targets such as new TypeToken<List<User>>(){}.getType(), with the
     * same null-on-failure rule.
     */
    public static <T> T fromJson(String json, Type type) {
        T t = null;
        Gson newGson = new Gson();
        try {
            t = newGson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> ArrayList<T> jsonToList(String json, Class<T> clz) {
        Gson newGson = new Gson();
        ArrayList<T> list = new ArrayList<>();
        // The top level must be a JSON array; a parse error or any other top-level value throws
        // out of this method. Each element is converted to clz on its own.
        JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement jsonElement : jsonArray) {
            list.add(newGson.fromJson(jsonElement, clz));
        }
        return list;
    }

    public static Map<String, Object> jsonToMap(String jsonStr) {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                Gson gson = new Gson();
                //需要处理的数据类型
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                // Gson's default Object mapping turns JSON numbers into Double, so {"n":1} yields
                // 1.0.
                map = gson.fromJson(jsonStr, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static String doubleToString(Double value) {
        String strVal;
        if (value == null) {
            strVal = "";
        } else {
            // Locale.US keeps the decimal mark a point whatever the device's language, and 340
            // fraction digits (the most a double has) keep every digit, e.g. 1.23456 stays "1.23456".
            NumberFormat nf = NumberFormat.getInstance(Locale.US);
            nf.setGroupingUsed(false);
            nf.setMaximumFractionDigits(340);
            // E.g. 1234567.5 becomes "1234567.5" without grouping separators, and 1e-7 becomes
            // "0.0000001".
            strVal = nf.format(value);
        }
        return strVal;
    }

    public static String floatToString(Float value) {
        String strVal;
        if (value == null) {
            strVal = "";
        } else {
            NumberFormat nf = NumberFormat.getInstance(Locale.US);
            nf.setGroupingUsed(false);
            nf.setMaximumFractionDigits(340);
            // The float's own digits, e.g. 0.1f gives "0.1", not the widened double's 0.10000000149...
            strVal = nf.format(Double.parseDouble(value.toString()));
        }
        return strVal;
    }

}
