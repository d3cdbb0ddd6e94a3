package app.invites2;

import app.people.UserRepository;

import je.a0_2;

public final class ComposeRouteAction implements xe.e_2 {
    public final xe.a_2 $content;
    public final int $r8$classId;
    public final UserRepository $userRepository;
    public final int $$changed;
    public final InvitesViewModel this$0;
    public final xe.c_2 $callback;

    /**
     * i becomes $$changed and i2 the branch id; swapping them changes both the flags and the
     * branch taken.
     */
    public ComposeRouteAction(InvitesViewModel invitesViewModel, UserRepository userRepository, xe.a_2 content, xe.c_2 callback, int i, int i2) {
        this.$r8$classId = i2;
        this.this$0 = invitesViewModel;
        this.$userRepository = userRepository;
        this.$content = content;
        this.$callback = callback;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        k2.r_2 composer = (k2.r_2) obj;
        ((Integer) obj2).intValue();
        switch (this.$r8$classId) {
            case 0:
                // All three ids make the same showInvitesList call; bit 0 of $$changed is set
                // before G, for example 4 becomes 5.
                int iUpdateChangedFlags = k2.b_2.G(this.$$changed | 1);
                InvitesScreenKt.showInvitesList(this.this$0, this.$userRepository, this.$content, this.$callback, composer, iUpdateChangedFlags);
                break;
            case 1:
                int iUpdateChangedFlags2 = k2.b_2.G(this.$$changed | 1);
                InvitesScreenKt.showInvitesList(this.this$0, this.$userRepository, this.$content, this.$callback, composer, iUpdateChangedFlags2);
                break;
            default:
                int iUpdateChangedFlags3 = k2.b_2.G(this.$$changed | 1);
                InvitesScreenKt.showInvitesList(this.this$0, this.$userRepository, this.$content, this.$callback, composer, iUpdateChangedFlags3);
                break;
        }
        return a0_2.a;
    }
}
