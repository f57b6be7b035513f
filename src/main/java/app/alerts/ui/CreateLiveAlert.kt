/*
 * Defines an AlertAction that carries one reminder's UI model.
 */
package app.alerts.ui

import app.transit.ReminderUiModel

data class CreateLiveAlert(val reminder: ReminderUiModel) : AlertAction()
