/*
 * Dispatches on caseIndex over unrelated receivers. The cases choose between resetting and
 * recentring a TransformableState, run a selection copy step, requery billing SKUs when stale,
 * read and save a stored preference, and load from a Repository. The receiver is cast per case,
 * and either value or flag supplies the argument.
 */
package zoom

import a0.X_2
import android.os.SystemClock
import android.util.Log
import ba.e0
import billing.AppPreferences
import d1.f0
import d1.g0_2
import logging.Logger
import app.lambda.O_2
import prefs.IndexedFlow
import app.prefs.PreferenceStore
import repository.Repository
import request.DefaultRequest
import s1.v_2
import settings.SavePreferenceCoroutine

public class ZoomTaskCoroutine(
    public val caseIndex: Int,
    public val receiver: Any?,
    public val flag: Boolean) : suspend (Any?) -> Any? {

    /**
     * This constructor takes the receiver first and always sets flag to false.
     */
    public constructor(receiver: Any?, caseIndex: Int) : this(caseIndex, receiver, false)

        override suspend fun invoke(value: Any?): Any? {
            when(caseIndex) {
                0 -> {
                    val zoom: TransformableState = (receiver as TransformableState)
                    val resetRequested: Boolean = (value as Boolean)
                    // A true value resets. Otherwise recentring is skipped while a fling job
                    // exists, and only a log line is written.
                    if(resetRequested) {
                        zoom.animateReset()
                    } else if(zoom.getFlingJob()!=null) {
                        Logger.log("ZoomModifier", "Don't animateToCenter when zoom animating")
                    } else {
                        zoom.animateToCenter()
                    }
                    return Unit
                }
                1 -> {
                    val selectionManager: X_2 = (receiver as X_2)
                    val collapseSelection: Boolean = (flag)
                    val selectedText: n1.g_2?
                    if(!O_2.c(selectionManager.n().b)) {
                        selectedText = H0.b_2.D(selectionManager.n())
                        if(collapseSelection) {
                            val end: Int = O_2.e(selectionManager.n().b)
                            val newValue: v_2 = X_2.e(selectionManager.n().a, app.lambda.F_2.b(end, end))
                            selectionManager.c.h(newValue)
                            selectionManager.q(P.L_2.None)
                        }
                    } else {
                        selectedText = null
                    }
                    // A null selectedText returns before the clipboard is touched.
                    if (selectedText == null) {
                        return Unit
                    }
                    val clipboard: g0_2? = selectionManager.g
                    // The clipboard step runs only when selectionManager.g is non-null.
                    if (clipboard != null) {
                        val clipEntry: f0 = G.c_2.a(selectedText)
                        (clipboard as d1.h_2).a(clipEntry)
                    }
                    return Unit
                }
                2 -> {
                    val billing: AppPreferences = (receiver as AppPreferences)
                    val ready: Boolean = (value as Boolean)
                    // The requery happens only when value is true and more than 14,400,000 ms
                    // (four hours) have passed since the last query. The timestamp is stored
                    // before querySkus is called, so later calls inside that window skip.
                    if (ready && SystemClock.elapsedRealtime() - billing.lastSkuQueryTime > 14400000L) {
                        billing.lastSkuQueryTime = SystemClock.elapsedRealtime()
                        Log.v(AppPreferences.TAG, "Skus not fresh, requerying")
                        billing.querySkus()
                    }
                    return Unit
                }
                3 -> {
                    val store: PreferenceStore = (receiver as PreferenceStore)
                    val data: ba.i_2 = store.dataStore.data
                    val indexedFlow: IndexedFlow = IndexedFlow(data, store, 20)
                    // The value read from the IndexedFlow over dataStore.data is both handed to
                    // SavePreferenceCoroutine and returned.
                    val storedValue: Boolean = e0.j(indexedFlow) as Boolean
                    jb.c_2.v(store.dataStore, SavePreferenceCoroutine(store, storedValue))
                    return storedValue
                }
                else -> {
                    val repository: Repository = (receiver as Repository)
                    // Any other index calls load with DefaultRequest, flag and an empty list, and
                    // returns its result unchanged.
                    return repository.load(DefaultRequest, flag, emptyList())
                }
            }
        }
}
