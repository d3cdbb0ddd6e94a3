package app.room2

/** Where the member picker takes its people from; [PickedPeople] starts it with a chosen list. */
sealed interface ChatState
