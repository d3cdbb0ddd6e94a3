/*
 * Picks the cleaner that later registrations go through. Kind 0 returns a SystemCleanerRegistrar
 * on SDK 34 and above and a JnaCleanerRegistrar below that. Any other kind throws. INSTANCE is the
 * kind-0 factory.
 */
package app.datatrack

import android.os.Build

internal class CleanerFactory(private val kind: Int) : Function0<HandlerRunnable> {
        override fun invoke(): HandlerRunnable {
            when (kind) {
                0 -> {
                    // Reading the field initialises its class before a cleaner is chosen
                    HandlerRunnable.Companion
                    // The choice is made on every call, so each call builds a new registrar.
                    return if (Build.VERSION.SDK_INT >= 34) {
                        SystemCleanerRegistrar()
                    } else {
                        JnaCleanerRegistrar()
                    }
                }
                else -> throw NullPointerException()
            }
        }
    companion object {
        val INSTANCE = CleanerFactory(0)
    }
}
