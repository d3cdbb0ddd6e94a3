package app.room2

/** Phase of creating a group: editing its name and people, creating it, or failed. */
enum class CreatePhase { EDITING, CREATING, FAILED }
