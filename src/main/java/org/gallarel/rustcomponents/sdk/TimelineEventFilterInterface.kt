/*
 * Marks a filter type whose interface declares no methods; only its companion object exists.
 */
package org.gallarel.rustcomponents.sdk

interface TimelineEventFilterInterface {

    companion object
}
