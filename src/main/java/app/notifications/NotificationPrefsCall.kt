/*
 * Each extension returns a suspend lambda that takes an access token and sends one notification
 * request through the repository's api; nothing is sent until the lambda is invoked.
 */
package app.notifications

import app.api.notificationsEnabled as fetchNotificationSettings
import app.api.setNotificationsEnabled
import app.settings.BipeNotificationPrefs as NotificationPrefs

// Requests that run with an access token through the account API of the repository.

internal fun NotificationPrefsRepository.notificationPrefsRequest(): suspend (String) -> NotificationPrefs = { token ->
    api.executeRequest(
        "GET",
        listOf("v1", "me", "notification-prefs"),
        authToken = token,
        deserializer = NotificationPrefs.serializer(),
    )
}

/**
 * Typed Any?, so the caller gets the API result without a declared type.
 */
internal fun NotificationPrefsRepository.notificationSettingsRequest(): suspend (String) -> Any? = { token ->
    api.fetchNotificationSettings(token)
}

/**
 * Turns notifications off by passing false.
 */
internal fun NotificationPrefsRepository.disableNotificationsRequest(): suspend (String) -> Any? = { token ->
    api.setNotificationsEnabled(false, token)
}

/**
 * Turns notifications on by passing true.
 */
internal fun NotificationPrefsRepository.enableNotificationsRequest(): suspend (String) -> Any? = { token ->
    api.setNotificationsEnabled(true, token)
}
