// Stand-in for an obfuscated merged lambda: the translation-model download success listener (language,
// result callback) and Sentry's baggage update of a propagation context (options, scope).
package io.sentry;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class t0_2 implements OnSuccessListener<Object> {
    public final Object first;
    public final Object second;

    public t0_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onSuccess(Object result) {
        Log.d("MLKitDownload", "Model downloaded: " + first);
        ((Function1) second).invoke(true);
    }

    public void a(PropagationContext context) {
        SentryOptions options = (SentryOptions) first;
        Baggage baggage = context.getBaggage();
        if (baggage == null) {
            baggage = new Baggage(options.getLogger());
            context.setBaggage(baggage);
        }
        if (baggage.isMutable()) {
            baggage.setValuesFromScope((IScope) second, options);
            baggage.freeze();
        }
    }
}
