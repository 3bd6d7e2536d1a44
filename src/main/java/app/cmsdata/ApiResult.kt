/*
 * Outcome of an API call: Success holds the value, and Failure holds a network-error flag plus an
 * optional HTTP code and body.
 */
package app.cmsdata

import com.prisanix.app231682.network.response.ErrorBody

sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>()
    data class Failure(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ErrorBody?,
    ) : ApiResult<Nothing>()
}
