/*
 * Shows a short list of common words above add and manage buttons, and passes taps, scroll stops
 * and button clicks to a WordOptionListener. The constructors inflate the layout and wire up the
 * list, adapter and buttons. The public init() must then be called to load words from
 * CommonWordManager. The list holds at most the first four words and is refreshed by an observer
 * on the manager's word LiveData, which is removed and added again as the view leaves and rejoins
 * its window.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.chat.CommonWordManager;
import com.hyphenate.easeui.chat.WordListAdapter;
import com.hyphenate.easeui.chat.data.WordListResp;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EaseWordMenu extends RelativeLayout  {


    protected Context context;
    private SwipeRecyclerView mRvList;
    private WordListAdapter mAdapter;
    private View mAdd, mManage;
    private WordOptionListener mWordOptionListener;
    /**
     * Null until init() is called, so the window hooks do nothing before then.
     */
    private Observer<List<WordListResp.Word>> mWordObserver;
    /**
     * The defStyle argument is dropped, and construction goes through the two-argument
     * constructor.
     */
    public EaseWordMenu(Context context,  AttributeSet attrs, int defStyle) {

        this(context, attrs);
    }

    public EaseWordMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public EaseWordMenu(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        // Inflating with this view as the parent adds the layout's views to this RelativeLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.ease_widget_word, this);
        mRvList = findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (mWordOptionListener != null) {
                    // The clicked position indexes the adapter's current list, which holds at most
                    // four words.
                    mWordOptionListener.itemClick(mAdapter.getItem(position));
                }
            }
        });
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener(){
            //监听recyclerview 的滚动状态
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动停止时通知监听者
                if(mRvList.getScrollState()==RecyclerView.SCROLL_STATE_IDLE&&newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    if (mWordOptionListener != null) {
                        mWordOptionListener.listScroll();
                    }
                }

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        mAdapter = new WordListAdapter(getContext());
        mRvList.setAdapter(mAdapter);
        mAdd = findViewById(R.id.ll_add);
        mManage = findViewById(R.id.ll_manage);
        mAdd.setOnClickListener(mOnClickListener);
        mManage.setOnClickListener(mOnClickListener);
    }

    /**
     * Must run after construction because it uses mAdapter. Shows the first four words now and
     * again on each change of the word LiveData. observeForever needs no lifecycle owner, so the
     * observer is removed when the view leaves its window and added again when it returns.
     */
    public void init() {
        List<WordListResp.Word> list = CommonWordManager.getInstance().getWordList();
        List<WordListResp.Word> newList = new ArrayList<>();
        // Copies at most four words into a fresh list: seven words give items 0 to 3, and three
        // words give all three. The copy matters because subList is a view backed by the manager's
        // list.
        if (list.size() > 4) {
            newList.addAll(list.subList(0, 4));
        } else
            newList.addAll(list);
        mAdapter.setList(newList);
        mAdapter.setShowOption(false);
        // Removing the earlier observer keeps a second init() call from leaving two observers on
        // the LiveData.
        if (mWordObserver != null) {
            CommonWordManager.getInstance().getWordLiveData().removeObserver(mWordObserver);
        }
        mWordObserver = new Observer<List<WordListResp.Word>>() {
            @Override
            public void onChanged(List<WordListResp.Word> words) {
                // A null update leaves the shown words unchanged.
                if (words != null) {
                    List<WordListResp.Word> newList = new ArrayList<>();
                    if (words.size() > 4) {
                        newList.addAll(words.subList(0, 4));
                    } else
                        newList.addAll(words);
                    mAdapter.setList(newList);
                    mAdapter.setShowOption(false);

                }
            }
        };
        CommonWordManager.getInstance().getWordLiveData().observeForever(mWordObserver);
    }
    public void setWordOptionListener(WordOptionListener wordOptionListener) {
        this.mWordOptionListener = wordOptionListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach removed the observer; this is skipped if init() never
        // ran.
        if (mWordObserver != null) {
            CommonWordManager.getInstance().getWordLiveData().observeForever(mWordObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the observer stops updates while the view is off screen and lets the manager's
        // LiveData stop referencing this view.
        if (mWordObserver != null) {
            CommonWordManager.getInstance().getWordLiveData().removeObserver(mWordObserver);
        }
    }
    /**
     * Only hides the menu; the shown words and the observer stay in place.
     */
    public void reset() {
        this.setVisibility(GONE);
    }
    /**
     * One listener serves both buttons and picks the callback by view id.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_add) {
                if (mWordOptionListener != null)
                    mWordOptionListener.addWord();
            } else if (v.getId() == R.id.ll_manage) {
                if (mWordOptionListener != null)
                    mWordOptionListener.mangeWord();
            }
        }
    };


    /**
     * Callbacks for a tapped word, a settled scroll, and the add and manage buttons.
     */
    public interface WordOptionListener {
        void itemClick(WordListResp.Word word);
        void listScroll();
        void addWord();
        void mangeWord();
    }
}
