package dy.photoview;

import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and pan of an ImageView (pinch, double tap, drag), done by the PhotoView library; this
 * class adds the app's own tap listeners.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    /** Told of a tap on the photo itself, at x and y given as fractions of the photo (0..1). */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /** Told of a tap anywhere on the view, at x and y in pixels. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }

    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        super.setOnPhotoTapListener(listener == null ? null : new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onPhotoTap(view, x, y);
            }
        });
    }

    public void setOnViewTapListener(final OnViewTapListener listener) {
        super.setOnViewTapListener(listener == null ? null : new uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                listener.onViewTap(view, x, y);
            }
        });
    }
}
