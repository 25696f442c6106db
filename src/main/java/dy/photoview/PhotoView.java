/*
 * Passes each constructor on to the library view. It adapts the tap-listener interfaces of this
 * package's PhotoViewAttacher to the library's by wrapping each in an anonymous listener that
 * forwards the view and tap coordinates unchanged.
 */
package dy.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Zoomable image view (pinch, double tap, drag) of the PhotoView library, taking the app's
 * {@link PhotoViewAttacher} tap listeners.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public void setOnPhotoTapListener(final PhotoViewAttacher.OnPhotoTapListener listener) {
        // A null listener goes on as null rather than being wrapped, so the listener can be
        // cleared; a wrapper around null would throw on the first tap.
        super.setOnPhotoTapListener(listener == null ? null : new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onPhotoTap(view, x, y);
            }
        });
    }

    public void setOnViewTapListener(final PhotoViewAttacher.OnViewTapListener listener) {
        super.setOnViewTapListener(listener == null ? null : new uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                listener.onViewTap(view, x, y);
            }
        });
    }
}
