// Stand-in for AndroidX's activity-result contracts: kind 3 starts an activity for its result, kind 2 requests one permission.
package androidx.activity.result.contract;

public final class ActivityResultContract {
    public final int kind;

    public ActivityResultContract(int kind) {
        this.kind = kind;
    }
}
