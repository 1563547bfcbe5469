/*
 * Contract for an action that can be cancelled, reporting success as a boolean.
 */
package app.util2;

/**
 * 通过cancel方法能够取消一个事件
 */
public interface Cancelable {
    boolean cancel();
}
