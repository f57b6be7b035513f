/*
 * Wraps a bound function reference as a zero-argument callback whose action is picked by kind. The
 * constructor arguments go to AdaptedFunctionReference, which keeps the receiver. invoke casts
 * that receiver to the type its kind expects. It then calls navigateUp or perform on it, or starts
 * a coroutine in the receiver view model's scope that carries a task object and a small index. The
 * kind must match the receiver's type, because a receiver of any other type, or null, makes the
 * cast in invoke throw.
 */
package app.ui.content

import app.viewmodel.AbstractIteratorContinuation
import app.favorites.AlertViewModelFactory
import app.favorites.FavoritesCountsLambda
import app.favorites.FavoritesViewModel
import app.favorites.PrefetchLambda
import app.favorites.QuickSetupTask
import app.favorites.RefreshLambda
import app.favorites.RouteViewModel
import app.favorites.SettingsViewModel
import coroutines.CoroutineBuilder
import lifecycle.ViewModelScopes
import navigation.NavController
import navigation.NavigationHelper
import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * arity, receiver, owner, name, signature and flags only feed the reference base class, and kind
 * alone picks the action. RouteComposable creates instances with kind 0 and kind 17, both around a
 * NavController.
 */
class AdaptedCallback(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), () -> Unit {
    /**
     * The Boolean that navigateUp returns is dropped, since the callback returns Unit.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                (receiver as NavController).navigateUp()
            }

            1 -> {
                val viewModel = receiver as AlertViewModelFactory
                // Kinds 1 to 3 launch the same PrefetchLambda on the view model's scope and differ
                // only in its index: 0, 1 or 2.
                CoroutineBuilder.launch(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    null,
                    PrefetchLambda(viewModel, null, 0),
                    3
                )
            }

            2 -> {
                val viewModel = receiver as AlertViewModelFactory
                CoroutineBuilder.launch(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    null,
                    PrefetchLambda(viewModel, null, 1),
                    3
                )
            }

            3 -> {
                val viewModel = receiver as AlertViewModelFactory
                CoroutineBuilder.launch(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    null,
                    PrefetchLambda(viewModel, null, 2),
                    3
                )
            }

            // Unlike kinds 0, 10 and 17, this kind expects a NavigationHelper as the receiver.
            4 -> {
                (receiver as NavigationHelper).navigateUp()
            }

            5 -> {
                val viewModel = receiver as SettingsViewModel
                // Kinds 5 and 6 launch RefreshLambda with index 0 and 1 on a SettingsViewModel.
                CoroutineBuilder.launch(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    null,
                    RefreshLambda(viewModel, null, 0),
                    3
                )
            }

            6 -> {
                val viewModel = receiver as SettingsViewModel
                CoroutineBuilder.launch(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    null,
                    RefreshLambda(viewModel, null, 1),
                    3
                )
            }

            7 -> {
                val viewModel = receiver as RouteViewModel
                // Kinds 7, 8 and 9 map to QuickSetupTask indexes 5, 3 and 4, so the index can't be
                // worked out from the kind; check this table before adding a kind.
                CoroutineBuilder.launch(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    null,
                    QuickSetupTask(viewModel, null, 5),
                    3
                )
            }

            8 -> {
                val viewModel = receiver as RouteViewModel
                CoroutineBuilder.launch(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    null,
                    QuickSetupTask(viewModel, null, 3),
                    3
                )
            }

            9 -> {
                val viewModel = receiver as RouteViewModel
                CoroutineBuilder.launch(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    null,
                    QuickSetupTask(viewModel, null, 4),
                    3
                )
            }

            10 -> {
                (receiver as NavController).navigateUp()
            }

            // Kinds 11, 12, 14 and 15 share this body and only call perform on the receiver.
            11 -> {
                (receiver as AbstractIteratorContinuation).perform()
            }

            12 -> {
                (receiver as AbstractIteratorContinuation).perform()
            }

            13 -> {
                val viewModel = receiver as FavoritesViewModel
                // Kinds 13 and 16 both launch FavoritesCountsLambda with index 1 on a
                // FavoritesViewModel.
                CoroutineBuilder.launch(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    null,
                    FavoritesCountsLambda(viewModel, null, 1),
                    3
                )
            }

            14 -> {
                (receiver as AbstractIteratorContinuation).perform()
            }

            15 -> {
                (receiver as AbstractIteratorContinuation).perform()
            }

            16 -> {
                val viewModel = receiver as FavoritesViewModel
                CoroutineBuilder.launch(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    null,
                    FavoritesCountsLambda(viewModel, null, 1),
                    3
                )
            }

            // Kind 17 and any kind not listed call navigateUp on a NavController receiver, as
            // kinds 0 and 10 do.
            17 -> {
                (receiver as NavController).navigateUp()
            }

            else -> {
                (receiver as NavController).navigateUp()
            }
        }
    }
}
