/*
 * Holds only the empty callback type that ISecret.getOrderId takes.
 */
package com.welvotia.utils.httpdns;

public class HttpsRequest {
    // The answer to a server request; no channel here makes one.
    public interface ResultInfoCallBack {
    }
}
