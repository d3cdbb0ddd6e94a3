/*
 * Pairs a space room with an unsigned byte level and a list of descendant strings.
 */
package org.gallarel.rustcomponents.sdk

data class SpaceFilter (
    var spaceRoom: SpaceRoom, 
    var level: kotlin.UByte, 
    var descendants: List<String>) {
    companion object
}
