package app.agenda

import android.content.Context
import android.content.Intent
import app.api.fetchSetup
import app.api.model.BipeBusinessTool
import app.api.model.BusinessToday
import app.api.model.SeatList
import app.api.model.BipeWebSettings
import app.api.model.WorkSetup
import app.api.model.WorkSuggestion
import app.appearance.Toaster
import app.agenda.FormatUtils.teamErrorMessage
import app.dalbera.model.BipeLinks
import chat.bipe.app.R
import java.util.concurrent.CancellationException

/**
 * State holder for the work screen: loads the tools, the sector, the work setup, the suggested
 * work, today's status, the report and the tool settings, and exposes the actions on them.
 */
internal class WorkViewModel(val business: ProfileNameCache, private val context: Context) {

    val tools = androidx.compose.runtime.mutableStateOf<List<BipeBusinessTool>?>(null)
    val sector = androidx.compose.runtime.mutableStateOf<String?>(null)
    val profile = androidx.compose.runtime.mutableStateOf<WorkSetup?>(null)
    val work = androidx.compose.runtime.mutableStateOf<WorkSuggestion?>(null)
    val status = androidx.compose.runtime.mutableStateOf<BusinessToday?>(null)
    val report = androidx.compose.runtime.mutableStateOf<SeatList?>(null)
    val showSectorDialog = androidx.compose.runtime.mutableStateOf(false)
    /** Settings of the analysed tool. */
    val tool = androidx.compose.runtime.mutableStateOf<BipeWebSettings?>(null)

    /** Runs an action and reloads afterwards so the views stay fresh; the error is toasted. */
    suspend fun runSafely(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Toaster.showToast(context.getString(R.string.bipe_error_generic))
        }
        // Runs after both success and failure of the block.
        loadAll()
    }

    /** Replaces the suggested work with the next one so another one is shown. */
    suspend fun loadWork() {
        // Without a current suggestion there is nothing to advance from, so the value is left as
        // is.
        val current = work.value ?: return
        val list = runOrNull { business.nextSuggestions(current) }
        // A failed call or an empty list clears the suggestion to null.
        work.value = list?.firstOrNull()
    }

    /** Loads everything in turn, each part tolerating its own failure; may ask for the sector. */
    suspend fun loadAll() {
        // On failure the tools and the sector keep their previous values, while the setup and
        // settings below become null.
        runOrNull { business.loadTools() }?.let { tools.value = it.tools; sector.value = it.sector }
        profile.value = runOrNull { business.loadWorkSetup() }
        tool.value = runOrNull { business.loadToolSettings() }
        loadReport()
        work.value = runOrNull { business.loadSuggestions() }?.firstOrNull()
        // Today's status is only loaded when at least one tool has the state "live"; otherwise it
        // is cleared.
        if (tools.value.orEmpty().any { it.state == "live" })
            status.value = runOrNull { business.loadToday() }
        else status.value = null
        // The dialog is offered only when a setup loaded without a sector, nothing is done yet,
        // and this account has not been asked before.
        if (profile.value != null && sector.value == null) {
            val answered = business.session.userId.let { id ->
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("sectorAsked.$id", false)
            }
            val empty = profile.value?.doneCount == 0
            if (empty && !answered) showSectorDialog.value = true
        }
    }

    /** Loads the report; a failure keeps the previous one. */
    suspend fun loadReport() { runOrNull { business.loadReport() }?.let { report.value = it } }

    /** Replaces the report with the block's result; a failure is toasted. */
    suspend fun fetchReport(block: suspend () -> Any?) {
        try {
            report.value = block() as SeatList
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Toaster.showToast(context.getString(teamErrorMessage(e)))
        }
    }

    /** Runs the block and returns its result, or null when it fails (cancellation is rethrown). */
    suspend fun <T> runOrNull(block: suspend () -> T): T? =
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }

    /** Remembers that the sector was asked, applies it (null only dismisses) and reloads the setup. */
    suspend fun selectSector(id: String?) {
        // The flag is stored before choosing, so the dialog is not offered again even when
        // chooseSector fails.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putBoolean("sectorAsked.${business.session.userId}", true).apply()
        showSectorDialog.value = false
        runOrNull { business.chooseSector(id!!) }?.let { tools.value = it.tools; sector.value = it.sector }
        profile.value = runOrNull { business.loadWorkSetup() }
    }

    /** Analyses the given tool; a failure is toasted. */
    suspend fun analyseTool(current: BipeWebSettings) {
        val analysed = run {
            try {
                business.analyseTool(current)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
        }
        // On failure the previous settings are kept.
        if (analysed == null) Toaster.showToast(context.getString(R.string.bipe_work_tool_error))
        else tool.value = analysed
    }

    /**
     * Checks the tool with the value, toasting a null result or a failure, then reloads in both
     * cases.
     */
    suspend fun checkTool(toolItem: BipeBusinessTool, value: String) {
        run {
            runOrNull { business.checkTool(toolItem, value) }.also { r ->
                if (r == null) Toaster.showToast(context.getString(R.string.bipe_work_tool_error))
            }
        }
        loadAll()
    }

    /** Shares the suggestion's link through the system chooser, then reloads. */
    suspend fun shareWork() {
        val suggestion = runOrNull { business.createShareIdea() }
        val link = suggestion?.handle?.let { BipeLinks.buildPermalink(it) }
        if (link != null) {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link.toString())
            // Needed when the context is not an Activity; starting an activity from another
            // context without it fails.
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        // Marked as shared even when no link could be built.
        runOrNull { business.markShared() }
        loadAll()
    }

    /**
     * Reloads the work setup; a failure is toasted and the previous setup kept.
     */
    suspend fun loadProfile() {
        try {
            profile.value = business.withSessionApi { api, token -> fetchSetup(api, token) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Toaster.showToast(context.getString(teamErrorMessage(e)))
        }
    }
}

/** Preferences file of the work screen. */
private const val PREFS = "bipe.work"
