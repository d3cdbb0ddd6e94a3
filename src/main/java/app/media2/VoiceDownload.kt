package app.media2

import android.content.Context
import app.appearance.ProfileRepository
import java.io.File

/** [ProfileRepository.downloadMediaFile] in the form SessionCoroutine's last branch calls it (a voice message's file). */
internal suspend fun downloadMediaFile(repository: ProfileRepository, context: Context, source: MediaSourceKey, filename: String, mimeType: String?): File =
    repository.downloadMediaFile(context, source, filename, mimeType)
