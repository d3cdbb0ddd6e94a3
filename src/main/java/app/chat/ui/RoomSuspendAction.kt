package app.chat.ui

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.gallarel.rustcomponents.sdk.Room

/** Waits for one frame after another for as long as the scope stays active. */
internal val awaitFramesWhileActive: suspend CoroutineScope.() -> Unit = {
    while (coroutineContext.isActive) {
        // The frame callback is empty, so each pass just suspends until the next frame.
        // Cancellation ends the loop by throwing out of the wait.
        withFrameNanos { }
    }
}

/** Counts up by one every 30 seconds while the producer is active. */
internal val halfMinuteTicks: suspend ProduceStateScope<Long>.() -> Unit = {
    while (isActive) {
        // The delay comes before the increment, so the first tick lands 30 s after start.
        // Cancellation throws here, and no partial tick is added.
        delay(30_000)
        value += 1
    }
}

internal val joinRoom: suspend (Room) -> Unit = { room ->
    room.join()
}

internal val leaveRoom: suspend (Room) -> Unit = { room ->
    room.leave()
}

/**
 * Accepting an invite is the same call as joining.
 */
internal val acceptInvite: suspend (Room) -> Unit = { room ->
    room.join()
}

/** Reports the room with an empty reason, then leaves it. */
internal val reportAndLeaveRoom: suspend (Room) -> Unit = { room ->
    room.reportRoom("")
    room.leave()
}

internal val joinPreviewedRoom: suspend (Room) -> Unit = { room ->
    room.join()
}
