/*
 * Runs as a background coroutine worker that compares the current feed with a per-item snapshot
 * kept in the "alerts" preferences, then posts system notifications for items that are new or
 * whose lastAt changed. The snapshot is a string set of "id|lastAt" entries. Each run parses it,
 * cancels notifications for ids no longer in the feed, filters the feed by the stored mode and
 * diffs it against the snapshot, then overwrites the snapshot with the full unfiltered feed.
 * Notifications are posted only after an earlier run has set the "primed" flag, with at most six
 * per-item notifications plus an optional group summary. Every path returns a success result with
 * empty output.
 */
package ru.fennovex.app;

import util.Common;
import util.TextStyle;

import kotlin.text.StringsKt;

import app.main.Feed;
import app.main.Item;
import app.main.SiteUrls;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;

import colors.Colors;

import worker.OutputData;
import worker.SuccessResult;

import notifications.NotificationBuilder;
import notifications.NotificationSender;

import kotlin.jvm.internal.Intrinsics;

/** Worker, которая проверяет изменения ленты и шлёт системные уведомления. */
public final class Alerts$CheckWorker extends CoroutineWorker {
    public Alerts$CheckWorker(Context ctx, WorkerParameters params) {
        super(ctx, params);
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(params, "params");
    }

    @Override
    public final SuccessResult doWork() {
        Feed feed = Common.currentFeed();
        // With no current feed there is nothing to diff, so the run ends as a success without
        // touching the stored snapshot or any notification.
        if (feed == null) {
            return new SuccessResult(OutputData.EMPTY);
        }

        Context context = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        // Mode 0 is Context.MODE_PRIVATE; the same "alerts" file holds the "seen" snapshot, the
        // "mode" filter and the "primed" flag.
        SharedPreferences prefs = context.getSharedPreferences("alerts", 0);

        NotificationSender notificationManager = new NotificationSender(context);

        // Текущая лента: id -> lastAt.
        List items = feed.items;
        List current = items;
        // Presizes the map for the item count (10 when the size is unknown) and never goes below
        // 16.
        int initialCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(current, 10));
        if (initialCapacity < 16) {
            initialCapacity = 16;
        }
        // Built from every feed item regardless of mode, so the saved snapshot and the cancel step
        // below see the whole feed, not the filtered list. A duplicate itemId keeps the lastAt of
        // its last occurrence.
        LinkedHashMap map = new LinkedHashMap(initialCapacity);
        ListIterator keysIterator = items.listIterator(0);
        while (keysIterator.hasNext()) {
            Item it = (Item) keysIterator.next();
            String key = String.valueOf(it.itemId);
            String value = it.lastAt;
            map.put(key, value);
        }

        // Уже известное состояние из SharedPreferences.
        Set seenSet = prefs.getStringSet("seen", EmptySet.INSTANCE);
        // getStringSet returns the empty default when the key is absent, so on a first run the
        // existing map ends up empty.
        Intrinsics.checkNotNull(seenSet);
        List pairs = new ArrayList();
        Iterator seenIterator = seenSet.iterator();
        while (seenIterator.hasNext()) {
            String rawString = (String) seenIterator.next();
            Intrinsics.checkNotNull(rawString);
            String delimiterChar = String.valueOf(new char[]{'|'}[0]);
            StringsKt.requireNonNegativeLimit(2);
            // Splits at the first '|' only: "42|t5" gives ["42","t5"] and "7|a|b" gives
            // ["7","a|b"], because after the first part the loop goes straight to adding the
            // remainder.
            int idx = StringsKt.indexOf(rawString, delimiterChar, 0, false);
            List pair;
            if (idx != -1) {
                // Разбиение "id|lastAt" не более чем на две части.
                ArrayList parts = new ArrayList(2);
                pair = parts;
                int start = 0;
                while (true) {
                    parts.add(rawString.subSequence(start, idx).toString());
                    start = delimiterChar.length() + idx;
                    // With a limit of two, size is 1 right after the first add, so this branch
                    // never searches for a second delimiter.
                    if (parts.size() != 1) {
                        idx = StringsKt.indexOf(rawString, delimiterChar, start, false);
                        if (idx != -1) {
                            continue;
                        }
                    }
                    parts.add(rawString.subSequence(start, rawString.length()).toString());
                    break;
                }
            } else {
                // An entry with no '|' becomes a one-element list and is dropped below.
                pair = Common.singletonList(rawString.toString());
            }

            List<?> maybePair = pair;
            // Only two-part entries become (id, lastAt) pairs; malformed ones are skipped instead
            // of failing the run.
            if (maybePair.size() != 2) {
                maybePair = null;
            }
            Pair tuple = maybePair != null ? new Pair(maybePair.get(0), maybePair.get(1)) : null;
            if (tuple != null) {
                pairs.add(tuple);
            }
        }
        // If two entries share an id, toMap keeps the later one in iteration order.
        Map existing = MapsKt.toMap(pairs);

