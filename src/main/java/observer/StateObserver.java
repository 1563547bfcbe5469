/*
 * Abstract callback that is told of a state change through one boolean flag.
 */
package observer;

/**
 * 状态变化回调
 */
public abstract class StateObserver {
    public abstract void onStateChanged(boolean maintain);
}
