package chat.bipe.app.business

/** The business's calls to the account server, as OrderActionHandler names them: ProfileNameCache (LazyListItemContent hands one in). */
typealias BusinessApi = app.agenda.ProfileNameCache
