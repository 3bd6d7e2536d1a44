/*
 * Orders monetization entries by ad_position converted to Int, smallest first, so a list can be
 * sorted by ad slot.
 */
package app.cmsdata

import com.prisanix.app231682.network.response.settingsResponse.AppMonetizationData

class AdPositionComparator : Comparator<AppMonetizationData> {

    override fun compare(data1: AppMonetizationData, data2: AppMonetizationData): Int {
        return compareValues(
            data1.ad_position.toInt(),
            data2.ad_position.toInt()
        )
    }
}
