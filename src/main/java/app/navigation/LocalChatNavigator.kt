package app.navigation

import androidx.compose.runtime.staticCompositionLocalOf

/** The chat navigator that the screens below the home read (the room-link screen hands it to its content); none is provided. */
val LocalChatNavigator = staticCompositionLocalOf<Any?> { null }
