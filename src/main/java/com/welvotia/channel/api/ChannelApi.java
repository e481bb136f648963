/*
 * Adapts a channel SDK reached through IGPApi to the shared IChannel family of interfaces, so the
 * common layer can initialise, log in, pay, report role data and exit through it. init reads the
 * app id and key from the config file, then receives the IGPApi instance in a factory callback.
 * That instance's init observer sets the inited and initFailed flags, which login polls every 500
 * ms until one is set. Login success goes to implCallback, while init results, login failure and
 * SDK logout go to the onSDKListener stored by init. Each role report saves the role data, and pay
 * then prefers it over the order's own role fields.
 */
package com.welvotia.channel.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.welvotia.common.JHSDK;
import com.welvotia.common.model.JHInitParams;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.JHRoleData;
import com.welvotia.common.model.User;
import com.welvotia.common.service.distribute.IActivityCycle;
import com.welvotia.common.service.distribute.IApplication;
import com.welvotia.common.service.distribute.IChannel;
import com.welvotia.common.service.distribute.IPlatformCallback;
import com.welvotia.common.service.distribute.IRoleDataAnaly;
import com.welvotia.common.service.distribute.ISecret;
import com.welvotia.utils.ConfigJsonCatchUtil;
import com.welvotia.utils.callback.Callback1;
import com.welvotia.utils.futils.LoggerUtil;
import com.welvotia.utils.futils.StringUtils;
import com.welvotia.utils.httpdns.HttpsRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelApi implements IChannel, IRoleDataAnaly,
        IActivityCycle, IApplication, ISecret {
    /**
     * Overwritten by init, login and pay, so the delayed login retry and the SDK calls always use
     * the most recently passed activity.
     */
    private Activity mActivity;
    /**
     * Assigned only inside the factory callback in init; login waits on inited before touching it.
     */
    private IGPApi mIGPApi;
    private String appId;
    private String appKey;
    /**
     * Written only by mInitObsv: inited becomes true on code 0, and initFailed on any nonzero
     * code; while both stay false, login keeps rescheduling itself.
     */
    private boolean inited;
    private boolean initFailed;

    /**
     * Listener passed to init; it receives init results, login failures and SDK-side logouts.
     */
    private JHSDK.onSDKListener mBack;

    /**
     * Last role data given to getPlayUserInfo; it stays null until the first role report.
     */
    private JHRoleData mCommonSdkExtendData;

    private boolean islogin = false; // SDK是否登录成功

    /**
     * Receives login success with the uin, account name and a JSON holding token and uin.
     */
    protected IPlatformCallback implCallback;
    @Override
    public void initBeforeSDK(Activity context, Callback1 action1) {
        // No work is needed before the SDK starts, so the callback is answered with true at once.
        action1.onCallBack(true);
    }

    @Override
    public void init(Activity context, JHInitParams jhInitParams, JHSDK.onSDKListener
            onSDKListener, IPlatformCallback implCallback) {
        this.mActivity = context;
        this.mBack = onSDKListener;
        this.implCallback = implCallback;
        // The third argument is the fallback when the key is absent from the config file.
        appId = ConfigJsonCatchUtil.readConfigFromFile(mActivity, "GUOPAN_APPID", "");
        appKey = ConfigJsonCatchUtil.readConfigFromFile(mActivity, "GUOPAN_APPKEY", "");
        LoggerUtil.d("guopan channel", "guopan appid:" + appId);


        mActivity = context;
        // Everything that needs the api runs inside this callback, in order: logging off,
        // onCreate, initSdk with mInitObsv, then the inner-event observer.
        GPApiFactory.getGPApiForMarshmellow(mActivity,
                new Callback() {
                    @Override
                    public void onCallBack(IGPApi api) {
                        mIGPApi = api;
                        mIGPApi.setLogOpen(false);
                        // 调用sdk生命周期接口

                        mIGPApi.onCreate(mActivity);
                        // The result arrives in mInitObsv, which is a field initialised at
                        // construction, so it is already non-null here.
                        mIGPApi.initSdk(mActivity, appId, appKey, mInitObsv);//此处sdk会进行初始化
                        //监听sdk登出事件用来退出账号重新登录
                        mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                            @Override
                            public void onSdkSwitchAccount() { //切换账号回调
                                //无切换账号功能
                            }

                            @Override
                            public void onSdkLogout() { // 退出登录回调
                                LoggerUtil.d("guopan sdk内部登出了");
                                // Forwards an SDK-side logout so the game can drop its session and
                                // offer login again.
                                mBack.onLogout();
                            }
                        });
                    }
                });
    }

    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {

        @Override
        public void onInitFinish(GPSDKInitResult garenaInitResult) {

            LoggerUtil.d("GPSDKInitResult mInitErrCode: " + garenaInitResult.mInitErrCode);
            LoggerUtil.d("loginToken" + mIGPApi.getLoginToken());
            // Only codes 0 to 3 are mapped; any other code logs but calls neither onInitSuccess
            // nor onInitFailed. Any code but 0 makes login report failure instead of waiting.
            initFailed = garenaInitResult.mInitErrCode != 0;
            // Example: code 2 sets initFailed, reports onInitFailed(-1, config error), and any
            // later login call reports -2 at once instead of retrying.
            switch (garenaInitResult.mInitErrCode) {
                case 0:
                    LoggerUtil.d("guopan 初始化回调:初始化成功");
                    inited = true;
                    mBack.onInitSuccess();
                    break;
                case 1:
                    LoggerUtil.d("guopan 初始化回调:初始化网络错误");
                    mBack.onInitFailed(-1, "初始化回调:初始化网络错误");
                    break;
                case 2:
                    LoggerUtil.d("guopan 初始化回调:初始化配置错误");
                    mBack.onInitFailed(-1, "初始化回调:初始化配置错误");
                    break;
                case 3:
                    LoggerUtil.d("guopan 初始化回调:游戏需要更新");
                    mBack.onInitFailed(-1, "初始化回调:游戏需要更新");
                    break;
            }
        }
    };

    /**
     * Example: called before the init result arrives, it reschedules itself at 500 ms, 1000 ms and
     * so on until a result sets inited or initFailed.
     */
    @Override
    public void login(Activity context) {
        this.mActivity = context;
        LoggerUtil.d("guopan 登录");
        if (inited) {
            mIGPApi.login(mActivity.getApplication(), mUserObsv);
        } else if (initFailed) {
            mBack.onLoginFailed(-2, "登录失败:初始化失败");
        } else {
            // 未初始化完成时延迟重试
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-enters with the field rather than the original argument, so a newer
                    // activity passed meanwhile is used.
                    login(mActivity);
                }
            }, 500);
        }
    }

    //登录回调
    private IGPUserObsv mUserObsv = new IGPUserObsv() {

        @Override
        public void onFinish(GPUserResult garenaUserResult) {
            // Only codes 0 and 1 produce a callback; any other code is ignored silently.
            switch (garenaUserResult.mErrCode) {
                case 0:
                    LoggerUtil.d("guopan 登录成功");
                    JSONObject info = new JSONObject();
                    try {
                        // Token and uin go into the JSON passed as the third argument of
                        // onLoginSuccess.
                        info.put("token", mIGPApi.getLoginToken());
                        info.put("game_uin", mIGPApi.getLoginUin());
                        implCallback.onLoginSuccess(mIGPApi.getLoginUin(), mIGPApi.getAccountName(), info, null, null);
                        // Set only after the callback returns; a JSONException from put skips both
                        // the callback and this flag.
                        islogin = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    LoggerUtil.d("guopan 登录失败");
                    mBack.onLoginFailed(-2, "登录失败");
                    break;
            }
        }
    };


    @Override
    public void pay(Activity context, JHOrder payInfo) {
        this.mActivity = context;
        GPSDKGamePayment info = new GPSDKGamePayment();
        info.mItemName = payInfo.getProductName();  // 商品名称
        info.mPaymentDes = payInfo.getProductName();// 商品描述
        // Divides in float, so an amount of 650 becomes 6.5.
        info.mItemPrice = payInfo.getAmount() / 100f;// 商品价格
        info.mItemCount = 1;  // 商品数量
        info.mCurrentActivity = context;
        info.mSerialNumber = payInfo.getOrderId();// 订单号
        info.mItemId = payInfo.getProductId();// 商品ID
        try {
            // ext must hold a JSON object; if parsing fails, mReserved keeps its default and the
            // purchase still goes ahead.
            String ext = payInfo.getExt();
            JSONObject json = new JSONObject(ext);
            // optString yields an empty string when "reserved" is missing.
            info.mReserved = json.optString("reserved");// 透传参数
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Once any role report has run, all four role and server fields come from that saved data,
        // not from the order.
        if (mCommonSdkExtendData == null) {
            info.mPlayerId = payInfo.getRoleId();
        } else {
            info.mPlayerId = mCommonSdkExtendData.getRoleId();// 角色ID
        }
        if (mCommonSdkExtendData == null) {
            info.mPlayerNickName = payInfo.getRoleName();// 角色昵称
        } else {
            info.mPlayerNickName = mCommonSdkExtendData.getRoleName();// 角色昵称
        }
        if (mCommonSdkExtendData == null) {
            info.mServerId = payInfo.getServerId();// 服务器ID
        } else {
            info.mServerId = mCommonSdkExtendData.getServceId();// 服务器ID
        }
        if (mCommonSdkExtendData == null) {
            info.mServerName = payInfo.getServerName();// 服务器名称
        } else {
            info.mServerName = mCommonSdkExtendData.getServceName();// 服务器名称
        }
        // Fixed exchange rate, independent of the order.
        info.mRate = 10;// 虚拟币兑换比例
        mIGPApi.buy(info, new IGPPayObsv() {

            @Override
            public void onPayFinish(GPPayResult garenaPayResult) {
                // The pay outcome is only logged; no listener is told of success or cancel.
                showPayResult(garenaPayResult);
            }
        });
    }


    /**
     * Maps result codes to log lines: 0 success, 4 user cancel, 1000 other error, and anything
     * else unknown.
     */
    void showPayResult(GPPayResult result) {
        switch (result.mErrCode) {
            case 0: {
                LoggerUtil.d("guopan 支付回调:购买成功");
            }
            break;
            case 4: {
                LoggerUtil.d("guopan 支付回调:用户取消");
            }
            break;
            case 1000: {
                LoggerUtil.d("guopan 支付回调:其他错误");
            }
            break;
            default: {
                LoggerUtil.d("guopan 支付回调:未知错误 ");
            }
            break;
        }
    }

    @Override
    public boolean showExitView(Activity context) {
        // Shows the SDK's exit dialog; the choice arrives later in the observer, not as this
        // method's return value.
        mIGPApi.exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult garenaExitResult) {
                switch (garenaExitResult.mResultCode) {
                    case 1: { // 确认退出，结束进程
                        LoggerUtil.d("guopan 退出回调:调用退出游戏，请执行退出逻辑");
                        // On confirmed exit the process is killed at once, so nothing after this
                        // runs.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                        break;
                    }
                    case 6: { // 调用退出弹框失败
                        LoggerUtil.d("guopan 退出回调:调用退出弹框失败");
                        break;
                    }
                    case 7: { // 关闭了退出弹框
                        LoggerUtil.d("guopan 退出回调:调用关闭退出弹框");
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        });
        // Returns true whatever the dialog outcome, matching hasExitView.
        return true;
    }

    @Override
    public void submitGameData(Activity activity, JHRoleData data) {
        // Each upload method passes its own type code to getPlayUserInfo: 100 here, 102 for role
        // creation and 101 for level-up; results are only logged.
        mIGPApi.uploadPlayerInfo(getPlayUserInfo(data, 100), new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult garenaUploadPlayerInfoResult) {
                if (garenaUploadPlayerInfoResult.mResultCode == 0) {
                    LoggerUtil.d("guopan 果盘上传角色数据成功");
                } else {
                    LoggerUtil.d("guopan 果盘上传角色数据失败");
                }
            }
        });
    }

    // 获取用户ID
    @Override
    public String getUserId() {
        // Comes from the shared User singleton, not from the SDK's login uin.
        return User.getInstance().userId;
    }

    // 角色创建数据上报
    @Override
    public void roleCreate(Activity activity, JHRoleData data) {
        mIGPApi.uploadPlayerInfo(getPlayUserInfo(data, 102), new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult garenaUploadPlayerInfoResult) {
                if (garenaUploadPlayerInfoResult.mResultCode == 0) {
                    LoggerUtil.d("guopan 果盘创建角色数据成功");
                } else {
                    LoggerUtil.d("guopan 果盘创建角色数据失败");
                }
            }
        });
    }

    // 角色升级上报
    @Override
    public void roleLevelUpdate(Activity activity, JHRoleData data) {
        mIGPApi.uploadPlayerInfo(getPlayUserInfo(data, 101), new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult garenaUploadPlayerInfoResult) {
                if (garenaUploadPlayerInfoResult.mResultCode == 0) {
                    LoggerUtil.d("guopan 果盘升级角色数据成功");
                } else {
                    LoggerUtil.d("guopan 果盘升级角色数据失败");
                }
            }
        });
    }

    /**
     * Besides building the report, it stores the data in the field, which changes the role fields
     * later used by pay.
     */
    public GPSDKPlayerInfo getPlayUserInfo(JHRoleData mCommonSdkExtendData, int role_type) {
        this.mCommonSdkExtendData = mCommonSdkExtendData;
        // 上报用户上下文数据
        GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
        playerInfo.mType = role_type;  //上报类型
        playerInfo.mGameLevel = mCommonSdkExtendData.getRoleLevel(); //游戏内角色等级
        playerInfo.mPlayerId = mCommonSdkExtendData.getRoleId();  //游戏中角色ID
        playerInfo.mPlayerNickName = mCommonSdkExtendData.getRoleName();  //游戏中角色名
        // Falls back to 1 when the server id is not an integer: "s3" becomes "1", and "007"
        // becomes "7".
        int serverid = 1;
        try {
            serverid = Integer.parseInt(mCommonSdkExtendData.getServceId());
        } catch (Exception e) {
        }
        playerInfo.mServerId = "" + serverid;  //分区ID
        playerInfo.mServerName = mCommonSdkExtendData.getServceName();  //分区名称
        // Balance stays 1 when the money string is empty or not a number; "12.5" becomes 12.5.
        playerInfo.mBalance = 1;  //虚拟币余额
        try {
            if (!TextUtils.isEmpty(mCommonSdkExtendData.getUserMoney())) {
                playerInfo.mBalance = Float.parseFloat(mCommonSdkExtendData.getUserMoney());
            }
        } catch (NumberFormatException e) {
        }
        // An empty VIP level is reported as "0", and an empty party name as an empty string.
        playerInfo.mGameVipLevel = StringUtils.isEmpty(mCommonSdkExtendData.getVipLevel()) ? "0" : mCommonSdkExtendData.getVipLevel();  //VIP等级
        //公会名称
        playerInfo.mPartyName = !StringUtils.isEmpty(mCommonSdkExtendData.getPartyname()) ? mCommonSdkExtendData.getPartyname() : "";
        return playerInfo;
    }

    @Override
    public boolean isNeedChargeSign() {
        // Orders for this channel need no signing step.
        return false;
    }

    @Override
    public void getOrderId(JHOrder jhOrder, Activity activity, HttpsRequest.ResultInfoCallBack callBack) {

    }

    @Override
    public String getPlatformVersion() {
        // Fixed version string reported for this channel integration.
        return "5.5.2.2";
    }

    @Override
    public void logout(Activity activity) {
        // Delegates to the SDK; any logout notification comes back through onSdkLogout.
        mIGPApi.logout();
    }


    @Override
    public String getPlatformName() {
        return "guopan";
    }




    /**
     * Reads a manifest meta-data value as a string and strips a leading "gowan", so "gowan123"
     * gives "123"; a missing package yields the empty default.
     */
    public static String getMetaMsg(Context c, String key) {
        String s = "";
        PackageManager pm = c.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(c.getPackageName(),
                    PackageManager.GET_META_DATA);
            // String.valueOf turns a missing key into the text "null" rather than null.
            s = String.valueOf(appInfo.metaData.get(key));
            if (s.startsWith("gowan")) {
                s = s.substring(5);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Activity lifecycle hooks are no-ops; the SDK's onCreate is called only inside init.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void setDebug(boolean isShowCommonLog) {

    }

    /**
     * No Application-level setup is done; all SDK setup happens in init.
     */
    @Override
    public void applicationOnCreate(Application application) {

    }

    @Override
    public void attachBaseContext(Application base, Context context) {

    }



    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public boolean hasExitView() {
        // Tells the common layer this channel supplies its own exit dialog through showExitView.
        return true;
    }

    @Override
    public void showPrivacy(Activity activity, Callback1 callback1) {

    }

    @Override
    public void onUserAgreement(Activity activity, Callback1 callback1) {

    }
}
