package com.synerio.android.comm.repo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.room.Room;

import com.synerio.android.comm.repo.db.AppDatabase;

import java.util.List;

import model.DownloadParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Download records in the Room table apk_download_param (J5.6). */
@RunWith(RobolectricTestRunner.class)
public class DownloadRecordsTest {

    private static DownloadParam param(String pkg, long startTime) {
        return new DownloadParam(pkg, "g", "1", "http://localhost/" + pkg, "n", "c", "", 0, 10L, 5L, 50, 0,
                startTime, 0, "");
    }

    @Test
    public void recordsSurviveReopeningNewestFirstAndDeleteByPackage() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = AppDatabase.Companion.getInstance(context);
        db.getAppDao().deselect(param("a.old", 1));
        db.getAppDao().deselect(param("a.new", 2));
        DownloadParam changed = param("a.old", 3);
        changed.setProgress(80);
        db.getAppDao().deselect(changed);

        AppDatabase reopened = Room.databaseBuilder(context, AppDatabase.class, "knock-db").allowMainThreadQueries().build();
        List<DownloadParam> rows = reopened.getAppDao().getSelected();
        assertEquals(2, rows.size());
        assertEquals(changed, rows.get(0));
        assertEquals("a.new", rows.get(1).getPackageName());

        reopened.getAppDao().select(param("a.old", 0));
        assertEquals(1, db.getAppDao().getSelected().size());
        reopened.close();
    }
}
