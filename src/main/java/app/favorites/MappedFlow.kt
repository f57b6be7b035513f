package app.favorites

import androidx.datastore.preferences.core.Preferences
import app.model.AppLanguage
import app.model.City
import app.prefs.PreferenceStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The settings' mapped flows: [kind] 3 maps the city to its database version, 12 the preferences to the app language. */
class MappedFlow(private val kind: Int, private val upstream: Flow<Any?>, private val owner: Any) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect { value ->
        collector.emit(
            if (kind == 3) (owner as SettingsViewModel).stateHolder.loadDatabaseVersion(value as City)
            else AppLanguage.fromId((value as Preferences)[(owner as PreferenceStore).languagePrefKey])
        )
    }
}
