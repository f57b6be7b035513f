package com.syleren.reminders

import app.resources.Res
import app.resources.default_channel_description
import app.resources.default_channel_name
import app.resources.live_alerts
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

/** The text of a string resource in the app's language. */
suspend fun textOf(resource: StringResource): String = getString(resource)

/** Title of the notification shown while alarms are being restored. */
fun getNotificationTitle(): StringResource = Res.string.live_alerts

/**
 * The notification channel's name resource; lazy, so it is looked up on the first read of its
 * value.
 */
val getChannelName = lazy { Res.string.default_channel_name }

/**
 * The channel's description resource, looked up the same way.
 */
val getChannelDescription = lazy { Res.string.default_channel_description }

/** The settings that the live alerts read as a map, by name. */
enum class BooleanPreferenceEntries { SHOW_ALERTS_24_HOUR }
