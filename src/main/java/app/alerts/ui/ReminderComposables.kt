package app.alerts.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.alarm.ScheduleResult
import app.busstop.screen.arrivalText
import app.favorites.AlarmScheduler
import app.resources.Res
import app.resources.alarm_permission_required
import app.resources.cancel
import app.resources.delete_live_alert
import app.resources.live_alerts
import app.resources.no_live_alerts_icon
import app.resources.no_live_alerts_set
import app.resources.notification_permission_required
import app.resources.okay
import app.resources.search
import app.resources.select_live_alerts_timings
import app.resources.set
import app.resources.set_at
import app.resources.settings
import app.time.TimeUtil
import app.transit.ReminderDisplayItem
import app.transit.ReminderUiModel
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.toJavaDayOfWeek
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * The live alerts screen: the favourite buses with a live alert (each one's time of day, the weekdays alerts run on
 * and its bus's next arrival, with a button that removes it), or a pointer to search while there is none. Opened for
 * a bus at a stop ([busStopCode], [busNumber]), it checks the permissions an alert needs each time it resumes, until
 * the sheet that sets that bus's alert opens: the exact-alarm one ([onShowAlarmPermissionDialog] tells whether it is
 * held; its dialog asks [onRequestExactAlarmPermission] for it), then notifications, asked once
 * ([onRequestNotificationPermission]); an alert set while they are refused shows a dialog that opens the app's
 * settings.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LiveAlertsRoute(
    busStopCode: String,
    busNumber: String,
    viewModel: AlarmScheduler?,
    onShowAlarmPermissionDialog: (Context) -> Boolean,
    onRequestExactAlarmPermission: (Context) -> Unit,
    onRequestNotificationPermission: (Context) -> Unit,
    onOpenApplicationSettings: () -> Unit,
    onSearchClick: () -> Unit,
    showMessage: (String) -> Unit,
) {
    // A scheduler passed in takes precedence over the one from Koin.
    val scheduler = viewModel ?: koinViewModel<AlarmScheduler>()
    val state by scheduler.alarmFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val sheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Plain remember: a recreated screen forgets an open exact-alarm dialog.
    val exactAlarmDenied = remember { mutableStateOf(false) }
    // Saveable, so notifications are asked for at most once, even across recreation.
    val notificationPermissionAsked = rememberSaveable { mutableStateOf(false) }
    var notificationsRefused by remember { mutableStateOf(false) }
    // Saveable, so the sheet for the given bus opens once, not again after each resume or
    // rotation.
    var routeBusShown by rememberSaveable { mutableStateOf(false) }
    val permission: suspend () -> ScheduleResult = { permissionStatus(context, onShowAlarmPermissionDialog) }
    // This runs only when the screen was opened for a bus, and only until that bus's sheet has
    // shown.
    if (busStopCode.isNotEmpty() && !routeBusShown) {
        // The check reruns on every resume, so a permission granted in system settings is seen on
        // return.
        LifecycleResumeEffect(Unit, effects = ResumeEffectLambda(
            scope, permission, scheduler, busStopCode, busNumber, sheet, { onRequestNotificationPermission(context) },
            exactAlarmDenied, notificationPermissionAsked, { routeBusShown = true },
        ))
    }
    // A sheet put away (set, cancelled or swiped off) ends the alert being set
    LaunchedEffect(sheet) {
        // drop(1) skips the initial hidden value, so only a hide that follows a show dismisses the
        // alert.
        snapshotFlow { sheet.isVisible }.drop(1).collect { visible -> if (!visible) scheduler.dismissAlert() }
    }
    // While an alert is set, the list it was opened over stays behind the sheet
    var listed by remember { mutableStateOf<Any?>(null) }
    // listed keeps the last state that wasn't a creation, so the list behind the sheet doesn't
    // blank.
    if (state !is CreateLiveAlert) listed = state
    ModalBottomSheetLayout(
        sheetContent = {
            val creating = state as? CreateLiveAlert
            if (creating != null) {
                // The time is stored as minutes since midnight: 07:45 gives 465. saveAlert runs
                // before the hide, and the hide then ends the alert being set through the effect
                // above.
                ReminderSheet(creating.reminder, { hour, minute ->
                    scheduler.saveAlert(creating.reminder, hour * 60 + minute)
                    scope.launch {
                        sheet.hide()
                        showMessage("${getString(Res.string.set_at)} ${timeOfDay(hour * 60 + minute)}")
                        // This check comes after the alert is already saved. Refused notifications
                        // only bring up the settings dialog; a refused exact alarm raises nothing
                        // here.
                        if (permission() == ScheduleResult.NO_NOTIFICATION_PERMISSION) notificationsRefused = true
                    }
                }, { scope.launch { sheet.hide() } })
            } else {
                // A 1 dp spacer fills the sheet while no alert is being set.
                Spacer(Modifier.height(1.dp))
            }
        },
        sheetState = sheet,
    ) {
        Column(Modifier.fillMaxSize()) {
            Text(stringResource(Res.string.live_alerts), Modifier.padding(16.dp), style = MaterialTheme.typography.headlineSmall)
            when (val alerts = listed) {
                is LiveAlerts -> LazyColumn(Modifier.fillMaxSize()) {
                    // Every item must be a ReminderDisplayItem, or the cast throws.
                    items(alerts.reminders.items) { item ->
                        item as ReminderDisplayItem
                        LiveAlertRow(item, alerts.liveAlertsWeekdays) { scheduler.removeAlert(item.reminder) }
                    }
                }
                // The else branch also covers the time before any state other than a creation has
                // arrived.
                EmptyLiveAlerts -> NoLiveAlerts(onSearchClick)
                else -> Unit
            }
        }
    }
    // Both buttons clear the flag, and confirming then asks for the permission.
    if (exactAlarmDenied.value) {
        PermissionDialog(Res.string.alarm_permission_required, Res.string.okay, { exactAlarmDenied.value = false }) {
            onRequestExactAlarmPermission(context)
        }
    }
    if (notificationsRefused) {
        PermissionDialog(Res.string.notification_permission_required, Res.string.settings, { notificationsRefused = false }) {
            onOpenApplicationSettings()
        }
    }
}

