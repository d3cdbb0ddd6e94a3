package app.prompts

/** The chat area's prompts by kind (app.chat3.PromptsContent): the chat list's built PromptKind. */
typealias PromptType = app.dalbera.ui.PromptKind
