/*
 * Runnable whose run method does nothing, for callers that need a task but no work.
 */
package com.tencent.tcomponent.permission_aspectj;

class EmptyRunnable implements Runnable {

    @Override
    public void run() {

    }
}
