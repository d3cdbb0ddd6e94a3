package app.account

/** The sections of the home screen: the tabs of its bottom bar, and the search that opens over them. */
enum class SectionTab {
    CONVERSAS,
    GRUPOS,
    TRABALHO,
    VOCE,
    SEARCH,
}

/** How far an invite check has got: the inviter of a link is looked up before a chat with them is offered. */
enum class CheckPhase { CHECKING, INVITED, NOT_VALID, FAILED }

/** Whether the account may still create invites. */
enum class InvitePhase { LOADING, READY, NONE_LEFT, FAILED }
