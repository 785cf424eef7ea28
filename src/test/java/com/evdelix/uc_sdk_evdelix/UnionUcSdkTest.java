/*
 * Drives UnionUcSdk through a Robolectric activity the way a game calls it, against a UnionServer
 * started for each test, and checks the result by reading back the requests and answers the server
 * recorded and the lines the UC SDK logs under the tag "UCGameSdk". setUp clears every singleton
 * with GameSupport.resetSdk before it starts the server and builds the activity. tearDown destroys
 * the SDK and waits for pending HTTP before it stops the server. The asserted order of calls is
 * init, then onLoginRsp, then pay or uploadUserData. Error-path tests start a FixedServer, which
 * points the SDK at itself, and stop it in a finally block.
 */
package com.evdelix.uc_sdk_evdelix;

import static com.evdelix.uc_sdk_evdelix.GameSupport.await;
import static com.evdelix.uc_sdk_evdelix.GameSupport.flushHttp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Looper;

import com.evdelix.channel_base.addiction.http.AddictionManager;
import com.evdelix.channel_base.bean.UnionLoginInfo;
import com.evdelix.channel_base.bean.UnionPayInfo;
import com.evdelix.channel_base.bean.UnionUserInfo;
import com.evdelix.channel_base.common.CacheManager;
import com.evdelix.channel_base.common.DeviceInfo;
import com.evdelix.channel_base.common.ServiceInfo;
import com.evdelix.channel_base.common.VirtualDeviceCodeManager;
import com.evdelix.channel_base.constants.ChannelConstants;
import com.evdelix.channel_base.play.ChannelPayManager;
import com.evdelix.channel_base.play.web.WebActivity;
import com.evdelix.channel_base.utils.PermissionUtils;
import com.evdelix.uc_sdk_evdelix.GameSupport.FixedServer;
import com.evdelix.uc_sdk_evdelix.GameSupport.Recorder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unionserver.UnionServer;

