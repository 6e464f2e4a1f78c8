/*
 * Receiver told when SDK initialization has finished successfully.
 */
package com.xd.intl.common.callback;

public interface XDGInitCallback {

    void onSuccess();
}
