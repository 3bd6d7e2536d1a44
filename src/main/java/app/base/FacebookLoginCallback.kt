/*
 * Handles the result of a Facebook login. On success, it asks the Graph API for the user's id,
 * name and email, turns the reply into a FacebookLogin payload and hands it to the activity's
 * facebookLoginListener. Cancel and error only write to the log, so the listener hears nothing in
 * those cases.
 */
package app.base

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginResult
import com.prisanix.app231682.base.BaseActivity
import com.prisanix.app231682.network.models.facebook.FacebookLogin
import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import android.os.Bundle

class FacebookLoginCallback(private val activity: BaseActivity) :
    FacebookCallback<LoginResult> {

    override fun onSuccess(loginResult: LoginResult) {

        Log.i("LoginScreen", "---onSuccess")

        val accessToken = loginResult.accessToken

        val callback =
            FacebookProfileCallback(
                loginResult, activity
            )

        // The me path with the fields parameter limits the reply to id, name and email.
        // executeAsync returns at once, and the callback runs when the reply arrives.
        val request = GraphRequest(
            accessToken,
            "me",
            null,
            null,
            GraphRequest.Callback { response ->
                callback.onCompleted(response.jsonObject, response)
            }
        )

        val parameters = Bundle()

        parameters.putString("fields", "id, name, email")

        request.parameters = parameters

        request.executeAsync()
    }

    override fun onCancel() {

        Log.i("LoginScreen", "---onCancel")

    }

    override fun onError(exception: FacebookException) {

        Log.i("LoginScreen", "----onError: ${exception.message}")
    }

    class FacebookProfileCallback(
        private val loginResult: LoginResult,
        private val activity: BaseActivity
    ) :
        GraphRequest.GraphJSONObjectCallback {

        override fun onCompleted(objectData: JSONObject?, response: GraphResponse?) {

            objectData?.let {
                try {

                    // getString throws JSONException when name or id is missing. The catch below
                    // then prints it, and no payload is sent.
                    val name = it.getString("name")

                    // Email is absent when the user did not grant it; login then goes on with an
                    // empty email and the server answers it.
                    val email = it.optString("email")

                    val id = it.getString("id")

                    val payload = FacebookLogin().apply {

                        this.email = email
                        username = name
                        this.id = id
                        // The token comes from the login result, not from the Graph reply.
                        token = loginResult.accessToken.token
                    }
                    // Does nothing when no login screen is waiting for the result.
                    activity.facebookLoginListener?.onFacebookLogin(payload)

                    Log.i("fbResponseData", response.toString())

                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
