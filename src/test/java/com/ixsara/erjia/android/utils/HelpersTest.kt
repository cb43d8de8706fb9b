/*
 * Robolectric tests for the app's helper functions and extensions, each test starting after
 * rebindErJia with a freshly set-up AppCompatActivity. The helpers covered are meta-data lookup
 * with defaults, status-bar flags, colour and height, action-bar access and installation, activity
 * start, view-model lookup, soft input, delayed work and event-bus wrappers. The event-bus test
 * shares defaultEventBus with the rest of the process, so it unregisters its subscribers and
 * removes sticky events at the end.
 */
package com.ixsara.erjia.android.utils

import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ixsara.erjia.android.R
import com.ixsara.erjia.android.app.poi.viewmodel.FinderViewModel
import com.ixsara.erjia.android.app.previewer.PreviewerActivity
import com.ixsara.erjia.android.eventbus.defaultEventBus
import com.ixsara.erjia.android.eventbus.postEvent
import com.ixsara.erjia.android.eventbus.postStickyEvent
import com.ixsara.erjia.android.eventbus.registerSubscriber
import com.ixsara.erjia.android.eventbus.unRegisterSubscriber
import com.ixsara.erjia.android.idle
import com.ixsara.erjia.android.rebindErJia
import com.ixsara.erjia.android.ui.AppCompatActivitySupport
import com.ixsara.erjia.android.utils.ktx.hideSoftInput
import com.ixsara.erjia.android.utils.ktx.showSoftInput
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class Subscriber {
    val events = mutableListOf<String>()

    @Subscribe(sticky = true)
    fun on(event: String) {
        events += event
    }
}

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        rebindErJia()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @Test
    fun metaDataComesFromTheManifestOrTheDefault() {
        val app = RuntimeEnvironment.getApplication()
        // The values come from the manifest's meta-data; a missing key returns the default
        // argument given.
        assertEquals("hello", ErJiaAppHelper.getStringMetaData(app, "text"))
        assertTrue(ErJiaAppHelper.getBooleanMetaData(app, "flag"))
        assertEquals(5, ErJiaAppHelper.getIntMetaData(app, "count"))
        assertEquals(1.5f, ErJiaAppHelper.getFloatMetaData(app, "ratio"))
        assertEquals("none", ErJiaAppHelper.getStringMetaData(app, "missing", "none"))
        assertEquals(9, ErJiaAppHelper.getIntMetaData(app, "missing", 9))

        // The same readers exist as activity members; count reads as 5L through the Long getter.
        val support = Robolectric.buildActivity(AppCompatActivitySupport::class.java).setup().get()
        assertEquals("hello", support.getStringMetaData("text"))
        assertEquals(5L, support.getLongMetaData("count"))
        assertTrue(support.getBooleanMetaData("missing", true))
    }

    @Test
    fun statusBarFlagsColourAndHeight() {
        val decor = activity.window.decorView
        // Starting from LAYOUT_STABLE shows that light and dark mode only add or remove the
        // light-status-bar bit and leave other flags set.
        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        ErJiaStatusBarHelper.lightMode(activity)
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.systemUiVisibility)
        activity.statusBarDarkMode()
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, decor.systemUiVisibility)
        activity.statusBarLightMode()
        ErJiaStatusBarHelper.darkMode(activity)
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, decor.systemUiVisibility)

        ErJiaStatusBarHelper.colorRes(activity, R.color.colorAccent)
        // colorRes resolves a colour resource, here colorAccent as #FF6D00, while statusBarColor
        // takes a colour int directly.
        assertEquals(Color.parseColor("#FF6D00"), activity.window.statusBarColor)
        activity.statusBarColor(Color.RED)
        assertEquals(Color.RED, activity.window.statusBarColor)
        assertTrue(ErJiaStatusBarHelper.height(activity) > 0)
        // The extension statusBarHeight() needs no activity and gives the same value.
        assertEquals(ErJiaStatusBarHelper.height(activity), statusBarHeight())
    }

    @Test
    fun actionBarHelpers() {
        ErJiaActionBarHelper.setDisplayHomeAsUpEnabled(activity, true)
        assertTrue(ErJiaActionBarHelper.obtain(activity).displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)

        // The theme is set before setup, so it applies when the window is built. This theme gives
        // no action bar, so obtain rejects the activity.
        val noBar = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.ErJiaAppTheme_PoiFinder) }.setup().get()
        assertThrows(IllegalArgumentException::class.java) { ErJiaActionBarHelper.obtain(noBar) }
        val toolbar = Toolbar(noBar)
        // installActionBar sets the toolbar as the support action bar and runs the block on it;
        // updateActionBar later edits that same bar.
        noBar.installActionBar(toolbar) { title = "installed" }
        noBar.updateActionBar { subtitle = "updated" }
        assertEquals("installed" to "updated", toolbar.title to toolbar.subtitle)
        // apply returns the very instance the activity now holds as its support action bar.
        assertSame(ErJiaActionBarHelper.apply(noBar, toolbar), noBar.supportActionBar)
    }

    @Test
    fun activityHelpers() {
        activity.startActivity(PreviewerActivity::class.java)
        // Robolectric records the started intent instead of launching it, so its component names
        // the target class.
        assertEquals(PreviewerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Two lookups for the same class on one activity give the same instance.
        assertSame(activity.findViewModel(FinderViewModel::class.java), activity.findViewModel(FinderViewModel::class.java))

        val input = EditText(activity)
        activity.setContentView(input)
        // The shadow InputMethodManager tracks soft-input visibility for the EditText placed in
        // the window.
        val manager = shadowOf(activity.getSystemService(InputMethodManager::class.java))
        input.showSoftInput(0)
        assertTrue(manager.isSoftInputVisible)
        input.hideSoftInput(0)
        assertFalse(manager.isSoftInputVisible)

        var ran = false
        // idle(50) then idle(60) reach 110 ms in total, before and past the 100 ms delay.
        doDelayed(100) { ran = true }
        idle(50)
        assertFalse(ran)
        idle(60)
        assertTrue(ran)
    }

    @Test
    fun eventBusHelpersRegisterOnceAndDeliverStickyEvents() {
        val early = Subscriber()
        registerSubscriber(early)
        // A second registration does not double delivery: one post gives one event.
        registerSubscriber(early)
        postEvent("one")
        assertEquals(listOf("one"), early.events)
        unRegisterSubscriber(early)
        // Unregistering an already removed subscriber does not throw.
        unRegisterSubscriber(early)

        // The sticky event is posted before late registers and is still delivered to it, while
        // early, now unregistered, gets nothing more.
        postStickyEvent("sticky")
        val late = Subscriber()
        registerSubscriber(late)
        assertEquals(listOf("sticky"), late.events)
        assertEquals(listOf("one"), early.events)
        unRegisterSubscriber(late)
        // Clears the sticky event so it does not reach subscribers in later tests on the shared
        // bus.
        defaultEventBus.removeAllStickyEvents()
    }
}
