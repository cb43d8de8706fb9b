/*
 * Checks ErJia's global binding under Robolectric. The Application binds ErJia and runs start-up
 * tasks queued before it on the main looper. Configuration merges the annotated property assets,
 * with the later file winning. The shared-preference helpers round-trip each type, and toasts,
 * resources and dp/sp conversions hold at a fixed density. Each test first calls rebindErJia,
 * because Robolectric makes a new Application per test while ErJia holds the first one.
 */
package com.ixsara.erjia.android

import android.graphics.Color
import com.ixsara.erjia.android.configuration.annotation.PropertySource
import com.ixsara.erjia.android.exception.ErJiaContextIsNotInitializeException
import com.ixsara.erjia.android.utils.ApplicationConfig
import com.ixsara.erjia.android.utils.ErJiaContextHelper
import com.ixsara.erjia.android.utils.ErJiaDisplayHelper
import com.ixsara.erjia.android.utils.colorRes
import com.ixsara.erjia.android.utils.stringRes
import com.ixsara.erjia.android.utils.toast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.UUID
import kotlin.concurrent.thread

/**
 * Both assets are read in order: a key in both takes the second file's value, and a key only in
 * the first is kept.
 */
@PropertySource("first.properties", "second.properties")
class ConfiguredApp : ErJiaApp()

@RunWith(RobolectricTestRunner::class)
class ErJiaTest {
    data class Point(val x: Int, val name: String)

    @Test
    fun appBindsErJiaAndRunsTasksQueuedBeforeIt() {
        val app = RuntimeEnvironment.getApplication()
        /**
         * Left unbound so the context lookup throws and whenAppRun has to queue its task.
         */
        rebindErJia(bind = false)
        assertThrows(ErJiaContextIsNotInitializeException::class.java) { ErJia.applicationContext() }
        var ran = false
        ErJia.whenAppRun { ran = true }

        app.onCreate()
        assertSame(app, ErJia.applicationContext())
        assertSame(app.mainLooper, ErJia.handler.looper)
        /**
         * onCreate binds at once but only posts the queued task, which runs once the main looper
         * is idled.
         */
        assertFalse(ran)
        idle()
        assertTrue(ran)
    }

    @Test
    @Config(application = ConfiguredApp::class)
    fun configurationReadsTheAnnotatedAssetsInOrder() {
        rebindErJia()
        assertEquals("second", ErJia.configString("name"))
        assertEquals("kept", ErJia.configString("onlyFirst"))
        assertEquals(16, ErJia.configInteger("hex"))
        // A non-numeric value throws instead of falling back to a default.
        assertThrows(NumberFormatException::class.java) { ErJia.configInteger("name") }
        // A missing key reads as false.
        assertTrue(ErJia.configBoolean("flag") && !ErJia.configBoolean("missing"))
        assertEquals(UUID.fromString("123e4567-e89b-12d3-a456-426614174000"), ErJia.configUuid("id"))
        assertThrows(RuntimeException::class.java) { ErJia.configuration.read("missing.properties") }

        // read replaces the singleton with a new instance rather than refreshing the old one.
        val before = ApplicationConfig.getInstance()
        ApplicationConfig.read(ErJia.app())
        assertNotNull(ApplicationConfig.getInstance())
        assertNotSame(before, ApplicationConfig.getInstance())
    }

    @Test
    fun preferencesRoundTrip() {
        rebindErJia()
        ErJia.spString("s", "text")
        ErJia.spBoolean("b", true)
        ErJia.spIntWrite("i", 7)
        ErJia.spFloatWrite("f", 1.5f)
        // 1L shl 40 lies outside the Int range, so the long is checked beyond 32 bits.
        ErJia.spLongWrite("l", 1L shl 40)
        ErJia.spObject("o", Point(1, "a"))
        assertEquals(listOf("text", true, 7, 1.5f, 1L shl 40, Point(1, "a")), listOf(ErJia.spString("s"),
            ErJia.spBoolean("b"), ErJia.spIntRead("i", 0), ErJia.spFloatRead("f", 0f), ErJia.spLongRead("l", 0),
            ErJia.spObject("o", Point::class.java)))
        // A missing key returns the given default.
        assertEquals(3, ErJia.spIntRead("missing", 3))
        ErJia.spString("blank", " ")
        // A blank stored string reads back as null instead of failing to parse.
        assertNull(ErJia.spObject("blank", Point::class.java))
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun toastsResourcesAndConversions() {
        rebindErJia()
        ErJia.toast("main")
        assertEquals("main", ShadowToast.getTextOfLatestToast())
        // A toast from a worker thread is posted to the main looper and appears only after idle.
        thread { ErJia.toast("worker") }.join()
        idle()
        assertEquals("worker", ShadowToast.getTextOfLatestToast())
        toast("helper")
        assertEquals("helper", ShadowToast.getTextOfLatestToast())

        // The extra format argument is ignored, since the string has no placeholder.
        assertEquals("Search", ErJia.resourceString(R.string.erjia_poi_search, "unused"))
        assertEquals("Search", stringRes(R.string.erjia_poi_search))
        val accent = Color.parseColor("#FF6D00")
        assertEquals(listOf(accent, accent, accent), listOf(ErJia.resourceColor(R.color.colorAccent),
            ErJiaContextHelper.color(R.color.colorAccent), colorRes(R.color.colorAccent)))
        // xhdpi: density 2.
        assertEquals(16f, ErJia.px(8))
        // At density 2 with the default font scale, 10.3 dp is 20.6 px and rounds to 21, 14 sp is
        // 28 px, and 45 px is 22.5 sp and rounds to 23; px2dp gives 23 as well, so it rounds too.
        assertEquals(listOf(21, 28, 23), listOf(ErJiaDisplayHelper.dp2px(10.3f), ErJiaDisplayHelper.sp2px(14f), ErJiaDisplayHelper.px2sp(45)))
        assertEquals(23f, ErJiaDisplayHelper.px2dp(45))
    }
}
