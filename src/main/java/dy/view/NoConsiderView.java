/*
 * Shows a paged list of resumes for one job, requested from the server with status "4", plus an
 * empty-state notice when there are none. getview inflates the layout, binds the widgets and asks
 * for page 1. Each response reaches handler, which shows either the list or the notice and passes
 * non-empty pages to addData. addData appends the page to allResumeListItems, the list the adapter
 * displays, and ends it with a placeholder row while more pages remain; drawing that row calls
 * getData for the next page, and isLoading keeps one request pending at a time. getview must run
 * before any response arrives, because the handler and addData use the widgets it binds.
 */
package dy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.ResumeListItem;
import dy.bean.ResumeListNewResp;
import dy.controller.CommonController;
import dy.dz.DzCandidateDetailActivity_2;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NoConsiderView {

	private Context _context;
	private ListView lvNewEnlist; 
	/**
	 * Request parameters shared by every request. Entries stay in the map between calls, so job_id
	 * and the keys added by refreshView are sent again by later requests.
	 */
	LinkedHashMap<String, String> map= new LinkedHashMap<String, String>();
	private List<ResumeListItem> resumeListItems;
	private List<ResumeListItem> allResumeListItems;
	private RelativeLayout rlDefault;
	private TextView tvDefaultMention;
	/**
	 * Page number to request next; it starts at 1 and only addData advances it, after a page is
	 * stored.
	 */
	private int pageIndex = 1;
	private DataAdapter dataAdapter;
	private DisplayImageOptions options;
	private ImageLoader imageLoader=ImageLoader.getInstance();
	private String job_id;
	/**
	 * True from the moment the placeholder row asks for a page until the handler receives any
	 * response.
	 */
	private boolean isLoading = false;
	public NoConsiderView(
			Context _context,String job_id) {
		super();
		this.job_id = job_id;
		options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.default_job_photo)
        .showImageForEmptyUri(R.drawable.default_job_photo)
        .showImageOnFail(R.drawable.default_job_photo)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .build();
		this._context = _context;
	}

	/**
	 * Total number of pages, computed once from the first stored page. 0 means not yet known, and
	 * refreshData sets it back to 0.
	 */
	private int pageSumNew = 0;
	public void getData(){
		map.put("page_id", ""+pageIndex);
		map.put("status", "4");
		if(!TextUtils.isEmpty(job_id))
		map.put("job_id",job_id);
		// The handler receives the parsed ResumeListNewResp as msg.obj.
		CommonController.getInstance().post("http://php-api.example/company/jp/app/v1/resume/resumeListByJobId", map, _context, pageIndex, handler, ResumeListNewResp.class);
	}
	/**
	 * Starts over from page 1. The shared list is emptied and the adapter redrawn at once, so the
	 * old rows vanish before the new page arrives. job_id is not put here, but it stays in map
	 * from earlier getData calls.
	 */
	public void refreshData(){
		pageIndex = 1;
		pageSumNew = 0;
		if (allResumeListItems != null)
			allResumeListItems.clear();
		if (dataAdapter != null)
			dataAdapter.notifyDataSetChanged();
		map.put("page_id", ""+pageIndex);
		map.put("status", "4");
		CommonController.getInstance().post("http://php-api.example/company/jp/app/v1/resume/resumeListByJobId", map, _context, pageIndex, handler, ResumeListNewResp.class);
	}

	/**
	 * A failed or empty first page hides the list and shows the empty notice. An empty later page
	 * only drops the placeholder.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResumeListNewResp resp=(ResumeListNewResp) msg.obj;
			// Cleared before the result is checked. After a failed later page the placeholder
			// therefore stays, and when it is drawn again it requests the same page once more.
			isLoading = false;
			if(resp.success==1 && resp.list!=null){
			      if(resp.list.list!=null){
			    	  if(resp.list.list.size()>0){
			    		  lvNewEnlist.setVisibility(View.VISIBLE);
			    		  rlDefault.setVisibility(View.GONE);
			    		  addData(resp);
			    	  }else if(pageIndex != 1 && dataAdapter != null){
			    		  dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount()-1));
			    	  }else{
								 lvNewEnlist.setVisibility(View.GONE);
				                 rlDefault.setVisibility(View.VISIBLE);  
			    	  }
			      }else if(pageIndex == 1){
						 lvNewEnlist.setVisibility(View.GONE);
		                 rlDefault.setVisibility(View.VISIBLE);  
			      }
			}else if(pageIndex == 1){
				lvNewEnlist.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);  
			}
		}
	};
	/**
	 * _context must be an Activity, because its layout inflater is used here and by the adapter.
	 */
	public View	getview(){
		View	 layoutNewEnlist = ((Activity)_context).getLayoutInflater().inflate(R.layout.view_alternative, null);
		initView(layoutNewEnlist);
		getData();
		return layoutNewEnlist;
	}
	/**
	 * Hides the layout's default action button and sets the text of the empty-state notice.
	 */
	private void initView(View layoutNewEnlist){
		lvNewEnlist = (ListView)layoutNewEnlist.findViewById(R.id.lvNewEnlist);
		rlDefault = (RelativeLayout) layoutNewEnlist.findViewById(R.id.rlDefault);
	    layoutNewEnlist.findViewById(R.id.btnDefaultMention).setVisibility(View.GONE);
		tvDefaultMention =(TextView) layoutNewEnlist.findViewById(R.id.tvDefaultMention);
		tvDefaultMention.setText("暂时没有不考虑简历");
	}
	private void addData(ResumeListNewResp resp){
		if (resumeListItems == null) {
			resumeListItems = new ArrayList<ResumeListItem>();
		}
		if (allResumeListItems == null) {
			allResumeListItems = new ArrayList<ResumeListItem>();
		}
		
		// Assumes ten items per page and rounds total up: total 25 gives 24/10+1 = 3 pages, and
		// total 10 gives 9/10+1 = 1. It is set only when the server reports a nonzero pageCount;
		// otherwise it stays 0 and the page is not shown.
		if(pageSumNew == 0 && resp.list.page.pageCount != 0)
		pageSumNew =	((resp.list.page.total-1)/10+1);
		resumeListItems.clear();
		// resumeListItems now refers to this response's page. Only allResumeListItems is handed to
		// the adapter, so that is the list changed below.
		resumeListItems = resp.list.list;
		// Created on the first stored page, with the header added before setAdapter. Later pages
		// only change the backing list and call notifyDataSetChanged.
		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(_context, R.layout.new_enlist_list_item,allResumeListItems);
			View header = LayoutInflater.from(_context).inflate(R.layout.jpheader, null);
			lvNewEnlist.addHeaderView(header);					
			lvNewEnlist.setAdapter(dataAdapter);
		}
		if(pageSumNew != 0){
		  	// A later page first removes the placeholder appended after the previous page; page 1
		  	// replaces whatever the list held.
		  	if(pageIndex != 1){
		  	    // drop the trailing "loading more" placeholder row
		  	    ResumeListItem becomingCompanyLog = dataAdapter.getItem(dataAdapter.getCount()-1);
		  	    dataAdapter.remove(becomingCompanyLog);	
		  	    }else{
		  	    	allResumeListItems.clear();   	
		  	    }
		    allResumeListItems.addAll(resumeListItems);
		// Compares with the page just stored, then advances pageIndex. With 3 pages, page 1 gives
		// 3 > 1, so a placeholder is added and pageIndex becomes 2. After page 3, 3 > 3 is false,
		// so there is no placeholder and pageIndex becomes 4.
		if(pageSumNew > (pageIndex++)){
			// placeholder row that triggers loading the next page
			ResumeListItem item = new ResumeListItem();
			// getView recognises the placeholder by its null apply_id.
			item.apply_id = null;
			allResumeListItems.add(item);
		}
		dataAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Re-requests the current pageIndex from a different endpoint through postWithAK, with extra
	 * W1 to W7 parameters. The page counter is not reset, and these keys remain in map for later
	 * getData calls.
	 */
	public void refreshView(){
        
		map.put("page_id", ""+pageIndex);
		map.put("W7", "55555");
		map.put("W6", "none");
		map.put("W5", "none");
		map.put("W4", "none");
		map.put("W2", "none");
		map.put("W1", "none");
		map.put("status", "4");
		CommonController.getInstance().postWithAK("http://rest-api.example/jp/app/v1/resume/resumeListv1", map, _context, pageIndex, handler, ResumeListNewResp.class);
		
	}
	class DataAdapter extends ArrayAdapter<ResumeListItem> {
		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int textViewResourceId,
				List<ResumeListItem> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			inflater = ((Activity)_context).getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final	ResumeListItem bean = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}					
			TextView tvResumeTitle = (TextView) ViewHolder.get(convertView,
					R.id.tvResumeTitle);
			TextView tvMoney = (TextView) ViewHolder.get(convertView,
					R.id.tvMoney);
			TextView tvUserFullName=(TextView) ViewHolder.get(convertView,
					R.id.tvUserFullName);
			ImageView ivUserSex=(ImageView) ViewHolder.get(convertView,
					R.id.ivUserSex);
			TextView tvUserAge=(TextView) ViewHolder.get(convertView,
					R.id.tvUserAge);
			TextView tvUserHeight=(TextView) ViewHolder.get(convertView,
					R.id.tvUserHeight);
			TextView tvUserWeight=(TextView) ViewHolder.get(convertView,
					R.id.tvUserWeight);
			TextView tvAword=(TextView) ViewHolder.get(convertView,
					R.id.tvAword);
			View view_line_one=ViewHolder.get(convertView,
					R.id.view_line_one);
			// setLayerType exists only from API 11 on, hence the version check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				view_line_one.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			ImageView ivInterviewerPhoto = (ImageView) ViewHolder.get(convertView, R.id.ivInterviewerPhoto);
			// Placeholder row: it shows the loading footer and requests the next page unless that
			// request is still pending. It returns before any content is filled.
			if(bean.apply_id ==null ){
				if (!isLoading) {
					isLoading = true;
					getData();
				}
				convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
				return convertView;
			}else{
				convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
			}
			// Concatenating with "" turns a null logo into the text "null" instead of passing null
			// to the loader.
			imageLoader.displayImage(bean.logo + "", ivInterviewerPhoto, options);			
			// Only the exact value "女" selects the female icon; any other value, including null,
			// shows the male icon.
			if("女".equals(bean.gender)){
	        	 
				ivUserSex.setImageDrawable(_context.getResources().getDrawable(R.drawable.female));
         }else{
         	ivUserSex.setImageDrawable(_context.getResources().getDrawable(R.drawable.male));
         }
			tvUserFullName.setText(bean.full_name);
			tvUserAge.setText(bean.age);
			// The height and weight views show the city name and the work-experience text.
			tvUserHeight.setText(bean.city_name);
			tvUserWeight.setText(bean.work_exp_show);
			tvAword.setText(bean.aword);				


			// The listener is set on every bind, so it captures the bean at the current position
			// rather than that of a recycled row. The detail screen gets the application and
			// resume ids, the interview title and showRight set to false.
			convertView.setOnClickListener(new View.OnClickListener() {

					@Override
						public void onClick(View v) {			
							Intent intent=new Intent(_context, DzCandidateDetailActivity_2.class);
						    intent.putExtra("apply_id", bean.apply_id);
						    intent.putExtra("resume_id",bean.resume_id);
						    intent.putExtra("title",bean.interview.title);
						    intent.putExtra("showRight",false);
						    _context.startActivity(intent);
					}
				});
			
			return convertView;
		}
	}
}
