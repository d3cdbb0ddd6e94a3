/*
 * Bundles a WidgetDriver with a WidgetDriverHandle, and destroy passes both to Disposable.destroy
 * in one call.
 */
package org.gallarel.rustcomponents.sdk

data class WidgetDriverAndHandle (
    var `driver`: WidgetDriver, 
    var `handle`: WidgetDriverHandle
) : Disposable{
    override fun destroy() {
        Disposable.destroy(
            this.`driver`,
            this.`handle`
        )
    }
    companion object
}
