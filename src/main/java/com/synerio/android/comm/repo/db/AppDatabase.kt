package com.synerio.android.comm.repo.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.threadpool.PoolMonitor
import app.download.db.SelectionStore

abstract class AppDatabase : RoomDatabase() {
    companion object {
        private var instance: AppDatabase? = null

        class EmptyCallback : RoomDatabase.b_2() {
            override fun a(db: k1.b_2) {
            }
        }

        /**
         * Synchronized so that concurrent first calls build only one instance.
         */
        @Synchronized
        public fun getDatabase(context: Context): AppDatabase {
            if (instance == null) {
                // The application context keeps the singleton from holding an Activity; every
                // caller shares the "knock-db" file.
                instance = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "knock-db")
                    .a(EmptyCallback())
                    .b()
                    .d(PoolMonitor.getInstance().getExecutor())
                    .e(PoolMonitor.getInstance().getExecutor())
                    .c()
            }
            return instance!!
        }
    }

    abstract fun getAppDao(): SelectionStore
}
