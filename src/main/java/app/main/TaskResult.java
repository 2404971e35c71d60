package app.main;

/** The foreground sync's result: the event feed, or null when it could not be fetched. */
public final class TaskResult {
    public final Feed feed;

    public TaskResult(Feed feed) {
        this.feed = feed;
    }
}
