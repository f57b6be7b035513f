/*
 * Schedules and cancels exact alarms through the AlarmManager handed to the constructor. Each call
 * takes the application Context from the root scope of the globally started Koin application.
 * AlarmIntentsKt.alarmPendingIntent then builds the PendingIntent for the request code, and the
 * call passes it to the manager. Both methods build the intent with the same arguments, and both
 * throw IllegalStateException when Koin has not been started.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import kotlin.jvm.internal.Reflection;

import org.koin.core.KoinApplication;

import app.maps2.PlaceRepository;

import org.koin.core.context.GlobalContext;

import com.syleren.reminders.AlarmIntentsKt;


public final class AlarmSchedulerImpl implements PlaceRepository {
    public final AlarmManager alarmManager;

    public AlarmSchedulerImpl(AlarmManager alarmManager) {
        this.alarmManager = alarmManager;
    }

    public final void cancelAlarm(int requestCode) {
        KoinApplication koinApplication = GlobalContext.INSTANCE.getKoinApplicationOrNull();
        if (koinApplication == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        PendingIntent createAlarmIntent = AlarmIntentsKt.alarmPendingIntent((Context) koinApplication.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null), requestCode, true);
        this.alarmManager.cancel(createAlarmIntent);
    }

    public final void scheduleExactAlarm(int requestCode, long triggerAtMillis) {
        KoinApplication koinApplication = GlobalContext.INSTANCE.getKoinApplicationOrNull();
        if (koinApplication == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        PendingIntent createAlarmIntent = AlarmIntentsKt.alarmPendingIntent((Context) koinApplication.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null), requestCode, true);
        // Type 0 is AlarmManager.RTC_WAKEUP, so triggerAtMillis is wall-clock time in milliseconds
        // since the epoch.
        this.alarmManager.setExact(0, triggerAtMillis, createAlarmIntent);
    }
}
