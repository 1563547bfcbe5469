/*
 * Lazily builds one Room database named "knock-db", shared through getInstance. Its query and
 * transaction executors come from PoolMonitor, and main-thread queries are allowed.
 */
package com.synerio.android.comm.repo.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.threadpool.PoolMonitor
import app.download.db.SelectionStore

abstract class AppDatabase : RoomDatabase() {
    companion object {
        private var instance: AppDatabase? = null

        /**
         * onCreate does nothing, so a new database starts empty.
         */
        class EmptyCallback : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
            }
        }

        @Synchronized
        public fun getInstance(context: Context): AppDatabase {
            if (instance == null) {
                // Using applicationContext keeps the singleton from holding an Activity or Service
                // context.
                instance = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "knock-db")
                    .addCallback(EmptyCallback())
                    .allowMainThreadQueries()
                    .setQueryExecutor(PoolMonitor.getInstance().getExecutor())
                    .setTransactionExecutor(PoolMonitor.getInstance().getExecutor())
                    .build()
            }
            return instance!!
        }
    }

    abstract fun getAppDao(): SelectionStore
}
