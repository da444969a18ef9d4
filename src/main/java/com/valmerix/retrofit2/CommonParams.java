/*
 * Collects one request's form fields in insertion order, and the built params hand that same map
 * to the API. getMap and toMap return the live map rather than a copy, and toString prints it for
 * the callbacks' logs.
 */
package com.valmerix.retrofit2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The params of one API call: Builder.add / put take the value first and the key second, and every
 * key is sent exactly as written.
 */
public class CommonParams {

    private final Map<String, Object> map;

    public CommonParams(Builder builder) {
        map = builder.map;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public Map<String, Object> toMap() {
        return map;
    }

    @Override
    public String toString() {
        return map.toString();
    }

    public static class Builder {
        private final Map<String, Object> map = new LinkedHashMap<>();

        /**
         * A repeated key keeps its first position but takes the last value: add(1, "page")
         * followed by add(2, "page") sends page=2.
         */
        public Builder add(Object value, String key) {
            map.put(key, value);
            return this;
        }

        public Builder put(Object value, String key) {
            return add(value, key);
        }
    }
}
