/*
 * Shows the common phrases in a swipe list that supports drag reordering and swipe-to-delete, fed
 * by WordListViewModel's live data. The add button opens CommonWordActivity in add mode, and a
 * row's edit option opens it in edit mode with that phrase. Moves reorder both the manager's list
 * and the adapter's list. Leaving the screen by back submits the resulting order.
 */
package com.hyphenate.easeui.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.chat.data.WordListResp;
import com.hyphenate.easeui.utils.ScreenUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.peldavik.base.ui.view.navigation.NavigationListener;
import com.peldavik.base.ui.view.navigation.NavigationView;

import java.util.List;

/**
 * 常用语分组列表
 */
public class WordListActivity extends BaseActivity {
    private WordListViewModel mViewModel;

    private NavigationView mNavigationView;
    private SwipeRecyclerView mRvList;
    private WordListAdapter adapter;

    private ShapeTextView mAddWord;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.word_list_activity);
    }

    @Override
    public void init() {
        mViewModel = ViewModelProviders.of(this).get(WordListViewModel.class);
        // The list is requested and observed before the adapter exists, and the observer uses the
        // adapter, so the adapter must be assigned before the first value is delivered.
        mViewModel.getWordList();

        subscribeUi();

        mNavigationView = findViewById(R.id.navigation);
        mNavigationView.setOnNavigationListener(mNavigationListener);

        mAddWord = findViewById(R.id.add_word);
        mAddWord.setOnClickListener(mOnClickListener);

        mRvList = findViewById(R.id.list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setSwipeMenuCreator(mSwipeMenuCreator);
        mRvList.setOnItemMenuClickListener(mSwipeMenuClickListener);
        mRvList.setOnItemMoveListener(mOnItemMoveListener);

        adapter = new WordListAdapter(this);
        adapter.setOnOptionListener(mOnOptionListener);
        adapter.setShowAll(true);
        mRvList.setAdapter(adapter);
    }

    /**
     * Every back exit, including the navigation bar's left button, sends the current order,
     * whether or not any row moved.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mViewModel.submitWordSort();
    }

    private void subscribeUi() {
        mViewModel.getWordLiveData().observe(this, new Observer<List<WordListResp.Word>>() {
            @Override
            public void onChanged(List<WordListResp.Word> wordList) {
                if (wordList != null) {
                    adapter.setList(wordList);
                }
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.add_word) {
                addNewWord();
            }
        }
    };

    /**
     * The phrase object travels as a serializable extra, so the edit screen works on its own copy.
     */
    private WordListAdapter.OnOptionListener mOnOptionListener = new WordListAdapter.OnOptionListener() {
        @Override
        public void editWord(WordListResp.Word word) {
            Intent intent = new Intent(WordListActivity.this, CommonWordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("mode", CommonWordActivity.MODE_EDIT);
            bundle.putSerializable("word", word);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void dragWord(WordListAdapter.ViewHolderWord holderWord, WordListResp.Word word) {
            mRvList.startDrag(holderWord);
        }
    };

    private OnItemMoveListener mOnItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Each step of a drag swaps just the two rows it crosses. For example, dragging row 2
            // up one place swaps indexes 2 and 1.
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();

            // The manager list is swapped, so submitWordSort later sends the order the user dragged
            // into, and so is the adapter's copy, so rows bound or deleted by position match it.
            CommonWordManager.getInstance().swap(fromPosition, toPosition);
            adapter.swap(fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);

            // Returning true tells the list the move was accepted, so the drag continues.
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

        }
    };

    private OnItemMenuClickListener mSwipeMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // getPosition is the menu item's index, and 0 is the only item the creator adds.
            // position is the row in the adapter.
            if (menuBridge.getPosition() == 0) {
                WordListResp.Word item = adapter.getItem(position);
                deleteWord(item);
                menuBridge.closeMenu();
            }
        }
    };

    private NavigationListener mNavigationListener = new NavigationListener() {
        @Override
        public void onLeftClick() {
            onBackPressed();
        }

        @Override
        public void onTitleClick() {

        }

        @Override
        public void onRightClick() {

        }

        @Override
        public void onRightSecondClick() {

        }
    };

    /**
     * No phrase is passed, so the edit screen starts from a blank one.
     */
    private void addNewWord() {
        Intent intent = new Intent(this, CommonWordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mode", CommonWordActivity.MODE_ADD);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void deleteWord(WordListResp.Word word) {
        mViewModel.deleteWord(word);
    }

    /**
     * 菜单创建器。在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        // Each row gets a single right-side item: a red background with the delete icon and no
        // text.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            rightMenu.addMenuItem(getMenuItem("", ContextCompat.getColor(getApplication(), R.color.theme_red)));
        }
    };

    private SwipeMenuItem getMenuItem(String text, int color) {
        // A width of 48dp converted to pixels, while the height fills the row.
        int height = ScreenUtil.instance(this).dip2px(48);
        return new SwipeMenuItem(this)
                .setBackgroundColor(color)
                .setText(text)
                .setTextColor(Color.WHITE)
                .setTextSize(16)
                .setImage(R.drawable.ic_word_delete)
                .setWidth(height)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
