package app.agenda

/** The flow whose sheet the business chat bar has open (BusinessChatBar.sheetState). */
interface ConfigureRulesContinuation
