/*
 * Sends every union-server request as a JSON POST from one background thread and hands the raw
 * body, or an IOException, to the BCallback on that thread. With sign set, the caller's map is
 * extended in place with public params, sign and extra_data before it is serialized, so the map
 * holds those entries once the task has run. A system property can send all requests to another
 * server while keeping each URL's path and query. Any status other than 200 becomes an
 * IOException.
 */
package com.evdelix.channel_base.http;

import com.evdelix.channel_base.common.ServiceInfo;
import com.evdelix.channel_base.utils.GsonCreator;
import com.evdelix.channel_base.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts JSON to the union server on one worker thread, so requests leave in the order they were
 * made.
 */
public class BHttpUtil {
    /**
     * When set (e.g. http://127.0.0.1:8080), replaces the scheme and host of every request URL.
     */
    public static final String SERVER_PROPERTY = "evdelix.server";
    /**
     * Used for both connecting and reading, so a stalled server fails a request after about 10
     * seconds in either phase.
     */
    private static final int TIMEOUT_MILLIS = 10000;
    private static final BHttpUtil instance = new BHttpUtil();
    /**
     * A single thread means a slow request delays every request queued behind it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private BHttpUtil() {
    }

    public static BHttpUtil getInstance() {
        return instance;
    }

    /**
     * With sign, the public params are added first, then the sign over them all and extra_data.
     */
    public void post(final String url, final Map<String, Object> params, final boolean sign, final BCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sign) {
                        // putAll runs before the sign so the public params are part of what is
                        // signed; the caller's map is changed in place.
                        params.putAll(ServiceInfo.getServerPublicParams());
                        ServiceInfo.putSignAndExtraData(params);
                    }
                    // Gson here has HTML escaping off, so characters such as < and = reach the
                    // server as written.
                    String content = postJson(serverUrl(url), GsonCreator.createGson().toJson(params));
                    callback.onResponse(content);
                } catch (IOException e) {
                    LogUtil.e("请求失败 " + url + " " + e);
                    // Failures from serverUrl, connecting, a non-200 status or reading all end
                    // here as onFailure.
                    callback.onFailure(e);
                }
            }
        });
    }

    private static String serverUrl(String url) throws IOException {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        // getFile keeps the path and query but drops scheme, host and port, so a URL with path
        // /api/login?x=1 becomes the property value followed by /api/login?x=1.
        return server + new URL(url).getFile();
    }

    private static String postJson(String url, String body) throws IOException {
        LogUtil.d("post " + url + " " + body);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = connection.getResponseCode();
            // Only 200 counts as success; other 2xx codes such as 201 fail too, and no error body
            // is read.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at the end of the stream, and the loop stops on any value not above
            // zero.
            while ((len = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs on both paths, releasing the connection even when the status check throws.
            connection.disconnect();
        }
    }
}
