/*
 * Checks that two thread pools start a second thread while the first is busy, and that they report
 * idle timeouts once the work ends. Each Blocking task counts down started and then waits up to 5
 * s on a shared latch, so two tasks started at the same time mean the pool ran them on two threads
 * instead of queuing one. After the latch is released, the test polls for up to 5 s until
 * onIdleTimeout or getPollTimeoutCount goes above zero.
 */
package com.tencent.halley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.halley.common.base.concurrent.TaskExecutor;
import com.tencent.halley.downloader.threadpool.concurrent.PriorityTaskQueue;
import com.tencent.halley.downloader.threadpool.concurrent.PriorityThreadPoolExecutor;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PoolQueuesTest {

    /**
     * compareTo treats every task as equal, so ordering inside the priority queue plays no part in
     * the test.
     */
    private static final class Blocking implements Runnable, Comparable<Blocking> {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release;

        Blocking(CountDownLatch release) {
            this.release = release;
        }

        @Override
        public void run() {
            started.countDown();
            try {
                // The wait is bounded, and an interrupt from shutdownNow simply ends it.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public int compareTo(Blocking o) {
            return 0;
        }
    }

    @Test
    public void busyPoolGrowsAndIdleThreadsTellTheExecutor() throws Exception {
        AtomicInteger idle = new AtomicInteger();
        TaskExecutor executor = new TaskExecutor(3, 50, Executors.defaultThreadFactory()) {
            @Override
            public void onIdleTimeout() {
                idle.incrementAndGet();
            }
        };
        CountDownLatch release = new CountDownLatch(1);
        Blocking first = new Blocking(release), second = new Blocking(release);
        executor.execute(first);
        assertTrue(first.started.await(5, TimeUnit.SECONDS));
        executor.execute(second);
        assertTrue(second.started.await(5, TimeUnit.SECONDS));
        // A pool size of 2 with both tasks started shows the second task got its own thread.
        assertEquals(2, executor.getPoolSize());
        release.countDown();
        long deadline = System.currentTimeMillis() + 5000;
        // Polls with a deadline because the idle callback comes from a pool thread at a time the
        // test cannot control.
        while (idle.get() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertTrue(idle.get() > 0);
        executor.shutdownNow();

        PriorityTaskQueue queue = new PriorityTaskQueue();
        PriorityThreadPoolExecutor priority = new PriorityThreadPoolExecutor(1, 2, 50, queue);
        CountDownLatch release2 = new CountDownLatch(1);
        Blocking a = new Blocking(release2), b = new Blocking(release2);
        priority.execute(a);
        assertTrue(a.started.await(5, TimeUnit.SECONDS));
        priority.execute(b);
        assertTrue(b.started.await(5, TimeUnit.SECONDS));
        // Both tasks were started before the latch is released, so each must hold its own thread
        // and the size reaches 2.
        assertEquals(2, priority.getPoolSize());
        release2.countDown();
        deadline = System.currentTimeMillis() + 5000;
        while (priority.getPollTimeoutCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertTrue(priority.getPollTimeoutCount() > 0);
        priority.shutdownNow();
    }
}
