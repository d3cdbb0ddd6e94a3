package applock

/** What the app lock's file holds: nothing, something that can't be read, or a record. */
sealed class AppLockState {
    object Absent : AppLockState()

    object Unreadable : AppLockState()

    data class Stored(val data: AppLockData?) : AppLockState()
}
