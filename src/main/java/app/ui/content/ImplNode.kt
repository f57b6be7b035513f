/*
 * Gathers many small UI lambdas behind one three-argument function: kind picks a branch of invoke,
 * first and second carry the values that branch needs, and invoke's three arguments are read
 * differently per branch (in most, p2 is the composer, and in many, p3 is the changed-bits int).
 * Most branches emit UI: favourite-arrival cards, place rows, filter chips, top-bar buttons,
 * headers and a reorderable list. Kinds 5 and 6 instead return a modifier, 7 forwards to a
 * coroutine helper, 8 shows a snackbar and 15 sets a typeface span on a Spannable. Callbacks and
 * holders are fetched with composer.L and compared with the shared sentinel empty; a new object is
 * built and handed to composer.h0 only on that sentinel or when the listed inputs report a change.
 * The two vector icons are built once and kept in static fields, so every later call reuses them.
 */
package app.ui.content

import D.t0_2
import Eb.L_2
import H.F0_2
import H.I0_2
import H.L0_2
import H.f0
import H.k0_2
import H.u0_2
import I0.W_2
import P.n0_2
import Q8.b1_2
import Q8.o1_2
import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.unit.sp
import arrivals.ArrivalType
import app.bus.BusType
import arrivals.ServiceArrival
import busui.ArrivalGroup
import busui.ArrivalUi
import callbacks.ListContent
import com.google.android.gms.internal.play_billing.y_2
import composables.AnimationValue
import composables.FontResolverHolder
import composables.SettingsRows
import composables.StateToggle
import d1.J_2
import d1.V0_2
import d1.l0_2
import favoritelist.FavoriteArrival
import favoritelist.MoveAction
import favoritelist.StateAction
import favorites.Place
import i0.I1_2
import i0.S_2
import i0.T2_2
import i0.T_2
import i0.U2_2
import i0.k1_2
import i0.n2_2
import i0.y0_2
import i0.y1_2
import i0.z1_2
import icons.TopBarIcons
import lists.ArrivalLists
import m0.O_2
import m0.g0_2
import m0.g1
import app.lambda.P_2
import places.PlaceItem
import screens.FilterState
import screens.NavigationAction
import screens.PlaceAction
import screens.SettingsState
import search.SearchResult
import services.ServiceInfo
import theme.Palette
import widgets.Widgets
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Each instance is one of seventeen behaviours chosen by kind: 0 to 15 each have a branch, and any
 * other value goes to the place-row branch. first and second are cast to whatever that branch
 * expects, so a mismatched pair fails with ClassCastException on the first invoke, not at
 * construction.
 */
