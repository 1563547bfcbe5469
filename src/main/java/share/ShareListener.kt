/*
 * Result callback for a share request. Errors carry a numeric code and a non-null message.
 */
package share

interface ShareListener {
    fun onSuccess()
    fun onError(ret: Int, msg: String)
}
