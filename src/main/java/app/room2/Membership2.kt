package app.room2

/** Membership of a group member as the member lists show it; leave and unknown states are dropped. */
enum class Membership2 { JOINED, INVITED, BANNED }
