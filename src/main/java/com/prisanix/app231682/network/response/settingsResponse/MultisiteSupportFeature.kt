/*
 * Pairs an integer status with a nullable MultiListData payload, which callers must null-check.
 */
package com.prisanix.app231682.network.response.settingsResponse

data class MultisiteSupportFeature(
    val data: MultiListData?,
    val status: Int
)
