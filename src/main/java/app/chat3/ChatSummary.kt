package app.chat3

import app.dalbera.ui.Constants

/** Resumo de uma conversa para a lista da aba Conversas do Chat3. */
data class ChatSummary(
    @JvmField val roomId: String,
    val name: String,
    val avatarUrl: String?,
    val lastMessage: String?,
    val lastActivity: Long?,
    val unreadCount: Int,
    val isDirect: Boolean,
    /** Total de membros da sala. */
    val memberCount: Int,
    /** Menções não lidas. */
    val mentionCount: Int,
    /** userId do outro participante em salas diretas (usado para achar o canal News). */
    val peerUserId: String?,
    /** Membros usados para compor o avatar. */
    val avatarMembers: List<MemberItem>,
    /** Conversa direta com uma pessoa. */
    val isDm: Boolean,
    val isMuted: Boolean,
    val isMarkedUnread: Boolean,
    val isLowPriority: Boolean,
    val isFavourite: Boolean,
    /** Momento (ms) da última mensagem recebida de outro usuário. */
    val latestIncomingMs: Long?,
    val isNewsRoom: Boolean,
    /** Textos das mensagens recentes. */
    val recentMessages: List<String>,
    /** A última mensagem veio de outra pessoa. */
    val lastFromOther: Boolean,
    val messagesPerWeek: Int,
    /** Responsável pela conversa; `null` = não atribuída. */
    val assignee: String?,
) {
    /** Sala de notícias: marcada como tal ou DM com um dos usuários de [Constants.newsUserIds]. */
    val isNewsLike: Boolean
        get() = isNewsRoom || (isDm && peerUserId != null && peerUserId in Constants.newsUserIds)

    /** Há mensagens não lidas — inclui a marcação manual de não lida. */
    val hasUnread: Boolean get() = unreadCount > 0 || isMarkedUnread
}
