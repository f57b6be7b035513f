/*
 * Holds one of two callbacks, picked by the constructor: kind 0 takes a header key and value, any
 * other kind takes a composer and an Int, and owner and flag mean different things for each.
 */
package app.compose

import E3.ActionLambda
import i0.L2
import i0.l
import k1.q_2
import m0.p_2
import m0.u_2

class HeaderOrContentLambda : Function2<Any?, Any?, Unit> {
    val kind: Int
    val flag: Boolean
    val owner: Any

    constructor(target: l, enabled: Boolean) {
        kind = 1
        owner = target
        flag = enabled
    }

    constructor(enabled: Boolean, headerSource: Aa.f_2) {
        kind = 0
        flag = enabled
        owner = headerSource
    }

    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> invokeHeader(first as String, second as String)
            else -> invokeContent(first as u_2, (second as Number).toInt())
        }
    }

    // Adds the header unless it is Content-Length and skipping is enabled
    private fun invokeHeader(key: String, value: String) {
        // With flag false no key is skipped, Content-Length included.
        if (flag && key == "Content-Length") return
        val httpHeaders = (owner as Aa.f_2).C as Ba.o_2
        H0.b_2.J(key)
        H0.b_2.K(value, key)
        H0.b_2.o(httpHeaders, key, value)
    }

    private fun invokeContent(composer: u_2, changedFlags: Int) {
        // Only the low two bits matter: changedFlags 2 gives O(0, false) and 3 gives O(1, true);
        // if O returns false the loop is skipped and only R() runs.
        if (composer.O(changedFlags and 1, (changedFlags and 3) != 2)) {
            val stableArr = L2.j
            val stableArrSize = stableArr.b
            val layout = owner as l
            for (index in 0 until stableArrSize) {
                val boxElement = stableArr.a(index)
                val modifier = A0.o_2.a
                val mergeDescendants = false
                val changed = composer.d(index)
                var valObj = composer.L()
                // A new ActionLambda(index, 9) is made and stored through h0 only when d(index) is
                // true or L() returned p_2.a; otherwise the stored object is reused.
                if (changed || valObj === p_2.a) {
                    val dataFetchLambda = ActionLambda(index, 9)
                    valObj = dataFetchLambda
                    composer.h0(valObj)
                }
                L2.d(q_2.a(modifier, mergeDescendants, valObj as Function1<Any?, Any?>), layout, boxElement, this.flag, composer, 0)
            }
        } else {
            composer.R()
        }
    }
}
