/*
 * A single onUpdate call may deliver several ThreadListUpdate diffs in its list.
 */
package org.gallarel.rustcomponents.sdk

interface ThreadListEntriesListener {
    fun `onUpdate`(`diff`: List<ThreadListUpdate>)

    companion object
}
