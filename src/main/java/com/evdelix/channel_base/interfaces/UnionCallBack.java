package com.evdelix.channel_base.interfaces;

/**
 * Result of an asynchronous union SDK call: exactly one of the two methods is called.
 */
public interface UnionCallBack<T> {
    /**
     * Either method may run on the HTTP worker thread, so post to the main thread before touching
     * UI.
     */
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
