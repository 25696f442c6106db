package dy.mvvm.base

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

/**
 * The app's own binding adapters, called by the generated bindings.
 */
object ViewAdapterEx {

    /** Selected state of a view (its selector background / check mark). */
    @JvmStatic
    @BindingAdapter("isSelect")
    fun setSelect(view: View, select: Boolean) {
        view.isSelected = select
    }

    /**
     * Loads the image at url into the view; placeholderRes (0 for none) shows while it loads and
     * when it fails.
     */
    @JvmStatic
    @BindingAdapter(value = ["imageUri", "placeholderRes"], requireAll = false)
    fun setImageUri(imageView: ImageView, url: String?, placeholderRes: Int) {
        val request = Glide.with(imageView.context).load(url)
        if (placeholderRes != 0) {
            request.placeholder(placeholderRes).error(placeholderRes)
        }
        request.into(imageView)
    }

    /** Shows the (animated) drawable resource; 0 shows nothing. */
    @JvmStatic
    @BindingAdapter("gifImage")
    fun setGifImage(view: View, gifRes: Int) {
        if (view is ImageView) {
            if (gifRes != 0) {
                view.setImageResource(gifRes)
            } else {
                view.setImageDrawable(null)
            }
        }
    }
}
