// Stand-in for AndroidX's work Data: a worker's output values.
package worker;

import java.util.Collections;
import java.util.Map;

public final class OutputData {
    public static final OutputData EMPTY = new OutputData(Collections.emptyMap());

    public final Map<String, Object> values;

    public OutputData(Map<String, Object> values) {
        this.values = values;
    }
}
