package com.evdelix.channel_base.utils;

import android.content.Context;

public class ChannelUtils {
    private static final String XML_CHANNEL = "JUNHAI Channel";

    /**
     * The union channel named by the manifest meta-data "JUNHAI Channel".
     */
    public static String getChannal(Context context) {
        // The key contains a space and must match the manifest name exactly.
        return XmlTools.getXmlTagWithKey(context, XML_CHANNEL);
    }
}
