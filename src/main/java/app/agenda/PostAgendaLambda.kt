/*
 * Creates an active agenda through the account API, sending one POST and decoding the reply as an
 * Agenda.
 */
package app.agenda

import app.api.model.AccountApi
import app.api.model.Agenda
import app.api.model.BipeAgendaInput

class PostAgendaLambda(val constant: Int, val primary: String) {
        /**
         * The casts throw unless p1 is an AccountApi and p2 a String; a name of " Cuts " is sent
         * as "Cuts".
         */
        suspend operator fun invoke(p1: Any?, p2: Any?): Any? = (p1 as AccountApi).executeRequest(
            "POST",
            listOf("v1", "me", "business", "agenda", "agendas"),
            p1.encodeBody(
                BipeAgendaInput.serializer(),
                BipeAgendaInput(
                    sort = constant,
                    name = primary.trim(),
                    active = true,
                ),
            ),
            p2 as String,
            Agenda.serializer(),
        )
    }
