package app.net.plugins

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.prefs.PreferenceStore
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The app's settings: a preferences DataStore in the app's files and the PreferenceStore over it. */
object PreferencesModule {
    @JvmField
    val module = module {
        single { PreferenceDataStoreFactory.create { File(androidContext().filesDir, "datastore/settings.preferences_pb") } }
        single { PreferenceStore(get()) }
    }
}
