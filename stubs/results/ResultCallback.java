// Stand-in for AndroidX's ActivityResultCallback: receives a launcher's result.
package results;

public interface ResultCallback {
    void onResult(Object result);
}
