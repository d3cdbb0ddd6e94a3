/*
 * Registers cleanup actions with Android's SystemCleaner and wraps each registration in an
 * AndroidSystemCleanable.
 */
package app.datatrack

import android.system.SystemCleaner

internal class SystemCleanerRegistrar : HandlerRunnable {
        private val cleaner = SystemCleaner.cleaner()

        override fun register(resource: Any, action: Runnable?): ObjectCleanable {
            return AndroidSystemCleanable(cleaner.register(resource, action))
        }
    }
