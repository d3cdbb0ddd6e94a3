package app.prompt

import app.dalbera.ui.PromptKind

/** Gives [prompt] the prompt slot [slot] (BackgroundTask's kind 19: the bring-people store's X prompt). */
fun PromptSlotStore.Companion.pickPrompt(slot: PromptSlotStore, prompt: PromptKind) = slot.markShown(prompt)
