/*
 * Writes download records through PackageRepo, reads them back from a second Room database opened
 * on the same file, then deletes one record through the repo. Each repo call returns an Observable
 * of Resource, which get subscribes to and waits on, requiring SUCCESS. Only rows whose package
 * starts with "a." are compared, since the table may hold rows written by other tests.
 */
package com.synerio.android.comm.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.room.Room;

import com.synerio.android.comm.data.Status;
import com.synerio.android.comm.repo.db.AppDatabase;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import model.DownloadParam;
import notice.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Download records through PackageRepo into the Room table apk_download_param. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRecordsTest {

    /**
     * All fields are fixed except the package, the URL built from it, and startTime, which sets
     * the newest-first order checked later.
     */
    private static DownloadParam param(String pkg, long startTime) {
        return new DownloadParam(pkg, "g", "1", "http://localhost/" + pkg, "n", "c", "", 0, 10L, 5L, 50, 0,
                startTime, 0, "");
    }

    /** Waits for the first result, which may be delivered on the main looper. */
    private static <T> Resource<T> get(Observable<Resource<T>> o) throws InterruptedException {
        List<Resource<T>> out = new ArrayList<>();
        o.subscribe(out::add);
        // Polls up to 500 times, 10 ms apart. If nothing arrives, out.get(0) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < 500 && out.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Status.SUCCESS, out.get(0).getStatus());
        return out.get(0);
    }

    private static List<DownloadParam> mine(List<DownloadParam> rows) {
        List<DownloadParam> out = new ArrayList<>();
        for (DownloadParam p : rows) {
            if (p.getPackageName().startsWith("a.")) {
                out.add(p);
            }
        }
        return out;
    }

    @Test
    public void recordsSurviveReopeningNewestFirstAndDeleteByPackage() throws Exception {
        PackageRepo repo = new PackageRepo();
        get(repo.updateTask(param("a.old", 1)));
        get(repo.updateTask(param("a.new", 2)));
        // Same package with a later start time and new progress: the repo replaces the a.old row
        // instead of adding a third.
        DownloadParam changed = param("a.old", 3);
        changed.setProgress(80);
        get(repo.updateTask(changed));

        Context context = RuntimeEnvironment.getApplication();
        // The singleton may have been opened by an earlier test's Application: reopen the same file.
        String file = AppDatabase.Companion.getInstance(context).getOpenHelper().getWritableDatabase().getPath();
        // allowMainThreadQueries lets the DAO run on the test thread.
        AppDatabase reopened = Room.databaseBuilder(context, AppDatabase.class, file).allowMainThreadQueries().build();
        List<DownloadParam> rows = mine(reopened.getAppDao().getSelected());
        assertEquals(2, rows.size());
        // a.old now has start time 3 against a.new's 2, so it sorts first and equals the changed
        // record in every field.
        assertEquals(changed, rows.get(0));
        assertEquals("a.new", rows.get(1).getPackageName());
        reopened.close();

        // addPackageTask removes the package's record.
        get(repo.addPackageTask("a.old"));
        // The remaining rows are read through the repo, not the second instance, which was closed
        // above.
        List<DownloadParam> left = mine(get(repo.getTasks()).getData());
        assertEquals(1, left.size());
        assertTrue(left.get(0).getPackageName().equals("a.new"));
    }
}
