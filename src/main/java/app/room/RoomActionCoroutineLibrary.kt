// The library body that R8 merged into RoomActionCoroutine as its kind 0, moved out unchanged: compose
// foundation's drag gesture loop (DragGestureNode's pointer input: DragPointerNode, DragGestureLoop,
// VelocityTracker as MotionTracker, the touch slop, DragEvent.DragCancelled as DragAborted). The library
// is built. Not compiled.
package app.room

    private suspend fun run0(scope: CoroutineScope): Any? {
        val node = captured3 as DragPointerNode
        try {
            runGestureLoop(
                captured2 as PointerScope,
                DragGestureLoop(
                    captured7 as DragHandler,
                    kotlin.jvm.internal.y_2(),
                    node.axis,
                    captured4 as MotionTracker,
                    captured8 as SlopConfig,
                    captured6 as DragHandler,
                    captured5 as DragListener,
                ),
            )
        } catch (e: CancellationException) {
            // trySend does not suspend, so the abort event is still delivered after cancellation.
            node.events?.trySend(DragAborted)
            // Cancellation is rethrown only when the outer scope itself is cancelled. Otherwise it
            // came from inside the gesture loop, and the method returns Unit normally.
            if (!scope.isActive) {
                throw e
            }
        }
        return Unit
    }

