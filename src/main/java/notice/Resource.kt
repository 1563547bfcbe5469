/*
 * Wraps a result with a status, optional data and error details; success carries data with an
 * empty message and code 0, while error carries a message, code and optional data.
 */
package notice

import com.synerio.android.comm.data.Status

data class Resource<T>(val status: Status?, val data: T? = null, val errorMessage: String = "", val errorCode: Int = 0) {
    companion object ResourceFactory {
        fun <T> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, data)
        }

        fun <T> error(errorMessage: String, errCode: Int, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, errorMessage, errCode)
        }
    }
}
