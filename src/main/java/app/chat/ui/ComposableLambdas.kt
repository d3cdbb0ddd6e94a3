package app.chat.ui

/** The states that [ReadyState] belongs to; it holds no members of its own. */
interface ComposableLambdas
