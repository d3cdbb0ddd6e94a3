/*
 * Bundles fact lines with a notice flag and an optional number notice.
 */
package chat.bipe.core

data class ProfileFactLines(
    var lines: List<ProfileFactLine>,
    var notice: Boolean,
    var numberNotice: NumberNotice?,
) {
    companion object
}
