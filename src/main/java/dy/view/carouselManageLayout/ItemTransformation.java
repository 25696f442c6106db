package dy.view.carouselManageLayout;

/**
 * Reveals the properties to transform a child
 */
public class ItemTransformation {
	/**
	 * The fields are final, so a transformation cannot change once built. The zoom listener
	 * returns scale 1 and translation 0 for the centered item.
	 */
	final float mScaleX;
	final float mScaleY;
	final float mTranslationX;
	final float mTranslationY;
	
	/**
	 * Constructor
	 * @param scaleX 缩放x视图
	 * @param scaleY 缩放y视图
	 * @param translationX 转换x视图
	 * @param translationY 转换y视图
	 */
	public ItemTransformation(float scaleX, float scaleY, float translationX, float translationY) {
        this.mScaleX = scaleX;
        this.mScaleY = scaleY;
        this.mTranslationX = translationX;
        this.mTranslationY = translationY;
    }
}
