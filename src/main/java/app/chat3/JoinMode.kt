package app.chat3

/** The chat list's filter: the conversations (direct chats) or the groups. */
enum class JoinMode { CONVERSAS, GRUPOS }

/** The tab the room list loads more rooms for. */
typealias ChatListTab = JoinMode
