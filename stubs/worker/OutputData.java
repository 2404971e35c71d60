// Stand-in for AndroidX's work Data: a worker's output; the workers here output nothing.
package worker;

public final class OutputData {
    public static final OutputData EMPTY = new OutputData();
}
