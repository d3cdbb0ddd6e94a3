package app.poll

class PollsPaginationLoop(
    private val controller: PollsTimelineController,
) {
    /**
     * Stops on reaching the start, on 20 polls, or on a failed page; isLoading is cleared in every
     * case.
     */
    suspend fun loop() {
        // Keep loading older events until the start is reached or 20 polls are known
        while (!controller._state.value.reachedStart &&
            controller._state.value.polls.size < 20
        ) {
            if (!controller.paginateBackwards()) break
        }
        controller._state.value = controller._state.value.copy(isLoading = false)
    }
}
