/*
 * Stand-in for the refresh states of the maker's SmartRefreshLayout port (not served by any
 * registry): the load-more states the finish runnables compare, with their footer and dragging flags.
 */
package com.tencent.tcomponent.smartrefreshlayout.constant;

public enum RefreshState {
    None(false, false),
    Loading(true, false),
    LoadReleased(true, false),
    LoadFinish(true, false);

    public final boolean isFooter;
    public final boolean isDragging;

    RefreshState(boolean isFooter, boolean isDragging) {
        this.isFooter = isFooter;
        this.isDragging = isDragging;
    }
}
