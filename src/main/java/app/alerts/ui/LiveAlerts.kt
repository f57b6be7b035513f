/*
 * Defines an AlertAction that carries a reminder list and weekday map.
 */
package app.alerts.ui

import model.ListWrapper

data class LiveAlerts(val reminders: ListWrapper, val liveAlertsWeekdays: Map<*, *>) : AlertAction()
