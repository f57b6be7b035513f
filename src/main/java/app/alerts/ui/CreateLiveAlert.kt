package app.alerts.ui

import app.model.PageRequest

data class CreateLiveAlert(val reminder: PageRequest) : AlertAction()
