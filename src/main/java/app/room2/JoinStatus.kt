package app.room2

/** Phase of opening a group link: loading its preview, ready to join, joining, or failed. */
enum class JoinStatus { LOADING, READY, JOINING, FAILED }
