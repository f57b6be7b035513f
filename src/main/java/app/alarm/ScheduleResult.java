/*
 * Outcome of an alarm scheduling attempt: success or a missing permission.
 */
package app.alarm;

public enum ScheduleResult {
    NO_EXACT_ALARM_PERMISSION,
    NO_NOTIFICATION_PERMISSION,
    SUCCESS
}
