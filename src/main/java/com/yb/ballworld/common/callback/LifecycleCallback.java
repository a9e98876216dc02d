package com.yb.ballworld.common.callback;

/**
 * An ApiCallback handed in by a screen.
 */
public interface LifecycleCallback<T> extends ApiCallback<T> {
}
