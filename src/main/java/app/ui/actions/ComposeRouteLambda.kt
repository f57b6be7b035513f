/*
 * Serves many screen callbacks from one Function2 object. Each constructor stores a selector plus
 * three captured values, and invoke casts those values and its two arguments to the types its case
 * needs before calling the matching screen function or helper. Most cases take the first argument
 * as the u_2 and pass k_2.v with a fixed number as the last argument. Cases 6, 7, 11 and 19 also
 * read the second argument as an Int and fall back to comp.R() when comp.O declines. Cases 2, 4
 * and 8 take Float arguments instead, and case 8 is the only one that returns something other than
 * Unit.
 */
package app.ui.actions

import app.ads.ui.NativeAdCard
import app.bus.Bus
import app.buses.ui.FavoriteSetupItem
import app.torvitia.ui.DatabaseUpdaterComposablesKt
import app.busstop.screen.BusItem
import app.customnames.ui.CustomNamesScreen
import app.device.ui.PermissionSettingsAlertDialog
import app.effects.RenderCommand
import app.effects.ui.PointerTrace
import app.talritix.BalanceState
import app.talritix.CheckBalanceScreen
import app.favorites.LocationDataSource
import app.favorites.SettingsState
import app.favorites.SettingsViewModel
import app.favorites.ui.ButtonClickAction
import app.favorites.ui.ManageFavoritesScreen
import app.mapping.BlendModeMapper
import app.moveto.ui.MoveToScreen
import app.moveto.ui.OnRoutesResult
import app.busstop.RoutePointKind
import app.runner.Analytics
import c1.h_2
import com.google.android.gms.ads.nativead.NativeAd
import i0.I1_2
import i0.S_2
import i0.T2_2
import i0.U2_2
import i0.k1_2
import i0.n2_2
import kotlin.jvm.internal.Ref
import m0.g0_2
import m0.g1
import m0.k_2
import m0.p_2
import m0.u_2

// Dispatches to the composable content chosen by [selector].
class ComposeRouteLambda : Function2<Any?, Any?, Any?> {
    /**
     * Picks the case in invoke; the two typed constructors pin it to 5 or 6, and the general ones
     * take it from the caller.
     */
    @JvmField
    val selector: Int
    /**
     * state, composer and content carry no fixed types, and each case casts them differently; for
     * example case 2 reads state as a Ref.FloatRef and composer as D.W0_2.
     */
    @JvmField
    val state: Any?
    @JvmField
    val composer: Any?
    @JvmField
    val content: Any?

    constructor(composer: A0.r_2?, state: a0.X_2?, content: u0.d_2?, flags: Int) {
        // The parameter types are exactly what case 5 casts to, but case 5 casts them to non-null
        // types, so a null argument here fails once invoke runs.
        this.selector = 5
        this.composer = composer
        this.state = state
        this.content = content
    }

    /**
     * Pairs with case 6, which casts composer, state and content to A0.r_2, g0_2 and u0.d_2; a
     * null passed here fails at those non-null casts.
     */
    constructor(composer: A0.r_2?, state: g0_2?, content: u0.d_2?) {
        this.selector = 6
        this.composer = composer
        this.state = state
        this.content = content
    }

    /**
     * The general constructors differ in parameter order: this one and the next take (value,
     * content, composer), while the third takes (value, composer, content), so choosing a
     * different constructor changes which field each argument lands in.
     */
    constructor(value: Any?, content: Any?, composer: Any?, selector: Int) {
        this.selector = selector
        this.state = value
        this.content = content
        this.composer = composer
    }

    constructor(value: Any?, content: Any?, composer: Any?, flags: Int, selector: Int) {
        this.selector = selector
        this.state = value
        this.content = content
        this.composer = composer
    }

    constructor(value: Any?, composer: Any?, content: Function<*>?, flags: Int, selector: Int) {
        this.selector = selector
        this.state = value
        this.composer = composer
        this.content = content
    }

