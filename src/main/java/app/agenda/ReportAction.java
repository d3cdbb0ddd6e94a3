/*
 * Recomposition callback that draws CallColors.showPublicProfile again with the captured session,
 * repository and name. Both kinds do the same work, so any kind value behaves alike. The changed
 * argument is whatever b_2.G returns for 1.
 */
package app.agenda;

import androidx.compose.runtime.Composer;
import app.appearance.ProfileRepository;
import app.matrix.AccountSession;
import app.compose.runtime.b_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Lambdas de recomposição de CallColors.showPublicProfile. */
public final class ReportAction implements Function2<Composer, Integer, Unit> {
    public final AccountSession session;

    public final String name;

    public final ProfileRepository repository;

    public final int kind;

    public ReportAction(AccountSession accountSession, ProfileRepository profileRepository, String str, int i,
            int kind) {
        this.kind = kind;
        this.session = accountSession;
        this.repository = profileRepository;
        this.name = str;
    }

    @Override
    public Unit invoke(Composer $composer, Integer $force) {
        int $changed;
        switch (kind) {
            case 0:
                // The flags value is worked out again on every invocation, right before the call,
                // and is not kept in a field.
                $changed = b_2.G(1);
                CallColors.showPublicProfile(session, repository, name, $composer, $changed);
                return Unit.INSTANCE;
            default:
                $changed = b_2.G(1);
                CallColors.showPublicProfile(session, repository, name, $composer, $changed);
                return Unit.INSTANCE;
        }
    }
}
