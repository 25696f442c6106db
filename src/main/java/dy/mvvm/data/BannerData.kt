package dy.mvvm.data

// 轮播图
data class BannerData(
    val isJump: Int,
    val jobIds: List<Int>,
    val linkUrl: String,
    val pageContent: String,
    val pageType: Int,
    val pictureUrl: String,
    val title: String
)
