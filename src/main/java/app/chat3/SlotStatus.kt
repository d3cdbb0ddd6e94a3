package app.chat3

/** Status of one bring-people invite slot. */
enum class SlotStatus { EMPTY, SENT, JOINED, EXPIRED }
