/*
 * Single-method receiver that is handed one result of type T.
 */
package com.xd.intl.common.callback;

public interface Callback<T> {

    void callback(T result);
}
