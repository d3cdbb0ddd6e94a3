package app.notifications

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies launched for [NotificationSettingsViewModel]; [variant] picks which one runs.
 */
class NotificationSettingsSync(
    val viewModel: NotificationSettingsViewModel,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Variants 0 to 3 each run their own load. Any other value loads the work hours.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            // Reuses whatever settings are cached, which stay null until variant 1 has run.
            0 -> viewModel.loadState(viewModel.settings)
            1 -> {
                // Fetch the SDK settings once, listen for their changes and cache them
                var settings = viewModel.settings
                if (settings == null) {
                    settings = viewModel.session.client.getNotificationSettings()
                    settings.setDelegate(NotificationSettingsChange(viewModel))
                    viewModel.settings = settings
                }
                viewModel.loadState(settings)
            }
            2 -> viewModel.loadSound()
            3 -> viewModel.loadNews()
            else -> viewModel.loadWorkHours()
        }
    }
}
