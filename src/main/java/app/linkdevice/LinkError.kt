package app.linkdevice

/** Why linking a device failed. */
enum class LinkError { GENERIC, NETWORK, NEEDS_APPROVAL, NOT_BIPE_CODE }
