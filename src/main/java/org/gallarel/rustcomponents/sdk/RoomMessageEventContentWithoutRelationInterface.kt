/*
 * withMentions returns a RoomMessageEventContentWithoutRelation, so calls can be chained.
 */
package org.gallarel.rustcomponents.sdk

interface RoomMessageEventContentWithoutRelationInterface {
    fun `withMentions`(`mentions`: Mentions): RoomMessageEventContentWithoutRelation

    companion object
}
