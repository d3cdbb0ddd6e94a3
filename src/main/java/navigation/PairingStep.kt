package navigation

/** Where pairing another device stands: [PICKER] chooses what goes to it. */
enum class PairingStep { PICKER }
