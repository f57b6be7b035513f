/*
 * Runs one preference read or write against state's DataStore, chosen by caseIndex. Reads take the
 * first value from an IndexedFlowOperator over dataStore.data at a given index. Writes pass a
 * FlagToggleLambda or EnsureKeyLambda to edit, which applies it as one atomic update.
 */
package app.prefs

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

class LoaderLambda(
    val caseIndex: Int,
    val state: PreferenceStore,
) : suspend (CoroutineScope) -> Any? {
    /**
     * The continuation argument is ignored; only caseIndex and state are kept.
     */
    constructor(caseIndex: Int, continuation: Continuation<*>?, state: PreferenceStore) : this(caseIndex, state)

    override suspend fun invoke(scope: CoroutineScope): Any? = when (caseIndex) {
        // An empty flow or a null value yields 0.
        0 -> IndexedFlowOperator(state.dataStore.data, state, 0).firstOrNull() as Int? ?: 0 // 0
        1 -> state.dataStore.edit(FlagToggleLambda(0, state)) // 1
        // The index 9 value is read before the edit begins, and first() throws if the flow ends
        // without emitting.
        2 -> state.dataStore.edit(EnsureKeyLambda(false, state, (IndexedFlowOperator(state.dataStore.data, state, 9).first() as Number).toInt())) // 2
        // A positive value from case 0 wins; otherwise the stored flag decides, missing counts as false.
        3 -> when {
            (runBlocking(EmptyCoroutineContext, LoaderLambda(0, state)) as Number).toInt() > 0 -> true
            else -> IndexedFlowOperator(state.dataStore.data, state, 13).firstOrNull() as Boolean? ?: false
        }
        4 -> IndexedFlowOperator(state.dataStore.data, state, 14).first() // 4
        5 -> state.dataStore.edit(FlagToggleLambda(1, state)) // 5
        6 -> state.dataStore.edit(FlagToggleLambda(2, state)) // 6
        7 -> state.createCityFlow().first() // 7
        // Cases 8 to 13 map to toggle indexes 4 to 9, so any unlisted caseIndex flips the
        // destination name flag.
        8 -> state.dataStore.edit(FlagToggleLambda(4, state)) // 8
        9 -> state.dataStore.edit(FlagToggleLambda(5, state)) // 9
        10 -> state.dataStore.edit(FlagToggleLambda(6, state)) // 10
        11 -> state.dataStore.edit(FlagToggleLambda(7, state)) // 11
        12 -> state.dataStore.edit(FlagToggleLambda(8, state)) // 12
        else -> state.dataStore.edit(FlagToggleLambda(9, state)) // 13
    }
}
