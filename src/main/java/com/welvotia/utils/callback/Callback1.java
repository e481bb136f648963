/*
 * Generic one-argument callback. In the tests, initBeforeSDK passes Boolean true through it.
 */
package com.welvotia.utils.callback;

// A callback with one value.
public interface Callback1<T> {
    void onCallBack(T t);
}
