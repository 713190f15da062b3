/*
 * Keeps one shared Gson instance that turns a JSON string into an object of the given class.
 */
package com.pelvovex.imberry.utils;

import com.google.gson.Gson;

/**
 * JSON 解析工具
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * 把接口返回的 JSON 解析成指定类型的对象，字段按名字对应
     */
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
