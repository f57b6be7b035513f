package app.alerts.ui

import app.collections.ListWrapper

data class LiveAlerts(val reminders: ListWrapper, val liveAlertsWeekdays: Map<*, *>) : AlertAction()
