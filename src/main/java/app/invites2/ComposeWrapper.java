package app.invites2;

import je.a0_2;

public final class ComposeWrapper implements xe.e_2 {
    public final int $$changed;
    public final xe.a_2 $content;
    public final int $r8$classId;
    public final InvitesViewModel this$0;

    public ComposeWrapper(InvitesViewModel invitesViewModel, xe.a_2 content, int i, int i2) {
        this.$r8$classId = i2;
        this.this$0 = invitesViewModel;
        this.$content = content;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        k2.r_2 composer = (k2.r_2) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // Bit 0 is forced on before G; for example $$changed 6 becomes 7. Both branches
                // make the same call.
                int iUpdateChangedFlags = k2.b_2.G(this.$$changed | 1);
                InvitesScreenKt.showInviteNote(this.this$0, this.$content, composer, iUpdateChangedFlags);
                break;
            default:
                int iUpdateChangedFlags2 = k2.b_2.G(this.$$changed | 1);
                InvitesScreenKt.showInviteNote(this.this$0, this.$content, composer, iUpdateChangedFlags2);
                break;
        }
        return a0_2.a;
    }
}