/**
 * The jobs of ../shared/GAPS.md through UnionUcSdk as a game calls it, against the union server
 * stand-in; then the error paths, with a fixed-answer server where the stand-in never answers so.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionUcSdkTest {
    /**
     * Paths the server records requests and answers under; the tests look up traffic by these
     * keys.
     */
    private static final String ACTIVATE = "/v1/activeAccept";
    private static final String VIRTUAL_CODE = "/v1/OauthNew/virtualCode";
    private static final String LOGIN = "/v1/OauthNew/otherOpenAuthorize";
    private static final String ANTI_CHECK = "/v1/userCenter/userAntiCheck";
    private static final String STRATEGY = "/v1/PayNew/strategyOfApplication";
    private static final String ORDER = "/v1/PayNew/order";
    private static final String UC_SIGN = "/v1/PayNew/jiuyouOrderSign";
    private static final String PAY_SIGN = "/v1/PayNew/meizuOrder";
    private static final String ROLE = "/v1/receive/record";
    /**
     * One permission and its granted answer, passed as parallel arrays of equal length.
     */
    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};

    private UnionServer server;
    private Activity activity;
    private UnionUcSdk sdk;

    @Before
    public void setUp() throws Exception {
        // Runs before getInstance, so sdk is a new instance and not the one a previous test left
        // in mInstance.
        GameSupport.resetSdk();
        // Sets the server system property before any SDK call, so every request in the test goes
        // to this server's port.
        server = GameSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = UnionUcSdk.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        // flushHttp returns only once every request already made has been answered and the main
        // looper has run its callbacks, so the server is stopped only after the test's traffic has
        // ended.
        sdk.onDestroy(activity);
        flushHttp();
        server.stop();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void appStartPreparesDeviceInfo() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof UnionUcApplicaiton);
        // Clears DeviceInfo's context so the assertions below can only pass if
        // application.onCreate sets it up again.
        Field context = DeviceInfo.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(DeviceInfo.getInstance(), null);

        application.onCreate();

        Map<String, Object> extraData = DeviceInfo.getInstance().getExtraData();
        assertEquals(application.getPackageName(), extraData.get("package_name"));
        // The oaid key is expected to be present as an empty string, not missing.
        assertEquals("", extraData.get("oaid"));
    }

    @Test
    public void initStartsUcSavesTheVirtualCodeAndAsksForPhoneState() throws Exception {
        sdk.init(activity);

        // The virtual code is fetched over HTTP; await idles the main looper until it has been
        // saved.
        await("virtual code", () -> !VirtualDeviceCodeManager.getVirtualCode(activity).isEmpty());
        assertEquals(content(server.answers(VIRTUAL_CODE).get(0)).get("virtual_code").getAsString(),
                VirtualDeviceCodeManager.getVirtualCode(activity));
        // The UC init call is observed through its first log line, which carries the game id and
        // orientation it got.
        assertEquals("initSdk gameId=123456 orientation=LANDSCAPE", ShadowLog.getLogsForTag("UCGameSdk").get(0).msg);
        assertEquals(262626, shadowOf(activity).getLastRequestedPermission().requestCode);
        // flushHttp makes sure an activation post, if one had been sent, would already be
        // recorded, so the empty list below shows none went out.
        flushHttp();
        assertTrue("activation waits for the permission answer", server.requests(ACTIVATE).isEmpty());
    }

    @Test
    public void onlyThePermissionRequestCodeLetsTheActivationGo() throws Exception {
        sdk.init(activity);
        // A result under any request code other than init's 262626 must not start the activation.
        sdk.onRequestPermissionsResult(1, PHONE_STATE, GRANTED);
        flushHttp();
        assertTrue(server.requests(ACTIVATE).isEmpty());

        sdk.onRequestPermissionsResult(262626, PHONE_STATE, GRANTED);

        await("activation", () -> !server.requests(ACTIVATE).isEmpty());
        // The activation carries the union app id, the channel and the action "start" inside
        // app_data.
        JsonObject appData = server.requests(ACTIVATE).get(0).getAsJsonObject("app_data");
        assertEquals("100001", appData.get("union_app_id").getAsString());
        assertEquals("uc_channel", appData.get("union_channel").getAsString());
        assertEquals("start", appData.get("action_type").getAsString());

        // With the permission already granted, requestPermissions calls the callback before it
        // returns: the assertion below runs without idling any looper.
        shadowOf(activity.getApplication()).grantPermissions(PHONE_STATE);
        int[][] alreadyGranted = new int[1][];
        PermissionUtils.requestPermissions(activity, PHONE_STATE, (code, permissions, grantResults) -> {
            assertArrayEquals(PHONE_STATE, permissions);
            alreadyGranted[0] = grantResults;
        });
        assertArrayEquals(GRANTED, alreadyGranted[0]);
    }

    @Test
    public void loginExchangesTheUcSessionForTheUnionUser() throws Exception {
        sdk.init(activity);

        UnionLoginInfo loginInfo = login();

        // The open_id sent with the login request is the UC session id that the SDK holds.
        assertEquals(sdk.getSId(), server.requests(LOGIN).get(0).get("open_id").getAsString());
        JsonObject answer = content(server.answers(LOGIN).get(0));
        assertEquals(answer.get("union_user_id").getAsString(), loginInfo.getUnion_user_id());
        assertEquals(answer.get("access_token").getAsString(), loginInfo.getAccess_token());
    }

    @Test
    public void loginResultKeepsTheUserAndChecksAntiAddiction() throws Exception {
        sdk.init(activity);

        // onLoginRsp takes the user confirmed by the game's own server, marks the login as done
        // and sends the anti-addiction check with that user's id and token.
        sdk.onLoginRsp(activity, user("u1", "t1"));

        assertTrue(sdk.isSecondLoginSuccess());
        await("anti-addiction check", () -> !server.requests(ANTI_CHECK).isEmpty());
        assertEquals("u1", server.requests(ANTI_CHECK).get(0).get("union_user_id").getAsString());
        assertEquals("t1", server.requests(ANTI_CHECK).get(0).get("access_token").getAsString());
    }

    @Test
    public void roleDataIsUploadedAfterLogin() throws Exception {
        sdk.init(activity);
        sdk.onLoginRsp(activity, user("u1", "t1"));

        // Action 2 after login is sent as action_type 2; the game's roleID and roleLevel keys
        // reach the server as role_id and role_level inside a role object.
        sdk.uploadUserData(activity, role(2, "r1"));

        await("role upload", () -> !server.requests(ROLE).isEmpty());
        JsonObject upload = server.requests(ROLE).get(0);
        assertEquals(2, upload.get("action_type").getAsInt());
        assertEquals("u1", upload.get("union_user_id").getAsString());
        assertEquals("r1", upload.getAsJsonObject("role").get("role_id").getAsString());
        assertEquals("12", upload.getAsJsonObject("role").get("role_level").getAsString());
    }

    @Test
    public void payOrdersThenHandsTheSignedParamsToUc() throws Exception {
        sdk.init(activity);
        UnionLoginInfo loginInfo = login();
        sdk.onLoginRsp(activity, user(loginInfo.getUnion_user_id(), loginInfo.getAccess_token()));

        // 650 fen is sent as total_charge "650" but reaches UC as amount=6, so the 50 fen
        // remainder is dropped.
        sdk.pay(activity, payInfo(650), new Recorder<Object>(null));

        // The chain is order request, then UC sign request, then the UC pay call; the wait ends
        // once UC logs a line starting with "pay ".
        await("UC pay", () -> lastUcLog().startsWith("pay "));
        JsonObject order = server.requests(ORDER).get(0);
        assertEquals("650", order.get("total_charge").getAsString());
        assertEquals(loginInfo.getAccess_token(), order.get("access_token").getAsString());
        assertEquals(11, order.get("platform_id").getAsInt());
        JsonObject orderAnswer = content(server.answers(ORDER).get(0));
        JsonObject signAnswer = content(server.answers(UC_SIGN).get(0));
        // UC logs the params in sorted key order: cpOrderId and notifyUrl come from the order
        // answer, accountId and sign from the sign answer, and callbackInfo is the union app id.
        assertEquals("pay {accountId=" + signAnswer.get("accountId").getAsString() + ", amount=6, callbackInfo=100001"
                + ", cpOrderId=" + orderAnswer.get("order_sn").getAsString()
                + ", notifyUrl=" + orderAnswer.get("callback_url").getAsString()
                + ", sign=" + signAnswer.get("sign").getAsString() + ", signType=MD5}", lastUcLog());
        assertEquals(sdk.getSId(), server.requests(UC_SIGN).get(0).get("open_id").getAsString());
        // Paying also uploads a role record with action_type 3, even though the test never called
        // uploadUserData.
        assertEquals(3, server.requests(ROLE).get(0).get("action_type").getAsInt());
    }

    @Test
    public void paySignComesFromTheServer() throws Exception {
        sdk.init(activity);
        Recorder<String> sign = new Recorder<String>(null);

        // Calls the sign request directly; 600 fen becomes total_price "6".
        ChannelPayManager.getInstance().getPaySign(payInfo(600), "order-9", sign);

        await("sign", () -> sign.done);
        assertEquals(content(server.answers(PAY_SIGN).get(0)).get("sign").getAsString(), sign.result);
        JsonObject request = server.requests(PAY_SIGN).get(0);
        assertEquals("order-9", request.get("cp_order_id").getAsString());
        assertEquals("6", request.get("total_price").getAsString());
    }

    @Test
    public void exitReportsAntiAddictionThenCallsBack() throws Exception {
        sdk.init(activity);
        sdk.onLoginRsp(activity, user("u1", "t1"));
        Recorder<Object> exit = new Recorder<Object>(null);

        sdk.exit(activity, exit);

        await("exit", () -> exit.done);
        // A null code means onSuccess was called.
        assertNull(exit.code);
        // The first check came from onLoginRsp, so exit adds a second one.
        await("second anti-addiction check", () -> server.requests(ANTI_CHECK).size() == 2);
    }

    @Test
    public void logoutCallsTheSavedCallbackAndClearsLogin() throws Exception {
        sdk.init(activity);
        sdk.onLoginRsp(activity, user("u1", "t1"));
        Recorder<Object> logout = new Recorder<Object>(null);
        sdk.setLogoutCallBack(logout);

        // The null argument is not used for the callback: the one saved by setLogoutCallBack is
        // called, and the login state is cleared.
        sdk.logout(activity, null);

        assertTrue(logout.done);
        assertFalse(sdk.isSecondLoginSuccess());
    }

    @Test
    public void stopChecksAntiAddictionAndDestroyLetsGoOfUc() throws Exception {
        sdk.init(activity);
        sdk.onLoginRsp(activity, user("u1", "t1"));
        // Waits for the check from onLoginRsp first, so the count of 2 below can only come from
        // onStop.
        await("anti-addiction check", () -> server.requests(ANTI_CHECK).size() == 1);

        sdk.onStop(activity);
        await("anti-addiction on stop", () -> server.requests(ANTI_CHECK).size() == 2);

        // After onDestroy, login neither calls back nor sends anything; flushHttp makes sure a
        // request would already have shown up.
        sdk.onDestroy(activity);
        Recorder<UnionLoginInfo> login = new Recorder<UnionLoginInfo>(null);
        sdk.login(activity, login);
        flushHttp();
        assertFalse(login.done);
        assertTrue(server.requests(LOGIN).isEmpty());
    }

    @Test
    public void signedRequestsCarryPublicParamsSignAndExtraData() throws Exception {
        sdk.init(activity);
        // Waits for the virtual code so that the login request's extra_data can carry it.
        await("virtual code", () -> !VirtualDeviceCodeManager.getVirtualCode(activity).isEmpty());
        login();

        JsonObject request = server.requests(LOGIN).get(0);
        assertEquals("100001", request.get("union_app_id").getAsString());
        assertEquals("uc_channel", request.get("union_channel").getAsString());
        // Rebuilds the signed set from every field except sign and extra_data; the match below
        // shows extra_data is not signed and that time is.
        Map<String, Object> signed = new HashMap<String, Object>();
        for (Map.Entry<String, JsonElement> entry : request.entrySet()) {
            if (!entry.getKey().equals("sign") && !entry.getKey().equals("extra_data")) {
                signed.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        assertTrue(signed.containsKey("time"));
        assertEquals(ServiceInfo.getSign(signed), request.get("sign").getAsString());
        assertEquals(VirtualDeviceCodeManager.getVirtualCode(activity),
                request.getAsJsonObject("extra_data").get("virtual_code").getAsString());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void signSortsTheKeysAndAppendsTheAppKey() {
        // resetSdk cleared appKey, so init runs first to load the key getSign appends; "b" is put
        // before "a" to show the keys are sorted, not taken in insertion order.
        sdk.init(activity);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("b", "2");
        params.put("a", "1");

        // md5 of "a=1&b=2evdelix_app_key"
        assertEquals("14b43ffb7167f5485f313fa66c57a755", ServiceInfo.getSign(params));
    }

    @Test
    public void loginFailuresReportTheLoginCode() throws Exception {
        // Created before any SDK call, so both logins below go to this server.
        FixedServer fixed = new FixedServer();
        fixed.answer(LOGIN, "{\"ret\":0,\"msg\":\"账号已封禁\"}");
        Recorder<UnionLoginInfo> beforeInit = new Recorder<UnionLoginInfo>(null);
        // Before init, login fails at once: the code is asserted right after the call, without
        // waiting.
        sdk.login(activity, beforeInit);
        assertEquals((Integer) ChannelConstants.SdkCode.CODE_FALI_LOGIN, beforeInit.code);
        sdk.init(activity);
        try {
            Recorder<UnionLoginInfo> refused = new Recorder<UnionLoginInfo>(null);
            // ret 0 is a refusal, and the server's msg is passed on unchanged.
            sdk.login(activity, refused);
            await("refused login", () -> refused.done);
            assertEquals(ChannelConstants.SdkCode.CODE_FALI_LOGIN, (int) refused.code);
            assertEquals("账号已封禁", refused.msg);

            // Nothing answers on port 1, so the request fails and is reported with the
            // network-error message instead of a server msg.
            GameSupport.pointAt("http://127.0.0.1:1");
            Recorder<UnionLoginInfo> unreachable = new Recorder<UnionLoginInfo>(null);
            sdk.login(activity, unreachable);
            await("unreachable login", () -> unreachable.done);
            assertEquals(ChannelConstants.SdkCode.CODE_FALI_LOGIN, (int) unreachable.code);
            assertEquals(ChannelConstants.SdkMsg.NET_WORK_EXCEPTION, unreachable.msg);
        } finally {
            fixed.stop();
        }
    }

    @Test
    public void failedUcInitIsRetriedAFewTimesOnTheMainLooper() throws Exception {
        // This activity's getAssets throws, so the channel config can't be read and UC init fails.
        Activity noConfig = Robolectric.buildActivity(NoConfigActivity.class).setup().get();

        sdk.init(noConfig);
        // The retries are posted to the main looper, so idling it runs all of them.
        shadowOf(Looper.getMainLooper()).idle();

        // After idling there are exactly four UC log lines, so the retries stop; the last failure
        // is shown as a toast.
        assertEquals(4, ShadowLog.getLogsForTag("UCGameSdk").size());
        assertEquals("init failed", ShadowToast.getTextOfLatestToast());

        // Even after onLoginRsp, pay is refused with the pay failure code, because UC never
        // started.
        sdk.onLoginRsp(noConfig, user("u1", "t1"));
        Recorder<Object> pay = new Recorder<Object>(null);
        sdk.pay(noConfig, payInfo(600), pay);
        await("pay refused", () -> pay.done);
        assertEquals((Integer) ChannelConstants.SdkCode.CODE_FALI_PAY, pay.code);
    }

    @Test
    public void payErrorPaths() throws Exception {
        FixedServer fixed = new FixedServer();
        sdk.init(activity);
        try {
            Recorder<Object> beforeLogin = new Recorder<Object>(null);
            sdk.pay(activity, payInfo(600), beforeLogin);
            flushHttp();
            assertEquals("nothing is sent before onLoginRsp", 0, fixed.hits(STRATEGY));

            sdk.onLoginRsp(activity, user("u1", "t1"));
            // Drains the activities started so far, such as init's permission request, so the next
            // one taken is the pay page.
            while (shadowOf(activity).getNextStartedActivity() != null) {
                // init's permission request
            }
            // A non-empty url in the strategy answer opens WebActivity with that url instead of
            // ordering.
            fixed.answer(STRATEGY, "{\"ret\":1,\"msg\":\"\",\"content\":{\"url\":\"https://pay.example/h5\"}}");
            sdk.pay(activity, payInfo(600), new Recorder<Object>(null));
            Intent[] started = new Intent[1];
            await("web pay page", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(WebActivity.class.getName(), started[0].getComponent().getClassName());
            assertEquals("https://pay.example/h5", started[0].getStringExtra("url"));

            // An empty url goes on to the order request, which is refused here.
            fixed.answer(STRATEGY, "{\"ret\":1,\"msg\":\"\",\"content\":{\"url\":\"\"}}");
            fixed.answer(ORDER, "{\"ret\":0,\"msg\":\"用户未实名认证\"}");
            Recorder<Object> noRealName = new Recorder<Object>(null);
            sdk.pay(activity, payInfo(600), noRealName);
            await("order refused", () -> noRealName.done && "用户未实名认证".equals(ShadowToast.getTextOfLatestToast()));
            // The order refusal comes back with code 20 and the server's msg, and also shows a
            // toast and a dialog.
            assertEquals(20, (int) noRealName.code);
            assertEquals("用户未实名认证", noRealName.msg);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertTrue(shadowOf(dialog).getMessage().toString().contains("实名认证"));

            // A refused strategy ends pay with CODE_FAIL_NORMAL and the server's msg; the order
            // count stays at 1, from the step before, so no order is placed.
            fixed.answer(STRATEGY, "{\"ret\":0,\"msg\":\"支付维护中\"}");
            Recorder<Object> strategyRefused = new Recorder<Object>(null);
            sdk.pay(activity, payInfo(600), strategyRefused);
            await("strategy refused", () -> strategyRefused.done);
            assertEquals(ChannelConstants.SdkCode.CODE_FAIL_NORMAL, (int) strategyRefused.code);
            assertEquals("支付维护中", strategyRefused.msg);
            assertEquals(1, fixed.hits(ORDER));
            assertFalse(beforeLogin.done);
        } finally {
            fixed.stop();
        }
    }

    @Test
    public void limitedPlayerIsToldAndLoggedOut() throws Exception {
        FixedServer fixed = new FixedServer();
        // A limit of true in the check's content shows content.msg in a dialog; its positive
        // button logs the player out through the saved callback.
        fixed.answer(ANTI_CHECK, "{\"ret\":1,\"msg\":\"\",\"content\":{\"limit\":true,\"msg\":\"今日游戏时间已用完\"}}");
        sdk.init(activity);
        try {
            Recorder<Object> logout = new Recorder<Object>(null);
            sdk.setLogoutCallBack(logout);
            sdk.onLoginRsp(activity, user("u1", "t1"));

            await("limit dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("今日游戏时间已用完", shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            await("logout", () -> logout.done);
            assertFalse(sdk.isSecondLoginSuccess());

            // After that logout, a further check sends no request: the server still counts only
            // one hit.
            AddictionManager.getInstance().requestIndulge(false);
            flushHttp();
            assertEquals(1, fixed.hits(ANTI_CHECK));
        } finally {
            fixed.stop();
        }
    }

    @Test
    public void roleDataBeforeLoginIsOnlyCachedAndAction4IsDropped() throws Exception {
        sdk.init(activity);
        // Before login, role data only updates CacheManager and is not sent.
        sdk.uploadUserData(activity, role(1, "r1"));
        assertEquals("r1", CacheManager.getInstance().getGameInfo().getRole_id());

        sdk.onLoginRsp(activity, user("u1", "t1"));
        // Action 4 after login neither replaces the cached role nor sends a request; flushHttp
        // makes the empty list below conclusive.
        sdk.uploadUserData(activity, role(4, "r4"));

        flushHttp();
        assertEquals("r1", CacheManager.getInstance().getGameInfo().getRole_id());
        assertTrue(server.requests(ROLE).isEmpty());
    }

    @Test
    public void logoutNeedsASavedCallback() {
        sdk.init(activity);
        sdk.onLoginRsp(activity, user("u1", "t1"));
        try {
            // A null logout callback is refused with a RuntimeException.
            sdk.setLogoutCallBack(null);
            fail("a null logout callback is refused");
        } catch (RuntimeException expected) {
        }

        // With no callback saved, logout leaves the login in place.
        sdk.logout(activity, null);

        assertTrue(sdk.isSecondLoginSuccess());
    }

    // ---------------------------------------------------------------- the game's side

    /**
     * A game whose package lacks the channel config, so UC gets game id 0.
     */
    public static class NoConfigActivity extends Activity {
        /**
         * Any read of the package's assets fails here.
         */
        @Override
        public AssetManager getAssets() {
            throw new IllegalStateException("no assets");
        }
    }

    /**
     * Waits for the login callback and fails the test if onFailure set a message.
     */
    private UnionLoginInfo login() throws Exception {
        Recorder<UnionLoginInfo> login = new Recorder<UnionLoginInfo>(null);
        sdk.login(activity, login);
        await("login", () -> login.done);
        assertNull(login.msg);
        return login.result;
    }

    private static UnionUserInfo user(String unionUserId, String accessToken) {
        UnionUserInfo user = new UnionUserInfo();
        user.setUnion_user_id(unionUserId);
        user.setAccess_token(accessToken);
        return user;
    }

    /**
     * Builds role data with the keys the game passes; roleLevel is a string.
     */
    private static JSONObject role(int action, String roleId) throws Exception {
        return new JSONObject().put("action", action).put("roleID", roleId).put("roleLevel", "12")
                .put("roleName", "星河").put("serverID", "s1").put("serverName", "一区");
    }

    /**
     * totalFen is in fen; the product, order number, role and server are the same for every call.
     */
    private static UnionPayInfo payInfo(int totalFen) {
        UnionPayInfo payInfo = new UnionPayInfo();
        payInfo.setProductId("gem_60");
        payInfo.setProductName("60钻石");
        payInfo.setProductDesc("60颗钻石");
        payInfo.setTotleChange(totalFen);
        payInfo.setOutTradeNo("game-order-1");
        payInfo.setRoleId("r1");
        payInfo.setServerId("s1");
        return payInfo;
    }

    /**
     * Every server answer wraps its payload under content.
     */
    private static JsonObject content(JsonObject answer) {
        return answer.getAsJsonObject("content");
    }

    /**
     * Returns "" when UC has logged nothing yet, so startsWith checks inside await don't throw.
     */
    private static String lastUcLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UCGameSdk");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }
}
