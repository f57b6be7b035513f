package locale

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.model.AppLanguage
import java.util.Locale

/** Applies the language chosen in the settings to the app's locale, which its string resources read. */
class LocaleManager {
    fun setLocale(language: AppLanguage) {
        // This sets the default locale for the whole process, not just for one screen.
        Locale.setDefault(Locale.forLanguageTag(language.code))
    }
}

/**
 * Keeps one manager across recompositions.
 */
@Composable
fun rememberLocaleManager(): LocaleManager = remember { LocaleManager() }
