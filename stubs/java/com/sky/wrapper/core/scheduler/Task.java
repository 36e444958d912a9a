// Stand-in for the app maker's com.sky framework (not published): a background job with a main-thread result.
package com.sky.wrapper.core.scheduler;

public abstract class Task<T> {

    /** 在工作线程执行 */
    public abstract T doInBackground();

    /** 在主线程执行 */
    public void onSuccess(T result) {
    }
}
