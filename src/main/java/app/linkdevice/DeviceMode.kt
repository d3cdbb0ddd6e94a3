package app.linkdevice

/** Which device is linked: a computer shows a code that this phone scans, a phone scans this phone's code. */
enum class DeviceMode { COMPUTER, PHONE }

/** The device kind under the link screens' name. */
typealias DeviceType = DeviceMode
