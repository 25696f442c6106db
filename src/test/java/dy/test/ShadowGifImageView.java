package dy.test;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

import pl.droidsonroids.gif.GifImageView;

/**
 * GifImageView decodes its images with a native library that cannot load on the host's JVM: for every run of
 * the app (robolectric.properties names it) it shows the resource as a plain image.
 */
@Implements(GifImageView.class)
public class ShadowGifImageView extends ShadowView {
    @RealObject
    private GifImageView realView;

    @Implementation
    protected void setImageResource(int resId) {
        realView.setImageDrawable(resId == 0 ? null : realView.getContext().getDrawable(resId));
    }
}
