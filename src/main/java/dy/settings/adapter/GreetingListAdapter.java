/*
 * Shows greetings as single text rows in a RecyclerView. The row whose content equals the selected
 * greeting is coloured orange and every other row dark grey. Callers replace the data with setList
 * or addNewList and mark the choice with setGreeting.
 */
package dy.settings.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.view.font.FontTextView;

import dy.settings.bean.Greeting;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GreetingListAdapter  extends RecyclerView.Adapter {

    /**
     * setList copies into this list, while addNewList swaps in the caller's list itself.
     */
    private List<Greeting> list = new ArrayList<>();
    private boolean showOption = true;
    /**
     * Matched by content text rather than identity, so every row with the same text is
     * highlighted.
     */
    private Greeting mGreeting;
    private Context context;
    private OnOptionListener mOnOptionListener;

    public interface OnOptionListener{
        void dragWord(ViewHolderWord viewHolder,Greeting voiceInfo);

        void editWord(Greeting greeting);
    }

    public GreetingListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so layout params on the item's XML root are not applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_greeting, null);
        return new ViewHolderWord(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ViewHolderWord){
            Greeting info = list.get(i);
            bindRecord(info, (ViewHolderWord) viewHolder);
        }
    }

    /**
     * Copies the records and redraws all rows; later changes to records do not reach the adapter.
     */
    public void setList(List<Greeting> records) {
        list.clear();
        list.addAll(records);
        notifyDataSetChanged();
    }

    /**
     * Ends by adopting the caller's list itself, so later edits to that list feed the adapter
     * directly but show only after a notify.
     */
    public void addNewList(List<Greeting> list) {
        if (this.list != null) {
            this.list = new ArrayList<>();
            this.list.addAll(list);
        } else {
            this.list.addAll(list);
        }
        this.list = list;
        notifyDataSetChanged();
    }

    private void bindRecord(Greeting voiceInfo, ViewHolderWord viewHolder) {
        viewHolder.tvText.setText(voiceInfo.getContent());
        // Objects.equals treats two null contents as equal, so a selected greeting with null
        // content highlights rows with null content.
        if (mGreeting != null && Objects.equals(mGreeting.getContent(),voiceInfo.getContent())){
            viewHolder.tvText.setTextColor(Color.parseColor("#FF7300"));
        }else {
            viewHolder.tvText.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolderWord extends RecyclerView.ViewHolder {
        FontTextView tvText;

        public ViewHolderWord(@NonNull View itemView) {
            super(itemView);
            tvText = itemView.findViewById(com.hjq.shape.R.id.text);

        }
    }

    /**
     * No bounds check; position must be below getItemCount.
     */
    public Greeting getItem(int position) {
        return list.get(position);
    }

    public void setShowOption(boolean showOption) {
        this.showOption = showOption;
    }

    public void setGreeting(Greeting greeting) {
        this.mGreeting = greeting;
    }

    public void setOnOptionListener(OnOptionListener onOptionListener) {
        this.mOnOptionListener = onOptionListener;
    }
}
