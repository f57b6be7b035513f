package app.net.plugins

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The app's settings: the preferences DataStore in the app's files that PreferenceStore reads and writes. */
object PreferencesModule {
    @JvmField
    val module = module {
        // DataStore allows only one active instance per file, which single provides. The factory
        // requires the ".preferences_pb" extension.
        single { PreferenceDataStoreFactory.create { File(androidContext().filesDir, "datastore/settings.preferences_pb") } }
    }
}
