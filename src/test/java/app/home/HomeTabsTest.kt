/*
 * Runs MainActivity under Robolectric with a signed-in account and drives the home through Compose
 * semantics: the You tab and its profile editing, search, the new-chat sheet, invite and profile
 * links, the account switcher and the tab bar's marks and badge. Each test signs its accounts in
 * first, through DevAccount logins, signedInSession or a direct signup, and only then builds the
 * activity, so the home opens on accounts that already exist. Each step waits up to 30 seconds for
 * its node, as the home and the Matrix client load asynchronously. The private helpers set up
 * shared situations: the You tab opened, an account beside another's handle, and a group made by
 * another user.
 */
package app.home

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.api.model.MyHandle
import app.intent.AppUtils
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import standin.server.signUp
import standin.server.signedInSession

/** The home of a signed-in account, as MainActivity opens it (its chats and groups: app.room.OpenRoomTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class HomeTabsTest {
    /**
     * An empty rule: each test builds MainActivity itself, once its accounts are ready, and the
     * rule only finds the Compose content.
     */
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * As a JUnit rule it wraps each test, so every test has the server running before its body
     * starts.
     */
    @get:Rule val server = AccountServerRule()

    /**
     * Logs a dev account in, opens the home and switches to the You tab; returns the application
     * for the caller's string lookups.
     */
    private fun openTheYouTab(): BipeApplication {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        // The login has to finish before the activity is built, so runBlocking holds the test
        // until it has.
        runBlocking { app.matrixClient.login(DevAccount("@ana:matrix.test.example", "secret")) }
        // setup() takes the activity through create, start and resume, so its Compose content is
        // in place before the waits.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val you = app.getString(R.string.bipe_tab_you)
        // Waits until the tab's label is in the tree, since a click on a missing node would fail.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(you).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(you).performClick()
        return app
    }

    /**
     * Signs up with a display name, then checks that the You tab shows it with the trust card, and
     * that the profile form renames the account on the homeserver and in the tab bar's mark.
     */
    @Test
    fun theYouScreenShowsTheNameGivenAtSignUpAndItsProfileChangesIt() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val api = app.matrixClient.homeserver
        runBlocking {
            // The terms version comes from the server's signup config, so the request carries the
            // one the server expects.
            val request = BipeSignupRequest(email = "ines@example.org", pin = "2580", displayName = "Inês", termsVersion = api.getSignupConfig().termsVersion)
            // Posted straight to the signup endpoint, going round the signup UI; the response
            // carries the new user id and the password the login below uses.
            val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
            // The password is read with !!, so a signup response without one fails the test here.
            app.matrixClient.login(DevAccount(signup.userId, signup.password!!))
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val you = app.getString(R.string.bipe_tab_you)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(you).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(you).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("profile-card").fetchSemanticsNodes().isNotEmpty() }
        // Both conditions must hold on one node: the card itself carries the name given at signup.
        rule.onNode(hasTestTag("profile-card") and hasText("Inês")).assertExists()
        rule.onNodeWithTag("trust-card").assertExists()
        // The trust steps show their names, not their keys.
        rule.onNodeWithText(app.getString(R.string.bipe_trust_step_profile)).assertExists()
        rule.onNodeWithTag("profile-card").performClick()
        // No username yet: the handle row (HandleMenuLambda) offers to choose one.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_handle_prompt_action)).fetchSemanticsNodes().isNotEmpty() }
        // Edit opens the profile form, which fills in the current name.
        rule.onNodeWithText(app.getString(R.string.bipe_app_edit)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Inês").fetchSemanticsNodes().isNotEmpty() }
        // Waits for an enabled save button before editing, the same readiness check the photo test
        // uses.
        rule.waitUntil(30_000) { rule.onAllNodes(hasTestTag("profile-save") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("profile-name").performTextReplacement("Lia Inês")
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("profile-save").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("profile-save").performClick()
        // The homeserver takes the new name as the account's display name, which the others see.
        val client = app.matrixClient.accounts.value.single().client
        // Polls the homeserver's display name, since the save goes out asynchronously after the
        // click.
        rule.waitUntil(30_000) { runBlocking { client.displayName() } == "Lia Inês" }
        // The tab bar's mark takes the new name's initial at once.
        val mark = hasText("L") and hasAnyAncestor(hasTestTag("tab-bar"))
        // The unmerged tree is needed to reach the mark's own text inside the tab.
        rule.waitUntil(30_000) { rule.onAllNodes(mark, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * On a w411dp-h891dp screen: the photo prompt over the chats opens the profile form, a picked
     * picture is saved as the avatar, and the form later removes it.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun thePhotoPromptOpensTheProfilesEditingWhichSavesAPickedPhotoAndRemovesIt() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        // activateAccount makes the session from the account server the app's account before the
        // activity is built.
        app.matrixClient.activateAccount(runBlocking { signedInSession(AccountApi("https://api.messenger.example"), "foto@example.org") })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // An account without a photo is asked for one over its chats; the prompt's button opens the profile's editing.
        val choose = app.getString(R.string.bipe_app_group_photo_choose)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(choose).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(choose).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("profile-edit").fetchSemanticsNodes().isNotEmpty() }
        // The form's own button opens the image picker, which hands back a picture.
        val picture = File(app.cacheDir, "foto.png").apply { outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The form's own photo button, told apart from the prompt's button with the same text by
        // its ancestor.
        rule.onNode(hasText(choose) and hasAnyAncestor(hasTestTag("profile-edit"))).performClick()
        // Answers the picker: the shadow activity's last started-for-result intent gets RESULT_OK
        // with the picture's Uri, as a chosen image would.
        shadowOf(activity).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture))) }
        val remove = app.getString(R.string.bipe_public_profile_photo_remove)
        // The remove option shows once the form holds a photo, which is the sign that the picked
        // image was taken.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(remove).fetchSemanticsNodes().isNotEmpty() }
        // Save is enabled once the form has loaded (ProfileLoadCoroutine); a tap before does nothing.
        val save = hasTestTag("profile-save") and isEnabled()
        rule.waitUntil(30_000) { rule.onAllNodes(save).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(save).performClick()
        // The homeserver keeps the photo; the form, opened again from You, shows it and removes it.
        val client = app.matrixClient.accounts.value.single().client
        // avatarUrl turns non-null once the homeserver has stored the upload.
        rule.waitUntil(30_000) { runBlocking { client.avatarUrl() } != null }
        // The form closes once its save has ended, after the homeserver has the photo: the tab bar shows again then.
        val you = app.getString(R.string.bipe_tab_you)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(you).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(you).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("profile-card").fetchSemanticsNodes().isNotEmpty() }
        // The trust card's photo step is done: it still asks for a handle, no longer for a photo.
        fun shown(text: Int) = rule.onAllNodesWithText(app.getString(text)).fetchSemanticsNodes().isNotEmpty()
        rule.waitUntil(30_000) { shown(R.string.bipe_trust_step_profile_add_handle) && !shown(R.string.bipe_trust_step_profile_add_photo) }
        // The card opens the profile, whose Edit opens the same form, now with the saved photo.
        rule.onNodeWithTag("profile-card").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_edit)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_edit)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(remove).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(remove).performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(save).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(save).performClick()
        // Removing and saving clears the homeserver's avatar back to null.
        rule.waitUntil(30_000) { runBlocking { client.avatarUrl() } == null }
    }

    /**
     * From the You tab, the invite entry opens the invites screen; its create button showing marks
     * that screen as open.
     */
    @Test
    fun theYouTabOpensTheInvites() {
        val app = openTheYouTab()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_contacts_invite)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_contacts_invite)).performClick()
        val create = app.getString(R.string.bipe_invites_named_invite_create)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(create).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Bia holds the handle [handle]; Ana ([email]) is the app's account. */
    private fun anaBesideBiasHandle(handle: String, email: String): BipeApplication {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val api = app.matrixClient.homeserver
        val ana = runBlocking {
            // The holder's email is built from the handle, so each handle gets its own account.
            val bia = signedInSession(api, "$handle@example.org")
            // The handle is set by a raw PUT with the holder's access token.
            api.executeRequest("PUT", listOf("v1", "me", "handle"), "{\"handle\":\"$handle\"}", bia.accessToken!!, MyHandle.serializer())
            signedInSession(api, email)
        }
        // Only the second session is activated in the app; the holder stays outside it.
        app.matrixClient.activateAccount(ana)
        return app
    }

    /** Signs [user] in, in a group [name] of zoe's, where zoe wrote [messages]; then opens the app. */
    private fun openInAGroupOfZoe(user: String, name: String, vararg messages: String): BipeApplication {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        runBlocking {
            app.matrixClient.login(DevAccount(user, "secret"))
            // A separate client for the group's creator, logged in by username on the same
            // homeserver.
            val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("zoe", "secret", null, null) }
            // Private, unencrypted and inviting the user, whom the next step joins through the
            // app's own client.
            val roomId = zoe.createRoom(CreateRoomParameters(name = name, isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf(user)))
            // Joined before the activity is built, so the group is already there when the home
            // first loads.
            app.matrixClient.accounts.value.single().client.joinRoomById(roomId)
            // Each message is sent from the creator's timeline, so it arrives unread for the user.
            messages.forEach { zoe.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown(it)) }
        }
        // Built last, so the home first shows with the group and its messages in place.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        return app
    }

    /**
     * Typing part of a group's name into search lists it, and tapping the result opens its
     * timeline.
     */
    @Test
    fun theSearchFindsAGroupByNameAndOpensIt() {
        val app = openInAGroupOfZoe("@eva:matrix.test.example", "Feira")
        // The tag is looked up with useUnmergedTree, both in the wait and in the click.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("open-search", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("open-search", useUnmergedTree = true).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("search-input").fetchSemanticsNodes().isNotEmpty() }
        // A lowercase part of the group's name, so a match is expected despite the case
        // difference.
        rule.onNodeWithTag("search-input").performTextInput("fei")
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Feira").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Feira").performClick()
        // The send button's label serves here and below as the sign that a chat's timeline has
        // opened.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * A handle no one holds: search reports no results, and its find-handle action reports the
     * handle as not found.
     */
    @Test
    fun aHandleThatNobodyHasIsToldBySearch() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        app.matrixClient.activateAccount(runBlocking { signedInSession(app.matrixClient.homeserver, "ana.search@example.org") })
        Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("open-search", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("open-search", useUnmergedTree = true).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("search-input").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("search-input").performTextInput("@ninguem")
        // No chat has the name: the search says so (ScreenItemsContent's last kind).
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_search_no_results, "@ninguem")).fetchSemanticsNodes().isNotEmpty() }
        // The action's label is the find-handle string, a space and the typed text.
        rule.onNodeWithText(app.getString(R.string.bipe_app_search_find_handle) + " @ninguem").performClick()
        // The not-found text is formatted with the handle without its @.
        val told = app.getString(R.string.bipe_start_chat_handle_not_found, "ninguem")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(told).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * The new-chat sheet looks a handle up: one that nobody holds is reported, and the holder's
     * opens the direct chat.
     */
    @Test
    fun theNewChatSheetOpensTheChatWithAHandlesHolder() {
        val app = anaBesideBiasHandle("bia.sheet", "ana.sheet@example.org")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("new-chat-button").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("new-chat-button").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("new-chat-handle").fetchSemanticsNodes().isNotEmpty() }
        // The find action inside the new-chat sheet, kept apart from a node with the same text
        // elsewhere by its ancestor.
        val find = hasText(app.getString(R.string.bipe_app_search_find_handle)) and hasAnyAncestor(hasTestTag("new-chat"))
        // Nobody has this one: the sheet says so.
        rule.onNodeWithTag("new-chat-handle").performTextInput("ninguem")
        rule.waitUntil(30_000) { rule.onAllNodes(find).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(find).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_start_chat_handle_not_found, "ninguem")).fetchSemanticsNodes().isNotEmpty() }
        // Bia's opens the direct chat with her, in place of the home.
        rule.onNodeWithTag("new-chat-handle").performTextReplacement("@bia.sheet")
        rule.waitUntil(30_000) { rule.onAllNodes(find).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(find).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * An account that joined through another's invite finds the inviter under the sheet's
     * contacts, and tapping the row makes and opens the direct chat, inviting the inviter.
     */
    @Test
    fun theNewChatSheetListsThePeopleJoinedByAnInviteAndOpensTheChatWithOne() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val api = app.matrixClient.homeserver
        // Bia invited Ana: the account server knows them as joined, and the sheet lists Bia under its contacts.
        val bia = runBlocking {
            // signUp sets the inviter's display name, which the sheet's row shows.
            val signup = signUp(api, "bia.known@example.org", "Bia Rocha")
            // A separate client for the inviter, so its rooms can be checked at the end for the
            // invite.
            val bia = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(signup.userId, signup.password!!, null, null) }
            // The invite is made with the inviter's access token and accepted with the other
            // account's.
            val code = AppUtils.createInvite(api, bia.session().accessToken).code
            val ana = signedInSession(api, "ana.known@example.org")
            api.acceptInvite(ana.accessToken!!, code)
            // Only the invited account is active in the app; the inviter stays a separate client.
            app.matrixClient.activateAccount(ana)
            bia
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("new-chat-button").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("new-chat-button").performClick()
        val biaRow = hasText("Bia Rocha") and hasAnyAncestor(hasTestTag("new-chat"))
        rule.waitUntil(30_000) { rule.onAllNodes(biaRow).fetchSemanticsNodes().isNotEmpty() }
        // The contacts header must be on screen along with the row.
        rule.onNodeWithText(app.getString(R.string.bipe_app_people_contacts)).assertExists()
        rule.onNode(biaRow).performClick()
        // The direct chat with her is made and opens in place of the home.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
        // The inviter's own client sees a room it is invited to, the direct chat that the tap
        // made.
        rule.waitUntil(30_000) { runBlocking { bia.rooms().any { it.membership() == Membership.INVITED } } }
    }

    /**
     * An invite link opened while an account is signed in offers a new account, whose button leads
     * to the signup name field.
     */
    @Test
    fun anInviteLinkOpenedWhileSignedInStartsANewAccountFromIt() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val code = runBlocking {
            app.matrixClient.login(DevAccount("@ivo:matrix.test.example", "secret"))
            val bia = signedInSession(app.matrixClient.homeserver, "bia@test.example")
            // The code comes from an invite made by another signed-in account.
            AppUtils.createInvite(app.matrixClient.homeserver, bia.accessToken!!).code
        }
        // The activity starts from an ACTION_VIEW intent for the invite link, as a tapped link
        // would deliver it.
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://chatapp.example/convite/$code"))).setup()
        val newAccount = app.getString(R.string.bipe_app_account_new)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(newAccount).fetchSemanticsNodes().isNotEmpty() }
        // Choosing the new account leads to the signup form's name field.
        rule.onNodeWithText(newAccount).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("signup-name").fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Long-pressing the You tab's mark opens the account switcher, whose add-account flow reaches
     * the personal signup.
     */
    @Test
    fun theAccountSwitcherAddsAPersonalAccountThroughItsInvite() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        // An account of the account server's, which gives its invites.
        val uma = runBlocking { signedInSession(app.matrixClient.homeserver, "uma@example.org").also { it.client.setDisplayName("Quitéria") } }
        app.matrixClient.activateAccount(uma)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The account's mark is its name's initial; a long press on the you tab opens the switcher.
        // (the mark is the you tab's icon, which the tab's label names in the merged tree)
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Q", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // A personal account is not in work mode: its bar has no work tab.
        rule.onAllNodesWithText(app.getString(R.string.bipe_tab_work)).assertCountEquals(0)
        // longClick through performTouchInput, on the unmerged node that holds the letter.
        rule.onNodeWithText("Q", useUnmergedTree = true).performTouchInput { longClick() }
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("account-switcher").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("account-switcher").assertExists()
        // Adding an account leads to a choice of account kinds; the personal one opens signup.
        rule.onNodeWithText(app.getString(R.string.bipe_account_add)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_account_new_personal)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_account_new_personal)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("signup-name").fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * A profile link opened into the app goes straight to the direct chat with the handle's
     * holder.
     */
    @Test
    fun aProfileLinkOpensTheDirectChatWithTheHandlesHolder() {
        val app = anaBesideBiasHandle("bia.link", "ana.link@example.org")
        // The link's path is an @ followed by the handle the helper gave the holder.
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://messenger.example/@bia.link"))).setup()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * One group with one unread message from its creator makes the tab bar show a badge of 1.
     */
    @Test
    fun theGroupsTabCountsTheGroupsWithUnreadMessages() {
        openInAGroupOfZoe("@rui:matrix.test.example", "Horta", "regar")
        // The 1 is looked for only under the tab bar, in the unmerged tree, so a 1 elsewhere on
        // screen doesn't count.
        val badge = hasText("1") and hasAnyAncestor(hasTestTag("tab-bar"))
        rule.waitUntil(30_000) { rule.onAllNodes(badge, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * A double tap on the tab bar's account mark makes the other logged-in account the active one.
     */
    @Test
    fun aDoubleTapOnTheAccountsIconSwitchesToTheNextAccount() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        runBlocking {
            app.matrixClient.login(DevAccount("@lia:matrix.test.example", "secret"))
            app.matrixClient.login(DevAccount("@caio:matrix.test.example", "secret"))
        }
        // Read before the activity is built; the test passes once the active id differs from it.
        val first = app.matrixClient.activeUserId.value!!
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The mark is the first letter of the id's local part, uppercased: an id starting @lia
        // gives L.
        val mark = first.removePrefix("@").take(1).uppercase()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(mark, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // a tap long after the last one, as on a device, starts a double tap
        rule.mainClock.advanceTimeBy(1_000)
        rule.onNodeWithText(mark, useUnmergedTree = true).performTouchInput { doubleClick() }
        // Passes once the client's active id changes, without waiting for the UI to redraw.
        rule.waitUntil(30_000) { app.matrixClient.activeUserId.value != first }
    }
}
