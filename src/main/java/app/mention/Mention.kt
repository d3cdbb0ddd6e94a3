package app.mention

/** A mention: the [userId] that it names, or none for the whole room ("@room", ComposableLambdas kind 23). */
class Mention(val userId: String?)
