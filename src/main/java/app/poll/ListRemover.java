package app.poll;

import je.a0_2;

public final class ListRemover implements xe.a_2 {
    public final int index;
    public final u2.p_2 list;
    public final int mode;

    public ListRemover(u2.p_2 list, int index, int mode) {
        super();
        this.mode = mode;
        this.list = list;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // A primitive int removes by position, so index must be within bounds. Modes 0, 1
                // and any other value behave alike.
                this.list.remove(this.index);
                break;
            case 1:
                this.list.remove(this.index);
                break;
            case 2:
                // toggles the index in the selection list
                Integer valueOf = index;
                // valueOf is boxed, so contains and remove work on the value index rather than on
                // the element at that position.
                if (list.contains(valueOf)) {
                    this.list.remove(valueOf);
                } else {
                    this.list.add(valueOf);
                }
                break;
            default:
                this.list.remove(this.index);
        }
        return a0_2.a;
    }
}
