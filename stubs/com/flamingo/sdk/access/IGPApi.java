// Stand-in for the channel SDK (no network), written from ChannelApi's calls.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;

public interface IGPApi {
    void setLogOpen(boolean open);

    void onCreate(Activity activity);

    void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void login(Context context, IGPUserObsv obsv);

    String getLoginUin();

    String getAccountName();

    String getLoginToken();

    void logout();

    void buy(GPSDKGamePayment payment, IGPPayObsv obsv);

    void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv);

    void exit(IGPExitObsv obsv);
}
