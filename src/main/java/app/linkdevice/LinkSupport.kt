package app.linkdevice

/** Whether this account can link a device here, in the order the screens switch on. */
enum class LinkSupport { CHECKING, SUPPORTED, NEEDS_PIN, NOT_SUPPORTED }
