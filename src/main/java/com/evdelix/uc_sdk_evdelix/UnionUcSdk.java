/*
 * Adapts the UC game SDK to the BaseUnionSdk interface through a single shared instance. init
 * registers an event receiver and then starts UC with the game id and orientation read from the
 * bundled config. UC answers through numbered events handled by that receiver. Login, exit and
 * init retry keep their state in fields so that later events can answer the right callback. A UC
 * login success passes the sid to ChannelRepertory.authLogin. pay only runs once user info has
 * reached onLoginRsp, and uploadUserData only sends role info then. Permission results are passed
 * to PermissionUtils' static callback.
 */
package com.evdelix.uc_sdk_evdelix;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.evdelix.channel_base.bean.UnionGameInfo;
import com.evdelix.channel_base.bean.UnionLoginInfo;
import com.evdelix.channel_base.bean.UnionPayInfo;
import com.evdelix.channel_base.bean.UnionUserInfo;
import com.evdelix.channel_base.common.CacheManager;
import com.evdelix.channel_base.common.RoleInfo;
import com.evdelix.channel_base.constants.ChannelConstants;
import com.evdelix.channel_base.interfaces.BaseUnionSdk;
import com.evdelix.channel_base.interfaces.UnionCallBack;
import com.evdelix.channel_base.play.ChannelRepertory;
import com.evdelix.channel_base.utils.LogUtil;
import com.evdelix.channel_base.utils.PermissionUtils;
import com.evdelix.uc_sdk_evdelix.pay.UcPayManager;

import org.json.JSONObject;

public class UnionUcSdk extends BaseUnionSdk {
    private static UnionUcSdk mInstance;
    /**
     * Overwritten from the config on each init, but only when the config loads; otherwise it keeps
     * its previous value, which starts at 0.
     */
    private int ucAppid;
    /**
     * Holds the sid from the latest UC login success event.
     */
    private String sId = "";
    /**
     * Set only in onLoginRsp. Until then pay returns silently and uploadUserData skips the role
     * upload.
     */
    private UnionUserInfo mUnionUserInfo;
    private UnionCallBack mLogoutCallback;
    private UnionCallBack loginCallBack;
    private UnionCallBack exitCallBack;
    private Activity mActivity;
    /**
     * Created in init. The receiver posts event work through it, so events rely on init having run
     * first.
     */
    private Handler handler;
    private boolean isLandscape;
    /**
     * Counts re-inits after failure events. Reset by each init call, so every init call gets its
     * own allowance of retries.
     */
    private int initRetries;

    private UnionUcSdk() {
    }

    public int getUcAppid() {
        return ucAppid;
    }

    public void setUcAppid(int ucAppid) {
        this.ucAppid = ucAppid;
    }

    /**
     * Creates the instance lazily on first use; later calls return that same object.
     */
    public static UnionUcSdk getInstance() {
        if (mInstance == null) {
            synchronized (UnionUcSdk.class) {
                if (mInstance == null)
                    mInstance = new UnionUcSdk();
            }
        }
        return mInstance;
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        mActivity = activity;
        initRetries = 0;
        // A handler on the main looper, so posted retry and toast work runs on the UI thread
        // whatever thread delivers the event.
        handler = new Handler(Looper.getMainLooper());
        // 注册SDK回调事件的监听器
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        // Called after the receiver is registered so that the init success or failure events have
        // a listener.
        ucSdkInit();
    }

