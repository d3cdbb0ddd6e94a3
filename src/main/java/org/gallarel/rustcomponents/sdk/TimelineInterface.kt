/*
 * Declares the operations on one timeline, each carried out by a native call. Every suspend member
 * maps to an asynchronous native call. The eight plain functions run synchronously and return at
 * once, and the six attachment senders among them hand back a join handle instead of waiting for
 * the upload. Where a suspend member can fail it declares ClientException, while the attachment
 * senders declare RoomException. addListener, fetchMembers, latestEventId and the two paginate
 * functions declare no exception at all.
 */
package org.gallarel.rustcomponents.sdk

interface TimelineInterface {
    /**
     * Declares no exception. The returned TaskHandle is the only thing the caller keeps for the
     * listener it registers.
     */
    suspend fun `addListener`(`listener`: TimelineListener): TaskHandle

    /**
     * UByte limits maxSelections to 0..255 at the type level, so a larger count can't be written
     * here. It crosses to the native side as a Byte.
     */
    @Throws(ClientException::class)
    suspend fun `createPoll`(`question`: String, `answers`: List<String>, `maxSelections`: UByte, `pollKind`: PollKind)

    @Throws(ClientException::class)
    suspend fun `edit`(`eventOrTransactionId`: EventOrTransactionId, `newContent`: EditedContent)

    @Throws(ClientException::class)
    suspend fun `endPoll`(`pollStartEventId`: String, `text`: String)

    @Throws(ClientException::class)
    suspend fun `fetchDetailsForEvent`(`eventId`: String)

    suspend fun `fetchMembers`()

    @Throws(ClientException::class)
    suspend fun `getEventTimelineItemByEventId`(`eventId`: String): EventTimelineItem

    /**
     * Returns null rather than throwing when there is no id to give.
     */
    suspend fun `latestEventId`(): String?

    @Throws(ClientException::class)
    suspend fun `loadReplyDetails`(`eventId`: String): InReplyToDetails

    @Throws(ClientException::class)
    suspend fun `markAsRead`(`receiptType`: ReceiptType)

    /**
     * numEvents is unsigned 16-bit, 0 to 65535. Values above 32767 cross the native boundary as
     * negative Short bits, and the native side reads them as unsigned again.
     */
    suspend fun `paginateBackwards`(`numEvents`: UShort): Boolean

    suspend fun `paginateForwards`(`numEvents`: UShort): Boolean

    @Throws(ClientException::class)
    suspend fun `pinEvent`(`eventId`: String): Boolean

    @Throws(ClientException::class)
    suspend fun `redactEvent`(`eventOrTransactionId`: EventOrTransactionId, `reason`: String?)

    @Throws(ClientException::class)
    suspend fun `send`(`msg`: RoomMessageEventContentWithoutRelation): Boolean

    @Throws(ClientException::class)
    suspend fun `sendLocation`(`body`: String, `geoUri`: String, `description`: String?, `zoomLevel`: UByte?, `assetType`: AssetType?, `timestamp`: String?)

    @Throws(ClientException::class)
    suspend fun `sendPollResponse`(`pollStartEventId`: String, `answers`: List<String>)

    @Throws(ClientException::class)
    suspend fun `sendReadReceipt`(`receiptType`: ReceiptType, `eventId`: String)

    @Throws(ClientException::class)
    suspend fun `sendReply`(`msg`: RoomMessageEventContentWithoutRelation, `eventId`: String)

    @Throws(ClientException::class)
    suspend fun `sendWithExtraContent`(`msg`: RoomMessageEventContentWithoutRelation, `reason`: String?): Boolean

    @Throws(ClientException::class)
    suspend fun `subscribeToBackPaginationStatus`(`listener`: PaginationStatusListener): TaskHandle

    @Throws(ClientException::class)
    suspend fun `toggleReaction`(`eventOrTransactionId`: EventOrTransactionId, `key`: String): Boolean

    @Throws(ClientException::class)
    suspend fun `toggleReactionWithExtraContent`(`eventOrTransactionId`: EventOrTransactionId, `key`: String, `reason`: String?): Boolean

    @Throws(ClientException::class)
    suspend fun `unpinEvent`(`eventId`: String): Boolean

    /**
     * Synchronous and declares no exception. A null result is the only way it reports that no
     * content was built.
     */
    fun `createMessageContent`(`msgType`: MessageType): RoomMessageEventContentWithoutRelation?

    fun `retryDecryption`(`sessionIds`: List<String>)

    /**
     * The attachment senders declare RoomException, unlike the suspend members. Each returns a
     * join handle at once, and the upload is awaited or cancelled through that handle.
     */
    @Throws(RoomException::class)
    fun `sendAudio`(`params`: UploadParameters, `audioInfo`: AudioInfo): SendAttachmentJoinHandle

    @Throws(RoomException::class)
    fun `sendFile`(`params`: UploadParameters, `fileInfo`: FileInfo): SendAttachmentJoinHandle

    @Throws(RoomException::class)
    fun `sendGallery`(`params`: GalleryUploadParameters, `itemInfos`: List<GalleryItemInfo>): SendGalleryJoinHandle

    /**
     * source is nullable here and in sendVideo, but not in sendAudio, sendFile or
     * sendVoiceMessage.
     */
    @Throws(RoomException::class)
    fun `sendImage`(`params`: UploadParameters, `source`: UploadSource?, `imageInfo`: ImageInfo): SendAttachmentJoinHandle

    @Throws(RoomException::class)
    fun `sendVideo`(`params`: UploadParameters, `source`: UploadSource?, `videoInfo`: VideoInfo): SendAttachmentJoinHandle

    /**
     * The waveform goes over as a plain list of floats next to the audio info.
     */
    @Throws(RoomException::class)
    fun `sendVoiceMessage`(`params`: UploadParameters, `audioInfo`: AudioInfo, `waveform`: List<Float>): SendAttachmentJoinHandle

    companion object
}
