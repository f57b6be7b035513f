/*
 * Alarms set with AlarmManager do not survive a reboot, so on boot completion this enqueues
 * RestartAlarmWorker to set them again; any other broadcast action is ignored.
 */
package com.syleren.reminders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager

class SystemBootReceiver : BroadcastReceiver() {

	override fun onReceive(context: Context, intent: Intent) {
		if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
			val workRequest = OneTimeWorkRequest.Builder(RestartAlarmWorker::class.java)
					.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
					.build()

			WorkManager.getInstance(context).enqueue(workRequest)
		}
	}
}
