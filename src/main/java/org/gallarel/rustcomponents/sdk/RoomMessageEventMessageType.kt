/*
 * Enumerates eleven room message types, AUDIO through VERIFICATION_REQUEST, plus OTHER.
 */
package org.gallarel.rustcomponents.sdk

enum class RoomMessageEventMessageType {
    AUDIO,
    EMOTE,
    FILE,
    IMAGE,
    LOCATION,
    NOTICE,
    SERVER_NOTICE,
    TEXT,
    VIDEO,
    VERIFICATION_REQUEST,
    OTHER;

    companion object
}
