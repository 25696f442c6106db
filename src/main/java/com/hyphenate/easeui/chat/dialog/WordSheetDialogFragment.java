/*
 * Presents the common words as a bottom sheet covering three quarters of the screen. Rows come
 * first from a snapshot of CommonWordManager's list, then from its live data, which is observed
 * from dialog creation until onDestroyView. Tapping a row closes the sheet and passes that word to
 * the FragmentListener. The add button opens the add screen unless the limit is reached, and the
 * manage button opens the word list screen. Each button here closes the sheet by setting its
 * BottomSheetBehavior to hidden.
 */
package com.hyphenate.easeui.chat.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.chat.CommonWordActivity;
import com.hyphenate.easeui.chat.CommonWordManager;
import com.hyphenate.easeui.chat.WordListActivity;
import com.hyphenate.easeui.chat.WordListAdapter;
import com.hyphenate.easeui.chat.data.WordListResp;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.peldavik.base.util.Util;

import java.util.List;

public class WordSheetDialogFragment extends BottomSheetDialogFragment {

    private TextView mTvClose;
    private SwipeRecyclerView mRvList;
    private WordListAdapter mAdapter;
    private BottomSheetBehavior mBehavior;

    private View mAdd;
    private View mManage;
    private MyDialog myDialog;
    private Observer<List<WordListResp.Word>> mWordObserver;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_bottom_sheet, null);
        // initView must run before initData, which uses the adapter created there; the behavior
        // can only be read after setContentView gives the view its sheet parent.
        initView(view);
        initData();
        dialog.setContentView(view);
        mBehavior = BottomSheetBehavior.from((View) view.getParent());

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // For a screen 2400 pixels high this yields 1800; the cast truncates any fraction.
        int height = (int) (dialog.getContext().getResources().getDisplayMetrics().heightPixels * 0.75);
        //设置弹窗高度为屏幕高度的3/4
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);

        // Peek height equals the full sheet height, so the collapsed state already shows the whole
        // list.
        mBehavior.setPeekHeight(height);

        Window window = dialog.getWindow();
        FrameLayout bottomSheet = window.findViewById(R.id.design_bottom_sheet);
        // Clearing the container's background leaves only the inflated layout's own background
        // visible.
        bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        return dialog;
    }



    private void initData() {


        // This snapshot is shown at once; showAll stays false until the observer below runs.
        List<WordListResp.Word> list = CommonWordManager.getInstance().getWordList();
        mAdapter.setList(list);
        mAdapter.setShowOption(false);

        // setList only schedules a rebind, so the flags set after it still apply to that refresh.
        mWordObserver = new Observer<List<WordListResp.Word>>() {
            @Override
            public void onChanged(List<WordListResp.Word> words) {
                if (words != null) {
                    mAdapter.setList(words);
                    mAdapter.setShowOption(false);
                    mAdapter.setShowAll(true);
                }
            }
        };
        // observeForever is not tied to a lifecycle, hence the explicit removal in onDestroyView;
        // if the live data already holds a value, it is delivered right away.
        CommonWordManager.getInstance().getWordLiveData().observeForever(mWordObserver);
    }

    private void initView(View view) {
        mTvClose = view.findViewById(R.id.close);
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        mRvList = view.findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // adapterPosition indexes the adapter's current list. The sheet hides before the word is
        // handed on, and nothing is sent when no listener is set.
        mRvList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                if (mFragmentListener != null) {
                    mFragmentListener.sendMsg(mAdapter.getItem(adapterPosition));
                }
            }
        });

        mAdapter = new WordListAdapter(getContext());
        mRvList.setAdapter(mAdapter);

        mAdd = view.findViewById(R.id.ll_add);
        mManage = view.findViewById(R.id.ll_manage);

        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<WordListResp.Word> wordList = CommonWordManager.getInstance().getWordList();
                // At 15 or more words, a prompt offers the management screen instead; with 14
                // words, the add screen opens.
                if(wordList.size() >= 15){
                    myDialog = new MyDialog(getContext(), "提示", "现有常用回复设置已达15条上限，需删除后添加？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Util.getContext(), WordListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            myDialog.dismiss();
                            hide();
                        }
                    });
                    // Cancel closes both the prompt and the sheet, not only the prompt.
                    myDialog.setOnCalcelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myDialog.dismiss();
                            hide();
                        }
                    });
                    myDialog.show();
                }else{

                    Intent intent = new Intent(getActivity(),  CommonWordActivity.class);
                    //要传递的数据
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", CommonWordActivity.MODE_ADD);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    hide();
                }
            }
        });
        mManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),  WordListActivity.class);
                startActivity(intent);
                mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs each time the fragment starts, so a sheet that returns to the foreground is
        // expanded again.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWordObserver != null) {
            CommonWordManager.getInstance().getWordLiveData().removeObserver(mWordObserver);
            mWordObserver = null;
        }
    }

    /**
     * The isAdded guard skips the state change once the fragment is no longer attached.
     */
    public void hide() {
        if (isAdded()) {
            mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

    }

    /**
     * Optional receiver of the word picked from the list.
     */
    private FragmentListener mFragmentListener;

    public interface FragmentListener {
        void sendMsg(WordListResp.Word word);
    }

    public void setFragmentListener(FragmentListener fragmentListener) {
        mFragmentListener = fragmentListener;
    }
}
