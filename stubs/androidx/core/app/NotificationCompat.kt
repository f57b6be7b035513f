// Stand-in for androidx.core's NotificationCompat (Google's repository can't be reached here):
// builds the platform Notification with the same settings.
package androidx.core.app

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews

object NotificationCompat {
    const val PRIORITY_DEFAULT = 0

    class DecoratedCustomViewStyle

    class Builder(context: Context, channelId: String) {
        /**
         * Uses the two-argument Notification.Builder, which exists only from API 26, whereas
         * androidx's NotificationCompat.Builder also works on older releases.
         */
        private val builder = Notification.Builder(context, channelId)

        fun setContentTitle(title: CharSequence?) = apply { builder.setContentTitle(title) }
        fun setContentText(text: CharSequence?) = apply { builder.setContentText(text) }
        fun setSubText(text: CharSequence?) = apply { builder.setSubText(text) }
        fun setSmallIcon(icon: Int) = apply { builder.setSmallIcon(icon) }
        @Suppress("DEPRECATION")
        fun setPriority(priority: Int) = apply { builder.setPriority(priority) }
        fun setOnlyAlertOnce(onlyAlertOnce: Boolean) = apply { builder.setOnlyAlertOnce(onlyAlertOnce) }
        fun setContentIntent(intent: PendingIntent?) = apply { builder.setContentIntent(intent) }
        fun setCustomContentView(view: RemoteViews?) = apply { builder.setCustomContentView(view) }
        fun setCustomBigContentView(view: RemoteViews?) = apply { builder.setCustomBigContentView(view) }
        fun setStyle(style: DecoratedCustomViewStyle) = apply { builder.setStyle(Notification.DecoratedCustomViewStyle()) }
        @Suppress("DEPRECATION")
        fun addAction(icon: Int, title: CharSequence?, intent: PendingIntent?) = apply { builder.addAction(icon, title, intent) }
        fun build(): Notification = builder.build()
    }
}
