package app.config

/** A language the app can be shown in: ML Kit code (e.g. "pt-BR"), English name and native title. */
data class LanguageItem(val code: String, val name: String, val title: String)
