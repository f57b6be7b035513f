package app.favorites

import app.model.City
import app.prefs.PrefMapper
import app.prefs.PreferenceStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The settings' mapped flows: [kind] 3 maps the city to its database version, 12 the preferences to the app language. */
class MappedFlow(private val kind: Int, private val upstream: Flow<Any?>, private val owner: Any) : Flow<Any?> {
    /**
     * Kind 3 needs a SettingsViewModel owner and City values. Any other kind needs a
     * PreferenceStore owner. A wrong pairing throws ClassCastException when collected.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        if (kind == 3) upstream.collect { collector.emit((owner as SettingsViewModel).stateHolder.loadDatabaseVersion(it as City)) }
        else upstream.collect(PrefMapper(collector, owner as PreferenceStore, 21))
}
