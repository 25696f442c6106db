/*
 * Shrinks carousel items according to their distance from the centre position, then shifts them
 * along the scroll axis to make up for the size lost to scaling.
 */
package dy.view.carouselManageLayout;

import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

	@Override
	public ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation) {
		// Scale is 2·(1 − 2·atan(|diff|+1)/π): a diff of 0 gives 1, a diff of 1 gives about 0.59,
		// and the scale falls toward 0 as items get farther away.
		float scale = (float) ((-StrictMath.atan(Math.abs(itemPositionToCenterDiff) + 1) * 2 / Math.PI + 1) * 2);

        float translationX = 0f;
        float translationY = 0f;

        // 1 = vertical orientation
        if (1 == orientation) {
            float childHeight = child.getMeasuredHeight();
            // The shift is half the height lost to scaling, signed by diff, so the centred item
            // (scale 1) is not moved.
            float translationBasis = childHeight * (1 - scale) / 2;
            translationY = Math.signum(itemPositionToCenterDiff) * translationBasis;
        } else {
            float childWidth = child.getMeasuredWidth();
            float translationBasis = childWidth * (1 - scale) / 2;
            translationX = Math.signum(itemPositionToCenterDiff) * translationBasis;
        }

        return new ItemTransformation(scale, scale, translationX, translationY);
	}
	
}
