/*
 * Stand-in for the UC game SDK, which cannot be had here: only the members this library calls.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers each call at once by calling the registered receivers' @Subscribe methods: init gives
 * event 1 (event 2 for a game id that is not positive), login event 4 with a new session id, exit
 * event 15 (the player leaves) and pay event 8 (the page closed unpaid). No player, account or
 * payment exists behind it. What each call got is logged under the tag UCGameSdk.
 */
public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk defaultSdk = new UCGameSdk();
    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<SDKEventReceiver>();
    private boolean initialised;

    public static UCGameSdk defaultSdk() {
        return defaultSdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        requireActivity(activity);
        ParamInfo gameParams = (ParamInfo) params.get("gameParams");
        Log.d(TAG, "initSdk gameId=" + gameParams.getGameId() + " orientation=" + gameParams.getOrientation());
        if (gameParams.getGameId() <= 0) {
            post(2, "invalid gameId");
            return;
        }
        initialised = true;
        post(1);
    }

    public void login(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        requireReady(activity);
        String sid = "sid_" + UUID.randomUUID().toString().replace("-", "");
        Log.d(TAG, "login sid=" + sid);
        post(4, sid);
    }

    public void exit(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        requireReady(activity);
        Log.d(TAG, "exit");
        post(15, "exit");
    }

    public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        requireReady(activity);
        Log.d(TAG, "pay " + new TreeMap<String, Object>(params));
        float amount = Float.parseFloat(String.valueOf(params.get("amount")));
        post(8, new OrderInfo(String.valueOf(params.get("cpOrderId")), amount, 0, ""));
    }

    private void requireReady(Activity activity) throws AliNotInitException, AliLackActivityException {
        requireActivity(activity);
        if (!initialised) {
            throw new AliNotInitException("initSdk has not been called");
        }
    }

    private static void requireActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
    }

    private void post(int event, Object... args) {
        for (SDKEventReceiver receiver : receivers) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && subscribe.event() == event) {
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver, method.getParameterTypes().length == 0 ? new Object[0] : args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("event " + event, e);
                    }
                }
            }
        }
    }
}
