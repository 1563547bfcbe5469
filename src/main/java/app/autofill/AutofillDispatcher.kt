package app.autofill

class AutofillDispatcher {
    /**
     * Keys are caller-chosen, and putting an existing key replaces its config.
     */
    val entries = mutableMapOf<Int, AutofillConfig>()

    /** 把值送回对应 key 的 onValueChanged 回调；没有回调时返回 null。 */
    fun dispatchValue(key: Int, value: String): Unit? {
        return entries[key]?.onValueChanged?.invoke(value)
    }
}
