// Stand-in for AndroidX's Fragment: a type only, this app has no fragments.
package androidx.fragment.app;

public class Fragment {
}
