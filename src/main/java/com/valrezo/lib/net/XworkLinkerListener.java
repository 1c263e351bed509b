/*
 * A single callback that receives a task's tag, whether it succeeded, and its result or error.
 */
package com.valrezo.lib.net;

/**
 * 描述：接口回调
 */
public interface XworkLinkerListener {
    void requestResult(String taskTag, boolean successful, Object obj);
}
