/*
 * Pairs a BadgeLevel with a scheme string that may be null.
 */
package chat.bipe.core

data class PersonBadge (
    var level: BadgeLevel, 
    var scheme: kotlin.String?
) {
    companion object
}
