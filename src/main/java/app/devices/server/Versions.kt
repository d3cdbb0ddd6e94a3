package app.devices.server

import kotlinx.serialization.Serializable

@Serializable data class Versions(val unstableFeatures: Map<String, Boolean> = emptyMap())
