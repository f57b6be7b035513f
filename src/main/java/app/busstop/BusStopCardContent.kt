/*
 * Emits the directions card by driving the Composer directly: an outer node holds a column, and
 * after the column comes an optional weather chip. The column holds a section header, the origin
 * and destination pickers, and a row of action buttons. Each node is opened with
 * startReusableNode, then created or reused depending on inserting, then given its values, and
 * finally closed with endNode in reverse order, so the three opens and three closes must stay
 * matched. Branches are wrapped in replaceable groups with distinct keys, and the branch that
 * shows nothing emits an empty group.
 */
package app.busstop

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.resources.Res
import app.resources.directions_title
import app.ui.callbacks.StateUpdateLambda
import app.ui.common.SectionHeaders
import app.weather.CardStateBus
import app.weather.WeatherIcons
import app.weather.WeatherState
import com.google.android.gms.internal.play_billing.y_2
import model.bus.BusStop

/**
 * Holds the inputs captured when the card is built and serves as a composable body for a
 * ColumnScope. The Composer and the changed bits arrive with each invocation.
 */
internal class BusStopCardContent(
    private val cardState: WeatherState?,
    private val originStop: BusStop?,
    private val onStopClick: (Any?) -> Unit,
    private val destinationStop: BusStop?,
    private val isLoading: Boolean,
    private val onCardClick: () -> Unit,
    private val onFavoriteClick: () -> Unit,
    private val expanded: MutableState<Boolean>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * Needed because the remembered slot comes back as Any? and is cast to () -> Unit for the
     * chip's click action.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(
        cardScope: ColumnScope,
        roleResolver: Composer,
        profileResolver: Int
    ) {
        // With profileResolver = 16, (16 and 17) is 16, so no parameter is reported changed and
        // the low bit is 0, which lets the composer skip. With 17 the first argument is true and
        // the body runs.
        if (roleResolver.shouldExecute((profileResolver and 17) != 16, profileResolver and 1)) {
            // Outer box
            val mergedCallback = H.n_2.d(A0.d_2.a, false)
            // The key hash and the composition-local map are read before the node opens. Once the
            // node exists, each is passed on paired with a member of c1.h_2.
            val adapterAdapter = roleResolver.compositeKeyHashCode.hashCode()
            val computerComputer = roleResolver.currentCompositionLocalMap
            val rootModifier = Modifier
            val lifecycleFacade = A0.a_2.c(rootModifier, roleResolver)
            val holderHolder = c1.h_2.b
            roleResolver.startReusableNode()
            // inserting is true on the first composition of this slot, so a node is created from
            // holderHolder. On recomposition the existing node is reused. The column and the row
            // repeat this pattern.
            if (roleResolver.inserting) {
                roleResolver.createNode(holderHolder)
            } else {
                roleResolver.useNode()
            }
            val layoutFacade = c1.h_2.f
            m0.k_2.r(mergedCallback, layoutFacade, roleResolver)
            val localsSetter = c1.h_2.e
            m0.k_2.r(computerComputer, localsSetter, roleResolver)
            val keyHashSetter = c1.h_2.g
            m0.k_2.k(roleResolver, adapterAdapter, keyHashSetter)
            val nodeHolder = c1.h_2.h
            m0.k_2.o(roleResolver, nodeHolder)
            val profileHolder = c1.h_2.d
            m0.k_2.r(lifecycleFacade, profileHolder, roleResolver)

            // Column with the header and both stop pickers
            val verticalSpacing = H.i_2.g
            // The same 8f also goes into the weather chip's modifier, so changing it affects both
            // the column and the chip.
            val cardPadding = 8f
            val scopeHolder = H.c_2.q(rootModifier, cardPadding)
            val splitScope = H.s.a(verticalSpacing, A0.d_2.n, roleResolver, 54)
            val columnKeyHash = roleResolver.compositeKeyHashCode.hashCode()
            val dataScope = roleResolver.currentCompositionLocalMap
            val modifierScope = A0.a_2.c(scopeHolder, roleResolver)
            roleResolver.startReusableNode()
            if (roleResolver.inserting) {
                roleResolver.createNode(holderHolder)
            } else {
                roleResolver.useNode()
            }
            m0.k_2.r(splitScope, layoutFacade, roleResolver)
            m0.k_2.r(dataScope, localsSetter, roleResolver)
            Ab.b_2.p(columnKeyHash, roleResolver, keyHashSetter, roleResolver, nodeHolder)
            m0.k_2.r(modifierScope, profileHolder, roleResolver)

            val labelBadge = y_2.I(Res.string.directions_title, roleResolver)
            // The same 4f is used for the header modifier and for the modifier of the button wired
            // to onFavoriteClick.
            val headerPadding = 4f
            SectionHeaders.sectionHeader(48, H.c_2.q(rootModifier, headerPadding), labelBadge, roleResolver)

            val origin = originStop
            // Both pickers share onStopClick. Only the RouteEndpoint argument differs between the
            // two calls.
            y_2.f(origin, RouteEndpoint.ORIGIN, onStopClick, roleResolver, 48)
            val destination = destinationStop
            y_2.f(destination, RouteEndpoint.DESTINATION, onStopClick, roleResolver, 48)

            // Row with the action buttons
            val source = H.i_2.f
            val aspect = H.L0_2.c(rootModifier, 1.0f)
            val flexFlice = H.F0_2.a(source, A0.d_2.k, roleResolver, 54)
            val nodeNode = roleResolver.compositeKeyHashCode.hashCode()
            val surfaceSurface = roleResolver.currentCompositionLocalMap
            val contentContent = A0.a_2.c(aspect, roleResolver)
            roleResolver.startReusableNode()
            if (roleResolver.inserting) {
                roleResolver.createNode(holderHolder)
            } else {
                roleResolver.useNode()
            }
            m0.k_2.r(flexFlice, layoutFacade, roleResolver)
            m0.k_2.r(surfaceSurface, localsSetter, roleResolver)
            Ab.b_2.p(nodeNode, roleResolver, keyHashSetter, roleResolver, nodeHolder)
            m0.k_2.r(contentContent, profileHolder, roleResolver)

            // The button bound to onCardClick exists only while isLoading is true. Otherwise an
            // empty group with another key takes its place, so toggling isLoading swaps whole
            // groups.
            if (isLoading) {
                roleResolver.startReplaceableGroup(-967088700)
                i0.k1_2.i(
                    onCardClick,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    DirectionsCardSingletons.iconButtonContent,
                    roleResolver,
                    805306368,
                    510
                )
                roleResolver.endReplaceableGroup()
            } else {
                roleResolver.startReplaceableGroup(-966756194)
                roleResolver.endReplaceableGroup()
            }

            // True only when both stops are set. For example, an origin with a null destination
            // gives false. The flag is the third argument of the onFavoriteClick button.
            val layoutLayout = origin != null && destination != null
            val modifierModifier = H.c_2.q(rootModifier, headerPadding)
            i0.k1_2.b(
                onFavoriteClick,
                modifierModifier,
                layoutLayout,
                null,
                null,
                null,
                null,
                null,
                DirectionsCardSingletons.searchButtonContent,
                roleResolver,
                805306416,
                504
            )

            // Closes the row, then the column. The outer node stays open, so the weather chip is
            // placed inside it after the column.
            roleResolver.endNode()
            roleResolver.endNode()

            val stateState = cardState
            // Only a CardStateBus supplies the chip. Any other WeatherState, or null, emits an
            // empty group under its own key.
            if (stateState is CardStateBus) {
                roleResolver.startReplaceableGroup(-1140917046)
                val contentContent2 = stateState.weather
                // The icon is looked up from both the weather code and its variant. The
                // description is passed next to it.
                val iconIcon = WeatherIcons.iconFor(contentContent2.code, contentContent2.variant)
                val textText = contentContent2.description
                val valueValue = roleResolver.consume(i0.T_2.a).a
                val styleStyle = A0.d_2.c
                val chipsChips = H.r_2.b.e(styleStyle)
                // Built only while the slot is empty, with no changed check. Later compositions
                // therefore reuse the StateUpdateLambda first built around expanded.
                var actionAction = roleResolver.rememberedValue()
                if (actionAction == Composer.Empty) {
                    actionAction = StateUpdateLambda(expanded, 27)
                    roleResolver.updateRememberedValue(actionAction)
                }
                i0.y0_2.b(
                    iconIcon,
                    textText,
                    H.L0_2.i(
                        H.c_2.q(B.E.b(chipsChips, false, null, actionAction as () -> Unit, 15), cardPadding),
                        24f
                    ),
                    valueValue,
                    roleResolver,
                    0,
                    0
                )
                roleResolver.endReplaceableGroup()
            } else {
                roleResolver.startReplaceableGroup(-1140305416)
                roleResolver.endReplaceableGroup()
            }
            // Closes the outer node, which balances all three startReusableNode calls.
            roleResolver.endNode()
        } else {
            // On the skip path, the whole group keeps its previous content.
            roleResolver.skipToGroupEnd()
        }
    }
}