    /**
     * UC初始化sdk
     */
    private void ucSdkInit() {

        // 注意：参数对象必须是ParamInfo
        getConfigs(mActivity);
        // When the config is missing, the game id stays at its previous value and orientation
        // stays at portrait, because isLandscape keeps its default of false.
        ParamInfo gpi = new ParamInfo();
        gpi.setGameId(ucAppid);
        LogUtil.e("横屏 = " + (isLandscape ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT));
        // 启用横屏
        gpi.setOrientation(isLandscape ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gpi);
        // An AliLackActivityException is only printed: no event fires from here, so there is no
        // retry and no callback.
        try {
            UCGameSdk.defaultSdk().initSdk(mActivity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    private void getConfigs(Context context) {

        JSONObject jsonObject = ConfigUtils.getConfigJson(context);
        if (jsonObject != null) {
            // optInt gives 0 when the key is missing or not a number, and optBoolean gives false,
            // which selects portrait.
            ucAppid = jsonObject.optInt("UC_APPID");
            isLandscape = jsonObject.optBoolean("LANDSCAPE");
        }
    }

    /**
     * uc登录
     */
    @Override
    public void login(Context context, UnionCallBack callBack) {
        // Replaced on each login call, so only the latest caller hears the authLogin result.
        loginCallBack = callBack;
        try {
            // The context must be an Activity or the cast throws. Results arrive as events 4 and
            // 5; only when UC is not ready is the callback told here.
            UCGameSdk.defaultSdk().login((Activity) context, null);
        } catch (AliNotInitException | AliLackActivityException e) {
            if (callBack != null) {
                callBack.onFailure(ChannelConstants.SdkCode.CODE_FALI_LOGIN, e.getMessage());
            }
        }

    }


    // =======================================================登出=======================================================

    /**
     * 注册注销接口，在这里可以处理相关业务
     */
    @Override
    public void setLogoutCallBack(UnionCallBack unionCallBack) {
        // Rejects null so that logout can always report to a real callback.
        if (unionCallBack == null) {
            throw new RuntimeException("UnionSDK logout fail,UnionCallBack can not be null");
        }
        mLogoutCallback = unionCallBack;
    }

    /**
     * 登出
     */
    @Override
    public void logout(Context context, UnionCallBack callBack) {
        // UC is not called here. The registered callback is told of success and the inherited flag
        // is cleared; with no registered callback, nothing happens and the flag stays set.
        if (mLogoutCallback != null) {
            mLogoutCallback.onSuccess(null);
            isSecondLoginSuccess = false;
        }
    }

    // =======================================================支付=======================================================

    @Override
    public void pay(Activity context, UnionPayInfo unionPayInfo, UnionCallBack callBack) {
        // Without user info from onLoginRsp the callback is not called at all.
        if (mUnionUserInfo == null) {
            LogUtil.d("pay...... please second login first");
            return;
        }
        unionPayInfo.setAccessToken(mUnionUserInfo.getAccess_token());
        unionPayInfo.setPlatform_id(ChannelConstants.ChannelDefine.PLATFORM_CHANNEL);

        // Reports role info with action 3 before handing the order to UcPayManager along with the
        // user's access token.
        RoleInfo.uploadRoleInfo(mUnionUserInfo.getUnion_user_id(), mUnionUserInfo.getAccess_token(), 3);

        UcPayManager.ucPay(context, mUnionUserInfo, unionPayInfo, callBack);
    }

    // =======================================================退出=======================================================

    @Override
    public void exit(Activity context, UnionCallBack callBack) {
        super.exit(context, callBack);

        // The callback is saved and called from event 15 only when the player confirms leaving;
        // cancelling (event 16) never calls it. When UC is not ready it is told of the failure.
        exitCallBack = callBack;
        try {
            UCGameSdk.defaultSdk().exit(context, null);
        } catch (AliNotInitException | AliLackActivityException e) {
            if (callBack != null) {
                callBack.onFailure(ChannelConstants.SdkCode.CODE_FAIL_NORMAL, e.getMessage());
            }
        }
    }

    // =======================================================上传用户数据=======================================================

    @Override
    public void uploadUserData(Activity context, JSONObject params) {
        if (null == params) {
            return;
        }

        // optInt gives 0 when "action" is missing. Action 4 returns before anything is cached or
        // uploaded.
        int action = params.optInt("action");

        if (action == 4) {
            return;
        }

        // Missing keys become empty strings, because optString returns "" when a key is absent.
        UnionGameInfo gameInfo = new UnionGameInfo();
        LogUtil.d("" + params);
        gameInfo.setRole_id(params.optString("roleID"));
        gameInfo.setRole_level(params.optString("roleLevel"));
        gameInfo.setRole_name(params.optString("roleName"));
        gameInfo.setServer_id(params.optString("serverID"));
        gameInfo.setServer_name(params.optString("serverName"));

        // The game info is cached even before login; only the upload below needs user info.
        CacheManager.getInstance().setGameInfo(gameInfo);
        LogUtil.d("gameInfo:" + gameInfo.toString());

        try {
            Integer.parseInt(gameInfo.getRole_level());
        } catch (Exception e) {
        }

        // Passes the caller's action code through unchanged, e.g. an action of 2 uploads with 2.
        if (mUnionUserInfo != null) {
            RoleInfo.uploadRoleInfo(mUnionUserInfo.getUnion_user_id(), mUnionUserInfo.getAccess_token(), action);
        }
    }

    @Override
    public void onLoginRsp(Context context, UnionUserInfo unionUserInfo) {
        // The base handler runs first, then the user info is kept for pay and role uploads.
        super.onLoginRsp(context, unionUserInfo);
        LogUtil.d("onLoginRsp " + unionUserInfo.toString());
        mUnionUserInfo = unionUserInfo;
    }

    //******************************生命周期******************************
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        LogUtil.d("onStop " + "onStop");
    }

    /**
     * After this no UC events reach the receiver until init registers it again.
     */
    @Override
    public void onDestroy(Activity activity) {
        //反注册
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results with the shared request code are forwarded; others are dropped.
        if (requestCode == PermissionUtils.PERMISSION_REQUEST_CODE) {
            if (PermissionUtils.mPermissionCallback != null) {

                PermissionUtils.mPermissionCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    // 消息接收
    SDKEventReceiver receiver = new SDKEventReceiver() {
        // 初始化成功事件
        @Subscribe(event = 1)
        private void onInitSucc() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        // 初始化失败事件
        @Subscribe(event = 2)
        private void onInitFailed(String data) {
            // A failed init shows a toast and calls init again on the main thread, at most three
            // times per init call.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Uses the activity saved by init as the toast context.
                    Toast.makeText(mActivity, "init failed", Toast.LENGTH_SHORT).show();
                    // Post-increment compares before counting: values 0, 1 and 2 pass and start a
                    // new init, so the fourth failure in a row only shows the toast.
                    if (initRetries++ < 3) {
                        ucSdkInit();
                    }
                }
            });
        }

        // 登陆成功事件
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // The sid is saved and then sent as the open id for the server check, with "0" as the
            // auth token.
            setSId(sid);
            autoLogin(sid, "0");
        }

        // 登陆失败事件
        @Subscribe(event = 5)
        private void onLoginFailed(String desc) {

        }

        //注销成功
        @Subscribe(event = 13)
        private void onLogoutSucc() {

        }

        //注销失败
        @Subscribe(event = 14)
        private void onLogoutFailed() {

        }

        // 退出游戏事件 ；仅游戏退出调用。
        @Subscribe(event = 15)
        private void onExit(String desc) {
            // Only a saved exit callback is answered; if exit was never called, this event does
            // nothing.
            if (exitCallBack != null) {
                exitCallBack.onSuccess(null);
            }
        }

        // 不退出游戏事件 ；仅游戏退出调用。
        @Subscribe(event = 16)
        private void onExitCanceled(String desc) {

        }

        // 订单生成事件 ； 该回调表示游戏客户端已经完成建立订单，但最终是否成功以 服务器端的回调验证为准
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            // Only logged: no callback from this class is called when an order is created.
            if (orderInfo != null) {

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
                stringBuilder.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
                stringBuilder.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
                stringBuilder.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));

                LogUtil.d("ucpay 此处为订单生成回调，客户端无支付成功回调，订单是否成功以服务端回调为准: callback orderInfo = " + stringBuilder);
            }
        }

        // 支付页面关闭事件
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            // Also only logged; closing the pay page calls no callback from this class.
            if (orderInfo != null) {

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
                stringBuilder.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
                stringBuilder.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
                stringBuilder.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));

                LogUtil.d("ucpay 支付界面关闭: callback orderInfo = " + stringBuilder);
            }
        }


    };

    private void autoLogin(String openId, String authToken) {
        // Sends the server login result to whichever callback the latest login call stored; if
        // that was null, the result is dropped.
        ChannelRepertory.authLogin(openId, authToken, new UnionCallBack<UnionLoginInfo>() {
            @Override
            public void onSuccess(UnionLoginInfo loginInfo) {
                if (loginCallBack != null) {
                    loginCallBack.onSuccess(loginInfo);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (loginCallBack != null) {
                    loginCallBack.onFailure(code, msg);
                }
            }
        });
    }

    @Override
    public boolean isSecondLoginSuccess() {
        // Returns the inherited flag, which logout clears.
        return isSecondLoginSuccess;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }
}
