/*
 * Provides a form screen to add or edit one work-experience entry of a resume and post it to the
 * server. init reads an optional WorkExperienceListItem from the intent's "bundle" extra, fills
 * the form and parses its start and end times into year and month fields. Salary is picked from a
 * list dialog, start and end months from a two-wheel year/month dialog, and the position from
 * another activity started with request code 23. The submit listener checks the dates, recomputes
 * the duration, validates the fields, fills the inherited map and posts it through
 * CommonController. The handler reads the BaseBean reply, sets result 51 and finishes on success;
 * isPostFinish stops a second post until that reply arrives.
 */
package dy.job;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.util.StringUtil;

import dy.adapter.CategoryAdapter;
import dy.bean.BaseBean;
import dy.bean.CategoryItemBean;
import dy.bean.WorkExperienceListItem;
import dy.controller.CommonController;
import dy.dz.MorePositionAcitvity;
import dy.util.Common;
import dy.util.MentionUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class ExperienceDetailActivity extends BaseActivity {
    private TextView tvTop;
    private ImageView ivBack;
    private TextView tvMonthly_pay; //月工资
    private TextView tvStartTime;//开始时间
    private TextView tvStopTime;//结束时间
    private TextView tvDuration;//在职时长
    private String resumeId;
    private String indexId;// 职位ID
    private EditText etCompanyName;// 公司名称
    private TextView etPositionName;//岗位名称
    BootstrapButton btnAchieve;
    /**
     * True while no post is pending; submit clears it just before posting and the handler sets it
     * back when the reply arrives.
     */
    private boolean isPostFinish = true;
    /**
     * Cleared by a timer two seconds after each submit tap; while it is true, submit returns
     * before posting.
     */
    private boolean isClick =false;
    private Animation aniout; //动画
    /**
     * Start and end year/month of the job, where 0 means not known yet. init parses them from the
     * edited item, and the date dialog's confirm step overwrites them. The date checks and the
     * duration calculation read them.
     */
    private int startYear=0;
    private int startMouth=0;
    private int endYear=0;
    private int endMouth=0;
    //工作内容
    EditText etHonor;
    /**
     * Entry being edited, or null when adding a new one; this decides the screen title and whether
     * work_id is sent.
     */
    private WorkExperienceListItem Item;
    /**
     * Set only from the position picker's result, so it stays null (and is posted as such) if no
     * position was picked in this session.
     */
    private String positionId;
    private String positionName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        aniout = AnimationUtils.loadAnimation(this,
                R.anim.fade_out_five_s);
        // The resume id goes into the shared request map here, so every later post from this
        // screen carries resume_id.
        resumeId=getIntent().getStringExtra("resumeid");
        map.put("resume_id",resumeId);
    }

    @Override
    public void init() {
        // An extra named "workExperienceListItem" inside the "bundle" extra puts the screen in
        // edit mode; its index_id seeds the position picker.
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        if (bundle != null && bundle.containsKey("workExperienceListItem")) {
            Item = (WorkExperienceListItem) bundle
                    .getSerializable("workExperienceListItem");
            indexId=Item.index_id;
        }
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("工作经历");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Date.getYear counts years from 1900 and getMonth is zero-based, so both are shifted
        // (month 2 becomes 3). These values are the latest month the date dialog accepts.
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        currentYear = 1900+date.getYear();
        currentMonth = 1+date.getMonth();
        etHonor = (EditText) findViewById(R.id.etHonor);

        etCompanyName =  (EditText) findViewById(R.id.etCompanyName);
        etPositionName = (TextView) findViewById(R.id.etPositionName);
        tvMonthly_pay = (TextView) findViewById(R.id.tvMonthly_pay);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvStopTime = (TextView) findViewById(R.id.tvStopTime);
        tvDuration= (TextView) findViewById(R.id.tvDuration);
        // Opens the position list with request code 23 and the current indexId; the chosen
        // position comes back through onActivityResult.
        findViewById(R.id.rlPositionName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExperienceDetailActivity.this,MorePositionAcitvity.class);
                intent.putExtra("index_id",indexId);
                startActivityForResult(intent,23);
            }
        });

        // In edit mode every form field is filled from the item; the content field is set only
        // when the item has non-empty content.
        if (Item!=null){
            if (!TextUtils.isEmpty(Item.content)){
                etHonor.setText(Item.content);
            }
            etCompanyName.setText(Item.company_name);
            etPositionName.setText(Item.title);
            tvMonthly_pay.setText(Item.treatment);
            tvStartTime.setText(Item.start_time);
            tvStopTime.setText(Item.end_time);
            tvDuration.setText(Item.in_company_date);
            EditText etOut= (EditText) findViewById(R.id.et_out);
            etOut.setText(Item.leaving_reason);
            tvTop.setText("编辑工作经历");
        }else{
            tvTop.setText("添加工作经历");
        }
        // Two stored formats are parsed. "2018年9月" gives year 2018 from the text before 年 and
        // month 9 from the text between 年 and 月. "2018-09" is split on "-" into 2018 and 9. Any
        // other format leaves both fields at 0.
        if (Item!=null){
            if (!TextUtils.isEmpty(Item.start_time)){
                if (Item.start_time.contains("年")){
                    startYear=Integer.parseInt(Item.start_time.substring(0, Item.start_time.indexOf("年")));
                    startMouth = Integer.parseInt(Item.start_time.substring(Item.start_time.indexOf("年")+1,Item.start_time.indexOf("月")));
                }else if (Item.start_time.contains("-")){
                    String[] s = Item.start_time.split("-");
                    startYear = Integer.parseInt(s[0]);
                    startMouth=Integer.parseInt(s[1]);
                }
            }

        }

        // The end time is parsed the same two ways into endYear and endMouth.
        if (Item!=null){
            if (!TextUtils.isEmpty(Item.end_time)){
                if (Item.end_time.contains("年")){
                    endYear=Integer.parseInt(Item.end_time.substring(0, Item.end_time.indexOf("年")));
                    endMouth = Integer.parseInt(Item.end_time.substring(Item.end_time.indexOf("年")+1,Item.end_time.indexOf("月")));
                }else if (Item.end_time.contains("-")){
                    String[] s = Item.end_time.split("-");
                    endYear = Integer.parseInt(s[0]);
                    endMouth=Integer.parseInt(s[1]);
                }
            }

        }
        btnAchieve = (BootstrapButton) findViewById(R.id.btnAchieve);
        btnAchieve.setOnClickListener(new btnAchieve());
        // Salary choices all carry type 8, which the list dialog's callback uses to route the
        // picked name into tvMonthly_pay; the middle value is the item id and the last is the text
        // shown.
        findViewById(R.id.rlMonthly_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<CategoryItemBean> list = new ArrayList<>();
                list.add(new CategoryItemBean(8,"2","1000及以下"));
                list.add(new CategoryItemBean(8,"3","1000~2000"));
                list.add(new CategoryItemBean(8,"4","2000~4000"));
                list.add(new CategoryItemBean(8, "5", "4000~6000"));
                list.add(new CategoryItemBean(8, "6", "6000~8000"));
                list.add(new CategoryItemBean(8, "7", "8000及以上"));
                showDialog(list,"薪资");
            }
        });
        findViewById(R.id.rlStartTime).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // When no start month is known the wheel opens at 2008/05. The defaults are stored
                // in the fields, so they join later date checks even if the dialog is closed
                // without confirming.
                if (startYear==0&startMouth==0){
                    startYear=2008;
                    startMouth=5;
                }
                // Type 29 marks the start picker. The year wheel runs from 1989 through the
                // current calendar year.
                showDialogChooseTime(29,1989,Calendar.getInstance().get(Calendar.YEAR),startYear,startMouth,"入职时间");
            }
        });
        findViewById(R.id.rlStopTime).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Same default rule for the end month, opening at 2008/06.
                if (endYear==0&endMouth==0){
                    endYear=2008;
                    endMouth=6;
                }
                // Type 30 marks the end picker, which uses the same year range as the start
                // picker.
                showDialogChooseTime(30,1989,Calendar.getInstance().get(Calendar.YEAR),endYear,endMouth,"离职时间");
            }
        });
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.experience_detail_activity);
    }
    /**
     * Shows the items in a full-screen list dialog through CategoryAdapter. Picking an item of
     * type 8 writes its name into the salary field and cancels the dialog; the back icon and the
     * title also close it.
     */
    private void showDialog(List<CategoryItemBean> items, String title){
        final LayoutInflater inflater = getLayoutInflater();
        final View dialogview = inflater.inflate(R.layout.recruit_choose_dialog, null);

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ListView lvAllCategory = (ListView) dialogview.findViewById(R.id.lvAllCategory);
        ImageView ivDialogBack = (ImageView) dialogview.findViewById(R.id.ivDialogBack);
        ivDialogBack.setVisibility(View.VISIBLE);
        ivDialogBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvTop = (TextView) dialogview.findViewById(R.id.tvTop);
        tvTop.setText(title);
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        CategoryAdapter categoryListAdapter = new CategoryAdapter(this, items, new CategoryAdapter.ItemClickEvent() {
            @Override
            public void eventType(final CategoryItemBean item) {
                int color = item.name.equals("不限")?getResources().getColor(R.color.input_value_font_color):getResources().getColor(R.color.input_value_font_color);
                if (item.type==8) {
                    changeTextViewStatus(tvMonthly_pay, item.name, color);
                }
                dialog.cancel();
            }
        });
        lvAllCategory.setAdapter(categoryListAdapter);

        // Dialog.requestWindowFeature must run before setContentView, or Android throws; the
        // window is then stretched to fill the screen.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /**
     * Filled in init; until then both are 0.
     */
    private int currentYear=0;
    private int currentMonth=0;

    /**
     * Builds the year/month picker dialog. The wheel named hours holds years from startVlue to
     * endValue, and mins holds months 1 to 12. tvMin mirrors the picked year and tvMax the picked
     * month, and the confirm button reads those two texts rather than the wheels.
     */
    private void showDialogChooseTime(final int categoreyType, final int startVlue, int endValue, int beganCurrentValue, int endCurrentValue, String title){
        final LayoutInflater inflater = getLayoutInflater();
        final View dialogview = inflater.inflate(R.layout.time_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowTimeStyle);

        final WheelView hours = (WheelView) dialogview.findViewById(R.id.hour);
        ImageView ivBack = (ImageView) dialogview.findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.icon_close);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView tvTop = (TextView) dialogview.findViewById(R.id.tvTop);
        tvTop.setText(title);
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView tvMin = (TextView) dialogview.findViewById(R.id.tvMin);
        final TextView tvMax = (TextView) dialogview.findViewById(R.id.tvMax);
        tvTop.setText(title);
        Typeface typeFace = Common.getTypeFace(ExperienceDetailActivity.this);
        tvMin.setTypeface(typeFace);
        tvMax.setTypeface(typeFace);

        // The texts are seeded with the initial values, so confirming without touching the wheels
        // submits the preset month.
        tvMin.setText(beganCurrentValue+"");
        tvMax.setText(endCurrentValue+"");
        dialogview.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String min = tvMin.getText().toString().trim();
                String max=tvMax.getText().toString().trim();
                if (TextUtils.isEmpty(min)||TextUtils.isEmpty(max)) {
                    MentionUtil.showToast(ExperienceDetailActivity.this, "信息为空");
                }
                int designColor = getResources().getColor(R.color.all_education_item);
                // Months are compared as year*12+month. For example, 2020年3月 gives 2020*12+3 =
                // 24243, which must not exceed the same figure for the current month.
                if (categoreyType==29){
                    int pickedYear=Integer.parseInt(min);
                    int pickedMouth = Integer.parseInt(max);
                    if (pickedYear*12+pickedMouth>currentYear*12+currentMonth){
                        Toast.makeText(ExperienceDetailActivity.this,"入职时间必须小于当前时间",Toast.LENGTH_SHORT).show();
                        return;
                    }else if ((endYear!=0&&endMouth!=0)&&(pickedYear*12+pickedMouth>endYear*12+endMouth)){
                        Toast.makeText(ExperienceDetailActivity.this,"入职时间必须小于离职时间",Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        startYear=pickedYear;
                        startMouth=pickedMouth;
                        // The accepted value is shown as year年month月 without zero padding, for
                        // example 2018年9月. init can parse this form back.
                        changeTextViewStatus(tvStartTime, min + "年" + max + "月", designColor);
                    }
                }else if (categoreyType==30){
                    int pickedYear= Integer.parseInt(min);
                    int pickedMouth= Integer.parseInt(max);
                    if (pickedYear*12+pickedMouth>currentYear*12+currentMonth){
                        Toast.makeText(ExperienceDetailActivity.this,"离职时间必须小于当前时间",Toast.LENGTH_SHORT).show();
                        return;
                    }else if ((startYear!=0&&startMouth!=0)&&(startYear*12+startMouth>pickedYear*12+pickedMouth)){
                        Toast.makeText(ExperienceDetailActivity.this,"入职时间必须小于离职时间",Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        endYear=pickedYear;
                        endMouth=pickedMouth;
                        changeTextViewStatus(tvStopTime, min + "年" + max + "月", designColor);
                    }
                }

                // Reached only when a pick is accepted; each rejection returns early and leaves
                // the dialog open.
                dialog.cancel();
            }
        });

        // Item index 0 of the year wheel is startVlue, so the index plus startVlue gives the year.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
                this, startVlue, endValue, "%02d");
        hours.setViewAdapter(numericWheelAdapter1);
        final WheelView mins = (WheelView) dialogview.findViewById(R.id.mins);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
                this, 1, 12, "%02d");
        mins.setViewAdapter(numericWheelAdapter2);
        // The value is turned into a wheel index. For example, year 2008 with start 1989 gives
        // index 19, and month 5 gives index 4.
        hours.setCurrentItem(beganCurrentValue-startVlue);
        mins.setCurrentItem(endCurrentValue - 1);
        // add listeners
        addChangingListener(mins, "min");
        addChangingListener(hours, "hour");

        // Tap-driven changes update the texts right away. While a drag is running, timeScrolled is
        // true, so the update waits for onScrollingFinished.
        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!timeScrolled) {
                    timeChanged = true;
                    timeChanged = false;
                    int hours_str = hours.getCurrentItem() + startVlue;
                    int mins_str = mins.getCurrentItem() + 1;
                    tvMin.setText(hours_str+"");
                    tvMax.setText(mins_str + "");
                }
            }
        };

        // Tapping a visible item scrolls the wheel to it with animation, which fires the change
        // listener.
        OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        hours.addChangingListener(wheelListener);
        mins.addChangingListener(wheelListener);

        hours.addClickingListener(click);
        mins.addClickingListener(click);

        // timeScrolled is a field shared by every date dialog. It is true between the start and
        // end of a drag, and the texts are refreshed from both wheels once the drag stops.
        OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                timeScrolled = true;
            }
            public void onScrollingFinished(WheelView wheel) {
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;

                int hours_str = hours.getCurrentItem() + startVlue;
                int mins_str = mins.getCurrentItem() + 1;
                tvMin.setText(hours_str+"");
                tvMax.setText(mins_str + "");
            }
        };
        hours.addScrollingListener(scrolledListener);
        mins.addScrollingListener(scrolledListener);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /**
     * 时间滑动监听增加
     *
     * @param wheel
     * @param label
     */
    private void addChangingListener(final WheelView wheel, final String label) {
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
    }
    /**
     * 是否改变时间
     */
    private boolean timeChanged = false;
    /**
     * 是否滑动
     */
    private boolean timeScrolled = false;
    /**
     * 滑动完毕后更新(并改变颜色)
     * @param tv
     * @param textViewValue
     * @param color
     */
    private void  changeTextViewStatus(TextView tv,final String textViewValue, int color){
        // The fade animation loaded in onCreate is one Animation object reused for every field
        // this method updates.
        tv.setText(textViewValue);
        tv.setTextColor(color);
        tv.startAnimation(aniout);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the position picker's request code is handled. Null data, as when the picker is
        // left with back, keeps the current position id, name and index id.
        if (requestCode==23){
            if (data!=null) {
                positionId = data.getStringExtra("positionid");
                positionName = data.getStringExtra("title");
                indexId = data.getStringExtra("index_id");
                etPositionName.setText(positionName);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Submit handler, registered in init on the button field of the same name.
     */
    class btnAchieve implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.e("aab","isPostFinish = "+isPostFinish);
            // Both dates must be shown before anything else happens, including the busy check
            // below.
            if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim())&&!TextUtils.isEmpty(tvStopTime.getText().toString().trim())){
                // Counts whole years in post. For example, start 2018年9月 and end 2020年3月 give 2,
                // minus 1 because the month difference is negative, so 1. Any negative result
                // means the end comes before the start. Otherwise the duration is shown and sent
                // as 1年6个月 (under a year only the months, as 6个月).
                int startYearA = endYear-startYear;
                int startMonthB=endMouth;
                int startMonthB1=startMouth;
                int del = endMouth-startMouth;
                if (del<0){
                    startYearA = startYearA -1;
                }
                if (startYearA<0){
                    MentionUtil.showToast(ExperienceDetailActivity.this,getString(R.string.year_mention));
                    return;
                }
                // Adding 12 before the modulo keeps the month count in 0 to 11. For example, end
                // month 3 and start month 9 give del -6 and (-6+12)%12 = 6; equal months give 0.
                int months = (del+12)%12;
                tvDuration.setText(startYearA==0?months+"个月":startYearA+"年"+(months==0?"":months+"个月"));
            }else{
                MentionUtil.showToast(ExperienceDetailActivity.this,"请选择时间");
                return;
            }
            // A new Timer is made on each tap. Its task runs on the timer's own thread two seconds
            // later, clears isClick, and cancels the timer so its thread ends.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    isClick = false;
                    timer.cancel();
                }
            };
            timer.schedule(task, 2000);
            // While a post is pending the tap stops here, after only refreshing the duration text.
            if ( isPostFinish) {
                if (!isClick){

                }else{
                    return;
                }
                isClick = false;
                if (Common.isNetAvailable(ExperienceDetailActivity.this)) {
                    String companyName = etCompanyName.getText().toString().trim();
                    if (TextUtils.isEmpty(companyName)) {
                        MentionUtil.showToast(ExperienceDetailActivity.this, "请输入企业名字");
                        return;
                    }
                    String positionName = etPositionName.getText().toString();
                    if (TextUtils.isEmpty(positionName)) {
                        MentionUtil.showToast(ExperienceDetailActivity.this, "请输入岗位名字");
                        return;
                    }
                    String monthlyPay=tvMonthly_pay.getText().toString();
                    // "选择薪资" is the field's unpicked text, so seeing it means no salary was
                    // chosen.
                    if(monthlyPay.equals("选择薪资")){
                        MentionUtil.showToast(ExperienceDetailActivity.this, "请选择历史薪资");
                        return;
                    }

                    // The map is kept between attempts, so each key is rewritten on every submit
                    // to replace values from an earlier attempt.
                    map.put("company_name", companyName);
                    map.put("title", positionName);
                    map.put("position_id", positionId);
                    map.put("index_id", indexId);


                    // The trimmed content put just before is always replaced: the untrimmed text
                    // when it is non-empty, otherwise "0".
                    String honor=etHonor.getText().toString();
                    map.put("content",etHonor.getText().toString().trim());
                    if (!TextUtils.isEmpty(honor)){
                        map.put("content",honor);
                    }else{
                        map.put("content","0");
                    }

                    // The duration and both dates are sent exactly as displayed, so they use the
                    // 年/月 text forms.
                    map.put("treatment",tvMonthly_pay.getText().toString());
                    map.put("in_company_date",tvDuration.getText().toString());
                    map.put("start_time",tvStartTime.getText().toString());
                    map.put("end_time",tvStopTime.getText().toString());
                    EditText editTextA = (EditText) findViewById(R.id.et_out);
                    String leavingReason = editTextA.getText().toString();
                    // A blank leaving reason removes the key, so a value from an earlier attempt
                    // is not sent.
                    if (StringUtil.isNotBlank(leavingReason))
                        map.put("leaving_reason",leavingReason);
                    else
                        map.remove("leaving_reason");
                    // Cleared before the request so that taps made before the reply cannot post
                    // again.
                    isPostFinish = false;
                    if (Item != null) {
                        // In edit mode work_id is added so the server can tell which entry to
                        // update; new entries are posted without it.
                        map.put("work_id", Item.work_id);
                        CommonController.getInstance().post(
                                "http://app-server.example/User/updateWorkExperience", map,
                                ExperienceDetailActivity.this, handler,
                                BaseBean.class);

                    } else {
                        CommonController.getInstance().post(
                                "http://app-server.example/User/updateWorkExperience",
                                map,
                                ExperienceDetailActivity.this, handler,
                                BaseBean.class);
                    }

                } else {
                    MentionUtil.showToast(ExperienceDetailActivity.this,
                            "网络错误，请稍后再试");
                }
            }

        }
    }

    /**
     * Receives the reply from CommonController and casts msg.obj to BaseBean. success equal to 1
     * means the entry was saved.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean resultBean = (BaseBean) msg.obj;
            // Re-enabling the button and isPostFinish lets the user retry after a failure.
            btnAchieve.setEnabled(true);
            isPostFinish = true;
            if (resultBean.success == 1) {
                // After a success the button is disabled again, then result code 51 tells the
                // caller the list changed before the screen closes.
                btnAchieve.setEnabled(false);

                setResult(51);
                finish();
            } else {
                MentionUtil
                        .showToast(ExperienceDetailActivity.this, resultBean.error);
            }
        }
    };
}
