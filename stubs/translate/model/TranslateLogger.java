// Stand-in for ML Kit translation (not served): its event logger and logging config.
package translate.model;

import com.google.android.gms.internal.mlkit_translate.zzva;
import com.google.android.gms.internal.mlkit_translate.zzvd;

public final class TranslateLogger {
    public final zzva loggingConfig = new zzva();
    public final zzvd eventLogger = new zzvd();
}
