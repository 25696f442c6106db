package dy.event;

/**
 * Posted once the job seeker's intention was saved; needRefresh asks the job list to load its
 * categories again.
 */
public class UpdateIntentionEvent {
    private final boolean needRefresh;

    public UpdateIntentionEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }
}
