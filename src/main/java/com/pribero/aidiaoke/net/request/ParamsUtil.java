/*
 * Turns a map of arguments into HttpParams whose keys are wrapped as params[key] and whose values
 * are text.
 */
package com.pribero.aidiaoke.net.request;

import com.lzy.okhttputils.model.HttpParams;

import java.util.Iterator;
import java.util.Map;

public class ParamsUtil {
    public static HttpParams urlParams(Map<String, Object> paramsMap) {
        // A null map gives back null, not an empty HttpParams.
        if (paramsMap == null) {
            return null;
        }
        HttpParams params = new HttpParams();
        try {
            Iterator<String> iter = paramsMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                Object obj = paramsMap.get(key);
                // A null value becomes an empty string, so page 3 gives params[page]=3 and a null
                // like gives an empty params[like].
                String val = "";
                if (obj != null) {
                    val = obj.toString();
                }
                params.put("params[" + key + "]", val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
