/*
 * Runs one of several actions from a single Function1, picked by selector, using its argument p1
 * and the two captured values clock and scope, each cast to whatever type the chosen case needs.
 * The cases fall into a few kinds. Some forward an item to captured callbacks. Some decide from an
 * input event whether to return true or false. Some clear or remove an entry under a lock, and
 * some map a list index to a converted element. Others cancel a future after an error or build a
 * y0.b_2 with a fresh sequence number. A value of the wrong type for the chosen selector fails
 * with ClassCastException at the first cast that does not fit.
 */
package app.ui.actions

import app.buses.ui.FavoriteSetupItem
import app.lists.ItemSource
import app.cymerio.lambda.MapController
import app.map.MapTask
import app.map.MapTaskEntry
import com.google.common.util.concurrent.ListenableFuture

/**
 * selector fixes the branch for the object's whole lifetime; clock and scope are untyped, and each
 * case casts them to its own types.
 */
class ActionLambda(@JvmField val selector: Int, @JvmField val clock: Any?, @JvmField val scope: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.selector) {
            0 -> {
                // clock receives the item before scope runs, so anything clock does is finished by
                // the time scope is invoked.
                val item = p1 as FavoriteSetupItem
                (this.clock as Function1<FavoriteSetupItem, Unit>).invoke(item)
                (this.scope as Function0<Unit>).invoke()
                return Unit
            }
            1 -> {
                // Returns true only when clock.a() equals P.L_2.Selection, env.keyCode is 4 and
                // U0.c_2.c(env) is 1, and only then calls theme.g(null); every other combination
                // returns false with no side effect.
                val state = p1 as U0.b_2
                val env = state.a
                if ((this.clock as P.W_2).a() == P.L_2.Selection) {
                    val id = env.keyCode
                    if (id == 4) {
                        val swatch = U0.c_2.c(env)
                        if (swatch == 1) {
                            val theme = this.scope as a0.X_2
                            theme.g(null)
                            return true
                        }
                    }
                }
                return false
            }
            2 -> {
                val state = p1 as U0.b_2
                val env = state.a
                val component = this.clock as G0.l
                // A null device, or one for which supportsSource(513) is false, goes straight to
                // false without any of the later checks.
                val id = env.device
                if (id != null) {
                    val feature = id.supportsSource(513)
                    if (feature) {
                        val uri = id.isVirtual
                        // A virtual device qualifies only when env.source is exactly 33554433,
                        // while a non-virtual device qualifies whatever its source.
                        val d = if (uri) {
                            val source = env.source
                            val previouslySelected = 33554433
                            if (source != previouslySelected) {
                                false
                            } else {
                                true
                            }
                        } else {
                            true
                        }
                        if (d) {
                            val priority = U0.c_2.c(env)
                            // Beyond the device test, the event also needs U0.c_2.c(env) equal to
                            // 2 and a source other than 257.
                            if (priority == 2) {
                                var swatch = env.source
                                if (swatch != 257) {
                                    // P.T_2.k is tried with 19, 20, 21, 22 and 23 in that order,
                                    // and the first true result wins: 19 sends 5, 20 sends 6, 21
                                    // sends 3 and 22 sends 4 to component.g with true, returning
                                    // its result; if none match, control falls through to false.
                                    var previouslySelected = P.T_2.k(19, env)
                                    if (previouslySelected) {
                                        val profile = 5
                                        val delta = component as G0.p_2
                                        return delta.g(profile, true)
                                    }
                                    previouslySelected = P.T_2.k(20, env)
                                    if (previouslySelected) {
                                        val profile = 6
                                        val delta = component as G0.p_2
                                        return delta.g(profile, true)
                                    }
                                    previouslySelected = P.T_2.k(21, env)
                                    if (previouslySelected) {
                                        val profile = 3
                                        val delta = component as G0.p_2
                                        return delta.g(profile, true)
                                    }
                                    previouslySelected = P.T_2.k(22, env)
                                    if (previouslySelected) {
                                        val profile = 4
                                        val delta = component as G0.p_2
                                        return delta.g(profile, true)
                                    }
                                    previouslySelected = P.T_2.k(23, env)
                                    if (previouslySelected) {
                                        // For 23 the result is true even when scope.c is null; b()
                                        // runs only on a non-null c.
                                        val bit = this.scope as P.W_2
                                        val candidate = bit.c
                                        if (candidate != null) {
                                            val swatch = candidate as d1.m0_2
                                            swatch.b()
                                        }
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
                return false
            }
            3 -> {
                val target = this.clock as MapController
                val key = target.lock
                val entry = this.scope as MapTaskEntry
                // The identity check and the assignment both run under target.lock, so no block
                // holding the same lock can replace currentTask between them.
                synchronized(key) {
                    // Only clear the slot if it still holds this entry.
                    if (target.currentTask.value as MapTask? === entry) {
                        target.currentTask.value = null
                    }
                }
                return Unit
            }
            4 -> {
                // Cases 4 to 7 run identical steps. toInt truncates a fractional Number, so 2.9
                // reads element 2; for standard lists an index outside 0 until size throws
                // IndexOutOfBoundsException.
                val index = (p1 as Number).toInt()
                val list = this.scope as List<Any?>
                val delta = list[index]
                val caseInsensitive = (this.clock as ItemSource).invoke(delta)
                return caseInsensitive
            }
            5 -> {
                val index = (p1 as Number).toInt()
                val list = this.scope as List<Any?>
                val delta = list[index]
                val caseInsensitive = (this.clock as ItemSource).invoke(delta)
                return caseInsensitive
            }
            6 -> {
                val index = (p1 as Number).toInt()
                val list = this.scope as List<Any?>
                val delta = list[index]
                val caseInsensitive = (this.clock as ItemSource).invoke(delta)
                return caseInsensitive
            }
            7 -> {
                val index = (p1 as Number).toInt()
                val list = this.scope as List<Any?>
                val delta = list[index]
                val caseInsensitive = (this.clock as ItemSource).invoke(delta)
                return caseInsensitive
            }
            8 -> {
                val target = this.clock as I3.f_2
                val key = target.A
                val entry = this.scope as Y9.l
                // ArrayList.remove with an object removes only the first element equal to entry
                // and leaves the list unchanged if none is present; target.A is held for the whole
                // removal.
                synchronized(key) {
                    val cache = target.C as ArrayList<Any?>
                    cache.remove(entry)
                }
                return Unit
            }
            9 -> {
                val index = (p1 as Number).toInt()
                val list = this.scope as List<Any?>
                val binary = list[index]
                // Unlike the other index cases, this one passes the index itself to p along with
                // the element.
                return (this.clock as app.lambda.E).p(index, binary)
            }
            10 -> {
                val index = (p1 as Number).toInt()
                val list = this.scope as List<Any?>
                val delta = list[index]
                val instance = (this.clock as q9.d_2).h(delta)
                return instance
            }
            11 -> {
                // A null throwable, or one that is not an x3.u_2, skips stop; the future is
                // cancelled in every case, and cancel(false) does not interrupt work already
                // running.
                val state = p1 as Throwable?
                if (state is x3.u_2) {
                    val field = this.clock as w3.y_2
                    field.stop(state.z)
                }
                val screen = this.scope as ListenableFuture<*>
                screen.cancel(false)
                return Unit
            }
            12 -> {
                val tick = p1 as y0.j_2?
                var cursor: Long
                // Reading and incrementing y0.k_2.e under the y0.k_2.c lock gives each call its
                // own number: with e at 7 this call gets 7 and leaves 8 for the next.
                synchronized(y0.k_2.c) {
                    cursor = y0.k_2.e
                    y0.k_2.e = cursor + 1
                }
                val packet = this.clock as Function1<Any?, Unit>
                val function = this.scope as Function1<Any?, Unit>
                val annotated = y0.b_2(cursor, tick, packet, function)
                return annotated
            }
            else -> {
                // Any selector outside 0 to 12, including negative ones, lands here and converts
                // the indexed element through z.A0_2.h.
                val iter = (p1 as Number).toInt()
                val list = this.scope as List<Any?>
                val delta = list[iter]
                val region = (this.clock as z.A0_2).h(delta)
                return region
            }
        }
    }
}
