/*
 * Wraps an item id string. Its var field changes equals and hashCode whenever it is reassigned.
 */
package org.gallarel.rustcomponents.sdk

data class TimelineUniqueId (
    var `id`: String
) {
    companion object
}
