package app.composer

import app.util.ComparatorUtils
import org.gallarel.rustcomponents.sdk.RoomMessageEventContentWithoutRelation

/** A message's content from this text, mentioning the users [mentions] names (the timeline's buildMessageContent). */
fun String.toComposeText(mentions: List<String>): RoomMessageEventContentWithoutRelation = ComparatorUtils.buildMessageContent(this, mentions)
