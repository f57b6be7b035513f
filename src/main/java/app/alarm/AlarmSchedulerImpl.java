package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import kotlin.jvm.internal.Reflection;

import koin.KoinApp;

import app.maps2.PlaceRepository;

import koinglobals.KoinGlobals;

import maps.MapComposables;

import koinscope.KoinScopeHolder;

public final class AlarmSchedulerImpl implements PlaceRepository {
    public final AlarmManager alarmManager;

    public AlarmSchedulerImpl(AlarmManager alarmManager) {
        this.alarmManager = alarmManager;
    }

    public final void cancelAlarm(int requestCode) {
        KoinApp koinApplication = KoinGlobals.koinApp;
        if (koinApplication == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        PendingIntent createAlarmIntent = MapComposables.createAlarmIntent((Context) ((KoinScopeHolder) koinApplication.scopeHolder).scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), requestCode, true);
        this.alarmManager.cancel(createAlarmIntent);
    }

    public final void scheduleExactAlarm(int requestCode, long triggerAtMillis) {
        KoinApp koinApplication = KoinGlobals.koinApp;
        if (koinApplication == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        PendingIntent createAlarmIntent = MapComposables.createAlarmIntent((Context) ((KoinScopeHolder) koinApplication.scopeHolder).scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), requestCode, true);
        this.alarmManager.setExact(0, triggerAtMillis, createAlarmIntent);
    }
}
