/*
 * Shows job positions grouped by industry and asks the server to create a job when a position is
 * chosen. onCreate posts the inherited map to the position-list endpoint. The reply arrives in
 * handler, which on success passes it to showView to build the grid inside llRoot, so init must
 * already have assigned llRoot by then. Each group gets a heading and rows of four cells; groups
 * of more than twelve hide their extra cells behind a twelfth-cell expand button. Tapping a cell
 * in such a group sets Title, Position_id and map and posts to the job-creation endpoint, and
 * handlerCreateJob then opens AddRecruitActivityV2 and closes this screen.
 */
package dy.dz;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenroro.xiaomei.cp.R;

import dy.bean.CreateJobResp;
import dy.bean.JobResourceDefaultResp;
import dy.bean.JobResourceResp;
import dy.bean.MoreMerchantListResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;

/**
 * Description:(商家招聘的职位)
 */
public class DzMoreMerchantActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTop;
    private LinearLayout llRoot ;
    private ScrollView sv ;
    /**
     * Holds the last list reply delivered to handler, including a failed one whose success is not
     * 1.
     */
    private MoreMerchantListResp merchantListResp ;
    /**
     * Position_id and Title are set by a cell click and read later in handlerCreateJob, so they
     * carry the chosen position across the asynchronous create-job call.
     */
    private String Position_id;
    private String Title;
    /**
     * Assigned only in showDialogMultSeletion and dismissed from its confirm button, which
     * null-checks it before dismissing.
     */
    private Dialog dialog;
    private JobResourceResp jobResousceResp ;
    private JobResourceDefaultResp jobResourceDefaultResp;

    /**
     * Receives the position-list reply in msg.obj; the reply decides whether the grid is built or
     * a retry toast is shown.
     */
    private Handler handler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The reply is cast without a type check, so a message whose obj is not a
            // MoreMerchantListResp would throw here.
            merchantListResp= (MoreMerchantListResp) msg.obj;
            // A null reply and a reply whose success is not 1 both end in the same network-error
            // toast, and both leave the grid unbuilt.
            if(merchantListResp!=null){
                if(merchantListResp.success==1){
                    showView(merchantListResp);
                }else {
                    MentionUtil.showToast(DzMoreMerchantActivity.this, "网络异常，请稍后重试");
                }
            }else {
                MentionUtil.showToast(DzMoreMerchantActivity.this, "网络异常，请稍后重试");
            }
        }
    };
    /**
     * Receives the create-job reply; on success it moves on to the recruit form, and otherwise it
     * shows the server's error text.
     */
    private Handler handlerCreateJob=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CreateJobResp response= (CreateJobResp) msg.obj;
            if(response.success==1){
                Intent intent=new Intent(DzMoreMerchantActivity.this,AddRecruitActivityV2.class);
                intent.putExtra("title",Title);
                intent.putExtra("positionid",Position_id);
                // positionid was already saved at click time and is saved again here, next to the
                // new job id, so both keys describe the same job.
                SharedPreferenceUtil.putInfoString(DzMoreMerchantActivity.this,"positionid",Position_id);
                // Appending an empty string turns response.id into text whatever its declared
                // type, since preferences here store strings.
                SharedPreferenceUtil.putInfoString(DzMoreMerchantActivity.this,"jobId",response.id+"");
                startActivityForResult(intent,20);
                // Finishing right after starting the form removes this picker from the back stack,
                // so Back from the form does not return here.
                finish();
            }else {
                MentionUtil.showToast(DzMoreMerchantActivity.this,response.error);
            }
        }
    } ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the list request as soon as the activity is created; the result reaches handler
        // later and drives showView.
        CommonController.getInstance().post("http://api.example/company/getAllPositionList",map,this,handler,MoreMerchantListResp.class);
    }

    @Override
    public void init() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("选择职位");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        llRoot= (LinearLayout) findViewById(R.id.llRoot);
        sv = (ScrollView) findViewById(R.id.sv);
    }
    private void showView(final MoreMerchantListResp result){
        // Clearing first means a repeated reply rebuilds the grid instead of appending a second
        // copy of every group.
        llRoot.removeAllViews();
        for(int i=0;i<result.list.size();i++){
            LinearLayout ll=new LinearLayout(this);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv1=new TextView(this);
            tv1.setText(result.list.get(i).industry_title);
            tv1.setPadding(Utility.dip2px(this,5), Utility.dip2px(this,22),Utility.dip2px(this,5),10);
            // Each item whose industry_id equals one of the four listed codes overwrites the
            // heading icon, so the last matching item decides the drawable, and a group with no
            // match gets no icon.
            for(int a=0;a<result.list.get(i).list.size();a++){
                if("8801".equals(result.list.get(i).list.get(a).industry_id)){
                    tv1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.repast), null, null, null);
                }else if("8802".equals(result.list.get(i).list.get(a).industry_id)){
                    tv1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.relaxation), null, null, null);
                }else if("8803".equals(result.list.get(i).list.get(a).industry_id)){
                    tv1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shopping), null, null, null);
                }else if("8805".equals(result.list.get(i).list.get(a).industry_id)){
                    tv1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.beauty), null, null, null);
                }
            }
            tv1.setCompoundDrawablePadding(Utility.dip2px(this,8));
            tv1.setTextColor(getResources().getColor(R.color.dialog_top_title));
            tv1.setTextSize(16);
            ll.addView(tv1);
            llRoot.addView(ll);

            // Only groups of thirteen or more get the collapsible layout with an expand cell;
            // groups of twelve or fewer go to showExplayView with every cell visible.
            if(result.list.get(i).list.size()>12){
                for(int j=0;j<result.list.get(i).list.size();j++){
                    // A new horizontal row is appended at j = 0, 4, 8 and so on, so each row holds
                    // up to four weighted cells.
                    if(j%4==0){
                        LinearLayout ll2=new LinearLayout(this);
                        ll2.setOrientation(LinearLayout.HORIZONTAL);
                        ll2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                        llRoot.addView(ll2);
                    }
                    final TextView tv=new TextView(this);
                    tv.setPadding(8,Utility.dip2px(this,14),10,Utility.dip2px(this,14));
                    tv.setText(result.list.get(i).list.get(j).title);
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.rightMargin= Utility.dip2px(this,1);
                    params.leftMargin= Utility.dip2px(this,1);
                    params.topMargin= Utility.dip2px(this,2);
                    params.weight=1;
                    tv.setLayoutParams(params);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(12);
                    // The tag "i-j" (for example "0-12") lets the expand click find each cell of
                    // group i with findViewWithTag; tags are unique within a group.
                    tv.setTag(i+"-"+j);
                    tv.setBackgroundResource(R.color.white);
                    tv.setTextColor(getResources().getColor(R.color.dialog_title));
                    // The loop indexes are copied into finals so that each click listener keeps
                    // its own group and item position.
                    final int tempI=i;
                    final int tempJ=j;
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Title=result.list.get(tempI).list.get(tempJ).title;
                            Position_id=result.list.get(tempI).list.get(tempJ).position_id;
                            // industryId is read from preferences on every click, and the four
                            // keys put here overwrite whatever map held from earlier requests.
                            map.put("industryId", SharedPreferenceUtil.getInfoString(DzMoreMerchantActivity.this,"industryId"));
                            map.put("title",Title);
                            map.put("positionId",result.list.get(tempI).list.get(tempJ).position_id);
                            map.put("status", "nonepost");
                            SharedPreferenceUtil.putInfoString(DzMoreMerchantActivity.this,"positionid",result.list.get(tempI).list.get(tempJ).position_id);
                            CommonController.getInstance().post("http://api.example/company/createJob",map,DzMoreMerchantActivity.this,handlerCreateJob,CreateJobResp.class);
                        }
                    });
                    TextView tvmore=tv;
                    // The twelfth cell (index 11) is blanked and given the "more" background, so
                    // an empty text marks the group as collapsed.
                    if(j==11){
                        // The 12th cell acts as a "more" button until the hidden cells are expanded
                        tv.setText("");
                        tv.setBackgroundResource(R.drawable.moremerchant_more);
                        tv.setLayoutParams(params);
                        final TextView finalTv = tv;
                        final int finalI = i;
                        final int finalJ = j;
                        tvmore=tv;
                        tvmore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // While the text is empty, a click expands the group; after
                                // expansion the cell shows item 11's title and a click selects
                                // that position like any other cell.
                                if(TextUtils.isEmpty(finalTv.getText())){
                                    for(int k=0;k<result.list.get(finalI).list.size();k++){
                                        // Loops over every index in the group, including cells
                                        // that are already visible, and sets each of them to
                                        // VISIBLE.
                                        llRoot.findViewWithTag(finalI+"-"+k).setVisibility(View.VISIBLE);
                                    }
                                    finalTv.setText(result.list.get(finalI).list.get(11).title);
                                    finalTv.setBackgroundResource(R.color.white);
                                }else {
                                    Title=result.list.get(finalI).list.get(finalJ).title;
                                    Position_id=result.list.get(finalI).list.get(finalJ).position_id;
                                    map.put("industryId", SharedPreferenceUtil.getInfoString(DzMoreMerchantActivity.this,"industryId"));
                                    map.put("title",Title);
                                    map.put("positionId",result.list.get(finalI).list.get(finalJ).position_id);
                                    map.put("status", "nonepost");
                                    SharedPreferenceUtil.putInfoString(DzMoreMerchantActivity.this,"positionid",result.list.get(finalI).list.get(finalJ).position_id);
                                    CommonController.getInstance().post("http://api.example/company/createJob",map,DzMoreMerchantActivity.this,handlerCreateJob,CreateJobResp.class);
                                }
                            }
                        });
                    }
                    LinearLayout ll3=llRoot;
                    // The last child of llRoot is always the row created most recently at the last
                    // multiple of four, so each cell joins the current row.
                    LinearLayout ll1= (LinearLayout) ll3.getChildAt(ll3.getChildCount()-1);
                    ll1.addView(tvmore);
                    // Cells from index 12 onward start hidden. For example, with 13 items, index
                    // 11 is the expand cell and index 12 is hidden until that cell is clicked.
                    if(j>=12){
                        tv.setVisibility(View.GONE);
                    }
                    // Pad the last row with invisible cells so it lines up with full rows
                    if(result.list.get(i).list.size()==j+1){
                        // Remainder 1 gets three spacers, remainder 2 gets two and remainder 3 gets
                        // one. For example, 14 items leave 2 cells in the last row, so 2 spacers are
                        // added; 15 items leave 3, so 1 is added. Remainder 0 gets none.
                        if((result.list.get(i).list.size()%4)==2||(result.list.get(i).list.size()%4)==1){
                            TextView tv2=new TextView(this);
                            tv2.setLayoutParams(params);
                            tv2.setTag("more");
                            tv2.setVisibility(View.INVISIBLE);
                            ll3=llRoot;
                            ll1= (LinearLayout) ll3.getChildAt(ll3.getChildCount()-1);
                            ll1.addView(tv2);
                            TextView tv3=new TextView(this);
                            tv3.setLayoutParams(params);
                            tv3.setTag("more");
                            tv3.setVisibility(View.INVISIBLE);
                            ll3=llRoot;
                            ll1= (LinearLayout) ll3.getChildAt(ll3.getChildCount()-1);
                            ll1.addView(tv3);
                        }
                        if((result.list.get(i).list.size()%4)==3||(result.list.get(i).list.size()%4)==1){
                            TextView tv2=new TextView(this);
                            tv2.setLayoutParams(params);
                            tv2.setTag("more");
                            tv2.setVisibility(View.INVISIBLE);
                            ll3=llRoot;
                            ll1= (LinearLayout) ll3.getChildAt(ll3.getChildCount()-1);
                            ll1.addView(tv2);
                        }
                    }
                }
            }else {
                showExplayView(result,i);
            }
        }
    }


    /**
     * Lays out a group of at most twelve items in rows of four, using the same row and spacer
     * rules as showView but without tags or hiding.
     */
    private void showExplayView(final MoreMerchantListResp result, final int i){
        for(int j=0;j<result.list.get(i).list.size();j++){
            if(j%4==0){
                LinearLayout ll2=new LinearLayout(this);
                ll2.setOrientation(LinearLayout.HORIZONTAL);
                ll2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                llRoot.addView(ll2);
            }
            TextView tv=new TextView(this);
            tv.setPadding(8,Utility.dip2px(this,14),10,Utility.dip2px(this,14));
            tv.setText(result.list.get(i).list.get(j).title);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin= Utility.dip2px(this,1);
            params.leftMargin= Utility.dip2px(this,1);
            params.topMargin= Utility.dip2px(this,2);
            params.weight=1;
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(12);
            // tempI holds the item index j within the group, not the group index, so the toast
            // reports the cell's position in its own group.
            final int tempI=j;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(DzMoreMerchantActivity.this,"点击 position "+tempI,Toast.LENGTH_SHORT).show();
                }
            });
            LinearLayout ll3=llRoot;
            LinearLayout ll4= (LinearLayout) ll3.getChildAt(ll3.getChildCount()-1);
            ll4.addView(tv);
            // Spacers go in only after the group's last item, so they always land in its final
            // row.
            if(result.list.get(i).list.size()==j+1){
                if((result.list.get(i).list.size()%4)==2||(result.list.get(i).list.size()%4)==1){
                    TextView tv2=new TextView(this);
                    tv2.setLayoutParams(params);
                    tv2.setTag("more");
                    tv2.setVisibility(View.INVISIBLE);
                    ll3=llRoot;
                    ll4= (LinearLayout) ll3.getChildAt(ll3.getChildCount()-1);
                    ll4.addView(tv2);
                    TextView tv3=new TextView(this);
                    tv3.setLayoutParams(params);
                    tv3.setTag("more");
                    tv3.setVisibility(View.INVISIBLE);
                    ll3=llRoot;
                    ll4= (LinearLayout) ll3.getChildAt(ll3.getChildCount()-1);
                    ll4.addView(tv3);
                }
                if((result.list.get(i).list.size()%4)==3||(result.list.get(i).list.size()%4)==1){
                    TextView tv2=new TextView(this);
                    tv2.setLayoutParams(params);
                    tv2.setTag("more");
                    tv2.setVisibility(View.INVISIBLE);
                    ll3=llRoot;
                    ll4= (LinearLayout) ll3.getChildAt(ll3.getChildCount()-1);
                    ll4.addView(tv2);
                }
            }
        }
    }

    /**
     * Description:(多选提示)
     */
    private void showDialogMultSeletion() {
        // Builds a full-screen prompt whose confirm button opens ClaimMerchantActivity and then
        // closes this activity as well.
        LayoutInflater inflater = getLayoutInflater();
        View dialog_view = inflater.inflate(R.layout.select_position_mention_dialog, null);
        dialog = new Dialog(DzMoreMerchantActivity.this, R.style.transparentFrameWindowStyleSelectPosition);
        TextView tvTop = (TextView) dialog_view.findViewById(R.id.tvTop);
        tvTop.setText("提示");
        dialog_view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //认领商家
                Intent intent=new Intent(DzMoreMerchantActivity.this, ClaimMerchantActivity.class);
                startActivityForResult(intent,200);
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
            }
        });
        // Back cancels the dialog and finishes the activity together, so dismissing the prompt
        // with Back also leaves this screen.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                    finish();
                }
                // Returning true consumes every key event, not only Back, so no other key reaches
                // the dialog's default handling.
                return true;

            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialog_view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.select_position_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Stretching the window to match the parent in both directions makes the dialog cover the
        // screen, which the content view's MATCH_PARENT params rely on.
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(wl);
        // A touch outside cancels only the dialog and does not finish the activity, unlike the
        // Back key handled above.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }




    @Override
    public void loadViewLayout() {
        // Sets the layout that contains ivBack, tvTop, llRoot and sv, so these IDs resolve when
        // init looks them up.
        setContentView(R.layout.dz_more_merchant_activity);
    }

    @Override
    public void onBackPressed() {
        // Back simply falls through to the default handling, which finishes the activity without
        // sending any request.
        super.onBackPressed();
    }

}
