package dy.download;

import dy.bean.AppsItem;

/**
 * The EventBus events of the app downloads: each carries the app (AppsItem) it is about, or the
 * package name for the events of the system's package changes.
 */
public class AppEvent {

    /** Base of the events that carry an app. */
    private static class ItemEvent {
        private final AppsItem item;

        ItemEvent(AppsItem item) {
            this.item = item;
        }

        public AppsItem getItem() {
            return item;
        }
    }

    /** A download has begun. */
    public static class OnDownloadStartEvent extends ItemEvent {
        public OnDownloadStartEvent(AppsItem item) {
            super(item);
        }
    }

    /** A download has made progress (item.progress). */
    public static class OnDownloadingEvent extends ItemEvent {
        public OnDownloadingEvent(AppsItem item) {
            super(item);
        }
    }

    /** A download has finished. */
    public static class OnDownloadFinishEvent extends ItemEvent {
        public OnDownloadFinishEvent(AppsItem item) {
            super(item);
        }
    }

    /** A download was cancelled. */
    public static class OnDownloadCancelEvent extends ItemEvent {
        public OnDownloadCancelEvent(AppsItem item) {
            super(item);
        }
    }

    /** A downloaded app was started. */
    public static class OnApkStartEvent extends ItemEvent {
        public OnApkStartEvent(AppsItem item) {
            super(item);
        }
    }

    /** The installer of a downloaded app was opened. */
    public static class OnApkInstallEvent extends ItemEvent {
        public OnApkInstallEvent(AppsItem item) {
            super(item);
        }
    }

    /** A package was installed on the device. */
    public static class OnPkgAddedEvent {
        private final String pkg;

        public OnPkgAddedEvent(String pkg) {
            this.pkg = pkg;
        }

        public String getPkg() {
            return pkg;
        }
    }

    /** A package was removed from the device. */
    public static class OnPkgRemovedEvent {
    }
}
