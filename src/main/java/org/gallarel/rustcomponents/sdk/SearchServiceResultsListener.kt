/*
 * onUpdate receives a list of untyped, nullable update items.
 */
package org.gallarel.rustcomponents.sdk

interface SearchServiceResultsListener {
    fun `onUpdate`(`updates`: List<Any?>)

    companion object
}
