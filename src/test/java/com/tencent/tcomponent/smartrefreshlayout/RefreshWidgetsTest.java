/*
 * Tests two widgets. DelayedFinishRunnable finishes a load-more on a SmartRefreshLayout whose
 * footer, content and kernel are stubs that log their calls. RollLayoutManager smooth-scrolls a
 * 100-item RecyclerView. The first test steps the main looper by hand to show when each piece
 * runs; the second lays the list out once on its own and once inside an activity.
 */
package com.tencent.tcomponent.smartrefreshlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.gc.midw.autorollwidget.RollLayoutManager;
import com.tencent.tcomponent.smartrefreshlayout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefreshWidgetsTest {

    @Test
    public void loadMoreFinishRunsFooterThenSettlesToNone() {
        SmartRefreshLayout layout = new SmartRefreshLayout(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        // The run starts from Loading, which it moves to LoadFinish at once.
        layout.state = RefreshState.Loading;
        layout.footer = (l, success) -> {
            calls.add("footer finish " + success);
            return 300;
        };
        // The stubs return fixed values; only the footer's finish and the kernel's state and
        // spinner calls are logged.
        layout.content = new SmartRefreshLayout.Content() {
            @Override
            public boolean f() {
                return true;
            }

            @Override
            public ValueAnimator.AnimatorUpdateListener e(int spinner) {
                return null;
            }
        };
        layout.kernel = new SmartRefreshLayout.Kernel() {
            @Override
            public void e(RefreshState state) {
                calls.add("state " + state);
            }

            @Override
            public ValueAnimator c(int endSpinner) {
                return null;
            }

            @Override
            public void f(int spinner, boolean isDragging) {
                calls.add("spinner " + spinner);
            }
        };

        // The runnable switches to LoadFinish at once and schedules the rest. After idle() with no
        // time passed nothing has run, and only after 100 ms of looper time do the footer finish,
        // the spinner reset to 0 and the change to None arrive, in that order.
        new DelayedFinishRunnable(layout, 100, true, true).run();
        assertEquals(RefreshState.LoadFinish, layout.state);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals("[footer finish true, spinner 0, state None]", calls.toString());
        assertEquals(RefreshState.None, layout.state);
        // With the flags given above, noMoreData is left set.
        assertTrue(layout.noMoreData);
    }

    @Test
    public void rollLayoutManagerScrollsToTheItem() {
        // Built with no attribute set and zero style values.
        RollLayoutManager manager = new RollLayoutManager(RuntimeEnvironment.getApplication(), null, 0, 0);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new FrameLayout(parent.getContext());
                // Each item is 100 by 50, so the 200-pixel-high list shows four items at a time
                // and position 60 starts far out of view.
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 100;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 200);
        // Without a window, the call only has to start the scroller, which isSmoothScrolling
        // confirms.
        list.smoothScrollToPosition(60);
        assertTrue(manager.isSmoothScrolling());
        // On screen, the scroll runs to its end and brings the target into view.
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        screen.setContentView(list, new ViewGroup.LayoutParams(100, 200));
        // One idle lets the attached list lay out before the second scroll request.
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollToPosition(60);
        // Five seconds of looper time gives the smooth scroll room to run through its frames.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        // The message shows the position reached; with four rows visible, a last visible position
        // of 60 or more means the target is on screen.
        assertTrue(String.valueOf(manager.findLastVisibleItemPosition()), manager.findLastVisibleItemPosition() >= 60);
    }
}
