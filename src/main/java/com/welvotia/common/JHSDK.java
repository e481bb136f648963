/*
 * Declares the listener the game hands over at init, through which a channel reports init results,
 * failed logins and logouts.
 */
package com.welvotia.common;

public class JHSDK {
    // The game's listener for the SDK's events, handed to the channel at init.
    public interface onSDKListener {
        void onInitSuccess();

        void onInitFailed(int code, String msg);

        void onLoginFailed(int code, String msg);

        void onLogout();
    }
}
