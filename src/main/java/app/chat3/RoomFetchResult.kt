package app.chat3

/** A room's snapshot as the queued rooms' loop reads it (SessionSuspendLambda case 2): fetchSnapshot's UiState. */
internal typealias RoomFetchResult = UiState
