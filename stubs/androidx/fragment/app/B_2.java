// Stand-in for AndroidX's activity-result contracts: kind 3 starts an activity for its result, kind 2 requests one permission.
package androidx.fragment.app;

public final class B_2 {
    public final int kind;

    public B_2(int kind) {
        this.kind = kind;
    }
}
