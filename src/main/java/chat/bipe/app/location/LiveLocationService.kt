/*
 * Each time it is started, puts the process in the foreground with a low-importance, ongoing
 * notification, so location sharing keeps running.
 */
package chat.bipe.app.location

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import chat.bipe.app.R

/**
 * The foreground service that keeps the process alive while the user shares a live location.
 * [app.location.LiveLocationSharing] starts it with the first share and stops it with the last.
 */
class LiveLocationService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NotificationManager::class.java)
        // The channel is created before the notification that uses it; low importance keeps the
        // notification quiet.
        manager?.createNotificationChannel(
            NotificationChannel(CHANNEL, getString(R.string.bipe_app_location_live_title), NotificationManager.IMPORTANCE_LOW),
        )
        val notification = Notification.Builder(this, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle(getString(R.string.bipe_app_location_live_title))
            .setContentText(getString(R.string.bipe_app_location_live_sharing))
            .setOngoing(true)
            .build()
        // From API 29 the foreground service type is passed as well, marking this as a location
        // service.
        if (Build.VERSION.SDK_INT >= 29) startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        else startForeground(NOTIFICATION_ID, notification)
        // The system does not recreate the service after killing it; sharing must start it again.
        return START_NOT_STICKY
    }

    private companion object {
        const val CHANNEL = "live_location"
        const val NOTIFICATION_ID = 7301
    }
}
