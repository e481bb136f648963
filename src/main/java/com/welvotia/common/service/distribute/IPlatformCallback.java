/*
 * Receives a successful channel login: the uid, the account name, and JSON info that holds
 * game_uin and token.
 */
package com.welvotia.common.service.distribute;

import org.json.JSONObject;

// The aggregator's callback for a channel's login.
public interface IPlatformCallback {
    void onLoginSuccess(String uid, String userName, JSONObject info, String ext, String reserved);
}
