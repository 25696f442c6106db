/*
 * Shows the frequently asked questions as an expandable list. onCreate posts a request whose type
 * depends on a stored flag, and the handler installs an adapter over the returned question list or
 * shows the server error. Tapping a title toggles its answer and collapses the one opened before,
 * using the isShow flag on each item.
 */
package dy.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.bean.HelpFirstItem;
import dy.bean.HelpResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题页面
 */
public class HelpActivity extends BaseActivity {
	
	// 标题
	private TextView tvTop;
	// 返回按钮
	private ImageView ivBack;
	// 问题列表
	private ListView lvHelp;
	// 列表数据模型
	private DataAdapter dataAdapter;
	
	/**
	 * Holds the same list object the adapter displays, so isShow changes made through it show up
	 * the next time the adapter draws.
	 */
	private List<HelpFirstItem> helpSecondItems = new ArrayList<HelpFirstItem>();
	/**
	 * Index of the last tapped question, starting at 0; it tells a click which other item to
	 * collapse.
	 */
	private int oldPosition = 0;

	@Override
	public void init() {
		this.tvTop = (TextView) this.findViewById(R.id.tvTop);
		this.tvTop.setText("常见问题");
		this.ivBack = (ImageView) this.findViewById(R.id.ivBack);
		this.ivBack.setVisibility(View.VISIBLE);
		this.ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		this.lvHelp = (ListView) this.findViewById(R.id.lvHelp);
	}
	/**
	 * Receives the parsed HelpResp in msg.obj; success == 1 installs the list, and anything else
	 * shows resp.error as a toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			HelpResp resp = (HelpResp) msg.obj;
			if(resp.success == 1) {
				helpSecondItems = resp.list.question_list;
				dataAdapter = new DataAdapter(HelpActivity.this, R.layout.help_fragment_list_item, resp.list.question_list);
				lvHelp.setAdapter(dataAdapter);
			} else {
				MentionUtil.showToast(HelpActivity.this, resp.error);
			}
		}
	};
	@Override
	public void loadViewLayout() {
		this.setContentView(R.layout.help_fragment);
	}

	// 数据模型
    class DataAdapter extends ArrayAdapter<HelpFirstItem> {  
         
        int resourceId;  
        LayoutInflater inflater;  
       
        public DataAdapter(Context context, int textViewResourceId, List<HelpFirstItem> objects) {  
            super(context, textViewResourceId, objects);  
            resourceId = textViewResourceId;  
            inflater = getLayoutInflater();  
        }  
         
        @Override  
        public View getView(final int position, View convertView, ViewGroup parent) {  
            final HelpFirstItem bean = getItem(position);
            if (convertView == null) {  
                convertView = inflater.inflate(resourceId, parent, false);  
            }  
            final TextView tvTitle = ViewHolder.get(convertView, R.id.etTitle);  
            final TextView tvAnswer = ViewHolder.get(convertView, R.id.tvDesInfo);   
            final ImageView ivArrow = ViewHolder.get(convertView, R.id.ivArrow);
            final LinearLayout expandable = ViewHolder.get(convertView, R.id.expandable);
            // Expansion state is reapplied from bean.isShow on every bind because recycled rows
            // keep the previous item's visibility.
            if (bean.isShow) {
            	expandable.setVisibility(View.VISIBLE);
            	ivArrow.setImageResource(R.drawable.arrow_down_new);
            } else {
            	expandable.setVisibility(View.GONE);
            	ivArrow.setImageResource(R.drawable.jt_btn);
            }
            tvTitle.setOnClickListener(new View.OnClickListener() {		
    			@Override
    			public void onClick(View v) {
    				if (bean.isShow) {
    					helpSecondItems.get(position).isShow = false;
    					expandable.setVisibility(View.GONE);
    					ivArrow.setImageResource(R.drawable.jt_btn);
    				} else {
    					helpSecondItems.get(position).isShow = true;
    					expandable.setVisibility(View.VISIBLE);
    					ivArrow.setImageResource(R.drawable.arrow_down_new);
    				}
    				// Keeps one answer open at a time. For example, with item 2 open, tapping item
    				// 5 opens item 5, clears item 2's flag, and notifyDataSetChanged redraws item
    				// 2 collapsed. Tapping the same item again only toggles it.
    				if (oldPosition != position) {
    					helpSecondItems.get(oldPosition).isShow = false;
    					dataAdapter.notifyDataSetChanged();
    				}
    				oldPosition = position;
    				
    			}
    		});
            tvTitle.setText(bean.title);
            tvAnswer.setText(bean.answer);
           View itemView = convertView.findViewById(R.id.item);
           itemView.setVisibility(View.VISIBLE);
            return convertView;  
        }  
    }  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inherited map of request parameters gets type "dz" when the is_dz preference is true
		// and "dy" otherwise; an unset flag defaults to "dy".
		if (SharedPreferenceUtil.getInfoBoolean(HelpActivity.this, "is_dz", false)) {
			map.put("type", "dz");
		} else {
			map.put("type", "dy");
		}
		// The response is parsed as HelpResp and delivered to handler, which fills the list.
		CommonController.getInstance().post("http://api.example/System/common_question", map, this, handler, HelpResp.class);
	}
}
