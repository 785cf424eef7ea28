/*
 * Plays a game's session once through UnionUcSdk against a local UnionServer and prints what each
 * step got. The steps run in this order: init and the forwarded permission answer, login, the
 * game's confirmation via onLoginRsp, a role upload, a pay that goes through to UC, exit, and then
 * destroy. Each asynchronous step is waited for with GameSupport.await before the next one starts,
 * so every step sees the state the one before it left.
 */
package example;

import static com.evdelix.uc_sdk_evdelix.GameSupport.await;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.evdelix.channel_base.bean.UnionLoginInfo;
import com.evdelix.channel_base.bean.UnionPayInfo;
import com.evdelix.channel_base.bean.UnionUserInfo;
import com.evdelix.uc_sdk_evdelix.GameSupport;
import com.evdelix.uc_sdk_evdelix.GameSupport.Recorder;
import com.evdelix.uc_sdk_evdelix.UnionUcSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import unionserver.UnionServer;

/**
 * The game's part, under Robolectric: run it with mvn -q test -Dtest=ExampleGame.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() throws Exception {
        // Started before init, so every SDK request goes to this server.
        UnionServer server = GameSupport.startServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final UnionUcSdk sdk = UnionUcSdk.getInstance();

        sdk.init(activity);
        // The game forwards the READ_PHONE_STATE answer, which lets the activation report go.
        sdk.onRequestPermissionsResult(262626, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // UC's first log line holds the arguments its init got.
        System.out.println("init: UC " + ShadowLog.getLogsForTag("UCGameSdk").get(0).msg);

        final Recorder<UnionLoginInfo> login = new Recorder<UnionLoginInfo>(null);
        sdk.login(activity, login);
        await("login", () -> login.done);
        System.out.println("login union_user_id=" + login.result.getUnion_user_id() + " access_token=" + login.result.getAccess_token());

        // The game's own server confirms the login; the SDK gets the user from it.
        UnionUserInfo user = new UnionUserInfo();
        user.setUnion_user_id(login.result.getUnion_user_id());
        user.setAccess_token(login.result.getAccess_token());
        // Only after onLoginRsp do pay and role upload send anything.
        sdk.onLoginRsp(activity, user);

        // Action 1 after login uploads the role.
        sdk.uploadUserData(activity, new JSONObject().put("action", 1).put("roleID", "r1001")
                .put("roleLevel", "12").put("roleName", "星河").put("serverID", "s1").put("serverName", "一区"));

        UnionPayInfo payInfo = new UnionPayInfo();
        payInfo.setProductId("gem_60");
        payInfo.setProductName("60钻石");
        payInfo.setProductDesc("60颗钻石");
        payInfo.setProductAccount(60);
        payInfo.setRate(10);
        // 600 fen, that is 6 yuan for 60 items at rate 10.
        payInfo.setTotleChange(600);
        payInfo.setOutTradeNo("game-order-1");
        payInfo.setRoleId("r1001");
        payInfo.setRoleName("星河");
        payInfo.setServerId("s1");
        // The "pay" label makes the recorder print its result.
        sdk.pay(activity, payInfo, new Recorder<Object>("pay"));
        // The isEmpty check keeps last from being called on an empty list before UC logs anything.
        await("UC pay", () -> !ShadowLog.getLogsForTag("UCGameSdk").isEmpty()
                && last(ShadowLog.getLogsForTag("UCGameSdk")).msg.startsWith("pay "));
        System.out.println("union order " + server.answers("/v1/PayNew/order").get(0).get("content"));
        // substring(4) drops the "pay " prefix.
        System.out.println("UC pay got " + last(ShadowLog.getLogsForTag("UCGameSdk")).msg.substring(4));

        final Recorder<Object> exit = new Recorder<Object>("exit");
        sdk.exit(activity, exit);
        await("exit", () -> exit.done);
        // Destroying the SDK after exit releases UC before the server stops.
        sdk.onDestroy(activity);
        server.stop();
    }

    /**
     * Throws on an empty list, so callers check for that first.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
