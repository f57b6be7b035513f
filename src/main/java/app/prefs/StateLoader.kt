package app.prefs

import Y9.F_2
import app.favorites.WrappedFlow
import ba.e0
import editing.CityEditLambda
import jb.c_2
import model.City

// Mode 0 reads the city's version key from the data store; any other mode edits the data store for the city.
class StateLoader(
    private val mode: Int,
    private val store: PreferenceStore,
    private val city: City
) : suspend (F_2) -> Any? {

    override suspend fun invoke(scope: F_2): Any? {
        // Any nonzero mode, negatives included, takes the edit path.
        if (mode != 0) {
            return c_2.v(
                store.dataStore,
                CityEditLambda(store, city, null, 10)
            )
        }
        // Relies on City declaration order: ordinals 0–2 pick the Singapore, Madrid and Hong Kong
        // keys; any other ordinal throws.
        val key = when (city.ordinal) {
            0 -> store.singaporeDatabaseVersionKey
            1 -> store.madridDatabaseVersionKey
            2 -> store.hongKongDatabaseVersionKey
            else -> throw NoWhenBranchMatchedException()
        }
        return e0.j(
            WrappedFlow(10, store.dataStore.data, key)
        )
    }
}
