// Stand-in for ML Kit translation (not served): language and model names.
package translate.model;

import java.util.Locale;

public final class LanguageNames {
    public static String displayName(String language) {
        return Locale.forLanguageTag(language).getDisplayName(Locale.ENGLISH);
    }

    public static String modelName(String source, String target) {
        return "TRANSLATE_" + source + "_" + target;
    }
}
