/*
 * Checks the generated binder mapping under Robolectric. Inflating a layout through
 * DataBindingUtil yields that layout's own binding type, with its fields wired to the inflated
 * views. DataBinderMapperImpl throws when a view's root does not belong to the requested layout,
 * and returns null for a layout id it does not know.
 */
package com.synerio.android

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import databinding.ActivityDevReportBinding
import databinding.BlankViewLayoutBinding
import databinding.DialogLicenceBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** layout binding lookup: layout id and root tag pick the binding. */
@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {
    private val app = RuntimeEnvironment.getApplication()
    private val inflater = LayoutInflater.from(app)

    @Test
    fun eachLayoutInflatesIntoItsBinding() {
        val licence: DialogLicenceBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_licence, null, false)
        // The binding's field is the very view found by id under the root, not a copy.
        assertSame(licence.root.findViewById<View>(R.id.q), licence.q)
        assertNotNull(licence.r)
        val report: ActivityDevReportBinding = DataBindingUtil.inflate(inflater, R.layout.activity_dev_report, null, false)
        assertNotNull(report.screenShort)
        // Attached to a parent, the layout's root becomes its child and is bound from there.
        val parent = FrameLayout(app)
        val blank: BlankViewLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.blank_view_layout, parent, true)
        assertSame(parent.getChildAt(0), blank.root)
    }

    @Test
    fun aRootOfAnotherLayoutIsRefusedAndAnUnknownLayoutGivesNoBinding() {
        val mapper = DataBinderMapperImpl()
        val other = inflater.inflate(R.layout.activity_launch, null)
        // A root inflated from activity_launch but asked for as dialog_licence is rejected, and
        // the exception must be exactly IllegalArgumentException.
        val error = runCatching { mapper.getDataBinder(null, other, R.layout.dialog_licence) }.exceptionOrNull()
        assertEquals(IllegalArgumentException::class.java, error?.javaClass)
        // A bare View carries no layout tag, and that case gives a plain RuntimeException,
        // compared by exact class.
        assertEquals(RuntimeException::class.java,
            runCatching { mapper.getDataBinder(null, View(app), R.layout.dialog_licence) }.exceptionOrNull()?.javaClass)
        // An id 1000 above activity_flutter_layout matches no layout here, so the lookup returns
        // null instead of throwing.
        assertNull(mapper.getDataBinder(null, other, R.layout.activity_flutter_layout + 1000))
        assertNull(DataBindingUtil.bind<ViewDataBinding>(View(app), android.R.layout.simple_list_item_1))
    }
}
