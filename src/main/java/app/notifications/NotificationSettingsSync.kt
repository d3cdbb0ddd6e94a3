package app.notifications

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies launched for [NotificationSettingsStore]; [variant] picks which one runs.
 */
internal class NotificationSettingsSync(
    val viewModel: NotificationSettingsStore,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Variants 0 to 3 each run their own load. Any other value loads the work hours.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            // Reuses whatever settings are cached, which stay null until variant 1 has run.
            0 -> viewModel.loadSettings(viewModel.settings)
            1 -> {
                // Fetch the SDK settings once, listen for their changes and cache them
                var settings = viewModel.settings
                if (settings == null) {
                    settings = viewModel.session.client.getNotificationSettings()
                    settings.setDelegate(SettingsChangeDelegate(viewModel))
                    viewModel.settings = settings
                }
                viewModel.loadSettings(settings)
            }
            2 -> viewModel.refreshPushRules()
            3 -> viewModel.refreshJoinState()
            else -> viewModel.refreshAccount()
        }
    }
}