        // 1) Снять уведомления закрытых/удалённых событий.
        Iterable keysExisting = existing.keySet();
        // Collects ids that were in the snapshot but are absent from the whole feed; ids that are
        // only hidden by the mode filter are not cancelled.
        List removedItems = new ArrayList();
        Iterator removeIterator = keysExisting.iterator();
        while (removeIterator.hasNext()) {
            Object key = removeIterator.next();
            String removeIterator1String = (String) key;
            if (!map.containsKey(removeIterator1String)) {
                removedItems.add(key);
            }
        }

        Iterator cancelIterator = removedItems.iterator();
        while (cancelIterator.hasNext()) {
            String stringNotifyId = (String) cancelIterator.next();
            // The snapshot key is the decimal item id, and per-item notifications use that id as
            // an int, so this cancels that item's notification. A key that is not numeric would
            // throw NumberFormatException here.
            int notifyId = Integer.parseInt(stringNotifyId);
            NotificationSender manager = notificationManager;
            manager.systemManager.cancel((String) null, notifyId);
        }

        // 2) Список элементов под фильтром режима (по умолчанию — все).
        String mode = prefs.getString("mode", "all");
        // Any value other than "off" or "critical", including an unknown one, keeps the full item
        // list.
        String strMode = mode != null ? mode : "all";
        if (strMode.equals("off")) {
            // With "off" no item becomes a candidate, so nothing is posted, but stale
            // notifications were still cancelled above and the snapshot is still refreshed below.
            current = EmptyList.INSTANCE;
        } else if (strMode.equals("critical")) {
            ArrayList filtered = new ArrayList();
            ListIterator modeIterator = items.listIterator(0);
            while (modeIterator.hasNext()) {
                Object item = modeIterator.next();
                if (((Item) item).critical) {
                    filtered.add(item);
                }
            }
            current = filtered;
        }

        // Признак того, что состояние уже сохранялось хотя бы раз.
        boolean primed = prefs.getBoolean("primed", false);

        // 3) Элементы, чьё состояние изменилось (или появилось впервые) — кандидаты на уведомление.
        Iterable candidates = current;
        // An item is a candidate when its stored lastAt differs from the current one. An id
        // missing from the snapshot yields null from get, so a new item qualifies unless its own
        // lastAt is also null.
        List newItems = new ArrayList();
        Iterator filterIterator = candidates.iterator();
        while (filterIterator.hasNext()) {
            Object item = filterIterator.next();
            Item candItem = (Item) item;
            String currentId = String.valueOf(candItem.itemId);
            String candAt = candItem.lastAt;
            if (!Intrinsics.areEqual(existing.get(currentId), candAt)) {
                newItems.add(item);
            }
        }

