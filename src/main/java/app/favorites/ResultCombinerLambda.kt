/*
 * Builds a state object from three loosely typed inputs, with variant choosing between the bus
 * number shape and the live alert shapes.
 */
package app.favorites

import app.alerts.ui.CreateLiveAlert
import app.alerts.ui.EmptyLiveAlerts
import app.alerts.ui.LiveAlerts
import app.bus2.BusNumberSuccess
import app.busdata2.BusNumberItem
import app.transit.ReminderUiModel
import model.ListWrapper

class ResultCombinerLambda(val variant: Int) {
    /**
     * Combines three values into a single state object.
     */
    suspend operator fun invoke(a: List<Any>, b: Any?, c: Any?): Any? {
        return when(variant) {
            0 -> {
                BusNumberSuccess(b as BusNumberItem?, a as List<Int>, c as List<BusNumberItem?>)
            }
            else -> {
                // Here c must be a non-null Map or the cast throws. A non-null b wins; otherwise
                // the list decides between LiveAlerts and EmptyLiveAlerts.
                val (alertId, alerts) = (b as ReminderUiModel? to c as Map<*, *>)
                alertId?.let {
                    CreateLiveAlert(it)
                } ?:  if (a.isNotEmpty()) LiveAlerts (ListWrapper(a), alerts) else EmptyLiveAlerts
            }
        }
    }
}
