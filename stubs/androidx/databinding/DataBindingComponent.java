/*
 * Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime, not served
 * by the registry): the component handed to bindings. No binding adapters are used here.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
