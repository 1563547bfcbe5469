package router

import com.alibaba.android.arouter.facade.service.PathReplaceService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouterTest {

    @Test
    fun appStartSetsUpTheRouterWithTheCompatPathService() {
        val service = ARouterHelper.getInstance().navigation(PathReplaceService::class.java)!!
        // The browser host is rewritten to the /main group.
        assertEquals("/main/browser", service.forString("kknk://browser"))
        // Other links keep their host as the first path segment, and keep their query.
        assertEquals("/user/info?id=1", service.forString("kknk://user/info?id=1"))
        // buildUri applies the same replacement; the query does not affect the path.
        assertEquals("/main/browser", ARouterHelper.getInstance().buildUri(android.net.Uri.parse("kknk://browser?url=x")).path)
    }
}
