package app.datatrack

import android.system.SystemCleaner
import app.api2.AppLockModel

internal class SystemCleanerRegistrar : HandlerRunnable {
        private val cleaner = SystemCleaner.cleaner()

        override fun register(resource: Any, action: Runnable?): CleanupHandle {
            // Wraps the platform registration so callers get a CleanupHandle.
            return AppLockModel(18, cleaner.register(resource, action))
        }
    }
