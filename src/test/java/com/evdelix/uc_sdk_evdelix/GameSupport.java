package com.evdelix.uc_sdk_evdelix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdelix.channel_base.common.UnionSdkInfo;
import com.evdelix.channel_base.http.BCallback;
import com.evdelix.channel_base.http.BHttpUtil;
import com.evdelix.channel_base.interfaces.UnionCallBack;
import com.evdelix.channel_base.play.ChannelPayManager;
import com.evdelix.channel_base.utils.PermissionUtils;

import com.sun.net.httpserver.HttpServer;

import cn.uc.gamesdk.UCGameSdk;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unionserver.UnionServer;

/**
 * What the tests and the example share: the server setting, waiting for the SDK's threads, and a
 * callback that records its result.
 */
public final class GameSupport {
    private GameSupport() {
    }

    /**
     * Starts the union server stand-in on a free port and points the SDK at it.
     */
    public static UnionServer startServer() throws IOException {
        UnionServer server = new UnionServer();
        // Port 0 lets the server pick a free port. The port it returns goes into the address, so
        // parallel runs do not collide.
        pointAt("http://127.0.0.1:" + server.start(0));
        return server;
    }

    public static void pointAt(String server) {
        // A JVM-wide system property: it holds until the next call, so pointing elsewhere changes
        // every later request in the same run.
        System.setProperty(BHttpUtil.SERVER_PROPERTY, server);
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 s.
     */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline. The looper is idled before each check, so callbacks posted to the
        // main thread have run when the condition is read.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Leaves the SDK's worker threads time to progress instead of spinning.
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Returns once every request made so far has been answered (the SDK posts from one worker
     * thread, in order), and the main looper has run what they posted.
     */
    public static void flushHttp() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // Nothing listens on loopback port 1, so this request fails at once. Either answer counts
        // down, because it only marks its place behind the requests already queued.
        BHttpUtil.getInstance().post("http://127.0.0.1:1/flush", new HashMap<String, Object>(), false, new BCallback() {
            @Override
            public void onResponse(String content) {
                done.countDown();
            }

            @Override
            public void onFailure(IOException e) {
                done.countDown();
            }
        });
        if (!done.await(20, TimeUnit.SECONDS)) {
            throw new AssertionError("requests still pending");
        }
        // Runs what the earlier answers posted to the main thread, which the latch alone does not
        // wait for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Singletons outlive a test in one JVM; this gives the next test the state of a new process.
     */
    public static void resetSdk() throws Exception {
        // Nulled so the next getInstance builds a new object.
        setStatic(UnionUcSdk.class, "mInstance", null);
        setStatic(ChannelPayManager.class, "mInstance", null);
        // UnionSdkInfo gets a fresh instance through its non-public constructor rather than null.
        Constructor<UnionSdkInfo> constructor = UnionSdkInfo.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        setStatic(UnionSdkInfo.class, "instance", constructor.newInstance());
        setStatic(UnionSdkInfo.class, "appId", null);
        setStatic(UnionSdkInfo.class, "appKey", null);
        PermissionUtils.mPermissionCallback = null;
        // initialised is an instance field of the default UC SDK object, so it is cleared on that
        // object.
        Field initialised = UCGameSdk.class.getDeclaredField("initialised");
        initialised.setAccessible(true);
        initialised.set(UCGameSdk.defaultSdk(), false);
    }

    /**
     * getDeclaredField finds only fields declared by type itself, not inherited ones. A null
     * target works only for static fields.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Records the one result of a call and prints it when a label is given.
     */
    public static class Recorder<T> implements UnionCallBack<T> {
        private final String label;
        /**
         * Volatile because the callbacks may run on SDK threads while await polls from the test
         * thread.
         */
        public volatile boolean done;
        public volatile T result;
        public volatile Integer code;
        public volatile String msg;

        public Recorder(String label) {
            this.label = label;
        }

        @Override
        public void onSuccess(T result) {
            this.result = result;
            // done is written last, so a reader that sees it true also sees result, or code and
            // msg.
            done = true;
            if (label != null) {
                System.out.println(label + " onSuccess " + result);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
            if (label != null) {
                System.out.println(label + " onFailure " + code + " " + msg);
            }
        }
    }

    /**
     * A test's own server for answers the stand-in never gives: a fixed answer per path, success
     * with empty content elsewhere. The SDK is pointed at it.
     */
    public static class FixedServer {
        private final HttpServer server;
        private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
        private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<String, AtomicInteger>();

        public FixedServer() throws IOException {
            // Port 0 picks a free port. A backlog of 0 means the system default.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                // Counted before the answer is written, so a client that has its response also
                // sees the hit.
                hits.computeIfAbsent(path, key -> new AtomicInteger()).incrementAndGet();
                byte[] body = answers.getOrDefault(path, "{\"ret\":1,\"msg\":\"ok\",\"content\":{}}").getBytes(StandardCharsets.UTF_8);
                // The length is sent up front, which requires the whole body to be built first.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            });
            server.start();
            // Building one repoints the SDK and replaces the address set by startServer.
            pointAt("http://127.0.0.1:" + server.getAddress().getPort());
        }

        public void answer(String path, String json) {
            answers.put(path, json);
        }

        public int hits(String path) {
            AtomicInteger count = hits.get(path);
            return count == null ? 0 : count.get();
        }

        public void stop() {
            // Delay 0: stops without waiting for open exchanges.
            server.stop(0);
        }
    }
}
