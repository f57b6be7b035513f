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
import androidx.compose.runtime.Composer

class NavGraphLambda(@JvmField val selector: Int, @JvmField val navigator: Any?, @JvmField val callback: Any?) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (this.selector) {
            0 -> {
                val g = navigator as E2.q_2
                val b = callback as Dialogs
                val comp = p3 as Composer
                val m = comp.changedInstance(g)
                var o = comp.rememberedValue()
                if (m || o === Composer.Empty) {
                    val address = g
                    val amount = 8
                    val t = 4
                    val func = AdaptedCallback(0, address, E2.q_2::class.java, "navigateUp", "navigateUp()Z", amount, t)
                    comp.updateRememberedValue(func)
                    o = func
                }
                val n = null
                FavoriteSetupScreen(o as Function0<Unit>, b, n, comp, 0)
                return Unit
            }
            1 -> {
                val scope = navigator as Y9.F_2
                val hostState = callback as i0.I1_2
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
                val comp = p3 as Composer
                val kClass = db.b_2.a(comp)
                val defaults = null
                val m = comp.changed(defaults) or comp.changed(kClass)
                var o = comp.rememberedValue()
                if (m || o === Composer.Empty) {
                    val func = kClass.d(Analytics::class, null, null)
                    comp.updateRememberedValue(func)
                    o = func
                }
                val a = o as Analytics
                val m1 = comp.changed(u)
                var o1 = comp.rememberedValue()
                if (m1 || o1 === Composer.Empty) {
                    val result = u.G.a()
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
                    comp.updateRememberedValue(func)
                    o1 = func
                }
                val busStopCode = o1 as String
                val u1 = comp.changedInstance(a) or comp.changedInstance(g)
                val nextStopCallback = comp.changed(busStopCode)
                var o2 = comp.rememberedValue()
                if (u1 || nextStopCallback || o2 === Composer.Empty) {
                    val v1 = FavoriteNavAction(a, g, busStopCode, 20)
                    comp.updateRememberedValue(v1)
                    o2 = v1
                }
                val activationKey = o2 as Function1<Any?, Unit>
                val h = comp.changedInstance(a)
                val d = comp.changedInstance(g)
                var o3 = comp.rememberedValue()
                if (h || d || o3 === Composer.Empty) {
                    val backHandler = NavigationLambda(15, a, g)
                    comp.updateRememberedValue(backHandler)
                    o3 = backHandler
                }
                val onPopularRoutesCallback = o3 as Function1<Any?, Unit>
                val handler = comp.changedInstance(g)
                var o4 = comp.rememberedValue()
                if (handler || o4 === Composer.Empty) {
                    val callback = RouteNavigator(g, 3)
                    comp.updateRememberedValue(callback)
                    o4 = callback
                }
                val toastService = o4 as Function1<Any?, Unit>
                val n = comp.changedInstance(g)
                var o5 = comp.rememberedValue()
                val desc = Composer.Empty
                if (n || o5 === desc) {
                    val h2 = FlagResetCallback(g, 12)
                    comp.updateRememberedValue(h2)
                    o5 = h2
                }
                val dialogKey = o5 as Function0<Unit>
                val j = null
                val callTime = null
                val n2 = null
                BusStopScreen(busStopCode, activationKey, onPopularRoutesCallback, toastService, onBack, dialogKey, j, callTime, n2, comp, 0)
                return Unit
            }
        }
    }
}
