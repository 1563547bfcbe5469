/*
 * Turns an RxJava Observer of Resource values into two callbacks. A SUCCESS resource's data goes
 * to onSuccess; any other status goes to onError with its code, message and data.
 */
package api

import com.synerio.android.comm.data.Status
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import notice.Resource

/**
 * 仓库请求的回调：订阅 Observable<Resource<T>>，成功时 onSuccess(data)，否则 onError(code, msg, data)
 */
abstract class ApiCallback<T> : Observer<Resource<T>> {

    abstract fun onSuccess(data: T)

    abstract fun onError(code: Int, msg: String, data: T?)

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: Resource<T>) {
        if (t.status == Status.SUCCESS) {
            @Suppress("UNCHECKED_CAST")
            onSuccess(t.data as T)
        } else {
            onError(t.errorCode, t.errorMessage, t.data)
        }
    }

    /**
     * A stream failure carries no Resource, so it becomes code -1 with the throwable's text and
     * null data.
     */
    override fun onError(e: Throwable) {
        onError(-1, e.toString(), null)
    }

    override fun onComplete() {
    }
}
