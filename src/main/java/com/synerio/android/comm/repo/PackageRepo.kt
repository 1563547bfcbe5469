/*
 * Reads and changes package rows in AppDatabase through its app DAO. Each operation is an
 * Observable that emits one Resource and then completes. Exceptions become error Resources instead
 * of onError, so subscribers see failures as values. getTasks applies no schedulers, so the query
 * runs on whatever thread subscribes; the add and update calls use applyMainSchedulers.
 */
package com.synerio.android.comm.repo

import com.synerio.android.comm.repo.db.AppDatabase
import com.synerio.android.comm.repo.net.NetException
import com.synerio.android.helper.util.AppUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import model.DownloadParam
import notice.Resource

/**
 * package表操作
 */
class PackageRepo {
    /**
     * The database is fetched once when the repo is constructed, so AppUtil.appContext must
     * already be set by then.
     */
    private var database: AppDatabase = AppDatabase.getInstance(AppUtil.appContext)

    /**
     * 获取package列表
     */
    fun getTasks(): Observable<Resource<List<DownloadParam>>> {
        val obb = Observable.create(object : ObservableOnSubscribe<Resource<List<DownloadParam>>> {
            override fun subscribe(emitter: ObservableEmitter<Resource<List<DownloadParam>>>) {
                val resp: Resource<List<DownloadParam>> = try {
                    val rsp = database.getAppDao().getSelected()
                    // A null DAO result is reported with -1000000, which differs from the -1000001
                    // used for thrown errors.
                    if (rsp == null) {
                        Resource.error("data is null", -1000000)
                    } else {
                        Resource.success(rsp)
                    }
                } catch (t: Throwable) {
                    if (t is NetException) {
                        // Because of generic erasure, this cast checks only that data is a List,
                        // not the element type.
                        Resource.error(t.errorMsg.toString(), t.errorCode, t.data as? List<DownloadParam>)
                    } else {
                        Resource.error(t.toString(), -1000001)
                    }
                }

                // Each subscription emits exactly one value and then completes, whether it
                // succeeded or failed.
                emitter.onNext(resp)
                emitter.onComplete()
            }
        })

        return obb
    }

    /**
     * 添加package
     */
    fun addPackageTask(packageName: String): Observable<Resource<Unit>> {
        // The repo itself is passed in so the nested class can reach its private database field.
        val obb = Observable.create(InsertTaskCall(packageName, this))
        return obb.applyMainSchedulers()
    }

    /**
     * 更新package
     */
    fun updateTask(downloadParam: DownloadParam): Observable<Resource<Unit>> {
        val obb = Observable.create(object : ObservableOnSubscribe<Resource<Unit>> {
            override fun subscribe(emitter: ObservableEmitter<Resource<Unit>>) {
                val resp: Resource<Unit> = try {
                    // The DAO call made here is deselect on the given row; success means only that
                    // it did not throw.
                    database.getAppDao().deselect(downloadParam)
                    Resource.success(Unit)
                } catch (t: Throwable) {
                    if (t is NetException) {
                        Resource.error(t.errorMsg.toString(), t.errorCode, t.data as? Unit)
                    } else {
                        Resource.error(t.toString(), -1000001)
                    }
                }

                emitter.onNext(resp)
                emitter.onComplete()
            }
        })

        // Results are delivered on the main thread, while the DAO work runs on SchedulerUtil's
        // scheduler.
        return obb.applyMainSchedulers()
    }

    /**
     * 添加的task
     *
     * @param packageName 包名
     * @param repo 仓库
     */
    private class InsertTaskCall(private val packageName: String, private val repo: PackageRepo) :
        ObservableOnSubscribe<Resource<Unit>> {
        override fun subscribe(emitter: ObservableEmitter<Resource<Unit>>) {
            val resp: Resource<Unit> = try {
                // The row is built from the package name alone and then passed to the DAO's
                // select.
                val task = DownloadParam(packageName)
                repo.database.getAppDao().select(task)

                Resource.success(Unit)
            } catch (t: Throwable) {
                if (t is NetException) {
                    Resource.error(t.errorMsg.toString(), t.errorCode, t.data as? Unit)
                } else {
                    Resource.error(t.toString(), -1000001)
                }
            }

            emitter.onNext(resp)
            emitter.onComplete()
        }
    }
}
