package app.agenda

/** Where the load of the owner's agenda stands (AgendaViewModel.loadingState). */
enum class Notifier { LOADING, READY, FAILED }
