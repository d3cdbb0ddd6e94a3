package app.agenda

/** An agenda step that BackgroundTask runs as its own job (its default kind). */
typealias AgendaCommand = () -> Any?
