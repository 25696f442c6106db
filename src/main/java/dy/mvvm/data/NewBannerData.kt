/*
 * Banner record where only pictureUrl is typed; every other field is Any.
 */
package dy.mvvm.data

data class NewBannerData(
        val isJump: Any,
        val jobIds: Any,
        val linkUrl: Any,
        val pageContent: Any,
        val pageType: Any,
        val pictureUrl: String,
        val title: Any
)
