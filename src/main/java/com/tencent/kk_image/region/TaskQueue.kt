/*
 * Runs region tasks one at a time in FIFO order on a single background thread. The first enqueue
 * starts that thread.
 */
package com.tencent.kk_image.region

import java.util.concurrent.LinkedBlockingDeque

object TaskQueue : Runnable {
    private val queue = LinkedBlockingDeque<RegionTask>()
    private val thread = Thread(this)
    private var running = false

    private fun startThread() {
        val thread = thread
        if (thread.state == Thread.State.NEW) {
            synchronized(this) {
                // Checked again under the lock, so concurrent enqueues start the thread only once.
                if (thread.state == Thread.State.NEW) {
                    running = true
                    thread.start()
                }
            }
        }
    }

    fun enqueue(task: RegionTask) {
        queue.add(task)
        startThread()
    }

    override fun run() {
        while (running) {
            // takeFirst blocks until a task arrives, so the thread waits idle instead of spinning.
            queue.takeFirst().handle()
        }
    }
}
