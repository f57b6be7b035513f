package app.state

import androidx.compose.runtime.State
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.viewModelScope
import app.busstop.BusStop
import app.buses.ui.FavoriteSetupItem
import app.language.AppLanguage
import app.maps2.ContextHolder
import app.request.RouteRequest
import app.core.ExpressionEvaluator
import app.route.RouteState
import app.session.JobHolder
import app.busstop.screen.BusStopSetupItem
import app.favorites.BranchSuspendLambda
import app.favorites.ProfileViewModelFactory
import app.favorites.QuickSetupTask
import app.favorites.QuickSetupViewModel
import app.favorites.RouteViewModel
import app.viewmodel.RouteViewModelQuery
import com.google.android.gms.internal.ads.IK
import com.google.android.gms.internal.ads.ix
import com.google.android.gms.internal.ads.jx
import com.google.android.gms.internal.ads.lx
import com.syleren.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import l2.d_2
import l2.e0
import suspend.ExecutionContext
import java.util.Collections
import kotlin.collections.emptyList

/**
 * Each caseIndex selects an unrelated action. Receiver, data and arg are cast per case, so a wrong
 * type throws ClassCastException.
 */
data class CoroutineTask(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val data: Any?
) : suspend (Any?) -> Any? {
    override suspend operator fun invoke(arg: Any?): Any? = when (caseIndex) {
        0 -> {
            // Case 0 always throws and returns nothing.
            throw NullPointerException()
        }
        1 -> {
            // Builds FavoriteSetupItem from BusStop-style tuple and adds it to quick setup.
            val tuple = this.data as BusStop
            val viewModel = this.receiver as QuickSetupViewModel
            viewModel.addFavoriteSetupItem(
                FavoriteSetupItem(
                    tuple.code,
                    tuple.name,
                    tuple.description,
                    batches = emptyList(),
                    exitBatches = emptyList()
                )
            )
            Unit
        }
        2 -> {
            // Launches a job in the given scope and stores it, unless another job was stored first.
            val provider = this.data as JobHolder
            val scope = arg as CoroutineScope
            // Takes the earlier job out and leaves the slot empty, so the new block receives it.
            val previous = provider.jobRef.getAndSet(null)
            val jobHolder = provider.jobRef

            val coreJob = scope.launch(block = BranchSuspendLambda(previous, provider, null, 18))

            var stored = true
            // Stores the new job only while the slot is empty. If another job was stored first,
            // the new job keeps running but is not stored, and false is returned.
            while (!jobHolder.compareAndSet(null, coreJob)) {
                if (jobHolder.get() != null) {
                    stored = false
                    break
                }
            }

            stored
        }
        3 -> {
            // Detects current locale and maps it to AppLanguage.
            val mainActivity = this.receiver as MainActivity
            val target = mainActivity.routeViewModel
            val holder = this.data as ContextHolder

            // Any failure while reading the configuration falls back to English, as does a
            // language code with no match.
            val language = try {
                val localeList = holder.context.resources.configuration.locales
                val locale = localeList[0]
                AppLanguage.entries.find { it.code == locale?.language } ?: AppLanguage.ENGLISH
            } catch (ignored: Exception) {
                AppLanguage.ENGLISH
            }

            target.preferenceStore.language = language
            Unit
        }
        4 -> {
            // Removes data by key and returns the updated data model.
            val provider = arg as lx
            val stored: IK = provider.s() as jx
            val id = this.data as String

            val _unused = Collections.unmodifiableMap((stored.A as lx).B())
            stored.b()
            (stored.A as lx).E().remove(id)

            stored.d() as lx
        }
        5 -> {
            // Adds or updates data by id and returns the updated data model.
            val provider = arg as lx
            val stored: IK = provider.s() as jx
            val toAdd = this.data as ix

            val _unused = Collections.unmodifiableMap((stored.A as lx).B())
            val id = toAdd.D()
            stored.b()
            (stored.A as lx).E().put(id, toAdd)

            stored.d() as lx
        }
        6 -> {
            // Launches a query for the given key in the view model's scope.
            val page = this.receiver as ProfileViewModelFactory
            val key = this.data as String
            page.viewModelScope.launch(block = RouteViewModelQuery(key, page, null))
            Unit
        }
        7 -> {
            // True when the current state is data whose version is not newer than the given one.
            val current = arg as e0
            // An equal value also counts, so 5 against 5 gives true. Any state that is not d_2
            // gives false.
            current is d_2 && current.a <= (this.data as d_2).a
        }
        8 -> {
            // Stores the selected bus stop code and launches the quick setup task.
            val mapPage = this.receiver as RouteViewModel
            val query = this.data as String

            mapPage.selectedBusStopCode.update { query }
            mapPage.viewModelScope.launch(block = QuickSetupTask(mapPage, null, 2))
            Unit
        }
        9 -> {
            // Executes callback only when the item is enabled.
            val filterState = this.receiver as BusStopSetupItem
            val action = this.data as Function0<Unit>

            if (filterState.enabled) {
                action()
            }
            Unit
        }
        10 -> {
            // True when all keys are requested or any requested key is missing from the stored preferences.
            val editor = arg as Preferences
            val requiredKeys = this.data as Set<String>

            val existingKeys = editor.asMap().keys.map { it.name }
            // This set instance is compared by identity and means every key is required. It
            // returns true without checking the stored keys.
            if (requiredKeys === o2.i_2.a) {
                true
            } else {
                // An empty required set gives false.
                requiredKeys.any { it !in existingKeys }
            }
        }
        11 -> {
            // Resolves the evaluator's expression and passes a non-null result to the context.
            val componentHost = arg as ExecutionContext
            val expression = (this.data as ExpressionEvaluator).expression
            val property = expression.target
            val handler = property?.resolve(expression)
            // Nothing is passed when the target or the resolved value is null. The case then
            // returns null.
            handler?.let { componentHost.accept(it) }
        }
        12 -> {
            // Passes the route request to the current route state, if there is one.
            val renderedComposable = (this.data as State<*>).value as RouteState?

            renderedComposable?.let { state ->
                state.listener.onRouteRequest(this.receiver as RouteRequest, state.routeData)
            }
            Unit
        }
        else -> {
            // Registers the observer once the lifecycle is initialized, otherwise cancels the scope.
            val scope = arg as CoroutineScope
            val holder = this.data as LifecycleCoroutineScopeImpl
            val owner = holder.lifecycle

            // DESTROYED is the only state below INITIALIZED. A destroyed lifecycle therefore
            // cancels the scope instead of gaining an observer.
            if (owner.currentState >= Lifecycle.State.INITIALIZED) {
                owner.addObserver(holder)
            } else {
                scope.coroutineContext.cancel()
            }
            Unit
        }
    }
}
