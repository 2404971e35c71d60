// Stand-in for a result callback that ignores the answer (the permission request's).
package viewcompat;

import results.ResultCallback;

public final class ResultSink implements ResultCallback {
    public final int kind;

    public ResultSink(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
    }
}
