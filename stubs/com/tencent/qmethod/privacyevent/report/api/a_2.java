/*
 * Stand-in for the privacy SDK's report strategy type (the maker's privacy-method monitor), under the
 * name the app's code uses: b = report an event, a = flush the pending ones.
 */
package com.tencent.qmethod.privacyevent.report.api;

import privacyevent.PrivacyEvent;

public interface a_2 {

    void b(PrivacyEvent event, boolean immediate);

    void a();
}
