package com.cd.bestreels

import android.app.Application
import android.app.NotificationManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startShowsNoticeAndCreatesChannel() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(VideoApplication::class.java, app.javaClass)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(dialog)
        val nm = app.getSystemService(NotificationManager::class.java)
        assertNotNull(nm!!.getNotificationChannel("push"))
    }
}
