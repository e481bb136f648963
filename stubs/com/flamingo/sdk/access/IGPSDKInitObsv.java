// Stand-in for the channel SDK (no network), written from ChannelApi's calls.
package com.flamingo.sdk.access;

public interface IGPSDKInitObsv {
    void onInitFinish(GPSDKInitResult result);
}
