/*
 * Immutable value holder for a feed: unread and critical counters plus the list of entries, with
 * value-based equals, hashCode and toString.
 */
package app.main;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Feed {

    public final int unreadCount;
    public final int criticalCount;
    public final List items;

    public Feed(int unread, int critical, List items) {
        // Only items is null-checked; the counts are stored as given, with no range check.
        Intrinsics.checkNotNullParameter(items, "items");
        this.unreadCount = unread;
        this.criticalCount = critical;
        this.items = items;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Feed)) return false;
        Feed other2 = (Feed) other;
        return this.unreadCount == other2.unreadCount && this.criticalCount == other2.criticalCount && Intrinsics.areEqual(this.items, other2.items);
    }

    @Override
    public final int hashCode() {
        // Computed as (unread*31 + critical)*31 plus the list hash; for example unread 2 and
        // critical 1 give (62 + 1)*31 = 1953 plus the list hash.
        return this.items.hashCode() + ((Integer.hashCode(this.criticalCount) + (Integer.hashCode(this.unreadCount) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Feed(unread=" + this.unreadCount + ", critical=" + this.criticalCount + ", items=" + this.items + ")";
    }
}
