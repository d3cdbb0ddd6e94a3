package app.settings2

/** The settings list's entry of a group (ItemCollector names it so). */
typealias GroupItem = Group

/** The settings list's header of the notifications group, which stands in place of its group entry. */
object NotificationsHeader : Marker

/** What a settings screen's action ended with (FailedResult2: a failure with its message). */
interface ScreenResult

/** A sign-in provider's row on the linked accounts page (ProviderRow.kt's Row), as DeletionState names it. */
typealias DeletionServiceRow = Row

/** How far the linked accounts page is (DeletionState's phase). */
enum class PowerLevelsFactory { LOADING, READY, LINKING, UNLINKING }
