package app.agenda

import app.api.model.AccountApi
import app.api.model.Agenda
import app.api.model.AgendaInput

class PostAgendaLambda(val constant: Int, val primary: String) {
        /**
         * POSTs to v1/me/business/agenda/agendas with constant, trimmed primary and true. p1 must
         * be an AccountApi, p2 a String.
         */
        suspend operator fun invoke(p1: Any?, p2: Any?): Any? = (p1 as AccountApi).executeRequest(
            "POST",
            listOf("v1", "me", "business", "agenda", "agendas"),
            p1.encodeBody(
                AgendaInput.serializer(),
                AgendaInput(
                    constant,
                    primary.trim(),
                    true,
                ),
            ),
            p2 as String,
            Agenda.serializer(),
        )
    }
