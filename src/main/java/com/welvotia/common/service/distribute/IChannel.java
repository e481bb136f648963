/*
 * The contract a channel fulfils for the aggregator. initBeforeSDK and init come first, then
 * login, pay, logout and exit. Init, login and logout results come back through the listener and
 * the IPlatformCallback given to init, not through return values. ChannelApiTest shows a login
 * made before init being held until init has finished.
 */
package com.welvotia.common.service.distribute;

import android.app.Activity;

import com.welvotia.common.JHSDK;
import com.welvotia.common.model.JHInitParams;
import com.welvotia.common.model.JHOrder;
import com.welvotia.utils.callback.Callback1;

// The calls that the aggregator makes on a channel.
public interface IChannel {
    void initBeforeSDK(Activity context, Callback1 action1);

    void init(Activity context, JHInitParams jhInitParams, JHSDK.onSDKListener onSDKListener,
              IPlatformCallback implCallback);

    void login(Activity context);

    void logout(Activity activity);

    void pay(Activity context, JHOrder payInfo);

    boolean showExitView(Activity context);

    boolean hasExitView();

    String getUserId();

    String getPlatformName();

    String getPlatformVersion();

    void setDebug(boolean isShowCommonLog);

    void showPrivacy(Activity activity, Callback1 callback1);

    void onUserAgreement(Activity activity, Callback1 callback1);
}