/** What a live alert needs that is not granted: exact alarms first, then (Android 13 on) notifications. */
private fun permissionStatus(context: Context, exactAlarmsAllowed: (Context) -> Boolean): ScheduleResult = when {
    // Exact alarms are checked first, so with both refused only the exact-alarm result is
    // returned.
    !exactAlarmsAllowed(context) -> ScheduleResult.NO_EXACT_ALARM_PERMISSION
    // POST_NOTIFICATIONS is a runtime permission only from API 33; below that, notifications count
    // as allowed.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED ->
        ScheduleResult.NO_NOTIFICATION_PERMISSION
    else -> ScheduleResult.SUCCESS
}

/** The sheet that sets [reminder]'s bus to alert at a time of day (its current one, else now): [onSave] gets the hour and minute. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReminderSheet(reminder: ReminderUiModel, onSave: (Int, Int) -> Unit, onDismiss: () -> Unit) = key(reminder) {
    // The picker state is keyed on [reminder], so it keeps its first values across recompositions
    // until the reminder changes.
    val now = TimeUtil.now()
    // A negative fromMinOfDay means no time is set, so the picker starts now. Otherwise 510 opens
    // at 08:30.
    val time = rememberTimePickerState(
        if (reminder.fromMinOfDay >= 0) reminder.fromMinOfDay / 60 else now.hour,
        if (reminder.fromMinOfDay >= 0) reminder.fromMinOfDay % 60 else now.minute,
        is24Hour = true,
    )
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(Res.string.select_live_alerts_timings), style = MaterialTheme.typography.titleLarge)
        Text("${reminder.busNumber} · ${reminder.busStopName} (${reminder.busStopCode})", Modifier.padding(vertical = 8.dp))
        TimePicker(time)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onDismiss) { Text(stringResource(Res.string.cancel)) }
            TextButton({ onSave(time.hour, time.minute) }) { Text(stringResource(Res.string.set)) }
        }
    }
}

/** A live alert: its bus and stop, its time, the weekdays alerts run on, its bus's next arrival; [onRemove] takes it off. */
@Composable
private fun LiveAlertRow(item: ReminderDisplayItem, weekdays: Map<*, *>, onRemove: () -> Unit) {
    val reminder = item.reminder
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(reminder.busNumber, style = MaterialTheme.typography.titleLarge)
            Text("${reminder.busStopName} (${reminder.busStopCode})")
            Text(timeOfDay(reminder.fromMinOfDay), style = MaterialTheme.typography.titleMedium)
            // Days are listed Monday to Sunday, only those mapped to true, as short names in the
            // device locale.
            Text(DayOfWeek.entries.filter { weekdays[it] == true }.joinToString(", ") { it.toJavaDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()) })
            // "-" means no arrival, and nothing is shown for it.
            item.bus?.firstBusInfo?.arrivalTime?.takeIf { it != "-" }?.let { Text(arrivalText(it)) }
        }
        IconButton(onRemove) { Icon(Icons.Filled.Delete, stringResource(Res.string.delete_live_alert)) }
    }
}

/** No live alert is set: [onSearchClick] opens search, where a bus's alert is set from its stop. */
@Composable
private fun NoLiveAlerts(onSearchClick: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(32.dp), Arrangement.Center, Alignment.CenterHorizontally) {
        Icon(Icons.Filled.NotificationsOff, stringResource(Res.string.no_live_alerts_icon))
        Text(stringResource(Res.string.no_live_alerts_set), Modifier.padding(16.dp))
        Button(onSearchClick) { Text(stringResource(Res.string.search)) }
    }
}

/**
 * [onConfirm] runs only after [onDismiss] has closed the dialog.
 */
@Composable
private fun PermissionDialog(title: StringResource, confirm: StringResource, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton({ onDismiss(); onConfirm() }) { Text(stringResource(confirm)) } },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(Res.string.cancel)) } },
        title = { Text(stringResource(title)) },
    )
}

/** [minOfDay] as HH:mm. */
private fun timeOfDay(minOfDay: Int) = "%02d:%02d".format(minOfDay / 60, minOfDay % 60)
