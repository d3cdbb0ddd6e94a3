package app.timeline

/** Why a member's identity needs attention: it changed, or it lost its verification. */
enum class RoomUiState { CHANGED, VERIFICATION_LOST }
