package app.room2

/** A change to a group's photo made while editing its details, applied when they are saved. */
sealed interface AvatarUpdate

/** The photo stays as it is. */
data object AvatarUnchanged : AvatarUpdate

/** The photo is removed. */
data object AvatarRemoval : AvatarUpdate

/** A new photo; equality compares the bytes array by reference. */
class AvatarPicked(val mimeType: String, val bytes: ByteArray) : AvatarUpdate
