// Stand-in for AndroidX's ContentInfoCompat builders: they set a content payload's link URI and extras, then build it as the framework's ContentInfo.
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class ContentInfoCompat {
    public interface BuilderCompat {
        void setLinkUri(Uri linkUri);

        void setExtras(Bundle extras);

        ContentInfo build();
    }

    /** Android 12 and later: the framework's builder. */
    public static final class BuilderCompat31Impl implements BuilderCompat {
        public final ContentInfo.Builder platformBuilder;

        public BuilderCompat31Impl(ClipData clip, int source) {
            this.platformBuilder = new ContentInfo.Builder(clip, source);
        }

        @Override
        public void setLinkUri(Uri linkUri) {
            platformBuilder.setLinkUri(linkUri);
        }

        @Override
        public void setExtras(Bundle extras) {
            platformBuilder.setExtras(extras);
        }

        @Override
        public ContentInfo build() {
            return platformBuilder.build();
        }
    }

    /** Before Android 12: the payload's fields. */
    public static final class BuilderCompatImpl implements BuilderCompat {
        public ClipData clip;
        public int source;
        public Uri linkUri;
        public Bundle extras;

        @Override
        public void setLinkUri(Uri linkUri) {
            this.linkUri = linkUri;
        }

        @Override
        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        @Override
        public ContentInfo build() {
            // AndroidX's builder returns a ContentInfoCompat made from its own fields; this stub
            // builds the framework's ContentInfo instead, a class added in Android 12.
            return new ContentInfo.Builder(clip, source).setLinkUri(linkUri).setExtras(extras).build();
        }
    }
}
