package app.settings2

/** The account recovery is over or no longer valid; nothing is left to show. */
object ReactionSender
