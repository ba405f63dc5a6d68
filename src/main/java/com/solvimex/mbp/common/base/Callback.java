package com.solvimex.mbp.common.base;

/**
 * 同 ResultCallback（旧名字）
 */
public interface Callback<T> extends ResultCallback<T> {
}
