package app.agenda

/** The filter of the business's chat list; its callers name only ALL. */
enum class ChatFilter { ALL }
