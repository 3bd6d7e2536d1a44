/*
 * Runs the whole launch through Start.launchApp, then checks that the first screen after the
 * splash is HomeActivity and that CmsSettingsManager holds the server's app_id.
 */
package com.prisanix.app231682

import app.cmsdata.CmsSettingsManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test fun splashOpensHomeWithSettingsFromTheServer() {
        val (_, screen) = Start.launchApp()
        assertEquals("HomeActivity", screen)
        assertEquals("231682", CmsSettingsManager.getInstance().settings?.app_id)
    }
}
