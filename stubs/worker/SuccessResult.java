// Stand-in for AndroidX's ListenableWorker.Result.Success: a finished run and its output.
package worker;

public final class SuccessResult {
    public final OutputData output;

    public SuccessResult(OutputData output) {
        this.output = output;
    }
}
