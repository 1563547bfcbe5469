package com.synerio.android.comm.repo

import com.synerio.android.comm.repo.db.AppDatabase
import com.synerio.android.comm.repo.net.NetException
import com.synerio.android.helper.util.AppUtil
import di.f_2
import di.g_2
import download.DownloadParam
import notice.Resource

/**
 * package表操作
 */
class PackageRepo {
    /**
     * Fetched once per PackageRepo from the application context.
     */
    private var database: AppDatabase = AppDatabase.getInstance(AppUtil.appContext)

    /**
     * 获取package列表
     */
    fun getTasks(): di.e_2<Resource<List<DownloadParam>>> {
        // No scheduler transform is applied here, unlike addPackageTask and updateTask, so the
        // caller chooses the threads.
        val obb = di.e_2.d(object : di.g_2<Resource<List<DownloadParam>>> {
            override fun a(emitter: f_2<Resource<List<DownloadParam>>>) {
                val resp: Resource<List<DownloadParam>> = try {
                    val rsp = database.getAppDao().queryAll()
                    // Only a null result is an error, with code -1000000; an empty list is a
                    // success.
                    if (rsp == null) {
                        Resource.error("data is null", -1000000)
                    } else {
                        Resource.success(rsp)
                    }
                } catch (t: Throwable) {
                    if (t is NetException) {
                        // The cast checks only that data is a List, not its element types;
                        // anything else becomes null.
                        Resource.error(t.errorMsg.toString(), t.errorCode, t.data as? List<DownloadParam>)
                    } else {
                        Resource.error(t.toString(), -1000001)
                    }
                }

                emitter.onNext(resp)
                emitter.a()
            }
        })

        return obb
    }

    /**
     * 添加package
     */
    fun addPackageTask(packageName: String): di.e_2<Resource<Unit>> {
        val obb = di.e_2.d(InsertTaskCall(packageName, this))
        return obb.applyMainSchedulers()
    }

    /**
     * 更新package
     */
    fun updateTask(downloadParam: DownloadParam): di.e_2<Resource<Unit>> {
        val obb = di.e_2.d(object : di.g_2<Resource<Unit>> {
            override fun a(emitter: f_2<Resource<Unit>>) {
                val resp: Resource<Unit> = try {
                    // Every DAO failure becomes an error Resource; nothing is thrown to the
                    // subscriber.
                    database.getAppDao().update(downloadParam)
                    Resource.success(Unit)
                } catch (t: Throwable) {
                    if (t is NetException) {
                        Resource.error(t.errorMsg.toString(), t.errorCode, t.data as? Unit)
                    } else {
                        Resource.error(t.toString(), -1000001)
                    }
                }

                emitter.onNext(resp)
                emitter.a()
            }
        })

        return obb.applyMainSchedulers()
    }

    /**
     * 添加的task
     *
     * @param packageName 包名
     * @param repo 仓库
     */
    private class InsertTaskCall(private val packageName: String, private val repo: PackageRepo) :
        g_2<Resource<Unit>> {
        override fun a(emitter: f_2<Resource<Unit>>) {
            val resp: Resource<Unit> = try {
                val task = DownloadParam(packageName)
                // Writes through the private database of the PackageRepo passed in.
                repo.database.getAppDao().insert(task)

                Resource.success(Unit)
            } catch (t: Throwable) {
                if (t is NetException) {
                    Resource.error(t.errorMsg.toString(), t.errorCode, t.data as? Unit)
                } else {
                    Resource.error(t.toString(), -1000001)
                }
            }

            emitter.onNext(resp)
            emitter.a()
        }
    }
}