        // Сохранить актуальное состояние обратно в prefs.
        List seenList = new ArrayList(map.size());
        Iterator savedStateIterator = map.entrySet().iterator();
        while (savedStateIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) savedStateIterator.next();
            String k = (String) entry.getKey();
            String v = (String) entry.getValue();
            // String concatenation turns a null lastAt into the text "null".
            String formatted = k + "|" + v;
            seenList.add(formatted);
        }

        SharedPreferences.Editor editor = prefs.edit();
        // apply writes asynchronously; primed is stored here, after its old value was read, so the
        // very first run only records state.
        editor.putStringSet("seen", CollectionsKt.toSet(seenList)).putBoolean("primed", true).apply();

        // При самом первом запуске (primed == false) уведомления не шлём — только запомнили состояние,
        // чтобы не спамить пользователя "всем существующим".
        if (primed && !newItems.isEmpty()) {
            // Below API 33 no runtime permission is needed; from 33 on POST_NOTIFICATIONS must be
            // granted (0 is PERMISSION_GRANTED). Without it nothing is posted, yet the snapshot
            // has already advanced, so these changes are not offered again.
            boolean postingAllowed = Build.VERSION.SDK_INT < 33
                    || Common.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0;

            if (postingAllowed) {
                // 4) Шлём по одному уведомлению на изменившееся событие (до 6).
                Iterable toNotify;
                // With more than six candidates the first six in feed order are taken; for
                // example, nine changes notify the first six one by one and leave the rest to the
                // summary.
                if (6 < newItems.size()) {
                    ArrayList subList = new ArrayList(6);
                    int counter = 0;
                    Iterator captureIterator = newItems.iterator();
                    while (captureIterator.hasNext()) {
                        Object captureElement = captureIterator.next();
                        subList.add(captureElement);
                        counter = counter + 1;
                        if (counter == 6) {
                            break;
                        }
                    }

                    int size = subList.size();
                    if (size == 0) {
                        toNotify = EmptyList.INSTANCE;
                    } else if (size == 1) {
                        toNotify = Common.singletonList(subList.get(0));
                    } else {
                        toNotify = subList;
                    }
                } else {
                    // With six or fewer candidates, all of them are notified.
                    List<?> lazySequence = newItems;
                    toNotify = CollectionsKt.toList(lazySequence);
                }

                Iterator notifyIterator = toNotify.iterator();
                while (notifyIterator.hasNext()) {
                    Object notifyElement = notifyIterator.next();
                    Item notifItem = (Item) notifyElement;
                    String title = notifItem.title;
                    String typeLabel = notifItem.body;
                    // The count label appears only when an item groups more than one event.
                    String countLabel = notifItem.eventCount > 1
                            ? context.getString(2131755193, notifItem.eventCount)
                            : null;

                    String[] parts = new String[]{typeLabel, countLabel};
                    List subtextParts = new ArrayList();
                    for (int i = 0; i < parts.length; i++) {
                        String part = parts[i];
                        if (part != null) {
                            subtextParts.add(part);
                        }
                    }
                    // Joins the non-null parts with " · ", so body "Disk full" plus a count label
                    // gives "Disk full · " followed by the label; with both parts null the result
                    // is empty.
                    String subtext = CollectionsKt.joinToString(subtextParts, " · ", "", "", -1, "...", null);
                    boolean titleIsCritical = notifItem.critical;
                    // Critical items go to the "critical" channel with priority 1 and category
                    // "alarm"; the others use "events", priority 0 and "msg". All share one group
                    // so the summary can collapse them.
                    String channelId = titleIsCritical ? "critical" : "events";

                    NotificationBuilder builder = new NotificationBuilder(context, channelId);
                    builder.notification.icon = 2131165343;
                    builder.color = Colors.getColor(context, 2131034159);
                    builder.contentTitle = NotificationBuilder.limitLength(title);
                    // A blank subtext leaves the collapsed text unset and makes the expanded text
                    // fall back to the title.
                    CharSequence textChar = StringsKt.isBlank(subtext) ? null : subtext;
                    builder.contentText = NotificationBuilder.limitLength((CharSequence) textChar);
                    TextStyle bigTextStyle = new TextStyle(0);
                    String bigText = StringsKt.isBlank(subtext) ? title : subtext;
                    bigTextStyle.bigText = NotificationBuilder.limitLength((CharSequence) bigText);
                    builder.setStyle(bigTextStyle);
                    builder.priority = titleIsCritical ? 1 : 0;
                    builder.category = titleIsCritical ? "alarm" : "msg";
                    builder.group = "wd-notifications";

                    builder.notification.flags |= Notification.FLAG_AUTO_CANCEL;

                    String node = notifItem.open;
                    String targetUrl = SiteUrls.buildUrl(node);
                    long requestCode = notifItem.itemId;
                    // The item id, narrowed to int, is the notification id, so a later change to
                    // the same item replaces its notification. It is also the PendingIntent
                    // request code, which keeps each item's intent and url extra separate under
                    // FLAG_UPDATE_CURRENT.
                    int notifyId = (int) requestCode;

                    // A tap opens MainActivity with the item's site URL in the "url" extra, which
                    // MainActivity accepts only for site hosts.
                    Intent intent = new Intent(context, (Class) MainActivity.class)
                            .setAction("android.intent.action.VIEW")
                            .putExtra("url", targetUrl)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    Intrinsics.checkNotNullExpressionValue(pendingIntent, "getActivity(...)");
                    builder.contentIntent = pendingIntent;

                    Notification builtNotification = builder.build();
                    Intrinsics.checkNotNullExpressionValue(builtNotification, "build(...)");

                    NotificationSender freshManager = new NotificationSender(context);
                    freshManager.notify(notifyId, builtNotification);
                }

                // 5) Если событий слишком много — шлём сводку через текущий счётчик непрочитанных.
                int changedCount = newItems.size();
                int unreadTotal = feed.unreadCount;
                // A summary is added when more than six items changed or when the feed's unread
                // count exceeds the size of the filtered list; for example, 3 changes with
                // unreadCount 10 and 4 listed items still produce a summary.
                if (changedCount > 6 || unreadTotal > current.size()) {
                    NotificationBuilder summaryBuilder = new NotificationBuilder(context, "events");
                    summaryBuilder.notification.icon = 2131165343;
                    summaryBuilder.color = Colors.getColor(context, 2131034159);
                    summaryBuilder.contentTitle = NotificationBuilder.limitLength(context.getString(2131755041));
                    summaryBuilder.contentText = NotificationBuilder.limitLength(context.getString(2131755194, unreadTotal));
                    summaryBuilder.group = "wd-notifications";
                    summaryBuilder.groupSummary = true;

                    summaryBuilder.notification.flags |= Notification.FLAG_AUTO_CANCEL;

                    String feedUrl = SiteUrls.buildUrl("/account/notifications");

                    Intent summaryIntent = new Intent(context, (Class) MainActivity.class)
                            .setAction("android.intent.action.VIEW")
                            .putExtra("url", feedUrl)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // A fixed request code and notification id make each run's summary replace the
                    // previous one.
                    PendingIntent summaryPendingIntent =
                            PendingIntent.getActivity(context, 2147483646, summaryIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    Intrinsics.checkNotNullExpressionValue(summaryPendingIntent, "getActivity(...)");
                    summaryBuilder.contentIntent = summaryPendingIntent;

                    Notification notification = summaryBuilder.build();
                    Intrinsics.checkNotNullExpressionValue(notification, "build(...)");

                    NotificationSender summaryManager = new NotificationSender(context);
                    summaryManager.notify(2147483646, notification);
                }
            }
        }

        return new SuccessResult(OutputData.EMPTY);
    }
}
