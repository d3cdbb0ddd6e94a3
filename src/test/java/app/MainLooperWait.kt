package app

import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until [done] holds, for at most twenty seconds. */
fun awaitOnMainLooper(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
}
