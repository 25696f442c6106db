/*
 * Mutable news item whose fields default to 0 or empty strings, so a freshly created instance is
 * never half-null. Its one method, getParsedTagImg, reads the stickyTop and newFlag flags to pick
 * a badge drawable from app resources, and returns null when neither flag is set.
 */
package dy.mvvm.data

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.zenroro.xiaomei.cp.R

class NewsData {
    /*
    创建Id
     */
    var id: Long = 0

    /*
    是否为最新
     */
    var newFlag = 0

    /*
    跳转方式
     */
    var redirection = 0

    /*
    是否置顶
     */
    var stickyTop = 0

    /*
    渠道
     */
    var channelId: String? = ""

    /*
    封面地址
     */
    var contentCoverUrl: String? = ""

    /*
    资讯详情
     */
    var contentDetails: String? = ""

    /*
    资讯概述
     */
    var contentSummary: String? = ""

    /*
    标题
     */
    var contentTitle: String? = ""


    /**
     * Nullable strings defaulting to empty, like the other text fields.
     */
    var feedId: String? = ""
    var link: String? = ""

    /*
    指定置顶时间
     */
    var stickyTopTime: String? = ""

    /*
    文章来源
     */
    var contentSourceName: String? = ""


    /**
     * Only the value 1 counts, and pinning wins: stickyTop=1 with newFlag=1 gives news_top,
     * stickyTop=0 with newFlag=1 gives news_new, and both 0 gives null, so callers must handle
     * having no badge.
     */
    fun getParsedTagImg(context: Context): Drawable? {
        if (stickyTop == 1) return ContextCompat.getDrawable(context, R.mipmap.news_top)
        else if (newFlag == 1) return ContextCompat.getDrawable(context, R.mipmap.news_new)
        else
            return null
    }
}
