/*
 * Checks that the manifest's application, started by Robolectric, is a BaseApplication. It also
 * checks that the static lookups in BaseApplicationLike and AppUtil return that same application
 * and BaseApplicationLike instance.
 */
package com.synerio.android.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.synerio.android.helper.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void manifestApplicationCreatesTheApplicationLike() {
        Object app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertSame(app, BaseApplicationLike.application());
        assertSame(app, AppUtil.getAppContext());
        assertSame(BaseApplicationLike.instance, AppUtil.getBaseApplicationLike());
    }
}
