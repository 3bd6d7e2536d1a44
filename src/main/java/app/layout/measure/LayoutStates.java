/*
 * Collects small static helpers (formatting, state writing, time appending and state naming)
 * alongside two callbacks. measure hands its scope to SubMenuDecoration.create in DEFAULT mode,
 * and onCompleted turns on automatic in-app purchase logging when the feature callback reports
 * true. The static helpers keep no state and do not depend on each other.
 */
package app.layout.measure;

import java.util.Arrays;

import com.facebook.appevents.iap.InAppPurchaseManager;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import formatting.TimeFormat;
import kotlin.jvm.internal.Intrinsics;
import layout.LayoutState;
import state.StateWriter;

public final class LayoutStates implements HolderClickListener, FeatureManager.Callback {
    @Override
    public ItemClickListener measure(MeasureScope measureScope) {
        return SubMenuDecoration.create(measureScope, HolderClickListener.Mode.DEFAULT);
    }

    @Override
    public void onCompleted(boolean z) {
        // When the feature is reported disabled, nothing is installed and no crash-shield check
        // runs.
        if (z) {
            InAppPurchaseManager frameMetrics = InAppPurchaseManager.INSTANCE;
            // A failure during install is reported to the crash shield instead of thrown, so a broken metrics
            // hook cannot abort startup.
            if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseManager.class)) {
                try {
                    InAppPurchaseManager.enableAutoLogging();
                } catch (Throwable th) {
                    CrashShieldHandler.handleThrowable(th, InAppPurchaseManager.class);
                }
            }
        }
    }

    /**
     * Formats with the first i entries of objArr; Arrays.copyOf pads with nulls when i exceeds the
     * array length and throws when i is negative. format2 is only the message for the not-null
     * check. For example, {"a", 3} with i 1 and "%s" gives "a".
     */
    public static String formatString(Object[] objArr, int i, String format, String format2) {
        String formatted = String.format(format, Arrays.copyOf(objArr, i));
        Intrinsics.checkNotNullExpressionValue(formatted, format2);
        return formatted;
    }

    public static void applyState(int i, StateWriter stateWriter, int i2, LayoutState layoutState) {
        // The state is always set before the write, in this order.
        stateWriter.setState(i);
        stateWriter.write(i2, layoutState);
    }

    public static void appendLong(long j, StringBuilder sb, String str) {
        // Appends the formatted time first, then the suffix str.
        sb.append(TimeFormat.format(j));
        sb.append(str);
    }

    /**
     * Maps codes 1 to 5 to names; for example, 3 gives "LayingOut".
     */
    public static String stateName(int i) {
        if (i == 1) {
            return "Measuring";
        }
        if (i == 2) {
            return "LookaheadMeasuring";
        }
        if (i == 3) {
            return "LayingOut";
        }
        if (i == 4) {
            return "LookaheadLayingOut";
        }
        if (i == 5) {
            return "Idle";
        }
        // Any other code, including 0 or negatives, returns the four-letter text "null", not a
        // null reference.
        return "null";
    }
}
