package com.wellenor.base.http.callback;

/**
 * Declares no methods; T is not used by the interface itself.
 */
public interface ResultCallback<T> {
}
