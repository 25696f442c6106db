/*
 * Shows one resume's work experiences as a list, with a header of wrapped job-position labels and
 * an add footer, and lets the user add, open and delete entries and pick new positions. onCreate
 * posts the resume id to the list endpoint. handler takes the WorkExperienceListResp, and addData
 * either fills DataAdapter with the returned items or shows a single placeholder item whose null
 * work_id draws the no-data view. refresh lays out the header labels, and getView wraps each
 * item's labels the same way. workExperienceListResp, currentPosition, dataAdapter and hasFoot are
 * shared by the list, the delete handler and onActivityResult.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.bean.WorkExperienceListItem;
import dy.bean.WorkExperienceListResp;
import dy.controller.CommonController;
import dy.dz.MorePositionAcitvity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.LabelViewJob;
import dy.view.MyDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ExperienceListActivity extends BaseActivity{
	private TextView tvTop;
	private ImageView ivBack;
	private ListView lvWorkExperience;
	private DataAdapter dataAdapter;
	/**
	 * Last list response; its list backs dataAdapter, so a deletion removes the item from it
	 * directly instead of reloading.
	 */
	private WorkExperienceListResp workExperienceListResp;
	private View head;
	private View foot;
	private RelativeLayout rlWorkExperience;
	private String from;
	private BootstrapButton btnDefaultMention;
	private RelativeLayout rlDefault;
	private TextView tvDefaultMention;
	/**
	 * Index in workExperienceListResp.list of the item just deleted, or -1 when it is not there;
	 * the delete reply handler writes it right before handlerDel reads it.
	 */
	private int currentPosition;
	/**
	 * positionName, indexId and positionId hold the current position choice; indexId is passed to
	 * the picker, and all three are saved after a new pick.
	 */
	private String positionName;
	private String indexId;
	private String positionId;
	/**
	 * Screen width in pixels, the limit up to which each label row is filled.
	 */
	private int mWidth;
	private LinearLayout ll_label;
	private String resumeId;
	private TextView tvRight;
	/**
	 * True while foot is attached to the list, so addFooterView and removeFooterView run only when
	 * that state actually changes.
	 */
	private boolean hasFoot=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Measured once here; every later label layout reads mWidth.
		mWidth=Utility.getScreenWidth( ExperienceListActivity.this);
		resumeId=getIntent().getStringExtra("resumeid");
		// The same map is posted again by the reload in onActivityResult, which puts resume_id
		// again first.
		map.put("resume_id", resumeId);
		from=getIntent().getStringExtra("resumeid");
		CommonController.getInstance().post("http://api.example/User/getWorkExperienceInfoList", map, this, handler, WorkExperienceListResp.class);
	}

	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			workExperienceListResp=(WorkExperienceListResp) msg.obj;
			// Only success==1 goes on to addData; any other value shows the placeholder row and
			// detaches the footer, as for an empty list.
			if(workExperienceListResp.success==1){
				addData();
			}else{
				// a single empty item makes the adapter show the "no data" row
				List<WorkExperienceListItem> list=new ArrayList<WorkExperienceListItem>();
				WorkExperienceListItem  temp=new WorkExperienceListItem();
				temp.work_id=null;
				list.add(temp);
				dataAdapter=new DataAdapter(ExperienceListActivity.this, R.layout.work_resume_item_new,list);
				lvWorkExperience.setAdapter(dataAdapter);
				if(hasFoot){
					hasFoot=false;
					lvWorkExperience.removeFooterView(foot);
				}
			}
		}
	};
	
	private void addData() {
		// A null or empty list falls through to the same placeholder row as a failed call.
		if(workExperienceListResp.list!=null&&workExperienceListResp.list.size()>0){
			dataAdapter=new DataAdapter(ExperienceListActivity.this, R.layout.work_resume_item_new,workExperienceListResp.list);
			lvWorkExperience.setAdapter(dataAdapter);
			foot.setVisibility(View.VISIBLE);
			if(!hasFoot){
				hasFoot=true;
				lvWorkExperience.addFooterView(foot);
			}
		}else{
			List<WorkExperienceListItem> list=new ArrayList<WorkExperienceListItem>();
			WorkExperienceListItem  temp=new WorkExperienceListItem();
			temp.work_id=null;
			list.add(temp);
			dataAdapter=new DataAdapter(ExperienceListActivity.this, R.layout.work_resume_item_new,list);
			lvWorkExperience.setAdapter(dataAdapter);
			if(hasFoot){
				hasFoot=false;
				lvWorkExperience.removeFooterView(foot);
			}
		}
		// position_list is read without a check, so a successful reply is expected to carry it;
		// when its position string is empty the header keeps its earlier labels.
		if(!TextUtils.isEmpty(workExperienceListResp.position_list.work_job_position)){
			positionName=workExperienceListResp.position_list.work_job_position;
			indexId=workExperienceListResp.position_list.work_job_position_index_id;
			positionId=workExperienceListResp.position_list.work_job_position_id;
			// Full-width commas become ASCII commas so both separators split, e.g. "A，B,C" gives
			// the three labels A, B and C.
			positionName=positionName.replaceAll("，", ",");
			String[] msg=positionName.split(",");
			refresh(msg);
		}
    }

    /**
     * Adapter for the experience rows; an item with an empty work_id is drawn as the no-data row
     * instead of its details.
     */
    class DataAdapter extends ArrayAdapter<WorkExperienceListItem> {
		int resourceId;
		LayoutInflater inflater;
		public DataAdapter(Context context, int textViewResourceId,
				List<WorkExperienceListItem> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			WorkExperienceListItem bean=getItem(position);
			View view;
			// Rows are recycled, so each branch below sets both rlNoData and rlInfo visibility to
			// undo whatever an earlier item left.
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}
			TextView tvTitle=(TextView) ViewHolder.get(view, R.id.tvTitle);
			TextView tvSubTitle=(TextView) ViewHolder.get(view, R.id.tvSubTitle);
			TextView tvAdd=(TextView) ViewHolder.get(view, R.id.tvAdd);
			TextView tvDetail=(TextView) ViewHolder.get(view, R.id.tvDetail);
			TextView out_detail=(TextView) ViewHolder.get(view,R.id.out_detail);
			final LinearLayout toneitem= (LinearLayout) ViewHolder.get(view, R.id.ll_label);
			
			if(TextUtils.isEmpty(bean.work_id)){
				view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
				view.findViewById(R.id.rlInfo).setVisibility(View.GONE);
			}else{
				view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
				view.findViewById(R.id.rlInfo).setVisibility(View.VISIBLE);
				tvTitle.setText(bean.company_name);
				tvSubTitle.setText(bean.start_time+"~"+bean.end_time);
				tvDetail.setText(bean.content);
				out_detail.setText(bean.leaving_reason);
				// The item's title is rewritten in place with ASCII commas and split into this
				// row's labels, so an item with a work_id needs a non-null title.
				bean.title=bean.title.replaceAll("，", ",");
				final String msg[]=bean.title.split(",");
				// A new label container is built on every getView call and replaces whatever
				// toneitem held before.
				final LinearLayout layout=(LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				layout.setLayoutParams(params);
				// lay out the labels in rows that fit the screen width
				for(int i=0;i<msg.length;i++){
					LinearLayout layout_line=new LinearLayout(ExperienceListActivity.this);
					LinearLayout.LayoutParams params_1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					params_1.rightMargin=Common.dip2px(ExperienceListActivity.this, 1);
				    params_1.leftMargin=Common.dip2px(ExperienceListActivity.this, 1);
					params_1.topMargin=Common.dip2px(ExperienceListActivity.this, 0);
					layout_line.setLayoutParams(params_1);
					int width=Common.dip2px(ExperienceListActivity.this, 2);
					// Fills one row until it is full. The row starts at 2dp; each label's measured
					// width is added. When width+1dp would pass the screen width, the label is
					// left out and i is stepped back so the outer for retries it on a new row; a
					// label too wide for an empty row takes that row alone.
					// Example: 1080px screen, 6px start, labels of 400px: 406, 806, then 1206 >
					// 1080, so the third label moves down.
					while (width<mWidth&&i<msg.length) {
						LinearLayout tv_layout= (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection_text, null);
						LabelViewJob textTv=(LabelViewJob) tv_layout.findViewById(R.id.ItemText);
						textTv.setLeftText(msg[i]);
						tv_layout.setTag(i);
						LinearLayout.LayoutParams params_2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						tv_layout.setLayoutParams(params_2);
						tv_layout.requestLayout();
						tv_layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
						width+=tv_layout.getMeasuredWidth();
						if(Common.dip2px(ExperienceListActivity.this, 1)+width>mWidth){
							if(layout_line.getChildCount()>0){
								i--;
							}else{
								layout_line.addView(tv_layout);
							}
							break;
						}else{
							i++;
						}
						layout_line.addView(tv_layout);
					}
					layout.addView(layout_line);
				}
				toneitem.removeAllViewsInLayout();
				toneitem.addView(layout);
			}
			// tvAdd, row click and long click are bound on every row, placeholder included; tvAdd
			// opens the detail screen for a new entry with only the resume id, under request 50.
			tvAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent experienceDetailActivity=new Intent(ExperienceListActivity.this, ExperienceDetailActivity.class);
					experienceDetailActivity.putExtra("resumeid", resumeId);
					startActivityForResult(experienceDetailActivity, 50);
				}
			});
			// Opening a row passes the item itself, serialized in a bundle, under request 20.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent experienceDetailActivity=new Intent(ExperienceListActivity.this, ExperienceDetailActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("workExperienceListItem", bean);
					experienceDetailActivity.putExtra("bundle", bundle);
					startActivityForResult(experienceDetailActivity, 20);
				}
			});
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					TextView textView=new TextView(ExperienceListActivity.this);
					textView.setText("确认删除？");
					textView.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));
					myDialog = new MyDialog(ExperienceListActivity.this, "提示", "确认删除？",new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							LinkedHashMap<String, String> map=new LinkedHashMap<String, String>();
							map.put("work_id", bean.work_id);
							// The reply handler looks up bean in the list as it is when the reply
							// arrives, then hands the message to handlerDel, which removes the
							// item at that index.
							CommonController.getInstance().post("http://api.example/User/delWorkExperience", map, ExperienceListActivity.this, new Handler(){
								@Override
								public void handleMessage(Message msg) {
									currentPosition=workExperienceListResp.list==null?-1:workExperienceListResp.list.indexOf(bean);
									handlerDel.handleMessage(msg);
								}
							}, BaseBean.class);
							// The dialog closes as soon as the request is sent, not when its reply
							// comes back.
							myDialog.dismiss();
						}
					});
					myDialog.show();
					return true;
				}
			});
			return view;
		}
	}
	/**
	 * Handles the delete response by removing the row at currentPosition, which is looked up from
	 * the reply's own row just before this runs (-1 when that row is no longer in the list).
	 */
	private Handler handlerDel=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			BaseBean baseBen=(BaseBean) msg.obj;
			if(baseBen.success==1){
				MentionUtil.showToast(ExperienceListActivity.this, "删除成功");
			
				if(currentPosition>=0){
					// The item is removed from the backing list and the adapter is notified, so
					// the row goes away without another request; at -1 nothing is removed.
					workExperienceListResp.list.remove(currentPosition);
				}
	    		dataAdapter.notifyDataSetChanged();
	    		// Once the last item is gone, the placeholder adapter replaces the real one and
	    		// the footer is detached, the same as the empty case in addData.
	    		if(workExperienceListResp.list.size()<=0){
	    				List<WorkExperienceListItem> list=new ArrayList<WorkExperienceListItem>();
					WorkExperienceListItem  temp=new WorkExperienceListItem();
					temp.work_id=null;
					list.add(temp);
					dataAdapter=new DataAdapter(ExperienceListActivity.this, R.layout.work_resume_item_new,list);
					lvWorkExperience.setAdapter(dataAdapter);
					if(hasFoot){
						hasFoot=false;
						lvWorkExperience.removeFooterView(foot);
					}
	    		}
			}else{
				MentionUtil.showToast(ExperienceListActivity.this, "删除失败，请稍后重试");
			}
		}
	};
	@Override
	public void init() {
		tvTop=(TextView) findViewById(R.id.tvTop);
		tvTop.setText("工作经历");

		ivBack=(ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lvWorkExperience=(ListView) findViewById(R.id.lvWorkExperience);
		head=getLayoutInflater().inflate(R.layout.experience_list_head, null);
		foot=getLayoutInflater().inflate(R.layout.experience_list_foot, null);
		lvWorkExperience.addHeaderView(head);
		rlWorkExperience = (RelativeLayout)head.findViewById(R.id.rlWorkExperience);
		// Tapping the header opens the position picker with the current indexId; its result comes
		// back under request 23.
		rlWorkExperience.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent experienceDetailActivity = new Intent(ExperienceListActivity.this, MorePositionAcitvity.class);
				experienceDetailActivity.putExtra("index_id", indexId);
				startActivityForResult(experienceDetailActivity, 23);
			}
		});
		foot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent experienceDetailActivity = new Intent(ExperienceListActivity.this, ExperienceDetailActivity.class);
				experienceDetailActivity.putExtra("resumeid", resumeId);
				startActivityForResult(experienceDetailActivity, 50);
			}
		});
		ll_label = (LinearLayout) head.findViewById(R.id.ll_label);
		rlDefault=(RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention=(TextView) findViewById(R.id.tvDefaultMention);
		btnDefaultMention=(BootstrapButton) findViewById(R.id.btnDefaultMention);
		// The default add button starts hidden; its listener opens the same add screen as the
		// footer, under request 50.
		btnDefaultMention.setVisibility(View.GONE);
		tvDefaultMention.setText("还没有添加工作经历");
		btnDefaultMention.setText("添加");
		btnDefaultMention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent experienceDetailActivity=new Intent(ExperienceListActivity.this, ExperienceDetailActivity.class);
				experienceDetailActivity.putExtra("resumeid", resumeId);
				startActivityForResult(experienceDetailActivity, 50);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A pick updates the header at once and saves the three values with no progress dialog;
		// the empty Handler means the save reply is never checked.
		if(requestCode==23 && data != null) {
			positionId = data.getStringExtra("positionid");
			positionName = data.getStringExtra("title");
			indexId = data.getStringExtra("index_id");
			positionName=positionName.replaceAll("，", ",");
			// An empty title still gives one empty label, since splitting "" yields a one-element
			// array.
			String[] msg=positionName.split(",");
			refresh(msg);
			LinkedHashMap<String, String> map = new LinkedHashMap<>();
			map.put("work_job_position", positionName);
			map.put("work_job_position_id", positionId);
			map.put("work_job_position_index_id", indexId);
			CommonController.getInstance().postNoProgressDialog("http://api.example/User/updateMyWorkExperience", map, this, new Handler(), BaseBean.class);
		}
		// Result code 51, from any screen started here, reloads the whole list through handler,
		// which rebuilds the adapter and footer.
		if (51 == resultCode) {
			map.put("resume_id", resumeId);
			CommonController.getInstance().post("http://api.example/User/getWorkExperienceInfoList", map, this, handler, WorkExperienceListResp.class);
		}
	}

	/**
	 * Rebuilds the header labels from msg with the same row wrapping as getView and replaces the
	 * contents of ll_label.
	 */
	private void refresh(String[] msg) {
		LinearLayout layout=(LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		// lay out the labels in rows that fit the screen width
		for(int i=0;i<msg.length;i++){
			LinearLayout layout_line=new LinearLayout(ExperienceListActivity.this);
			LinearLayout.LayoutParams params_1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			params_1.rightMargin=Common.dip2px(ExperienceListActivity.this, 1);
		    params_1.leftMargin=Common.dip2px(ExperienceListActivity.this, 1);
			params_1.topMargin=Common.dip2px(ExperienceListActivity.this, 0);
			layout_line.setLayoutParams(params_1);
			int width=Common.dip2px(ExperienceListActivity.this, 2);
			while (width<mWidth&&i<msg.length) {
				LinearLayout tv_layout= (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection_text, null);
				LabelViewJob textTv=(LabelViewJob) tv_layout.findViewById(R.id.ItemText);
				textTv.setLeftText(msg[i]);
				tv_layout.setTag(i);
				LinearLayout.LayoutParams params_2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				tv_layout.setLayoutParams(params_2);
				tv_layout.requestLayout();
				tv_layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				width+=tv_layout.getMeasuredWidth();
				if(Common.dip2px(ExperienceListActivity.this, 1)+width>mWidth){
					if(layout_line.getChildCount()>0){
						i--;
					}else{
						layout_line.addView(tv_layout);
					}
					break;
				}else{
					i++;
				}
				layout_line.addView(tv_layout);
			}
			layout.addView(layout_line);
		}
		// removeAllViewsInLayout clears the old labels without asking for a layout pass; the
		// addView that follows asks for one.
		ll_label.removeAllViewsInLayout();
		ll_label.addView(layout);
	}

	@Override
	public void loadViewLayout() {
		// Sets the layout whose ids init looks up.
		setContentView(R.layout.work_experience_activity);
	}
}
