/*
 * Maps a stop query to four indices (alphabet letter, two digits, keyword), stores them and
 * fetches the stop. A blank query instead rebuilds the code from the saved indices.
 */
package app.favorites

import app.text.Interpreter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun ProfileViewModelFactory.resolveQuery(input: String) {
    val store = preferenceStore
    val indexFlow = listFlow
    val stopFlow = stateFlow
    val map = store.toMapRegion()

    if (input.isNotBlank()) {
        var remaining = input
        val indices = arrayOf(0, 0, 0, 0)

        // Each matching keyword is cut off the text: a separator can match as a prefix, and any
        // keyword can match as a suffix. The position of the last match lands in slot 3.
        map.keywords.forEachIndexed { i, k ->
            when {
                remaining.endsWith(k, false) && k.isNotBlank() ->
                    indices[3] = i.also { remaining = remaining.removeSuffix(k).trim().toString() }

                k in map.separators && remaining.startsWith(k, false) && k.isNotBlank() ->
                    indices[3] = i.also { remaining = remaining.substringAfter(k, remaining).trim().toString() }
            }
        }

        // Digits fill positions 2, 1, 0 from the end; any other character is looked up in the alphabet.
        var pos = 2
        // For example, "12" sets slot 2 to 2 and slot 1 to 1, and a fourth digit is dropped.
        remaining.reversed().forEach { c ->
            if (c.isDigit()) { if (pos >= 0) indices[pos--] = c.toString().toInt() }
            else indices[0] = map.alphabet.indexOf(c.toString())
        }

        // A character missing from the alphabet gives -1, which is stored as 0.
        val clamped = indices.map { if (it < 0) 0 else it }
        indexFlow.update { clamped }
        withContext(store.ioDispatcher) { store.persistStopIndices(clamped) }
        stopFlow.update { repositoryProvider.get().fetchBusStop(input) }
    } else {
        val loaded = withContext(store.ioDispatcher) { store.loadStopIndices() }
        indexFlow.update { loaded }
        // Uses the same letter, digit, digit, keyword order that the other branch parses.
        val resolvedCode = buildString {
            append(map.alphabet[loaded[0]])
            append(loaded[1])
            append(loaded[2])
            append(map.keywords[loaded[3]])
        }.trim().let { Interpreter.normalize(it) }
        stopFlow.update { repositoryProvider.get().fetchBusStop(resolvedCode) }
    }
}
