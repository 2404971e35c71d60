/*
 * Immutable value holder for one feed entry with an id, title, optional body, critical flag, event
 * count and the lastAt and open strings, compared, hashed and printed by value.
 */
package app.main;

import kotlin.jvm.internal.Intrinsics;

public final class Item {

    public final long itemId;
    public final String title;
    public final String body;
    public final boolean critical;
    public final int eventCount;
    public final String lastAt;
    public final String open;

    /**
     * No null checks are made here; body may be null, but hashCode dereferences title, lastAt and
     * open directly, so a null in any of those makes hashCode throw NullPointerException.
     */
    public Item(long id, String title, String body, boolean critical, int events, String last, String url) {
        this.itemId = id;
        this.title = title;
        this.body = body;
        this.critical = critical;
        this.eventCount = events;
        this.lastAt = last;
        this.open = url;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Item)) return false;
        Item other2 = (Item) other;
        // All seven fields must match; strings are compared with Intrinsics.areEqual, which treats
        // two nulls as equal.
        return this.itemId == other2.itemId && Intrinsics.areEqual(this.title, other2.title) && Intrinsics.areEqual(this.body, other2.body) && this.critical == other2.critical && this.eventCount == other2.eventCount && Intrinsics.areEqual(this.lastAt, other2.lastAt) && Intrinsics.areEqual(this.open, other2.open);
    }

    @Override
    public final int hashCode() {
        int i1 = (this.title.hashCode() + (Long.hashCode(this.itemId) * 31)) * 31;
        String str = this.body;
        // Uses the 31-multiplier chain over the fields in declaration order, with a null body
        // contributing 0, so items that are equal always hash alike.
        return this.open.hashCode() + ((this.lastAt.hashCode() + ((Integer.hashCode(this.eventCount) + ((Boolean.hashCode(this.critical) + ((i1 + (str == null ? 0 : str.hashCode())) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Item(id=");
        sb.append(this.itemId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", body=");
        sb.append(this.body);
        sb.append(", critical=");
        sb.append(this.critical);
        sb.append(", events=");
        sb.append(this.eventCount);
        sb.append(", lastAt=");
        sb.append(this.lastAt);
        sb.append(", open=");
        sb.append(this.open);
        sb.append(")");
        return sb.toString();
    }
}
