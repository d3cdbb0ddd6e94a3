package app.chat3

/** The owner of a message search's query (BackgroundTask's kind 27 loads its next results). */
class ComponentBaseActivity(val queryHolder: SearchController)
