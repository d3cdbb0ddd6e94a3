/*
 * Registers cleanup actions with JNA's Cleaner and wraps each registration in a CallEvent.
 */
package app.datatrack

import com.sun.jna.internal.Cleaner

internal class JnaCleanerRegistrar : HandlerRunnable {
        private val cleaner = Cleaner.getCleaner()

        override fun register(resource: Any, action: Runnable?): ObjectCleanable {
            return CallEvent(cleaner.register(resource, action))
        }
    }
