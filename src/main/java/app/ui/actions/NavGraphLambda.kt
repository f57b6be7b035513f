/*
 * Provides three Function4 bodies picked by selector. Case 0 shows FavoriteSetupScreen with a
 * navigateUp callback bound to navigator, case 1 passes its four arguments on to showSnackbar, and
 * any other selector shows BusStopScreen. The screen cases take the u_2 from the third argument.
 * They build each callback only when comp.h or comp.f reports true or comp.L() returns p_2.a, and
 * otherwise reuse what comp.L() returned.
 */
package app.ui.actions

import app.ads.ui.NavigationLambda
import app.ui.dialog.FlagResetCallback
import app.busstop.screen.BusStopScreen
import app.favorites.Dialogs
import app.runner.Analytics
import app.snackbar.showSnackbar
import app.ui.content.AdaptedCallback
import app.ui.content.FavoriteNavAction
import app.ui.content.RouteNavigator
import m0.p_2
import m0.u_2

class NavGraphLambda(@JvmField val selector: Int, @JvmField val navigator: Any?, @JvmField val callback: Any?) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (this.selector) {
            0 -> {
                // Case 0 reads only p3; p1, p2 and p4 are ignored.
                val g = navigator as E2.q_2
                val b = callback as Dialogs
                val comp = p3 as u_2
                val m = comp.h(g)
                var o = comp.L()
                if (m || o === p_2.a) {
                    val address = g
                    val amount = 8
                    val t = 4
                    val func = AdaptedCallback(0, address, E2.q_2::class.java, "navigateUp", "navigateUp()Z", amount, t)
                    comp.h0(func)
                    o = func
                }
                val n = null
                FavoriteSetupScreen(o as Function0<Unit>, b, n, comp, 0)
                return Unit
            }
            1 -> {
                val scope = navigator as Y9.F_2
                val hostState = callback as i0.I1_2
                // message must be a non-null String while the other three may be null; footnote is
                // always passed as null and 16 as the final argument.
                val message = p1 as String
                val tag = p2 as String?
                val link = p3 as Function0<Unit>?
                val trouble = p4 as Function0<Unit>?
                val footnote = null
                val activationKey = 16
                showSnackbar(scope, hostState, message, tag, footnote, link, trouble, activationKey)
                return Unit
            }
            else -> {
                val g = navigator as E2.G_2
                val onBack = callback as Function0<Unit>?
                val u = p2 as E2.k_2
                val comp = p3 as u_2
                val kClass = db.b_2.a(comp)
                val defaults = null
                // Kotlin's or evaluates both operands, so comp.f runs for both null and kClass on
                // every call before the test.
                val m = comp.f(defaults) or comp.f(kClass)
                var o = comp.L()
                if (m || o === p_2.a) {
                    val func = kClass.d(Analytics::class, null, null)
                    comp.h0(func)
                    o = func
                }
                val a = o as Analytics
                val m1 = comp.f(u)
                var o1 = comp.L()
                if (m1 || o1 === p_2.a) {
                    val result = u.G.a()
                    // When u.G.a() returns null the code falls back to an empty string. When the
                    // result has no busStopCodeParam string, w3.H_2.E is called with the key and a
                    // NullPointerException is thrown.
                    val busStopCode = if (result != null) {
                        val string = result.getString("busStopCodeParam")
                        if (string == null) {
                            w3.H_2.E("busStopCodeParam")
                            throw NullPointerException()
                        }
                        string
                    } else {
                        ""
                    }
                    val func = busStopCode
                    comp.h0(func)
                    o1 = func
                }
                val busStopCode = o1 as String
                // FavoriteNavAction depends on a, g and busStopCode, and is rebuilt when any of
                // those checks reports true; all three checks are evaluated before the || test.
                val u1 = comp.h(a) or comp.h(g)
                val nextStopCallback = comp.f(busStopCode)
                var o2 = comp.L()
                if (u1 || nextStopCallback || o2 === p_2.a) {
                    val v1 = FavoriteNavAction(a, g, busStopCode, 20)
                    comp.h0(v1)
                    o2 = v1
                }
                val activationKey = o2 as Function1<Any?, Unit>
                val h = comp.h(a)
                val d = comp.h(g)
                var o3 = comp.L()
                if (h || d || o3 === p_2.a) {
                    val backHandler = NavigationLambda(15, a, g)
                    comp.h0(backHandler)
                    o3 = backHandler
                }
                val onPopularRoutesCallback = o3 as Function1<Any?, Unit>
                val handler = comp.h(g)
                var o4 = comp.L()
                if (handler || o4 === p_2.a) {
                    val callback = RouteNavigator(g, 3)
                    comp.h0(callback)
                    o4 = callback
                }
                val toastService = o4 as Function1<Any?, Unit>
                val n = comp.h(g)
                var o5 = comp.L()
                val desc = p_2.a
                if (n || o5 === desc) {
                    val h2 = FlagResetCallback(g, 12)
                    comp.h0(h2)
                    o5 = h2
                }
                val dialogKey = o5 as Function0<Unit>
                val j = null
                val callTime = null
                val n2 = null
                // onBack is passed through unchanged and may be null; the three arguments before
                // comp are null and the trailing one is 0.
                BusStopScreen(busStopCode, activationKey, onPopularRoutesCallback, toastService, onBack, dialogKey, j, callTime, n2, comp, 0)
                return Unit
            }
        }
    }
}
