package app.api.model

/** What a queue place's button hands its callback (app.agenda.CallbackAction kind 0): [RECALL], the place called again. */
enum class QueueTicketAction { RECALL }
