/*
 * Builds the offered languages from one packed string each time the list is asked for.
 */
package app.config

/** The languages offered on the language screen. */
object LanguageList {
    /**
     * Entries are separated by '|' and fields by ':', in the order code, English name, native
     * title. No field may contain either separator.
     */
    private const val LANGUAGES = "af:Afrikaans:Afrikaans|ar:Arabic:العربية|bg:Bulgarian:Български|bn:Bengali:বাংলা|" +
        "ca:Catalan:Català|cs:Czech:Čeština|da:Danish:Dansk|de:German:Deutsch|el:Greek:Ελληνικά|en:English:English|" +
        "es:Spanish:Español|fa:Persian:فارسی|fi:Finnish:Suomi|fr:French:Français|he:Hebrew:עברית|hi:Hindi:हिन्दी|" +
        "hr:Croatian:Hrvatski|hu:Hungarian:Magyar|id:Indonesian:Bahasa Indonesia|it:Italian:Italiano|ja:Japanese:日本語|" +
        "ko:Korean:한국어|lt:Lithuanian:Lietuvių|ms:Malay:Bahasa Melayu|nl:Dutch:Nederlands|no:Norwegian:Norsk|" +
        "pl:Polish:Polski|pt-BR:Portuguese:Português|ro:Romanian:Română|ru:Russian:Русский|sk:Slovak:Slovenčina|" +
        "sv:Swedish:Svenska|sw:Swahili:Kiswahili|ta:Tamil:தமிழ்|th:Thai:ไทย|tr:Turkish:Türkçe|uk:Ukrainian:Українська|" +
        "ur:Urdu:اردو|vi:Vietnamese:Tiếng Việt|zh-CN:Chinese:中文"

    /**
     * Splits the string into entries, then each entry into three fields that are destructured into
     * a LanguageItem. For example, "fr:French:Français" gives LanguageItem("fr", "French",
     * "Français"). An entry with fewer than three fields throws IndexOutOfBoundsException.
     */
    @JvmStatic fun getLanguages(): ArrayList<LanguageItem> =
        LANGUAGES.split("|").mapTo(ArrayList()) { it.split(":").let { (c, n, t) -> LanguageItem(c, n, t) } }
}
