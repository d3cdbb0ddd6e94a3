/*
 * Receives timeline changes as one list of diffs per onUpdate call.
 */
package org.gallarel.rustcomponents.sdk

interface TimelineListener {
    fun `onUpdate`(`diff`: List<TimelineDiff>)

    companion object
}
