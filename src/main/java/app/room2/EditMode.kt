package app.room2

/** Mode of the group details screen: showing, editing the name and description, or saving them. */
enum class EditMode { VIEWING, EDITING, SAVING }
