package dy.mvvm.data

import android.graphics.Bitmap

/**
 * 自定义分享使用
 */
data class CompatShareData(
    val platform: String,
    val title: String,
    val content: String,
    val url: String,
    val imgUrl: String? = "",
    val shareType: Int,
    val imgBitmap: Bitmap? = null,
    //微信小程序原始id
    val wxUserName: String? = ""
)
