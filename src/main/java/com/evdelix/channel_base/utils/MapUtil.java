package com.evdelix.channel_base.utils;

import java.util.Map;
import java.util.TreeMap;

public class MapUtil {
    /**
     * A copy of the map with its keys in ascending order.
     */
    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        // The input map is not changed. Keys sort by String order, so "key10" comes before "key2",
        // and a null key throws.
        return new TreeMap<String, Object>(map);
    }
}
