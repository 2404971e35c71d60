// Stand-in for AndroidX's InputContentInfoCompat: wraps a value (kind 8: the framework's InputContentInfo; kind 9: the wrapper of kind 8).
package androidx.core.view.inputmethod;

public final class InputContentInfoCompat {
    public final int kind;
    public final Object value;

    public InputContentInfoCompat(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
