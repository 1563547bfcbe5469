/*
 * Mutable counter: add sums signed deltas into count, and Int overflow wraps around.
 */
package app.counter

data class DeltaCounter(var count: Int = 0) {
    fun add(i: Int) {
        count += i
    }
}
