package api

/** A picked settings value of the account server: whether it is on, and its entries. */
data class ProfileSettings(val enabled: Boolean, val entries: List<String>?)

/** A link to share, with the text that goes with it. */
data class ShareLink(val text: String)

/** What the user asks the support team, sent into the account's support chat. */
data class SupportRequest(val text: String)

/** An entry of the business's agenda: its policy as the owner edits it. */
typealias AgendaEntry = app.api.model.BipeAgendaPolicy
