// Stand-in for the channel SDK (no network), written from ChannelApi's calls.
// A local guest signs in; buy never pays.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import java.util.Random;
import java.util.UUID;

/**
 * Runs with no network or billing, unlike the channel's SDK. Each factory call makes a new API
 * object with its own random 8-digit guest uin. Login always succeeds locally and issues a fresh
 * UUID token. Buy always reports code 4 without charging, player-info upload always reports 0, and
 * setLogOpen is ignored. Init gives 0 only when both appId and appKey are non-empty, otherwise 2.
 * Exit needs onCreate first for its dialog, which returns 1 on Exit and 7 on Cancel.
 */
public class GPApiFactory {
    private static final String TAG = "GPSDK";

    public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
        callback.onCallBack(new StandInApi());
    }

    private static class StandInApi implements IGPApi {
        private Activity activity;
        private IGPSDKInnerEventObserver eventObserver;
        private final String guestUin = String.valueOf(10000000 + new Random().nextInt(90000000));
        private String loginUin;
        private String loginToken;

        @Override
        public void setLogOpen(boolean open) {
            // The stand-in always logs, so this switch has no effect.
        }

        @Override
        public void onCreate(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv) {
            Log.d(TAG, "initSdk appId=" + appId + " appKey=" + appKey);
            GPSDKInitResult result = new GPSDKInitResult();
            boolean configured = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
            result.mInitErrCode = configured ? 0 : 2;
            obsv.onInitFinish(result);
        }

        @Override
        public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
            eventObserver = observer;
        }

        @Override
        public void login(Context context, IGPUserObsv obsv) {
            loginUin = guestUin;
            loginToken = UUID.randomUUID().toString();
            GPUserResult result = new GPUserResult();
            result.mErrCode = 0;
            obsv.onFinish(result);
        }

        @Override
        public String getLoginUin() {
            return loginUin;
        }

        @Override
        public String getAccountName() {
            return loginUin == null ? null : "guest" + loginUin;
        }

        @Override
        public String getLoginToken() {
            return loginToken;
        }

        @Override
        public void logout() {
            loginUin = null;
            loginToken = null;
            if (eventObserver != null) {
                eventObserver.onSdkLogout();
            }
        }

        @Override
        public void buy(GPSDKGamePayment p, IGPPayObsv obsv) {
            Log.d(TAG, "buy item=" + p.mItemName + " price=" + p.mItemPrice + " count=" + p.mItemCount
                    + " serial=" + p.mSerialNumber + " itemId=" + p.mItemId
                    + " player=" + p.mPlayerId + "/" + p.mPlayerNickName
                    + " server=" + p.mServerId + "/" + p.mServerName
                    + " reserved=" + p.mReserved + " rate=" + p.mRate);
            // No billing here: every payment ends unpaid.
            GPPayResult result = new GPPayResult();
            result.mErrCode = 4;
            obsv.onPayFinish(result);
        }

        @Override
        public void uploadPlayerInfo(GPSDKPlayerInfo i, IGPUploadPlayerInfoObsv obsv) {
            Log.d(TAG, "uploadPlayerInfo type=" + i.mType + " level=" + i.mGameLevel
                    + " player=" + i.mPlayerId + "/" + i.mPlayerNickName
                    + " server=" + i.mServerId + "/" + i.mServerName + " balance=" + i.mBalance
                    + " vip=" + i.mGameVipLevel + " party=" + i.mPartyName);
            GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
            result.mResultCode = 0;
            obsv.onUploadFinish(result);
        }

        @Override
        public void exit(final IGPExitObsv obsv) {
            new AlertDialog.Builder(activity)
                    .setMessage("Leave the game?")
                    .setCancelable(false)
                    .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitResult(obsv, 1);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitResult(obsv, 7);
                        }
                    })
                    .show();
        }

        private static void exitResult(IGPExitObsv obsv, int code) {
            GPExitResult result = new GPExitResult();
            result.mResultCode = code;
            obsv.onExitFinish(result);
        }
    }
}
