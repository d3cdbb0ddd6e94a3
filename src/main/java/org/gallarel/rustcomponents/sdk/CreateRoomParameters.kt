/*
 * Room-creation request. name, isEncrypted, visibility and preset have no defaults and must be
 * passed, with name possibly null. isDirect defaults to false and every other field to null.
 */
package org.gallarel.rustcomponents.sdk

data class CreateRoomParameters (
    var `name`: String?,
    var `topic`: String? = null,
    var `isEncrypted`: Boolean,
    var `isDirect`: Boolean = false,
    var `visibility`: RoomVisibility,
    var `preset`: RoomPreset,
    var `invite`: List<String>? = null,
    var `avatar`: String? = null,
    var `powerLevelContentOverride`: PowerLevels? = null,
    var `joinRuleOverride`: JoinRule? = null,
    var `historyVisibilityOverride`: RoomHistoryVisibility? = null,
    var `canonicalAlias`: String? = null
) {
    companion object
}
