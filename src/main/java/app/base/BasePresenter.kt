/*
 * Runs a suspend call on the IO dispatcher and turns either its result or the thrown error into an
 * ApiResult that repositories share.
 */
package app.base

import app.cmsdata.ApiResult
import com.google.gson.Gson
import com.prisanix.app231682.network.response.ErrorBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/** Base of the repositories; safeApiCall/safeCall run a call on IO and wrap its outcome in ApiResult. */
abstract class BasePresenter {
    companion object {
        suspend fun <T> safeApiCall(apiCall: suspend () -> T): ApiResult<T> = withContext(Dispatchers.IO) {
            try {
                ApiResult.Success(apiCall())
            } catch (throwable: Throwable) {
                // An HTTP error becomes Failure(false, status code, parsed ErrorBody), with null
                // when the body can't be parsed. Any other throwable, such as a connection error,
                // becomes Failure(true, null, null).
                when (throwable) {
                    is HttpException -> ApiResult.Failure(
                        false, throwable.code(),
                        runCatching { Gson().fromJson(throwable.response()?.errorBody()?.string(), ErrorBody::class.java) }.getOrNull()
                    )
                    else -> ApiResult.Failure(true, null, null)
                }
            }
        }

        /**
         * Behaves exactly like safeApiCall under another name.
         */
        suspend fun <T> safeCall(apiCall: suspend () -> T): ApiResult<T> = safeApiCall(apiCall)
    }
}
