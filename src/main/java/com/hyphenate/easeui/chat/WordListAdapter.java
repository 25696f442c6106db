/*
 * Feeds a RecyclerView with rows of common words, each showing the word's text plus optional edit
 * and drag icons. Callers push data through setList, which copies it into the adapter's list and
 * refreshes every row, and read rows back through getItem. The showOption and showAll flags are
 * read only in bindRecord, so changing them affects rows as they are next bound. Taps on the edit
 * icon and presses on the drag icon go to an OnOptionListener along with the row's word.
 */
package com.hyphenate.easeui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.chat.data.WordListResp;
import com.peldavik.base.ui.view.font.FontTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WordListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<WordListResp.Word> list = new ArrayList<>();

    private OnOptionListener mOnOptionListener;
    private boolean showOption = true;
    private boolean showAll = false;

    /**
     * Callbacks for row actions; dragWord also receives the holder, so the receiver can act on
     * that specific row view.
     */
    public interface OnOptionListener {
        void editWord(WordListResp.Word word);
        void dragWord(ViewHolderWord holder, WordListResp.Word word);
    }

    public WordListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        // Inflated without a parent, so the item root's XML layout_ attributes are not applied and
        // RecyclerView gives the row its own default layout params.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_word, null);
        return new ViewHolderWord(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Only one view type is ever created, so this check always passes for holders made here.
        if (viewHolder instanceof ViewHolderWord) {
            bindRecord(list.get(i), ((ViewHolderWord) viewHolder));
        }
    }

    /**
     * Copies the given items into the existing list rather than keeping the caller's instance, so
     * later changes to the argument do not reach the adapter; a null argument makes addAll throw.
     */
    public void setList(List<WordListResp.Word> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    public void addNewList(List<WordListResp.Word> newList) {
        if (list != null) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
        }
        list.addAll(newList);
        // the adapter keeps the caller's list instance
        list = newList;
        notifyDataSetChanged();

    }

    private void bindRecord(WordListResp.Word record, ViewHolderWord viewHolder){
        if (showOption) {
            viewHolder.ivDrag.setVisibility(View.VISIBLE);
            viewHolder.ivEdit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivDrag.setVisibility(View.GONE);
            viewHolder.ivEdit.setVisibility(View.GONE);
        }
        viewHolder.tvText.setText(record.getTalk());
        // With showAll false, a long word is cut to one line ending in an ellipsis.
        if (!showAll) {
            viewHolder.tvText.setMaxLines(1);
            viewHolder.tvText.setEllipsize(TextUtils.TruncateAt.END);
        }
        viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mOnOptionListener) {
                    mOnOptionListener.editWord(record);
                }
            }
        });

        // Returning true consumes every touch on the drag icon, and only the initial press calls
        // dragWord, so a single gesture reports once.
        viewHolder.ivDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (null != mOnOptionListener) {
                        mOnOptionListener.dragWord(viewHolder, record);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Moves a dragged row in the adapter's own copy, so binds and getItem follow the new order.
     */
    public void swap(int from, int to) {
        Collections.swap(list, from, to);
    }

    public WordListResp.Word getItem(int position) {
        return list.get(position);
    }

    /**
     * Stores the flag without notifying; the next setList or other refresh applies it.
     */
    public void setShowOption(boolean showOption) {
        this.showOption = showOption;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setOnOptionListener(OnOptionListener onOptionListener) {
        mOnOptionListener = onOptionListener;
    }

    public class ViewHolderWord extends RecyclerView.ViewHolder {

        FontTextView tvText;
        ImageView ivEdit;
        ImageView ivDrag;

        public ViewHolderWord(@NonNull View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.text);
            ivEdit = itemView.findViewById(R.id.iv_edit);
            ivDrag = itemView.findViewById(R.id.iv_drag);
        }
    }
}
