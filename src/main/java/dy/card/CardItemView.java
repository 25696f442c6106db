/*
 * Shows one CardListItem as a swipe card: a photo loaded through Universal Image Loader, a name,
 * an age, a sex icon, a position title and a distance. The two shorter constructors pass on to the
 * three-argument one. That constructor inflates the layout and looks up the child views once.
 * fillData can then be called for each item to rebind those same views. The swipe indicators and
 * the two relative layouts are public for outside code and are not changed in this class.
 */
package dy.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.CardListItem;

public class CardItemView extends LinearLayout {

    /**
     * Rebuilt on every fillData call and read only there.
     */
    private DisplayImageOptions optionsHeader;

    public ImageView ivUserPhoto;

    public ImageView ivUserSex;

    private ImageView ivGpsIcon;

    private TextView tvUserAge;

    private TextView tvUserName;

    private TextView tvUserInfo;

    private TextView tvUserDistance;

    public View item_swipe_left_indicator;
    public View item_swipe_right_indicator;

    public RelativeLayout rl_no_consider;
    public RelativeLayout rl_consider;

    public CardItemView(Context context) {
        this(context, null);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates card_item with this view as the parent, so the findViewById calls below can
        // reach its children; they must run after this, or they return null.
        inflate(context, R.layout.card_item, this);

        ivUserPhoto = (ImageView) findViewById(R.id.ivUserPhoto);
        ivUserSex = (ImageView) findViewById(R.id.ivUserSex);
        ivGpsIcon = (ImageView) findViewById(R.id.ImagerView1);
        tvUserAge = (TextView) findViewById(R.id.tvUserAge);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserInfo = (TextView) findViewById(R.id.tvUserInfo);
        tvUserDistance = (TextView) findViewById(R.id.tvUserDistance);
        item_swipe_left_indicator = findViewById(R.id.item_swipe_left_indicator);
        item_swipe_right_indicator = findViewById(R.id.item_swipe_right_indicator);

        rl_no_consider = (RelativeLayout) findViewById(R.id.rl_no_consider);
        rl_consider = (RelativeLayout) findViewById(R.id.rl_consider);

    }

    public void fillData(CardListItem card) {
        // One default drawable covers loading, a null or empty URI, and failure, so the card never
        // shows a blank photo slot; memory and disk caching let a repeated logo URL load without a
        // new download.
        optionsHeader = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.topic_bg_default)
                .showImageForEmptyUri(R.drawable.topic_bg_default)
                .showImageOnFail(R.drawable.topic_bg_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(card.logo, ivUserPhoto, optionsHeader);
        tvUserName.setText(card.true_name);
        // The age is joined with the suffix 岁, so an age of 25 shows as "25岁".
        tvUserAge.setText(card.age + "岁");
        // Calling equals on the literal avoids a NullPointerException; only an exact "男" picks the
        // male icon, and any other value, null included, picks the female one.
        if ("男".equals(card.gender)) {
            ivUserSex.setImageDrawable(getResources().getDrawable(R.drawable.male));
        } else {
            ivUserSex.setImageDrawable(getResources().getDrawable(R.drawable.female));
        }
        tvUserInfo.setText(card.position_title);
        ivGpsIcon.setImageDrawable(getResources().getDrawable(R.drawable.topic_icon_gps_s));
        // The number and unit are joined with no space between them, so "1.5" and "km" show as
        // "1.5km".
        tvUserDistance.setText(card.dist_num + card.dist_unit);
    }
}
