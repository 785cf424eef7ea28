/*
 * Builds a new Gson with HTML escaping off, so characters like < stay as written.
 */
package com.evdelix.channel_base.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonCreator {
    public static Gson createGson() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }
}
