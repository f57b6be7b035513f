/*
 * Renders the favorites screen body as a composable lambda that receives the scaffold padding. It
 * starts an effect keyed on the most recently deleted stop, then draws a lazy column whose item
 * builder is a lambda over the state and the row callbacks. Both lambdas are cached in the
 * composer's remembered slots and rebuilt only when an input they capture changes. Slots are read
 * positionally, so the effect is always read before the items.
 */
package app.favorites2

import androidx.compose.material3.SnackbarHostState
import app.cymerio.lambda.FavoriteEffect
import app.lambdas.FavoriteRowLambda
import app.material.Arrangements
import app.material.Modifiers
import app.material.PaddingValues
import app.material.SizeModifiers
import app.resources.LazyLists
import app.runtime.Composer
import app.runtime.Effects
import app.runtime.Remembered
import app.runner.ModifierFactory
import kotlinx.coroutines.CoroutineScope

class FavoritesContent(
    private val state: ShowFavorites,
    private val scope: CoroutineScope,
    private val onRemove: (RouteStop) -> Unit,
    private val onToggle: (RouteStop) -> Unit,
    private val onOpen: (RouteStop) -> Unit,
    private val haptics: Boolean,
    private val onDismiss: (RouteStop) -> Unit,
    private val content: (RouteStop, Composer, Int) -> Unit,
    private val snackbarHostState: SnackbarHostState
) : Function3<PaddingValues, Composer, Int, Unit> {

    override fun invoke(paddingValues: PaddingValues, composer: Composer, previous: Int) {
        var changed = previous
        // Bits 1–2 carry the padding's change state. When they are 0 (unknown), the composer is
        // asked: 4 marks the padding as changed, 2 marks it as unchanged.
        if (changed and 6 == 0) {
            changed = changed or if (composer.changed(paddingValues)) {
                4
            } else {
                2
            }
        }
        // Masking with 0x13 keeps bits 0, 1 and 4. A value of 18 (padding unchanged, bit 16 set)
        // gives false, letting the body be skipped; 20 gives true.
        if (composer.shouldExecute(
                changed and 0x13 != 18,
                changed and 1
            )
        ) {
            val deletedItem = state.deletedItem
            // The effect is rebuilt only when its captured inputs change.
            val effectChanged = composer.changed(state) or composer.changedInstance(scope) or composer.changed(onRemove)
            var effect = composer.rememberedValue()
            // EMPTY means the slot has never been written, as on the first composition, so the
            // effect must be built even if no input changed.
            if (effectChanged || effect === Remembered.EMPTY) {
                effect = FavoriteEffect(state, scope, snackbarHostState, onRemove, null, 4)
                composer.updateRememberedValue(effect)
            }
            // Keyed on deletedItem, so the effect restarts each time a different stop is deleted
            // and keeps running while it stays the same.
            Effects.launchedEffect(deletedItem, effect as Function2<*, *, *>, composer)
            val arrangement = Arrangements.spacedBy(8)
            val contentPadding = Modifiers.paddingValues(84)
            val modifier = Modifiers.padding(SizeModifiers.fillMax(ModifierFactory, 1.0f), paddingValues)
            val itemsChanged = composer.changed(state) or composer.changed(onToggle) or composer.changed(onOpen) or
                composer.changed(haptics) or composer.changed(onDismiss) or composer.changed(content)
            var items = composer.rememberedValue()
            // Same caching rule as the effect, applied to the row builder, which is rebuilt when
            // the state, haptics or any row callback changes.
            if (itemsChanged || items === Remembered.EMPTY) {
                val row = FavoriteRowLambda(state, onOpen, haptics, content, onToggle, onDismiss)
                composer.updateRememberedValue(row)
                items = row
            }
            LazyLists.lazyColumn(modifier, null, contentPadding, arrangement, null, null, false, null, items as Function1<*, *>, composer, 24960, 490)
        } else {
            // Nothing relevant changed, so the group's previous output is reused unchanged.
            composer.skipToGroupEnd()
        }
    }
}
