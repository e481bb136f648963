/*
 * Lets a channel state whether orders need signing, and getOrderId answers through a callback.
 * ChannelApi answers false, per its tests.
 */
package com.welvotia.common.service.distribute;

import android.app.Activity;

import com.welvotia.common.model.JHOrder;
import com.welvotia.utils.httpdns.HttpsRequest;

// Order signing.
public interface ISecret {
    boolean isNeedChargeSign();

    void getOrderId(JHOrder jhOrder, Activity activity, HttpsRequest.ResultInfoCallBack callBack);
}
