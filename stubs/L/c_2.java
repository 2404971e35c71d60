// Stand-in for AndroidX's ContentInfoCompat.BuilderCompat: sets the link URI and extras, then builds the payload.
package L;

import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public interface c_2 {
    void l(Uri linkUri);

    void k(Bundle extras);

    ContentInfo d();
}
