/*
 * Passes a delegate class name, as a string, to the RFixApplication superclass constructor.
 */
package com.synerio.android.app;

import com.tencent.rfix.loader.app.RFixApplication;

public class BaseApplication extends RFixApplication {

    public BaseApplication() {
        super("com.synerio.android.app.BaseApplicationLike");
    }

}
