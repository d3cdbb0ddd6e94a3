package app.order

import androidx.compose.runtime.Composable
import app.ui.MainActivityAccountContent
import chat.bipe.app.MainActivity

/** The content that MainActivityContent shows under the toast host: the account start screen. */
@Composable
fun PackItem(activity: MainActivity) = MainActivityAccountContent(activity)
