package utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The post list's date line: CMS timestamps shown as "MMM dd, yyyy", nothing when unreadable. */
@RunWith(RobolectricTestRunner::class)
class NetworkUtilsTest {
    @Test fun cmsTimestampsFormatAsPostDates() {
        // Timestamps parse with or without milliseconds; unreadable or null input gives null.
        assertEquals("Oct 01, 2026", NetworkUtils.formatDate("2026-10-01T08:00:00.000Z"))
        assertEquals("Dec 31, 2025", NetworkUtils.formatDate("2025-12-31T23:59:59Z"))
        assertNull(NetworkUtils.formatDate("yesterday"))
        assertNull(NetworkUtils.formatDate(null))
    }
}
