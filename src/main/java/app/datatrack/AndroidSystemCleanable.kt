package app.datatrack

import java.lang.ref.Cleaner

/**
 * A registration with the platform's SystemCleaner.
 */
internal class AndroidSystemCleanable(private val cleanable: Cleaner.Cleanable) : ObjectCleanable {
    override fun clean() = cleanable.clean()
}
