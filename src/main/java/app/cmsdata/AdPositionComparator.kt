package app.cmsdata

import com.prisanix.app231682.network.response.settingsResponse.AppMonetizationData

/**
 * Orders ads by ascending ad_position; every element must be an AppMonetizationData whose
 * ad_position parses as an Int, or compare throws.
 */
class AdPositionComparator<T> : Comparator<T> {

    override fun compare(data1: T, data2: T): Int {
        return compareValues(
            (data1 as AppMonetizationData).ad_position.toInt(),
            (data2 as AppMonetizationData).ad_position.toInt()
        )
    }
}
