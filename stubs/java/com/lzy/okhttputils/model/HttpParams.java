// Stand-in for okhttputils' HttpParams: ordered text and file parameters of a request.
package com.lzy.okhttputils.model;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedHashMap;

public class HttpParams implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Text parameters; put replaces a key's value. */
    public LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    /** File parameters (multipart fields). */
    public LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    public void put(String key, String value) {
        if (key != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParamsMap.put(key, file);
        }
    }

    /** Copies every text and file parameter of params into this one. */
    public void put(HttpParams params) {
        if (params != null) {
            urlParamsMap.putAll(params.urlParamsMap);
            fileParamsMap.putAll(params.fileParamsMap);
        }
    }

    public void remove(String key) {
        urlParamsMap.remove(key);
        fileParamsMap.remove(key);
    }

    public void clear() {
        urlParamsMap.clear();
        fileParamsMap.clear();
    }

    public boolean isEmpty() {
        return urlParamsMap.isEmpty() && fileParamsMap.isEmpty();
    }

    @Override
    public String toString() {
        return urlParamsMap + " " + fileParamsMap;
    }
}
