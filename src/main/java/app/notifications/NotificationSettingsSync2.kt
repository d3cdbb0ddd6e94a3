package app.notifications

import org.gallarel.rustcomponents.sdk.NotificationSettings

/** Applies [mode] to the given settings; any variant other than 0 sets the flag passed to the store. */
internal class NotificationSettingsSync2(
  private val owner: NotificationSettingsStore,
  private val mode: GroupPhase,
  private val variant: Int,
) : suspend (NotificationSettings) -> Unit {
  /**
   * Only variant 0 passes false; every other value, negative or positive, passes true.
   */
  override suspend fun invoke(settings: NotificationSettings) { owner.applyDefaultMode(settings, variant != 0, mode) }
}
