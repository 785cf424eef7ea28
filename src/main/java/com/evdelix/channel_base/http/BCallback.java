package com.evdelix.channel_base.http;

import java.io.IOException;

/**
 * The answer to a BHttpUtil request, delivered on the request's worker thread.
 */
public interface BCallback {
    /**
     * This is also called with the raw body for any 200 answer, whatever its JSON says.
     */
    void onResponse(String content);

    /**
     * This also covers non-200 statuses, reported as "HTTP <code>".
     */
    void onFailure(IOException e);
}