@Suppress("UNCHECKED_CAST")
class ImplNode(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    // Card of a favourite service: number, label, next three arrivals and status icons
    private fun favoriteArrivalCard(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Used by kind 14. first must hold the dialog flag state and second the FavoriteArrival;
        // p1 is ignored, p2 is the composer and p3 the changed bits.
        val dialogState = first as g0_2
        val item = second as FavoriteArrival
        val arrival = item.arrival
        val composer = p2 as m0.u_2
        val changed = p3 as Int
        // The second argument is false only when bits 0x11 equal 16. For example, changed = 16
        // gives 16 and skips to R, while changed = 0 or 17 gives a value other than 16 and emits
        // the card.
        if (composer.O(changed and 1, (changed and 0x11) != 16)) {
            val showDialog = dialogState.value as Boolean
            val empty = m0.p_2.a
            // The dialog is emitted before the card row, and only while dialogState holds true.
            // Each branch opens with its own X key and ends with p(false), so both paths make one
            // matched pair of calls.
            if (showDialog) {
                composer.X(-67201651)
                var onDismiss = composer.L()
                // onDismiss is built only when composer.L hands back the empty sentinel.
                // dialogState is not checked for change, so the first StateToggle(dialogState, 28)
                // is reused on every later pass.
                if (onDismiss === empty) {
                    onDismiss = StateToggle(dialogState, 28)
                    composer.h0(onDismiss)
                }
                ArrivalUi.arrivalDialog(arrival, onDismiss as Function0<Unit>, composer, 48)
                composer.p(false)
            } else {
                composer.X(-67107473)
                composer.p(false)
            }
            val modifier = A0.o_2.a
            // The outer row modifier chains fillWidth, the minHeight setting and 8f. Its children
            // are placed with startArrangement and A0.d_2.k.
            val fillWidth = L0_2.c(modifier, 1.0f)
            val minHeight = f0.Min
            val rowModifier = H.c_2.q(H.c_2.k(fillWidth, minHeight), 8f)
            val startArrangement = H.i_2.a
            val rowPolicy = F0_2.a(startArrangement, A0.d_2.k, composer, 48)
            val rowKeyHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowMaterialized = A0.a_2.c(rowModifier, composer)
            val nodeConstructor = c1.h_2.b
            // Each node is opened in a fixed sequence: a0, then k with nodeConstructor when
            // composer.S is true or k0 otherwise, then the measure policy, locals, key hash and
            // modifier setters. The same sequence repeats for the box, the arrivals row and the
            // icon column, and each is matched later by a p(true).
            composer.a0()
            if (composer.S) {
                composer.k(nodeConstructor)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = c1.h_2.f
            m0.k_2.r(rowPolicy, setMeasurePolicy, composer)
            val setLocals = c1.h_2.e
            m0.k_2.r(rowLocals, setLocals, composer)
            val setKeyHash = c1.h_2.g
            m0.k_2.k(composer, rowKeyHash, setKeyHash)
            val applyKeyHash = c1.h_2.h
            m0.k_2.o(composer, applyKeyHash)
            val setModifier = c1.h_2.d
            m0.k_2.r(rowMaterialized, setModifier, composer)
            // The box passes 0.2 and the arrivals row further down passes 0.8 through the same
            // I0_2.a call. The two values sum to 1.0, so changing one alone alters how the row is
            // shared.
            val boxModifier = L0_2.b(I0_2.a(modifier, 0.2f), 1.0f)
            val boxPolicy = H.n_2.d(A0.d_2.a, false)
            val boxKeyHash = composer.T.hashCode()
            val boxLocals = composer.l()
            val boxMaterialized = A0.a_2.c(boxModifier, composer)
            composer.a0()
            if (composer.S) {
                composer.k(nodeConstructor)
            } else {
                composer.k0()
            }
            m0.k_2.r(boxPolicy, setMeasurePolicy, composer)
            m0.k_2.r(boxLocals, setLocals, composer)
            Ab.b_2.p(boxKeyHash, composer, setKeyHash, composer, applyKeyHash)
            m0.k_2.r(boxMaterialized, setModifier, composer)
            // Service number moves up when a destination line is shown below it
            val verticalBias = if (!U9.k_2.u0(arrival.destination)) -0.2f else 0.0f
            val serviceNo = arrival.serviceNo
            val marked = arrival.isMarked
            val nextArrival = arrival.nextArrival
            val colorScheme = T_2.a
            val serviceColor = (composer.j(colorScheme) as S_2).q
            val serviceStyle: P_2
            // Service numbers of up to three characters keep theme style g. For example, length 3
            // keeps g, while length 4 or more switches to the variant P_2.b builds from g with
            // 24.sp.
            if (arrival.serviceNo.length <= 3) {
                composer.X(-113037849)
                serviceStyle = (composer.j(U2_2.a) as T2_2).g
                composer.p(false)
            } else {
                composer.X(-113034765)
                serviceStyle = P_2.b((composer.j(U2_2.a) as T2_2).g, 0L, 24.sp, null, null, null, 0L, null, 0L, null, null,
                        16777213)
                composer.p(false)
            }
            // The horizontal part of serviceAlignment is always 0.0. Its vertical part is
            // verticalBias: -0.2 when U9.k_2.u0(destination) is false, so a destination is shown,
            // and 0.0 otherwise.
            val serviceAlignment = A0.i_2(0.0f, verticalBias)
            val boxScope = H.r_2.b
            n2_2.b(serviceNo, boxScope.e(serviceAlignment), serviceColor, 0L, null, 0L, y1.k_2(3), 0L, 2, false, 1, 0, serviceStyle, composer, 0, 24960, 109560)
            val label = item.label
            // A saved label takes priority. The destination is used only when U9.k_2.u0 holds for
            // the label.
            val subtitle = if (U9.k_2.u0(label)) arrival.destination else label
            val subtitleStyle = (composer.j(U2_2.a) as T2_2).l
            val subtitleColor = (composer.j(colorScheme) as S_2).s
            n2_2.b(subtitle, B.q_2.g(boxScope.e(A0.d_2.h), 30f / 2, 30), subtitleColor, 0L, null, 0L, null, 0L, 0, false, 1, 0, subtitleStyle, composer,
                    0, 24576, 114680)
            // This p(true) matches the box's opening. The arrivals row that follows is a sibling
            // of the box inside the outer row.
            composer.p(true)
            val arrivalsModifier = I0_2.a(L0_2.c(H.c_2.k(modifier, minHeight), 1.0f), 0.8f)
            val arrivalsPolicy = F0_2.a(startArrangement, A0.d_2.j, composer, 0)
            val arrivalsKeyHash = composer.T.hashCode()
            val arrivalsLocals = composer.l()
            val arrivalsMaterialized = A0.a_2.c(arrivalsModifier, composer)
            composer.a0()
            if (composer.S) {
                composer.k(nodeConstructor)
            } else {
                composer.k0()
            }
            m0.k_2.r(arrivalsPolicy, setMeasurePolicy, composer)
            m0.k_2.r(arrivalsLocals, setLocals, composer)
            Ab.b_2.p(arrivalsKeyHash, composer, setKeyHash, composer, applyKeyHash)
            m0.k_2.r(arrivalsMaterialized, setModifier, composer)
            // The three arrival rows are emitted in fixed order. Only the first passes
            // arrival.isMarked; the second and third always pass false, and they pass 8 as their
            // last argument where the first passes 0.
            val nextLabel = y_2.I(Db.j_2.g(), composer)
            val nextEstimate = nextArrival.estimate
            // busType and arrivalType come only from nextArrival, so the icon column reflects the
            // next bus, not the second or third.
            val busType = nextArrival.busType
            val arrivalType = nextArrival.arrivalType
            Widgets.arrivalRow(nextLabel, nextEstimate, ArrivalUi.loadColor(nextArrival.load, composer), arrival.isMarked, composer, 6, 0)
            val secondLabel = y_2.I(Db.j_2.j(), composer)
            val secondArrival = arrival.secondArrival
            Widgets.arrivalRow(secondLabel, secondArrival.estimate, ArrivalUi.loadColor(secondArrival.load, composer), false, composer, 6, 8)
            val thirdLabel = y_2.I(Db.m.h.value as Ua.E, composer)
            val thirdArrival = arrival.thirdArrival
            Widgets.arrivalRow(thirdLabel, thirdArrival.estimate, ArrivalUi.loadColor(thirdArrival.load, composer), false, composer, 6, 8)
            val iconsModifier = L0_2.b(modifier, 1.0f)
            val iconsPolicy = H.s.a(H.i_2.g, A0.d_2.m, composer, 6)
            val iconsKeyHash = composer.T.hashCode()
            val iconsLocals = composer.l()
            val iconsMaterialized = A0.a_2.c(iconsModifier, composer)
            composer.a0()
            if (composer.S) {
                composer.k(nodeConstructor)
            } else {
                composer.k0()
            }
            m0.k_2.r(iconsPolicy, setMeasurePolicy, composer)
            m0.k_2.r(iconsLocals, setLocals, composer)
            Ab.b_2.p(iconsKeyHash, composer, setKeyHash, composer, applyKeyHash)
            m0.k_2.r(iconsMaterialized, setModifier, composer)
            // The icon and the tint use the same test. Not marked and not ON_PAPER_SCHEDULE picks
            // x3.t_2.E(), tinted by the B.q_2.l choice; otherwise b1_2.u() with I0.u_2.f. For
            // example, marked false with ON_PAPER_SCHEDULE takes the second pair.
            val statusIcon = if (!marked && arrivalType != ArrivalType.ON_PAPER_SCHEDULE) x3.t_2.E() else b1_2.u()
            val statusLabel = y_2.I(Db.j_2.f(), composer)
            val statusTint: Long
            if (!marked && arrivalType != ArrivalType.ON_PAPER_SCHEDULE) {
                composer.X(1951499492)
                statusTint = if (B.q_2.l(composer)) I0.u_2.g else Palette.lightIconTint
                composer.p(false)
            } else {
                composer.X(1951427696)
                composer.p(false)
                statusTint = I0.u_2.f
            }
            // With onDismiss, this is one of three callbacks over dialogState: StateToggle 28,
            // StateToggle 29 and StateAction 0. Each is created on the empty sentinel and never
            // rebuilt.
            var onStatusClick = composer.L()
            if (onStatusClick === empty) {
                onStatusClick = StateToggle(dialogState, 29)
                composer.h0(onStatusClick)
            }
            y0_2.b(statusIcon, statusLabel, B.E.b(modifier, false, null, onStatusClick as Function0<Unit>, 15), statusTint, composer, 0, 0)
            val busTypePainter = Ua.m.a(ArrivalUi.busTypeIcon(busType), composer, 0)
            val busTypeLabel = y_2.I(Db.f_2.B.value as Ua.E, composer)
            val busTypeTint: Long
            // Only DOUBLE_DECKER takes scheme colour a. Every other bus type uses q, the same
            // colour as the service number.
            if (busType == BusType.DOUBLE_DECKER) {
                composer.X(1952039512)
                busTypeTint = (composer.j(colorScheme) as S_2).a
                composer.p(false)
            } else {
                composer.X(1952133814)
                busTypeTint = (composer.j(colorScheme) as S_2).q
                composer.p(false)
            }
            var onBusTypeClick = composer.L()
            if (onBusTypeClick === empty) {
                onBusTypeClick = StateAction(dialogState, 0)
                composer.h0(onBusTypeClick)
            }
            y0_2.a(busTypePainter, busTypeLabel, B.E.b(modifier, false, null, onBusTypeClick as Function0<Unit>, 15), busTypeTint, composer, 8, 0)
            // These three p(true) calls match, innermost first, the icon column, the arrivals row
            // and the outer row openings; the box was already closed earlier.
            composer.p(true)
            composer.p(true)
            composer.p(true)
        } else {
            // Reached when composer.O returns false; no part of the card, dialog included, is
            // emitted on that pass.
            composer.R()
        }
        return Unit
    }

    /**
     * modifier and empty are read once here and shared by all branches. Branches that emit UI
     * return Unit, kinds 5 and 6 return the value they build, and kind 14 returns what
     * favoriteArrivalCard returns, which is Unit.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = A0.o_2.a
        val empty = m0.p_2.a
        return when (kind) {
            // Favourite toggle icon: first is the click callback, second the Place and p1 the
            // Boolean isFavorite.
            0 -> {
                val onFavoriteClick = first as Function1<Any?, Any?>
                val place = second as Place
                val isFavorite = p1 as Boolean
                val composer = p2 as m0.u_2
                var changed = p3 as Int
                // When mask 6 is clear, the branch derives isFavorite's bits itself: 4 if
                // composer.g reports it, 2 otherwise. For example, changed 0 with no report
                // becomes 2, and 2 and 0x13 is 2, not 18, so the body runs. Changed 16 becomes 18,
                // giving 18, so R runs instead.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.g(isFavorite)) 4 else 2)
                }
                if (composer.O(changed and 1, (changed and 0x13) != 18)) {
                    val icon: P0.f_2
                    if (isFavorite) {
                        icon = Bb.j_2.u()
                    } else {
                        // Outlined favourite icon, built once and cached
                        var outlinedIcon = Ma.g_2.c
                        // Ma.g_2.c is read first and assigned only after builder.e() returns. The
                        // path is therefore built only on the first call that finds the field
                        // null, and every later call in any instance reuses that object.
                        if (outlinedIcon == null) {
                            val builder = P0.e_2("Outlined.FavoriteBorder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                                    false, 96)
                            val fill = W_2(I0.u_2.b)
                            val path = Q9.j_2.e(16.5f, 3.0f)
                            path.f(-1.74f, 0.0f, -3.41f, 0.81f, -4.5f, 2.09f)
                            path.e(10.91f, 3.81f, 9.24f, 3.0f, 7.5f, 3.0f)
                            path.e(4.42f, 3.0f, 2.0f, 5.42f, 2.0f, 8.5f)
                            path.f(0.0f, 3.78f, 3.4f, 6.86f, 8.55f, 11.54f)
                            path.i(12.0f, 21.35f)
                            path.j(1.45f, -1.32f)
                            path.e(18.6f, 15.36f, 22.0f, 12.28f, 22.0f, 8.5f)
                            path.e(22.0f, 5.42f, 19.58f, 3.0f, 16.5f, 3.0f)
                            path.d()
                            path.k(12.1f, 18.55f)
                            path.j(-0.1f, 0.1f)
                            path.j(-0.1f, -0.1f)
                            path.e(7.14f, 14.24f, 4.0f, 11.39f, 4.0f, 8.5f)
                            path.e(4.0f, 6.5f, 5.5f, 5.0f, 7.5f, 5.0f)
                            path.f(1.54f, 0.0f, 3.04f, 0.99f, 3.57f, 2.36f)
                            path.h(1.87f)
                            path.e(13.46f, 5.99f, 14.96f, 5.0f, 16.5f, 5.0f)
                            path.f(2.0f, 0.0f, 3.5f, 1.5f, 3.5f, 3.5f)
                            path.f(0.0f, 2.89f, -3.14f, 5.74f, -7.9f, 10.05f)
                            path.d()
                            // The path goes to the builder with fill only after both d() calls
                            // have closed its two contours.
                            P0.e_2.d(builder, path.a, fill)
                            outlinedIcon = builder.e()
                            Ma.g_2.c = outlinedIcon
                        }
                        icon = outlinedIcon
                    }
                    val description = y_2.I(Db.f_2.i0.value as Ua.E, composer)
                    val tint = (composer.j(T_2.a) as S_2).a
                    if (!(0.2f > 0.0)) {
                        I.a_2.a("invalid weight; must be greater than zero")
                    }
                    // iconModifier chains k0_2(0.2f, true), 44f and 8f; the 0.2 is the same value
                    // checked just above.
                    val iconModifier = H.c_2.s(L0_2.i(k0_2(0.2f, true), 44f), 8f, 0.0f, 2)
                    // onClick is rebuilt when onFavoriteClick or place reports a change, so a new
                    // Place gets a callback bound to it, not the one kept from an earlier pass.
                    val invalid = composer.f(onFavoriteClick) or composer.h(place)
                    var onClick = composer.L()
                    if (invalid || onClick === empty) {
                        onClick = FavoriteToggle(onFavoriteClick, place, 1)
                        composer.h0(onClick)
                    }
                    y0_2.b(icon, description, J_2.n(B.E.b(iconModifier, false, null, onClick as Function0<Unit>, 15), "favorite_icon"), tint, composer, 0, 0)
                } else {
                    composer.R()
                }
                Unit
            }

            // Section header: second is the Section and first the callback handed straight to
            // Widgets.serviceHeader. The changed test is the same as the card's, bits 0x11 against
            // 16.
            1 -> {
                val section = second as Section
                val onClick = first as Function1<Any?, Any?>
                val composer = p2 as m0.u_2
                val changed = p3 as Int
                if (composer.O(1 and changed, (changed and 0x11) != 16)) {
                    Widgets.serviceHeader(section.header.title, 0L, onClick, composer, 0, 2)
                } else {
                    composer.R()
                }
                Unit
            }

            // first is the content lambda, filled into a scope; second is the host passed to that
            // scope's a call after filling.
            2 -> {
                val content = first as Function1<Any?, Any?>
                val host = second as C.c_2
                val composer = p2 as m0.u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    var scopeHolder = composer.L()
                    // The C.e_2 scope is created once and then reused on every pass.
                    if (scopeHolder === empty) {
                        scopeHolder = C.e_2()
                        composer.h0(scopeHolder)
                    }
                    val scope = scopeHolder as C.e_2
                    // Because the scope object is kept across passes, clearing a first stops
                    // entries from an earlier run of content staying alongside the new ones.
                    scope.a.clear()
                    content.invoke(scope)
                    scope.a(host, composer, 0)
                } else {
                    composer.R()
                }
                Unit
            }

            // Filter chips: one text element per entry in filter.options, each coloured by whether
            // filter.selected contains it.
            3 -> {
                val filter = first as FilterState
                val onToggle = second as Function2<Any?, Any?, Any?>
                val composer = p2 as m0.u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val options = filter.options
                    val selected = filter.selected
                    // options is cast to Iterable<String>, so it must hold strings. An empty list
                    // emits nothing, though the group from composer.O is still entered.
                    for (option in options as Iterable<String>) {
                        val textColor: Long
                        // Text and border colours follow the same membership test: scheme colour a
                        // when selected, s otherwise. The test is run a second time for the
                        // border.
                        if (selected.contains(option)) {
                            composer.X(1759980798)
                            textColor = (composer.j(T_2.a) as S_2).a
                            composer.p(false)
                        } else {
                            composer.X(1760067381)
                            textColor = (composer.j(T_2.a) as S_2).s
                            composer.p(false)
                        }
                        val shapes = z1_2.a
                        val clipped = F0.f_2.b(modifier, (composer.j(shapes) as y1_2).b)
                        // The chip callback is rebuilt if onToggle, filter or this option reports
                        // a change, so each chip's A3.d_2 is bound to its own option string.
                        val invalid = composer.f(onToggle) or composer.h(filter) or composer.f(option)
                        var onClick = composer.L()
                        if (invalid || onClick === empty) {
                            onClick = A3.d_2(onToggle, filter, option, 3)
                            composer.h0(onClick)
                        }
                        val clickable = B.E.b(clipped, false, null, onClick as Function0<Unit>, 15)
                        val borderWidth = 1f
                        val borderColor: Long
                        if (selected.contains(option)) {
                            composer.X(1760572526)
                            borderColor = (composer.j(T_2.a) as S_2).a
                            composer.p(false)
                        } else {
                            composer.X(1760674981)
                            borderColor = (composer.j(T_2.a) as S_2).s
                            composer.p(false)
                        }
                        // The text gets a border of width 1 in the selected-or-not colour, shaped
                        // by shape b from the theme shapes, then 4f and 2f through H.c_2.r.
                        n2_2.b(option, H.c_2.r(B.q_2.h(borderWidth, borderColor, clickable, (composer.j(shapes) as y1_2).b), 4f, 2f), textColor, 0L, null, 0L, null,
                                0L, 0, false, 0, 0, null, composer, 0, 0, 262136)
                    }
                } else {
                    composer.R()
                }
                Unit
            }

            // Location setting switch, on when state.mode equals s8.h_2.LOCATION. onToggle goes
            // straight to SettingsRows.switchRow. p3 is not read, so this branch runs no
            // changed-bits test.
            4 -> {
                val state = second as SettingsState
                val onToggle = first as Function1<Any?, Any?>
                val composer = p2 as m0.u_2
                SettingsRows.switchRow(y_2.I(Db.j_2.z0.value as Ua.E, composer),
                        y_2.I(Db.j_2.w0.value as Ua.E, composer),
                        state.mode == s8.h_2.LOCATION, onToggle, null, composer, 0)
                Unit
            }

            // Returns a modifier, not Unit: W0.I_2.b applied to modifier with target and handler.
            // The whole branch sits between composer.X and composer.p(false).
            5 -> {
                val onEvent = first as Function1<Any?, Any?>
                val target = second as F.i_2
                val composer = p2 as m0.u_2
                composer.X(-102778667)
                var scopeHolder = composer.L()
                if (scopeHolder === empty) {
                    // The coroutine scope and pendingState are each created once per slot; only
                    // the callbacks below depend on changing inputs.
                    scopeHolder = O_2.i(EmptyCoroutineContext, composer)
                    composer.h0(scopeHolder)
                }
                val coroutineScope = scopeHolder as Y9.F_2
                var pendingHolder = composer.L()
                if (pendingHolder === empty) {
                    pendingHolder = m0.k_2.m(null)
                    composer.h0(pendingHolder)
                }
                val pendingState = pendingHolder as g0_2
                // latestOnEvent comes from m0.k_2.q. The handler below is rebuilt whenever it, the
                // scope or target reports a change.
                val latestOnEvent = m0.k_2.q(onEvent, composer)
                val changedTarget = composer.f(target)
                var disposable = composer.L()
                // L.e_2(6, pendingState, target) is rebuilt when target changes and is handed to
                // O_2.b together with target.
                if (changedTarget || disposable === empty) {
                    disposable = L.e_2(6, pendingState, target)
                    composer.h0(disposable)
                }
                O_2.b(target, disposable as Function1<Any?, Any?>, composer)
                val invalid = composer.h(coroutineScope) or composer.f(target) or composer.f(latestOnEvent)
                var handler = composer.L()
                if (invalid || handler === empty) {
                    handler = n0_2(coroutineScope, pendingState, target, latestOnEvent)
                    composer.h0(handler)
                }
                val result = W0.I_2.b(modifier, target, handler as PointerInputEventHandler)
                composer.p(false)
                result
            }

            // Returns the A0.r_2 that modifierFactory builds from a provider reading the
            // animatable's state, so the caller's modifier gets the animated value through that
            // provider.
            6 -> {
                val targetProvider = second as Function0<Any?>
                val modifierFactory = first as Function1<Any?, Any?>
                val composer = p2 as m0.u_2
                composer.X(759876635)
                var targetHolder = composer.L()
                if (targetHolder === empty) {
                    // targetState is made once from m0.k_2.h(targetProvider), and the effect below
                    // reads it.
                    targetHolder = m0.k_2.h(targetProvider)
                    composer.h0(targetHolder)
                }
                val targetState = targetHolder as g1
                var animatableHolder = composer.L()
                if (animatableHolder === empty) {
                    // The animatable starts at the target's current value a, wrapped in H0.c_2,
                    // with threshold a0.J_2.c. It is created once, so later target changes reach
                    // it only through the effect.
                    val initial = (targetState.value as H0.c_2).a
                    val initialOffset = H0.c_2(initial)
                    val converter = a0.J_2.b
                    val threshold = a0.J_2.c
                    val visibilityThreshold = H0.c_2(threshold)
                    animatableHolder = z.c_2(initialOffset, converter, visibilityThreshold, 8)
                    composer.h0(animatableHolder)
                }
                val animatable = animatableHolder as z.c_2
                val effectKey = Unit
                val changedAnimatable = composer.h(animatable)
                var effect = composer.L()
                if (changedAnimatable || effect === empty) {
                    effect = o1_2(targetState, animatable, null, 10)
                    composer.h0(effect)
                }
                // The effect key is the constant Unit, and the effect object is rebuilt only when
                // the animatable reports a change.
                O_2.f(effectKey, effect as Function2<Any?, Any?, Any?>, composer)
                val animationState = animatable.c
                val changedState = composer.f(animationState)
                var valueProvider = composer.L()
                if (changedState || valueProvider === empty) {
                    // AnimationValue(animationState, 3) is rebuilt when animatable.c reports a
                    // change.
                    valueProvider = AnimationValue(animationState, 3)
                    composer.h0(valueProvider)
                }
                val result = modifierFactory.invoke(valueProvider as Function0<Any?>) as A0.r_2
                composer.p(false)
                result
            }

            // p1 and p2 are ignored here. first, second and p3 cast to CoroutineContext go to
            // da.g_2.a in that order.
            7 -> {
                val onUndelivered = first as Function1<Any?, Any?>
                da.g_2.a(onUndelivered, second, p3 as CoroutineContext)
                Unit
            }

            // All three invoke arguments are plain data: p1 is the message, p2 the action text and
            // p3 the action callback. first is the scope and second the host; nothing is composed.
            8 -> {
                val scope = first as Y9.F_2
                val snackbarHost = second as I1_2
                val message = p1 as String
                val actionButtonText = p2 as String
                val onActionPerformed = p3 as Function0<Unit>
                Widgets.showSnackbar(scope, snackbarHost, message, actionButtonText, null, onActionPerformed, null, 80)
                Unit
            }

            9 -> {
                // Both first and second may be null, and p3 is not read.
                val result = first as SearchResult?
                val place = second as Place?
                val composer = p2 as m0.u_2
                // Prefer the search result's name, else the place's subtitle
                val text: String = if (result == null || U9.k_2.u0(result.name)) {
                    // Reached when result is null or U9.k_2.u0(result.name) holds. For example,
                    // with place also null the text becomes the empty string; otherwise a result
                    // name that passes the test wins regardless of place.
                    place?.subtitle ?: ""
                } else {
                    result.name
                }
                val style = (composer.j(U2_2.a) as T2_2).h
                n2_2.b(text, B.q_2.g(modifier, 0.0f, 63), 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, style, composer, 48, 24576,
                        114684)
                Unit
            }

            10 -> {
                val navigator = first as E2.G_2
                val editState = second as g0_2
                val composer = p2 as m0.u_2
                val changed = p3 as Int
                if (composer.O(1 and changed, (changed and 0x11) != 16)) {
                    // onBack is rebuilt when navigator reports a change, so it always targets the
                    // current navigator.
                    val changedNavigator = composer.h(navigator)
                    var onBack = composer.L()
                    if (changedNavigator || onBack === empty) {
                        onBack = NavigationAction(navigator, 9)
                        composer.h0(onBack)
                    }
                    k1_2.g(onBack as Function0<Unit>, null, false, null, null, TopBarIcons.navigationIcon, composer, 1572864, 62)
                    // onAction over editState is built once, since editState is not checked for
                    // change.
                    var onAction = composer.L()
                    if (onAction === empty) {
                        onAction = StateToggle(editState, 20)
                        composer.h0(onAction)
                    }
                    k1_2.g(onAction as Function0<Unit>, null, false, null, null, TopBarIcons.actionIcon, composer, 1572870, 62)
                } else {
                    composer.R()
                }
                Unit
            }

            11 -> {
                val service = first as ServiceInfo
                val arrival = second as ServiceArrival
                val composer = p2 as m0.u_2
                val code = service.code
                // The loader V0_2(service, arrival, ...) is rebuilt when either reports a change.
                // Y9.J_2.r(EmptyCoroutineContext, block) is still called on every pass, and its
                // result is cast to String.
                val invalid = composer.h(service) or composer.h(arrival)
                var loader = composer.L()
                if (invalid || loader === empty) {
                    loader = V0_2(service, arrival, null, 16)
                    composer.h0(loader)
                }
                val block = loader as Function2<Any?, Any?, Any?>
                T5.b_2.b(code, Y9.J_2.r(EmptyCoroutineContext, block) as String, "", composer, 384)
                Unit
            }

            // Arrival group list with the same changed test as kind 1. group.arrivals and first go
            // to ArrivalLists.arrivalList.
            12 -> {
                val group = second as ArrivalGroup
                val onClick = first as Function1<Any?, Any?>
                val composer = p2 as m0.u_2
                val changed = p3 as Int
                if (composer.O(1 and changed, (changed and 0x11) != 16)) {
                    ArrivalLists.arrivalList(group.arrivals, onClick, null, composer, 0)
                } else {
                    composer.R()
                }
                Unit
            }

            // Reorderable list: first holds the items state and second the order state. p1 is the
            // padding values, whose bits are derived as in kind 0: 4 if composer.f reports a
            // change, else 2.
            13 -> {
                val itemsState = first as g0_2
                val orderState = second as g0_2
                val paddingValues = p1 as u0_2
                val composer = p2 as m0.u_2
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(paddingValues)) 4 else 2)
                }
                if (composer.O(changed and 1, (changed and 0x13) != 18)) {
                    val lazyListState = J.D_2.a(composer)
                    var moveHolder = composer.L()
                    if (moveHolder === empty) {
                        // The MoveAction over both states is created once and wrapped by m0.k_2.q
                        // before it reaches the reorder state.
                        moveHolder = MoveAction(itemsState, orderState, null)
                        composer.h0(moveHolder)
                    }
                    val onMove = moveHolder as Function4<Any?, Any?, Any?, Any?, Any?>
                    // Reorderable list state, as set up by the reorder library
                    composer.X(-645045624)
                    val zero = 0f
                    // All four content-padding sides use the same zero. Start and end still go
                    // through layoutDirection before conversion with density.c0.
                    val contentPadding = H.y0_2(zero, zero, zero, zero)
                    val scrollThreshold = Eb.o_2.a
                    composer.X(1347434050)
                    val changedList = composer.f(lazyListState)
                    var pixelHolder = composer.L()
                    if (changedList || pixelHolder === empty) {
                        // Eb.z_2(lazyListState, 0) here and Eb.z_2(lazyListState, 1) further down
                        // are both built from the list state. Each is rebuilt when lazyListState
                        // reports a change.
                        pixelHolder = Eb.z_2(lazyListState, 0)
                        composer.h0(pixelHolder)
                    }
                    val pixelAmountProvider = pixelHolder as Function0<Any?>
                    composer.p(false)
                    composer.X(996643712)
                    var scrollScopeHolder = composer.L()
                    // Two scopes are created once each, scrollScope for the scroller and
                    // stateScope for the reorder state. Both are wrapped in m0.E and read back
                    // through z.
                    if (scrollScopeHolder === empty) {
                        val scope = O_2.i(EmptyCoroutineContext, composer)
                        val wrapper = m0.E(scope)
                        composer.h0(wrapper)
                        scrollScopeHolder = wrapper
                    }
                    val scrollScope = (scrollScopeHolder as m0.E).z
                    val pixelProviderState = m0.k_2.q(pixelAmountProvider, composer)
                    // The 100L duration is both wrapped via m0.k_2.q and checked with composer.e,
                    // so changing it means changing both values.
                    val durationState = m0.k_2.q(100L, composer)
                    composer.X(1852585201)
                    val invalidScroller = composer.f(lazyListState) or composer.f(scrollScope) or composer.e(100L)
                    var scrollerHolder = composer.L()
                    if (invalidScroller || scrollerHolder === empty) {
                        // The scroller is rebuilt when the list state, scroll scope or duration
                        // change. It is also an input of invalidState, so a new scroller rebuilds
                        // the reorder state.
                        val scrollStep = Eb.l(2, pixelProviderState, durationState)
                        scrollerHolder = L_2(lazyListState, scrollScope, scrollStep)
                        composer.h0(scrollerHolder)
                    }
                    val scroller = scrollerHolder as L_2
                    composer.p(false)
                    composer.p(false)
                    val density = composer.j(l0_2.h) as z1.c_2
                    val thresholdPx = density.c0(scrollThreshold)
                    var stateScopeHolder = composer.L()
                    if (stateScopeHolder === empty) {
                        val scope = O_2.i(EmptyCoroutineContext, composer)
                        val wrapper = m0.E(scope)
                        composer.h0(wrapper)
                        stateScopeHolder = wrapper
                    }
                    val stateScope = (stateScopeHolder as m0.E).z
                    val latestOnMove = m0.k_2.q(onMove, composer)
                    val layoutDirection = composer.j(l0_2.n) as z1.m
                    val startPx = density.c0(H.c_2.g(contentPadding, layoutDirection))
                    val endPx = density.c0(H.c_2.f(contentPadding, layoutDirection))
                    val topPx = density.c0(zero)
                    val bottomPx = density.c0(zero)
                    val paddingPx = Eb.a_2(startPx, endPx, topPx, bottomPx)
                    composer.X(1347465600)
                    val changedListAgain = composer.f(lazyListState)
                    var orientationHolder = composer.L()
                    if (changedListAgain || orientationHolder === empty) {
                        orientationHolder = Eb.z_2(lazyListState, 1)
                        composer.h0(orientationHolder)
                    }
                    val orientationProvider = orientationHolder as Function0<Any?>
                    composer.p(false)
                    // orientationState wraps orientationProvider. Its current value is checked for
                    // change in invalidState, and it picks the direction below.
                    val orientationState = m0.k_2.h(orientationProvider)
                    val orientation = orientationState.value as t0_2
                    composer.X(1347468268)
                    val invalidScopes = composer.f(stateScope) or composer.f(lazyListState)
                    val invalidThreshold = composer.c(scrollThreshold) or invalidScopes
                    // invalidState ORs the reorder state's inputs: stateScope, list state,
                    // threshold, content padding, scroller and orientation.
                    val invalidState = composer.f(contentPadding) or invalidThreshold or composer.f(scroller) or composer.f(orientation)
                    var stateHolder = composer.L()
                    if (invalidState || stateHolder === empty) {
                        // Ordinal 0 maps to Eb.A_2.B and 1 to Eb.A_2.C; any other ordinal throws
                        // NoWhenBranchMatchedException. For example, an orientation with ordinal 1
                        // builds the state with direction C.
                        val ordinal = (orientationState.value as t0_2).ordinal
                        val direction: Eb.A_2
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                throw NoWhenBranchMatchedException()
                            }
                            direction = Eb.A_2.C
                        } else {
                            direction = Eb.A_2.B
                        }
                        // m3.i_2(lazyListState, 7) is the first argument Eb.C_2 takes, ahead of
                        // the scope and callbacks.
                        val itemsInfo = m3.i_2(lazyListState, 7)
                        stateHolder = Eb.C_2(itemsInfo, stateScope, latestOnMove, thresholdPx, paddingPx, scroller, layoutDirection, direction)
                        composer.h0(stateHolder)
                    }
                    val reorderState = stateHolder as Eb.C_2
                    composer.p(false)
                    composer.p(false)
                    // Items are spaced by 8f and the content gets 84f via H.c_2.c. The outer
                    // padding comes from paddingValues.
                    val spacing = H.i_2.g(8f)
                    val listPadding = H.c_2.c(84f)
                    val listModifier = H.c_2.p(modifier, paddingValues)
                    val changedReorder = composer.f(reorderState)
                    var contentHolder = composer.L()
                    if (changedReorder || contentHolder === empty) {
                        // ListContent(21, itemsState, reorderState) is rebuilt when reorderState
                        // reports a change, so the items always use the current reorder state.
                        contentHolder = ListContent(21, itemsState, reorderState)
                        composer.h0(contentHolder)
                    }
                    Ua.x_2.f(listModifier, lazyListState, listPadding, spacing, null, null, false, null, contentHolder as Function1<Any?, Any?>, composer, 24960, 488)
                } else {
                    composer.R()
                }
                Unit
            }

            // Kind 14 forwards all three arguments unchanged to the card builder.
            14 -> favoriteArrivalCard(p1, p2, p3)

            // Applies a typeface span: p1 is the span style, and p2 and p3 are the start and end
            // offsets in spannable.
            15 -> {
                val spannable = first as Spannable
                val resolverHolder = second as FontResolverHolder
                val spanStyle = p1 as app.lambda.G_2
                val start = p2 as Int
                val end = p3 as Int
                val fontFamily = spanStyle.f
                // Null style fields fall back to fixed values: weight r1.s.F, style 0 and
                // synthesis 65535. All four values then go to the resolver.
                val fontWeight = spanStyle.c ?: r1.s.F
                val fontStyle = spanStyle.d?.a ?: 0
                val fontSynthesis = spanStyle.e?.a ?: 65535
                val paragraph = resolverHolder.owner as v1.d_2
                val resolved = (paragraph.D as r1.j_2).b(fontFamily, fontWeight, fontStyle, fontSynthesis)
                val typeface: Typeface
                // A result that is not r1.D_2 is wrapped in Z8.c_2 with the previous paragraph.I;
                // that wrapper replaces paragraph.I and supplies the typeface through C. Each such
                // call chains on the last holder. An r1.D_2 gives its typeface directly through z.
                if (resolved !is r1.D_2) {
                    val previous = paragraph.I
                    val holder = Z8.c_2(resolved, previous)
                    paragraph.I = holder
                    typeface = holder.C as Typeface
                } else {
                    typeface = resolved.z as Typeface
                }
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted exactly at start
                // or end does not join the span.
                spannable.setSpan(q1.b_2(typeface, 1), start, end, 33)
                Unit
            }

            else -> {
                // Any kind not matched above, including negatives and values over 15, lands here:
                // a place row with a text column, distance text and a location button.
                val item = second as PlaceItem
                val onLocationClick = first as Function1<Any?, Any?>
                val composer = p2 as m0.u_2
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val rowModifier = H.c_2.q(L0_2.c(modifier, 1.0f), 8f)
                    val rowPolicy = F0_2.a(H.i_2.a, A0.d_2.k, composer, 48)
                    val rowKeyHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowMaterialized = A0.a_2.c(rowModifier, composer)
                    val nodeConstructor = c1.h_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = c1.h_2.f
                    m0.k_2.r(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = c1.h_2.e
                    m0.k_2.r(rowLocals, setLocals, composer)
                    val setKeyHash = c1.h_2.g
                    m0.k_2.k(composer, rowKeyHash, setKeyHash)
                    val applyKeyHash = c1.h_2.h
                    m0.k_2.o(composer, applyKeyHash)
                    val setModifier = c1.h_2.d
                    m0.k_2.r(rowMaterialized, setModifier, composer)
                    if (!(1.0f > 0.0)) {
                        I.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = k0_2(1.0f, true)
                    val columnPolicy = H.s.a(H.i_2.c, A0.d_2.m, composer, 0)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnMaterialized = A0.a_2.c(weight, composer)
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    m0.k_2.r(columnPolicy, setMeasurePolicy, composer)
                    m0.k_2.r(columnLocals, setLocals, composer)
                    Ab.b_2.p(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    m0.k_2.r(columnMaterialized, setModifier, composer)
                    val place = item.place
                    val title = place.title
                    val gray = I0.u_2.d
                    val typography = U2_2.a
                    // Title and details use gray I0.u_2.d with typography j. The subtitle uses
                    // scheme colour q with typography i. Subtitle and details also pass r1.s.I,
                    // held in medium.
                    b0.F0_2.b(title, null, gray, 0L, null, 0L, 0L, 0, false, 0, 0, (composer.j(typography) as T2_2).j, composer, 384, 65530)
                    val subtitle = place.subtitle
                    val colorScheme = T_2.a
                    val subtitleColor = (composer.j(colorScheme) as S_2).q
                    val subtitleStyle = (composer.j(typography) as T2_2).i
                    val medium = r1.s.I
                    b0.F0_2.b(subtitle, null, subtitleColor, 0L, medium, 0L, 0L, 0, false, 0, 0, subtitleStyle, composer, 196608, 65498)
                    b0.F0_2.b(place.details, null, gray, 0L, medium, 0L, 0L, 0, false, 0, 0, (composer.j(typography) as T2_2).j, composer, 196992,
                            65498)
                    // This p(true) matches the column's opening; the distance text and icon that
                    // follow are siblings of the column in the row.
                    composer.p(true)
                    // distanceText joins j6.u0_2.s(1, item.distance), a space and the unit string
                    // from Db.j_2.d().
                    val distanceText = Ab.b_2.v(j6.u0_2.s(1, item.distance), " ",
                            y_2.I(Db.j_2.d(), composer))
                    val distanceStyle = (composer.j(typography) as T2_2).j
                    val distanceColor = (composer.j(colorScheme) as S_2).a
                    b0.F0_2.b(distanceText, H.c_2.s(modifier, 2f, 0.0f, 2), distanceColor, 0L, medium, 0L, 0L, 0, false, 0, 0, distanceStyle, composer, 196656, 65496)
                    // Filled location icon, built once and cached
                    var locationIcon = M4.g_2.d
                    // The same build-once caching as the outlined favourite icon, but the result
                    // is kept in M4.g_2.d.
                    if (locationIcon == null) {
                        val builder = P0.e_2("Filled.LocationOn", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = W_2(I0.u_2.b)
                        val path = Q9.j_2.e(12.0f, 2.0f)
                        path.e(8.13f, 2.0f, 5.0f, 5.13f, 5.0f, 9.0f)
                        path.f(0.0f, 5.25f, 7.0f, 13.0f, 7.0f, 13.0f)
                        path.m(7.0f, -7.75f, 7.0f, -13.0f)
                        path.f(0.0f, -3.87f, -3.13f, -7.0f, -7.0f, -7.0f)
                        path.d()
                        path.k(12.0f, 11.5f)
                        path.f(-1.38f, 0.0f, -2.5f, -1.12f, -2.5f, -2.5f)
                        path.m(1.12f, -2.5f, 2.5f, -2.5f)
                        path.m(2.5f, 1.12f, 2.5f, 2.5f)
                        path.m(-1.12f, 2.5f, -2.5f, 2.5f)
                        path.d()
                        P0.e_2.d(builder, path.a, fill)
                        locationIcon = builder.e()
                        M4.g_2.d = locationIcon
                    }
                    val locationLabel = y_2.I(Db.j_2.n.value as Ua.E, composer)
                    val locationTint = (composer.j(colorScheme) as S_2).q
                    val iconSize = 44f
                    // iconSize 44f goes to both L0_2.l and L0_2.d, and the clickable wraps that
                    // modifier.
                    val iconModifier = L0_2.d(L0_2.l(modifier, iconSize), iconSize)
                    val invalid = composer.f(onLocationClick) or composer.h(item)
                    var onClick = composer.L()
                    // The PlaceAction over this item is rebuilt when onLocationClick or item
                    // reports a change, so each row's icon acts on its own item.
                    if (invalid || onClick === empty) {
                        onClick = PlaceAction(onLocationClick, item, 2)
                        composer.h0(onClick)
                    }
                    val clickable = B.E.b(iconModifier, false, null, onClick as Function0<Unit>, 15)
                    b0.J_2.a(P0.b_2.c(locationIcon, composer), locationLabel, clickable, locationTint, composer, 8)
                    // Matches the row opened at the top of this branch.
                    composer.p(true)
                } else {
                    composer.R()
                }
                Unit
            }
        }
    }

    /**
     * Takes its arguments in a different order: (second, function, kind) becomes kind, then first
     * = function, then second. For example, ImplNode(place, callback, 0) gives the favourite icon
     * with callback as first and place as second.
     */
    constructor(second: Any?, function: Function1<*, *>, kind: Int) : this(kind, function, second)
}
