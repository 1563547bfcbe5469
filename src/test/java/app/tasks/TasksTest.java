/*
 * Tests the task helpers and the executors on real threads. Each wait is bounded by a latch or by
 * a future with a 5 s timeout, so a lost callback fails the test instead of hanging it.
 * TaskCompletionSource completes a task once and wakes its listeners from any thread. Tasks.await
 * blocks only off the test thread, so it runs on a separate executor. The pool, the shared
 * executor and the TimerScheduler singleton are checked to run delayed, periodic and cancelled
 * work, and to keep running after a task throws.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.threadpool.NamedThreadFactory;
import app.threadpool.SmallThreadPool;
import app.util2.BusinessExecutor;
import app.util2.TimerScheduler;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    @Test
    public void taskCompletedOnAnotherThreadReachesItsListener() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        AtomicReference<String> seen = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // The listener is added before the result exists, so it is called when the other thread
        // completes the task.
        source.getTask().addOnCompleteListener(task -> {
            seen.set(task.getResult());
            done.countDown();
        });
        new Thread(() -> source.setResult("ready")).start();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("ready", seen.get());
        // A task completes only once, so a second setResult throws.
        assertThrows(IllegalStateException.class, () -> source.setResult("again"));

        // Awaiting on the test thread is refused, which is why the next awaits run on the caller
        // executor.
        assertThrows(IllegalStateException.class, () -> Tasks.await(source.getTask()));
        ExecutorService caller = Executors.newSingleThreadExecutor();
        // 6 * 7 is computed on the task's thread, and the 42 comes back through await and the
        // Future.
        Future<Integer> value = caller.submit(() -> Tasks.await(Tasks.callAsync(() -> 6 * 7)));
        assertEquals(42, (int) value.get(5, TimeUnit.SECONDS));
        Future<Object> failed = caller.submit(() -> Tasks.await(Tasks.callAsync(() -> {
            throw new IOException("disk");
        })));
        ExecutionException e = assertThrows(ExecutionException.class, () -> failed.get(5, TimeUnit.SECONDS));
        // The IOException is wrapped twice: once by await and once more by the Future's
        // ExecutionException, hence the two getCause calls.
        assertEquals("disk", e.getCause().getCause().getMessage());
        caller.shutdown();

        Thread[] ran = new Thread[1];
        // The immediate executor runs the work inline on the calling thread, so ran[0] is already
        // set when execute returns.
        TaskExecutors.getImmediateExecutor().execute(() -> ran[0] = Thread.currentThread());
        assertSame(Thread.currentThread(), ran[0]);
    }

    @Test
    public void poolsAndTimersRunWorkLaterOrPeriodically() throws Exception {
        // Counts down once from the new pool and once from the shared BusinessExecutor; both must
        // run for the await to pass.
        CountDownLatch pooled = new CountDownLatch(2);
        SmallThreadPool pool = new SmallThreadPool(new LinkedBlockingQueue<>(),
                new NamedThreadFactory("small", Thread.NORM_PRIORITY));
        pool.execute(pooled::countDown);
        BusinessExecutor.getInstance().getExecutor().execute(pooled::countDown);
        assertTrue(pooled.await(5, TimeUnit.SECONDS));
        pool.shutdown();

        CountDownLatch delayed = new CountDownLatch(1);
        AtomicInteger ticks = new AtomicInteger();
        CountDownLatch periodic = new CountDownLatch(3);
        Runnable tick = () -> {
            ticks.incrementAndGet();
            periodic.countDown();
        };
        // Adds 100 if it ever runs, which the final check on ticks would detect.
        Runnable cancelled = () -> ticks.addAndGet(100);
        TimerScheduler timer = TimerScheduler.getInstance();
        timer.postDelayed(delayed::countDown, 20);
        timer.postPeriodic(tick, 10);
        timer.postDelayed(cancelled, 200);
        // The cancel comes well before the 200 ms delay, and it answers true because the task was
        // still waiting.
        assertTrue(timer.cancel(cancelled));
        assertTrue(delayed.await(5, TimeUnit.SECONDS));
        assertTrue(periodic.await(5, TimeUnit.SECONDS));
        // Stops the periodic task; the 300 ms sleep then covers the time when the cancelled task
        // would have run.
        timer.cancel(tick);
        Thread.sleep(300);
        // Periodic ticks alone stay far below 100, so only the cancelled task could reach that
        // count.
        assertTrue(ticks.get() < 100);
    }

    @Test
    public void timerKeepsRunningTasksAfterOneThrows() throws Exception {
        TimerScheduler timer = TimerScheduler.getInstance();
        CountDownLatch failed = new CountDownLatch(1);
        timer.postDelayed(() -> {
            failed.countDown();
            throw new IllegalStateException("task failed");
        }, 0);
        assertTrue(failed.await(5, TimeUnit.SECONDS));
        // Gives the exception time to leave the task before the next one is posted.
        Thread.sleep(100);
        CountDownLatch later = new CountDownLatch(1);
        timer.postDelayed(later::countDown, 0);
        // The later task still runs, so a task that throws does not stop the timer.
        assertTrue(later.await(5, TimeUnit.SECONDS));
    }
}
