// Stand-in for AndroidX's small holders: (kind, value) wraps a value (8: InputContentInfo, 9: the compat wrapper of kind 8);
// (clip, source) is the Android 12+ content payload builder over the framework's ContentInfo.Builder.
package C;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import L.c_2;

public final class h_2 implements c_2 {
    public final int kind;
    public final Object i;

    public h_2(int kind, Object value) {
        this.kind = kind;
        this.i = value;
    }

    public h_2(ClipData clip, int source) {
        this(0, new ContentInfo.Builder(clip, source));
    }

    @Override
    public void l(Uri linkUri) {
        ((ContentInfo.Builder) i).setLinkUri(linkUri);
    }

    @Override
    public void k(Bundle extras) {
        ((ContentInfo.Builder) i).setExtras(extras);
    }

    @Override
    public ContentInfo d() {
        return ((ContentInfo.Builder) i).build();
    }
}
