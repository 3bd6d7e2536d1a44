// Stand-in for the internal steps of Facebook's NativeAppLoginMethodHandler: a code in the result needs
// Facebook's server to be exchanged, so it fails here; other results complete the login.
package login;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.login.LoginClient;

public final class NativeLoginHandler {
    public Bundle result;
    public String error;

    public Bundle checkExtras(Bundle extras, LoginClient.Request request) {
        if (extras.getString("code") != null) throw new FacebookException("Code exchange needs the Facebook server");
        return extras;
    }

    public void completeLogin(Bundle extras, LoginClient.Request request) {
        result = extras;
    }

    public void reportError(LoginClient.Request request, String type, String message, String code) {
        error = type + ": " + message + " (" + code + ")";
    }
}
