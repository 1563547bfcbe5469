/*
 * Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime, not served
 * by the registry): the base of the generated binding classes, which look up their views under root.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.mRoot = root;
    }

    /** The outermost view of the bound layout. */
    public View getRoot() {
        return mRoot;
    }
}
