/*
 * Adapter for the audio course home list. Each item is a recommended course card, and the header
 * is bound from a ClassIndexBean passed as header data. The header holds an image banner, a
 * daily-listen list with a refresh button, and a three-column guess-like grid. In the daily list,
 * tapping a free chapter opens the player with only the free chapters, starting at the tapped one,
 * and tapping any other chapter opens the payment screen. dayAdapter and dayList are shared by the
 * header binding, the refresh request and the click handler, so a refresh also changes what the
 * click handler filters.
 */
package dy.activity.audio;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.zenroro.xiaomei.cp.R;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.peldavik.base.ui.view.banner.Banner;
import com.peldavik.base.ui.view.banner.loader.ImageLoader;
import com.peldavik.base.util.DimenUtils;

import dy.adapter.BaseAdapter;
import dy.adapter.BaseHolder;
import dy.api.Api;
import dy.util.SharedPreferenceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ClassIndexAdapter extends BaseAdapter<ClassIndexBean.RecommendAudio> {

    public ClassIndexAdapter(Context context) {
        super(context, R.layout.item_audio_class_index);
    }

    @Override
    protected void onBindData(BaseHolder holder, ClassIndexBean.RecommendAudio data, int adapterPosition) {
        Glide.with(mContext).load(data.icon_url).into((ImageView) holder.getView(R.id.ivCover));
        ((TextView) holder.getView(R.id.tvName)).setText(data.name);
        ((TextView) holder.getView(R.id.tvPrice)).setText(data.price_label);
        ((TextView) holder.getView(R.id.tvTime)).setText(data.audio_count + " · " + data.audio_times);
        ((TextView) holder.getView(R.id.tvStudyNum)).setText(data.playtimes_label);
    }

    @Override
    protected void onBindHeader(HeaderViewHolder holder, Object headerData) {
        super.onBindHeader(holder, headerData);
        // The header data must be a ClassIndexBean, or this cast throws.
        ClassIndexBean bean = (ClassIndexBean) headerData;
        {
            Banner banner = (Banner) holder.getView(R.id.banner);
            List<String> pics = new ArrayList<>();
            // Images are added in carousel order, so a banner position indexes bean.carousel
            // directly in the click listener.
            for (int i = 0; i < bean.carousel.size(); i++) {
                ClassIndexBean.Carousel carousel = bean.carousel.get(i);
                pics.add(carousel.img_url);
            }
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    Glide.with(context).load(((String) path)).into(imageView);
                }
            });
            banner.setImages(pics).start();
            banner.setOnBannerListener(position -> {
                ClassIndexBean.Carousel carousel = bean.carousel.get(position);
                // Only "audio" links open a course detail, and other link types do nothing; a null
                // link_type throws here.
                if (carousel.link_type.equals("audio")) {
                    ClassDetailActivity.startActivity(mContext, carousel.link_id);
                }
            });
        }
        {
            holder.getView(R.id.tvChange).setOnClickListener(v -> {
                changeDayListen();
            });
            holder.getView(R.id.tvAll).setOnClickListener(v -> {
                ClassSearchActivity.startActivity(mContext, ClassSearchActivity.Type.ALL);
            });
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rvDayListen);
            bindDayListen(recyclerView, bean.day_audio_list);
        }
        {
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rvLike);
            bindGuessLike(recyclerView, bean.like_list);
        }
    }

    /**
     * Stays null until the header has been bound once.
     */
    private BaseAdapter<AudioDetailBean.AudioChapter> dayAdapter;

    /**
     * The daily list currently shown by dayAdapter.
     */
    private List<AudioDetailBean.AudioChapter> dayList;

    /**
     * Fetches a new daily list and swaps it into the existing adapter without rebuilding the
     * header.
     */
    private void changeDayListen() {
        String userId = SharedPreferenceUtil.getInfoString(mContext, "userId");
        Api.getInstance().getAudioApi()
                .getDayAudioList(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    // This response's success is compared as the text "1". If the header is not
                    // bound yet, the fetched list is dropped and dayList is left unchanged.
                    if (r.getSuccess().equals("1")) {
                        if (dayAdapter != null) {
                            // dayList is updated together with the adapter data, so the click
                            // handler filters the list that is on screen.
                            dayList = r.getList();
                            dayAdapter.setData(dayList);
                        }
                    }
                }, throwable -> {
                });
    }


    private void bindDayListen(RecyclerView recyclerView, List<AudioDetailBean.AudioChapter> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The header can be rebound onto the same RecyclerView, so the spacing decoration is added
        // only once instead of stacking.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, 0, DimenUtils.dp2px(10)));
        }
        // A new adapter is made on every header bind, replacing the one changeDayListen updates.
        dayAdapter = new BaseAdapter<AudioDetailBean.AudioChapter>(mContext, R.layout.item_day_listen) {
            @Override
            protected void onBindData(BaseHolder holder, AudioDetailBean.AudioChapter data, int adapterPosition) {
                ((TextView) holder.getView(R.id.tvLabel)).setText(data.chapter_name_label);
                // Free chapters, where is_free is "1", get a white row background.
                if (data.is_free.equals("1")) {
                    holder.getRootView().setBackgroundColor(Color.WHITE);
                }
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
        dayList = list;
        dayAdapter.setData(list);
        recyclerView.setAdapter(dayAdapter);
        dayAdapter.setItemClickListener((view, data, position) -> {
            int index;
            // Example: for dayList [A free, B paid, C free], tapping C gives freeList [A, C] and
            // index 1, so the player starts at C. Tapping B opens payment with B's audio_id.
            // contains compares by reference, which works because the tapped item comes from
            // dayList itself.
            ArrayList<AudioDetailBean.AudioChapter> freeList = filterChapters(dayList);
            if (!freeList.contains(data)) {
                ClassPayActivity.startActivity(mContext, data.audio_id);
            } else {
                index = freeList.indexOf(data);
                ClassAudioPlayActivity.startActivity(mContext, freeList, index);
            }
        });
    }

    /**
     * Returns a new list of the chapters whose is_free is "1", in their original order; a null
     * is_free throws.
     */
    private ArrayList<AudioDetailBean.AudioChapter> filterChapters(List<AudioDetailBean.AudioChapter> list) {
        ArrayList<AudioDetailBean.AudioChapter> freeList = new ArrayList<>();
        for (AudioDetailBean.AudioChapter audio : list) {
            if (audio.is_free.equals("1")) {
                freeList.add(audio);
            }
        }
        return freeList;
    }

    private void bindGuessLike(RecyclerView recyclerView, List<ClassIndexBean.RecommendAudio> list) {
        // Three columns with 15dp spacing both across and down.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DefaultItemDecoration(
                    Color.TRANSPARENT, DimenUtils.dp2px(15), DimenUtils.dp2px(15)));
        }
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        BaseAdapter<ClassIndexBean.RecommendAudio> guessAdapter = new BaseAdapter<ClassIndexBean.RecommendAudio>(mContext, R.layout.item_guess_like) {
            @Override
            protected void onBindData(BaseHolder holder, ClassIndexBean.RecommendAudio data, int adapterPosition) {
                ((TextView) holder.getView(R.id.tvTitle)).setText(data.name);
                // Caches the cover on disk, crops it to fill, and sets the drawable directly
                // through a custom ViewTarget.
                Glide.with(mContext).load(data.icon_url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().skipMemoryCache(false)
                        .into(new ViewTarget<ImageView, GlideDrawable>((ImageView) holder.getView(R.id.ivCover)) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                ((ImageView) holder.getView(R.id.ivCover)).setImageDrawable(resource);
                            }
                        });
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
        guessAdapter.setItemClickListener((view, data, position) -> {
            // Tapping a guess-like card opens the detail screen for that course id.
            ClassDetailActivity.startActivity(mContext, data.audio_id);
        });
        guessAdapter.setData(list);
        recyclerView.setAdapter(guessAdapter);
    }
}
