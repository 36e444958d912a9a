/*
 * Collects request parameters in insertion order through chainable puts. The putWithoutEmpty
 * overloads and putToken leave out empty strings and numbers that are not positive, so unset
 * fields are not sent. get returns the live map itself, so puts made after it was returned still
 * show in it.
 */
package com.syrotra.www.module.utils;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class RequestParams {

    /**
     * LinkedHashMap keeps the order of first insertion; putting the same key again replaces its
     * value but keeps its original place.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    public RequestParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * 空字符串不提交
     */
    public RequestParams putWithoutEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * 0 为未设置，-1 为未选择，都不提交
     */
    public RequestParams putWithoutEmpty(String key, int value) {
        // Only values above zero are stored: 3 is kept, while 0, -1 and any other negative are
        // skipped.
        if (value > 0) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * 已登录时带上 token
     */
    public RequestParams putToken() {
        // A null or empty token adds no token key at all, through the String overload's
        // TextUtils.isEmpty check.
        return putWithoutEmpty("token", Helper.getToken());
    }

    public Map<String, Object> get() {
        return params;
    }
}
