// Stand-in for AndroidX's ContentInfoCompat builder before Android 12: the payload's fields, built into a ContentInfo.
package L;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class d_2 implements c_2 {
    public ClipData i;
    public int j;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void l(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void k(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ContentInfo d() {
        return new ContentInfo.Builder(i, j).setLinkUri(linkUri).setExtras(extras).build();
    }
}
