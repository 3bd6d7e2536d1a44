package app.cmsdata

import com.prisanix.app231682.network.response.settingsResponse.AppMonetizationData
import org.junit.Assert.assertEquals
import org.junit.Test

/** The splash stores the CMS ads in ad_position order before showing app-open ads. */
class AdPositionComparatorTest {
    /**
     * As strings "10" would sort before "2". The comparator must order by the number, giving 1, 2,
     * 10.
     */
    @Test fun adsSortByNumericPosition() {
        val ads = listOf("10", "2", "1").map { AppMonetizationData(ad_position = it) }
        assertEquals(listOf("1", "2", "10"), ads.sortedWith(AdPositionComparator()).map { it.ad_position })
    }
}
