package app.chat

import kotlinx.coroutines.flow.MutableStateFlow

// The sign-up's and the welcome's members under the names that ClaimActionRef's kinds read.

/** How the sign-up's way back is given (e-mail or phone): its fallback step's choice. */
typealias InviteChannel = CallEvent

val JoinGroupViewModel.inviteChannel: MutableStateFlow<CallEvent> get() = fallbackMessage

/** Opens the chat that the screen after the sign-up leads to. */
fun ChatOpener.openChat() = continueToChat()
