package app.alerts.ui

import app.transit.ReminderUiModel as PageRequest

data class CreateLiveAlert(val reminder: PageRequest) : AlertAction()
