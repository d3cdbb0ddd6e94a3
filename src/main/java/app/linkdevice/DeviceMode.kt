package app.linkdevice

/** Which device this one is when linking: the computer shows a code, the phone scans it. */
enum class DeviceMode { COMPUTER, PHONE }
