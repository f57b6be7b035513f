/*
 * Runs one of several background jobs for a RouteViewModel session, chosen by taskId. The return
 * type depends on the branch: 0 gives a one-item ListWrapper, any id outside 0–5 gives a Boolean,
 * and the rest give Unit. Branches 3 and 4 set the session's isLoaded flag before passing work to
 * the container. Branch 5 reads the stored remote version for the current city before asking the
 * route source for a full update.
 */
package app.favorites

import app.database.update.UpdateMode
import model.ListWrapper
import app.model.City
import kotlinx.coroutines.flow.first

// Background jobs of RouteViewModel, picked by taskId
internal class QuickSetupTask(
    private val taskId: Int,
    private val session: RouteViewModel,
) {
    suspend fun invoke(): Any {
        when (taskId) {
            0 -> {
                val any = session.container.languageFlow.first()
                return ListWrapper(listOf(any))
            }
            1 -> {
                // A failed settings load is logged through the ad config and then swallowed, so
                // the caller still gets Unit.
                try {
                    session.settings.load()
                } catch (e: Exception) {
                    session.adConfig.logError(e)
                }
                return Unit
            }
            2 -> {
                session.container.withContext(taskId = 2)
                return Unit
            }
            3 -> {
                session.isLoaded = true
                session.container.withContext(taskId = 1)
                return Unit
            }
            4 -> {
                session.isLoaded = true
                session.container.withContext(taskId = 5)
                return Unit
            }
            5 -> {
                val config = session.container
                val dataStore = session.settings
                val city = config.getCurrentCity()
                val cityDatabase = session.routeSource
                // Each city has its own stored remote-version key, and the value read for the
                // current city becomes the target version of the full update.
                val value =
                    when (city) {
                        City.SINGAPORE -> dataStore.getLong("SINGAPORE_REMOTE_DATABASE_VERSION")
                        City.MADRID -> dataStore.getLong("MADRID_REMOTE_DATABASE_VERSION")
                        City.HONG_KONG -> dataStore.getLong("HONG_KONG_REMOTE_DATABASE_VERSION")
                    }
                cityDatabase.updateDatabase(value, city, UpdateMode.FULL_UPDATE)
                return Unit
            }
            else -> {
                val flowUtil = session.container
                val settingFlow = flowUtil.observeBooleanSetting()
                val any = settingFlow.first()
                // A null setting counts as true.
                return any ?: true
            }
        }
    }
}
