package com.syleren.reminders

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/** Id of the live alerts notification, which the snooze action dismisses. */
const val TAG_LIVE_ALERT_BUSES_NOTIFICATION = 143

/** The broadcast that wakes [ReminderReceiver] for the reminder at [minOfDay]; with [repeat] the receiver re-arms it for the next day. */
fun alarmPendingIntent(context: Context, minOfDay: Int, repeat: Boolean): PendingIntent =
    PendingIntent.getBroadcast(
        context,
        minOfDay,
        Intent(context, ReminderReceiver::class.java)
            .putExtra("reminder-min-of-day-key", minOfDay)
            .putExtra("reminder-repeat-key", repeat),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