    /**
     * The parameter named composer shadows the field: inside the cases a bare composer means this
     * argument, while this.composer means the stored field.
     */
    override fun invoke(composer: Any?, anyKey: Any?): Any? {
        when (this.selector) {
            0 -> {
                val item = this.state as FavoriteSetupItem
                val onActivate = this.content as Function1<Any?, Unit>
                val coordinate = this.composer as A0.r_2
                val comp = composer as u_2
                FavoriteSetupItemView(item, onActivate, coordinate, comp, k_2.v(1))
                return Unit
            }
            1 -> {
                val store = this.state as SettingsViewModel
                val coordinate = this.content as SettingsState
                val dispatch = this.composer as Function0<Unit>
                val comp = composer as u_2
                ManageFavoritesScreen(store, coordinate, dispatch, comp, k_2.v(1))
                return Unit
            }
            2 -> {
                // scrollRef.element holds the amount already applied, so only the difference is
                // forwarded. With element 10 and delta 25, 15 goes through flingBehavior.d and
                // then h before anchors.c; anchors.c's return is passed through g and d and added
                // to element.
                val scrollRef = this.state as Ref.FloatRef
                val flingBehavior = this.content as D.Y0
                val scrollState = this.composer as D.W0_2
                val delta = composer as Float
                val remaining = flingBehavior.h(flingBehavior.d(delta - scrollRef.element))
                val anchors = scrollState.a
                val consumed = anchors.c(anchors.k, remaining, 1)
                scrollRef.element += flingBehavior.d(flingBehavior.g(consumed))
                return Unit
            }
            3 -> {
                val catalog = this.state as E2.k_2
                val payload = this.content as x0.c_2
                val listener = this.composer as u0.d_2
                val comp = composer as u_2
                P7.n_2.a(catalog, payload, listener, comp, k_2.v(385))
                return Unit
            }
            4 -> {
                val stackEntry = this.state as Y9.F_2
                val content = this.content as z.b0_2
                val saveable = this.composer as E2.k_2
                val popped = composer as Float
                // The popped Float is wrapped with content and saveable in a new F2.A_2, which
                // goes to Y9.J_2.q alongside two nulls and 3.
                Y9.J_2.q(stackEntry, null, null, F2.A_2(popped, content, saveable, null), 3)
                return Unit
            }
            5 -> {
                val anim = this.composer as A0.r_2
                val token = this.state as a0.X_2
                val compose = this.content as u0.d_2
                val comp = composer as u_2
                P.T_2.f(anim, token, compose, comp, k_2.v(385))
                return Unit
            }
            6 -> {
                val contentDescription = this.composer as A0.r_2
                val antiAlias = this.state as g0_2
                val fillColor = this.content as u0.d_2
                val comp = composer as u_2
                val rev = anyKey as Int
                // The low bits of rev decide whether the body runs: rev 3 gives comp.O(1, true)
                // and rev 2 gives comp.O(0, false); when comp.O returns false, only comp.R() runs.
                if (comp.O(rev and 1, (rev and 3) != 2)) {
                    var shape = comp.L()
                    // shape is built with D.O_2(antiAlias, 5) and handed to comp.h0 only when
                    // comp.L() returns p_2.a; any other value read back is used unchanged.
                    if (shape === p_2.a) {
                        shape = D.O_2(antiAlias, 5)
                        comp.h0(shape)
                    }
                    val modifier = a1.z_2.l(contentDescription, shape as Function1<Any?, Any?>)
                    val profile = H.n_2.d(A0.d_2.a, true)
                    val seed = java.lang.Long.hashCode(comp.T)
                    val buttonColors = comp.l()
                    val progressColor = A0.a_2.c(modifier, comp)
                    val adUnits = h_2.b
                    // From comp.a0() to comp.p(true) the steps run in a fixed order: comp.k(h_2.b)
                    // or comp.k0() depending on comp.S, then k_2.r, k_2.k and k_2.o with the h_2
                    // values, and only after those the content call; case 19 repeats the same
                    // order around its text.
                    comp.a0()
                    if (comp.S) {
                        comp.k(adUnits)
                    } else {
                        comp.k0()
                    }
                    val supplementSet = h_2.f
                    k_2.r(profile, supplementSet, comp)
                    val localsSetter = h_2.e
                    k_2.r(buttonColors, localsSetter, comp)
                    val page = h_2.g
                    k_2.k(comp, seed, page)
                    k_2.o(comp, h_2.h)
                    val contentColor = h_2.d
                    k_2.r(progressColor, contentColor, comp)
                    val container = 0
                    fillColor.p(comp, container)
                    comp.p(true)
                } else {
                    comp.R()
                }
                return Unit
            }
            7 -> {
                val badge = this.composer as u0.d_2
                val paint: g1 = this.state as g0_2
                val modifier = this.content as H.u0_2
                val comp = composer as u_2
                val rev = anyKey as Int
                if (comp.O(rev and 1, (rev and 3) != 2)) {
                    // The color is read from paint.value on each pass through the body, converted
                    // by I0.u_2.d and passed through b0.s.a.a; the badge content is wrapped by
                    // u0.i_2.c before going to k_2.a.
                    val color = I0.u_2.d((paint.value as I0.u_2).a)
                    k_2.a(b0.s.a.a(color), u0.i_2.c(-869936862, b0.p_2(modifier, badge, 0), comp), comp, 56)
                } else {
                    comp.R()
                }
                return Unit
            }
            8 -> {
                val target = this.content as Function2<Any?, Any?, Any?>
                val key = composer as Float
                val coordinate = anyKey as Float
                val state = this.state as Map<Any?, Any?>
                // Map.getValue throws NoSuchElementException when either Float is missing from
                // state. target's result is cast to b0.H_2 but not kept, and the value returned
                // comes from K4.a_2.g0 applied to the two Floats and 0.5f.
                target.invoke(state.getValue(key), state.getValue(coordinate)) as b0.H_2
                return K4.a_2.g0(key, coordinate, 0.5f)
            }
            9 -> {
                val animator = this.state as NativeAd
                val dispatch = this.composer as A0.r_2
                val compose = this.content as u0.d_2
                val comp = composer as u_2
                NativeAdCard(animator, dispatch, compose, comp, k_2.v(385))
                return Unit
            }
            10 -> {
                val theme = this.state as I1_2
                val modifier = this.composer as A0.r_2
                val contentView = this.content as u0.d_2
                val comp = composer as u_2
                k1_2.j(theme, modifier, contentView, comp, k_2.v(391))
                return Unit
            }
            11 -> {
                val value = this.state as () -> Unit
                val interactionSource = this.composer as g0_2
                val shape = this.content as g0_2
                val comp = composer as u_2
                val rev = anyKey as Int
                if (comp.O(rev and 1, (rev and 3) != 2)) {
                    // ButtonClickAction is rebuilt and passed to comp.h0 when comp.f(value)
                    // returns true or comp.L() returns p_2.a; otherwise the object read back is
                    // reused.
                    val adIndex = comp.f(value)
                    var host = comp.L()
                    if (adIndex || host === p_2.a) {
                        host = ButtonClickAction(value, shape, interactionSource, 1)
                        comp.h0(host)
                    }
                    // The click handler goes to k1_2.k along with
                    // DatabaseUpdaterComposablesKt.buttonContent, and the remaining parameters are
                    // given null or false.
                    k1_2.k(host as Function0<Unit>, null, false, null, null, null, DatabaseUpdaterComposablesKt.buttonContent, comp, 805306368, 510)
                } else {
                    comp.R()
                }
                return Unit
            }
            12 -> {
                val groupId = this.state as x2.s
                val forward = this.content as Function1<Any?, Unit>
                val goBack = this.composer as Function0<Unit>
                val comp = composer as u_2
                w3.H_2.f(groupId, forward, goBack, comp, k_2.v(1))
                return Unit
            }
            13 -> {
                val route = this.state as Bus
                val backStack = this.content as Function1<Any?, Unit>
                val callback = this.composer as Analytics
                val analytics = composer as u_2
                BusItem(route, backStack, callback, analytics, k_2.v(1))
                return Unit
            }
            14 -> {
                val screenName = this.state as String
                val callback = this.content as Function1<Any?, Unit>
                val projection = this.composer as A0.r_2
                val query = composer as u_2
                CustomNamesScreen(screenName, callback, projection, query, k_2.v(1))
                return Unit
            }
            15 -> {
                val favorite = this.state as BalanceState
                val query = this.composer as Function0<Unit>
                val onSuccess = this.content as Function1<Any?, Unit>
                val comp = composer as u_2
                CheckBalanceScreen(favorite, query, onSuccess, comp, k_2.v(1))
                return Unit
            }
            16 -> {
                val formatKey = this.state as BlendModeMapper
                val whichHalf = this.composer as RoutePointKind
                val wrapper = this.content as Function1<Any?, Unit>
                val comp = composer as u_2
                com.google.android.gms.internal.play_billing.y_2.f(formatKey, whichHalf, wrapper, comp, k_2.v(49))
                return Unit
            }
            17 -> {
                val popup = this.state as OnRoutesResult
                val content = this.content as Function1<Any?, Unit>
                val favorite = this.composer as A0.r_2
                val image = composer as u_2
                MoveToScreen(popup, content, favorite, image, k_2.v(1))
                return Unit
            }
            18 -> {
                val mode = this.state as Function0<Unit>
                val message = this.content as LocationDataSource
                val content = this.composer as SettingsState
                val comp = composer as u_2
                PermissionSettingsAlertDialog(mode, message, content, comp, k_2.v(1))
                return Unit
            }
            19 -> {
                val shape = this.state as String
                val content = this.content as String
                val leadingIcon = this.composer as String
                val comp = composer as u_2
                val rev = anyKey as Int
                if (comp.O(rev and 1, (rev and 3) != 2)) {
                    // Lays out up to three strings in a fixed order, shape then content then
                    // leadingIcon, and draws each with n2_2.b only when U9.k_2.u0 returns false
                    // for it.
                    val spacedByModifier = H.c_2.q(A0.o_2.a, 8)
                    val innerPadding = H.i_2.c
                    val alignment = A0.d_2.n
                    val evaluators = H.s.a(innerPadding, alignment, comp, 48)
                    val token = java.lang.Long.hashCode(comp.T)
                    val loading = comp.l()
                    val ribbonShape = A0.a_2.c(spacedByModifier, comp)
                    val curve = h_2.b
                    comp.a0()
                    if (comp.S) {
                        comp.k(curve)
                    } else {
                        comp.k0()
                    }
                    val spec = h_2.f
                    k_2.r(evaluators, spec, comp)
                    val cursor = h_2.e
                    k_2.r(loading, cursor, comp)
                    val index = h_2.g
                    k_2.k(comp, token, index)
                    k_2.o(comp, h_2.h)
                    val size = h_2.d
                    k_2.r(ribbonShape, size, comp)
                    // Both branches of each string test call comp.X with their own number and then
                    // comp.p(false), so every path makes one such pair per string whichever way
                    // the test goes.
                    if (!U9.k_2.u0(shape)) {
                        comp.X(977777221)
                        val distanceFraction = comp.j(i0.T_2.a)
                        val value = (distanceFraction as S_2).a
                        val sportPattern = comp.j(U2_2.a)
                        val interpreter = (sportPattern as T2_2).k
                        // The first string uses field a of S_2 and style k of T2_2, plus r1.s.I
                        // and its own trailing numbers; the other two use fields q and s with
                        // style l.
                        n2_2.b(shape, null, value, 0L, r1.s.I, 0L, null, 0L, 0, false, 0, 0, interpreter, comp, 1572864, 0, 131002)
                        comp.p(false)
                    } else {
                        comp.X(978039171)
                        comp.p(false)
                    }
                    if (!U9.k_2.u0(content)) {
                        comp.X(978087283)
                        val bundleName = comp.j(i0.T_2.a)
                        val channelName = (bundleName as S_2).q
                        val progress = comp.j(U2_2.a)
                        val index = (progress as T2_2).l
                        n2_2.b(content, null, channelName, 0L, null, 0L, null, 0L, 0, false, 0, 0, index, comp, 0, 0, 131066)
                        comp.p(false)
                    } else {
                        comp.X(978317923)
                        comp.p(false)
                    }
                    if (!U9.k_2.u0(leadingIcon)) {
                        comp.X(978369321)
                        val desc = comp.j(i0.T_2.a)
                        val color = (desc as S_2).s
                        val textInnerPadding = comp.j(U2_2.a)
                        val a = (textInnerPadding as T2_2).l
                        n2_2.b(leadingIcon, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, a, comp, 0, 0, 131066)
                        comp.p(false)
                    } else {
                        comp.X(978609571)
                        comp.p(false)
                    }
                    comp.p(true)
                } else {
                    comp.R()
                }
                return Unit
            }
            20 -> {
                val impl = this.state as RenderCommand
                val androidImpl = this.content as Function1<Any?, Unit>
                val force = this.composer as Function1<Any?, Unit>
                val adUnits = composer as u_2
                PointerTrace(impl, androidImpl, force, adUnits, k_2.v(1))
                return Unit
            }
            else -> {
                // Any selector outside 0 to 20 lands here; state goes to y2.b_2.a without a cast,
                // and k_2.v(7) is the final argument.
                val callback = this.composer as x2.s
                val onActive = this.content as Function1<Any?, Unit>
                val query = composer as u_2
                val morphed = k_2.v(7)
                y2.b_2.a(this.state, callback, onActive, query, morphed)
                return Unit
            }
        }
    }
}
