package app.alerts.ui

/** What the live alerts screen shows: the alert being created, the set alerts, or none. */
sealed class AlertAction

/** No live alert is set. */
object EmptyLiveAlerts : AlertAction()
