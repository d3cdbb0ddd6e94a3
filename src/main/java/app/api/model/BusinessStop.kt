package app.api.model

/** Whether the business stopped taking work (the "stopped" flag the server answers with). */
data class BusinessStop(val stopped: Boolean) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BusinessStop> = BusinessStopSerializer
    }
}
