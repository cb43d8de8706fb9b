package com.ixsara.erjia.android

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ErJiaTest {
    @Test
    fun appBindsErJia() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, ErJia.applicationContext())
        assertSame(app.mainLooper, ErJia.handler.looper)
    }
}
