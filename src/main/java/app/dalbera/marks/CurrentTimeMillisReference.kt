/*
 * A clock function object returning System.currentTimeMillis on each call.
 */
package app.dalbera.marks

internal object CurrentTimeMillisReference : () -> Long {
    override fun invoke() =
        System.currentTimeMillis()
}
