package app.account2

/**
 * The kinds that AccountHelpers.findById looks up by their wire id. R8 kept only that lookup: no
 * caller names an entry, so none is known and every id finds nothing.
 */
enum class BuildInviteContinuation(val id: String)
