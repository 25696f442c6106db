/*
 * Edits the optional requirements of a recruitment post stored in mCache under "recuit_detail".
 * These are the rest type, the work schedule (up to three shift time ranges, or free text),
 * height, weight, appearance, household registration, certificates and language. init finds the
 * views and wires each row to a list dialog. onCreate then fills the labels from the cached
 * RecuitDetail and, unless `from` is "AddRecruitActivityV2", rebuilds the shift rows for the
 * stored schedule. Schedule picks, shift times, certificates and free text go to the cache when
 * confirmed. The other single-choice picks only change labels and recuitDetail until btnFinish
 * merges the labels with the cached shift times and stores the result.
 */
package dy.dz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.zenroro.xiaomei.cp.R;

import dy.adapter.CategoryAdapter;
import dy.bean.CategoryItemBean;
import dy.bean.RecuitDetail;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * CategoryItemBean.type tells a dialog which row a pick belongs to, and the same code can mean
 * different rows in different dialogs. In showDialog, 11 is the work schedule. In
 * showDialogSelect, 11 is language, 6 is height and 7 is weight. When adding an option list, check
 * the branch chain of the dialog it is sent to, not just the number.
 */
public class MoreSelectActivity extends BaseActivity{
    private ImageView ivBack;
    private  LinearLayout llFirst,llSecond,llThirdly,llFourth;
    /**
     * Scratch colour shared by showDialog and the night, first, second and third shift confirm
     * handlers. showDialogSelect and the day-shift confirm declare a local color instead, so they
     * leave this field alone.
     */
    private  int color;
    private TextView tvRestType,tvWorkTime,tvHeight,tvWeight,tvFace,tvCensus,tvSkill,tvLanguage,tvTop,tvFirst,tvSecond,tvThirdly,
            tvFirstItem,tvFourthItem;
    private RelativeLayout rlRestType,rlWorkTime,rlHeight,rlWeight,rlFace,rlCensus,rlSkill,rlLanguage;
    private ImageView ivFirst;
    /**
     * The post being edited. onCreate, each showDialog pick, the day-shift confirm,
     * showInputDialog and the certificate confirm all reassign it from the cache. After any of
     * them it holds whatever that read returned, not what the earlier code had put in it.
     */
    private RecuitDetail recuitDetail;
    /**
     * Intent extra read in init. Only the exact value "AddRecruitActivityV2" skips the restore of
     * the schedule rows in onCreate; a missing extra behaves like editing.
     */
    private String from;

    /**
     * Adapter of the certificate dialog most recently opened by showSelectMoreDialog; each opening
     * replaces it.
     */
    private MoreDataAdapter moreDataAdapter;
    /**
     * Passed as the list argument of every time dialog call in this class.
     */
    private List<CategoryItemBean> basetreatmentCategoryItemBeans;
    private List<CategoryItemBean> certificateListCategoryItemBeans;
    /**
     * Fade-out animation loaded in onCreate. changeTextViewStatus plays this single Animation
     * object on every label it updates, so label updates go through it only after onCreate has
     * loaded it.
     */
    private Animation aniout;
    /**
     * Seed positions for the time wheels: 8:30 start and 17:30 end until a shift-row listener from
     * showDialog parses a stored range into them. The time dialogs take these as parameters that
     * shadow the fields, so moving a wheel inside a dialog does not change them.
     */
    private int start_time_hour = 8, start_time_minute = 30;
    private int end_time_hour = 17, end_time_minute = 30;
    private boolean timeChanged = false;
    /**
     * True while any wheel is being dragged, so the change listeners skip their per-step label
     * updates; the scroll-finished callback resets it and copies all four wheels at once. One
     * field serves every time dialog in this class.
     */
    private boolean timeScrolled = false;
    private String baiban, wanban, liangbandao, sanbandao, qita;
    /**
     * Last confirmed H:MM start and end strings. The day, night and second-shift confirms write
     * EveningClassfront and EveningClasslater, the first-shift confirm writes the WhiteClass pair,
     * and the third-shift confirm writes the ThirdlyClass pair on the next line. The post itself
     * is what gets stored; these only mirror it.
     */
    private String EveningClassfront, EveningClasslater, WhiteClassfront, WhiteClasslater;
    private String ThirdlyClassfront, ThirdlyClasslater;
    /**
     * Set to false by each time dialog as it opens.
     */
    private boolean isSecond;
    private String categoreyId;
    private int categoreyType = 0;

    /**
     * Restores the screen from the cached post. It reads `from` and the views that init assigns,
     * so init must already have run by the time super.onCreate returns. The cached "recuit_detail"
     * entry must exist, because every label below is set from it without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aniout = AnimationUtils.loadAnimation(MoreSelectActivity.this, R.anim.fade_out_five_s);//隐藏动画
        // Read before the branch because both the schedule restore and the plain labels at the end
        // take their values from it.
        recuitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");

        //如果是更新信息
        if (!"AddRecruitActivityV2".equals(from)){
            // Any `from` other than "AddRecruitActivityV2", null included since equals is called
            // on the literal, counts as editing an existing post. The stored schedule name and
            // shift texts are then put back on their rows.
            tvWorkTime.setText(recuitDetail.work_time);
            tvFirst.setText(recuitDetail.work_time_1_start);
            tvSecond.setText(recuitDetail.work_time_2_start);
            tvThirdly.setText(recuitDetail.work_time_3_start);
            // The free text of the 其他 (other) schedule lives on the fourth row, which only that
            // schedule makes visible.
            tvFourthItem.setText(recuitDetail.work_time_aword);


            // The five checks below compare the restored schedule label with the names rlWorkTime
            // offers. A schedule name matches at most one of them, and a label matching none
            // leaves the rows as the layout declares them.
            if (!TextUtils.isEmpty(tvWorkTime.getText().toString()) && "白班".equals(tvWorkTime.getText().toString())){

                // 白班 (day shift) has one time range, so only the first row is shown and the rest
                // are removed from layout with GONE.
                llFirst.setVisibility(View.VISIBLE);
                llSecond.setVisibility(View.GONE);
                llThirdly.setVisibility(View.GONE);
                llFourth.setVisibility(View.GONE);

                ivFirst.setVisibility(View.VISIBLE);
                tvFirst.setVisibility(View.VISIBLE);
                tvFirstItem.setText("白班时间");

                // Unlike the row listeners built in showDialog, these pass the current field
                // values without parsing the stored range first. The wheels therefore open at 8:30
                // and 17:30 unless a showDialog row listener has already parsed other values into
                // the fields.
                llFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialogTimeSeletionBaiBan(basetreatmentCategoryItemBeans, 23, 59, start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表");
                    }
                });
            }

            // 晚班 (night shift) uses the same single first row as the day shift, and its range is
            // also kept in work_time_1_start and work_time_1_end.
            if (!TextUtils.isEmpty(tvWorkTime.getText().toString()) && "晚班".equals(tvWorkTime.getText().toString())){
                llFirst.setVisibility(View.VISIBLE);
                llSecond.setVisibility(View.GONE);
                llThirdly.setVisibility(View.GONE);
                llFourth.setVisibility(View.GONE);

                ivFirst.setVisibility(View.VISIBLE);
                tvFirst.setVisibility(View.VISIBLE);
                tvFirstItem.setText("晚班时间");

                // Opens the night-shift dialog, whose confirm writes into the cached post rather
                // than into recuitDetail.
                llFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialogTimeSeletionWanBan(basetreatmentCategoryItemBeans, 23, 59,start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表");
                    }
                });
            }

            // 两班倒 (two shifts) shows the first two rows. The first row is relabelled 第一班 and
            // writes slot 1, while llSecond opens the dialog that writes work_time_2_start and
            // work_time_2_end.
            if (!TextUtils.isEmpty(tvWorkTime.getText().toString()) && "两班倒".equals(tvWorkTime.getText().toString())){
                llFirst.setVisibility(View.VISIBLE);
                llSecond.setVisibility(View.VISIBLE);
                llThirdly.setVisibility(View.GONE);
                llFourth.setVisibility(View.GONE);

                ivFirst.setVisibility(View.VISIBLE);
                tvFirst.setVisibility(View.VISIBLE);
                tvFirstItem.setText("第一班");

                // The first row of a multi-shift schedule opens the first-shift dialog, not the
                // day-shift one, although both write slot 1.
                llFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialogTimeSeletionDiYiBan(basetreatmentCategoryItemBeans, 23, 59, start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表");
                    }
                });

                // Second row: its confirm writes slot 2 and shows the range on tvSecond.
                llSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialogTimeSeletionDiErBan(basetreatmentCategoryItemBeans, 23, 59,start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表");
                    }
                });
            }

                // 三班倒 (three shifts) shows all three time rows; the third one writes
                // work_time_3_start and work_time_3_end.
                if (!TextUtils.isEmpty(tvWorkTime.getText().toString()) && "三班倒".equals(tvWorkTime.getText().toString())){
                llFirst.setVisibility(View.VISIBLE);
                llSecond.setVisibility(View.VISIBLE);
                llThirdly.setVisibility(View.VISIBLE);
                llFourth.setVisibility(View.GONE);

                ivFirst.setVisibility(View.VISIBLE);
                tvFirst.setVisibility(View.VISIBLE);
                tvFirstItem.setText("第一班");

                // The same first-shift and second-shift dialogs as the two-shift branch are reused
                // here.
                llFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialogTimeSeletionDiYiBan(basetreatmentCategoryItemBeans, 23, 59, start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表");
                    }
                });

                llSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialogTimeSeletionDiErBan(basetreatmentCategoryItemBeans, 23, 59,start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表");

                    }
                });

                // Third row: its confirm shows the range on tvThirdly.
                llThirdly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialogTimeSeletionDiSanBan(basetreatmentCategoryItemBeans, 23, 59, start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表");
                    }
                });
            }

            // 其他 (other) replaces the time rows with the free-text fourth row.
            if (!TextUtils.isEmpty(tvWorkTime.getText().toString()) && "其他".equals(tvWorkTime.getText().toString())){
                llFirst.setVisibility(View.GONE);
                llSecond.setVisibility(View.GONE);
                llThirdly.setVisibility(View.GONE);
                llFourth.setVisibility(View.VISIBLE);

                // INVISIBLE keeps the arrow's space in the layout, while tvFirst is removed
                // entirely with GONE.
                ivFirst.setVisibility(View.INVISIBLE);
                tvFirst.setVisibility(View.GONE);
                tvFourthItem.setHint("请输入其他工作方式具体内容");

                // The text dialog opens as soon as the screen is built, prefilled from the fourth
                // row's label set just above from work_time_aword.
                showInputDialog();

                // Reopens the same text dialog on later taps so the free text can be edited again.
                llFourth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInputDialog();

                    }
                });
            }
        }

        // These labels are set whatever `from` is, straight from the cached post. A null field
        // shows as an empty label, which btnFinish then skips instead of writing back.
        tvRestType.setText(recuitDetail.res_time);
        tvHeight.setText(recuitDetail.height);
        tvWeight.setText(recuitDetail.weight);
        tvFace.setText(recuitDetail.face);
        tvCensus.setText(recuitDetail.house_hold);
        tvSkill.setText(recuitDetail.certificate);
        tvLanguage.setText(recuitDetail.language);
    }


    /**
     * Supplies the layout that init's findViewById calls search, so it has to be set before init
     * runs.
     */
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.editor_position_more);
    }

    @Override
    public void init() {
        // Read before anything else so onCreate can decide between restoring the schedule rows and
        // leaving them as laid out.
        from = getIntent().getStringExtra("from");
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack= (ImageView) findViewById(R.id.ivBack);
        tvTop.setText("加急选项");
        ivBack.setVisibility(View.VISIBLE);
        // Leaving by the back icon skips btnFinish. Label-only picks made since the last cache
        // write are dropped, while writes the dialogs already put in the cache remain there.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shift rows: llFirst, llSecond and llThirdly show up to three ranges in tvFirst, tvSecond
        // and tvThirdly. llFourth with tvFourthItem holds the free text of the other schedule.
        // Which rows are visible depends on the chosen schedule.
        llFirst = (LinearLayout) findViewById(R.id.llFirst);
        llSecond = (LinearLayout) findViewById(R.id.llSecond);
        llThirdly = (LinearLayout) findViewById(R.id.llThirdly);
        ivFirst = (ImageView) findViewById(R.id.ivFirst);
        tvFirst = (TextView) findViewById(R.id.tvFirst);
        tvSecond = (TextView) findViewById(R.id.tvSecond);
        tvThirdly = (TextView) findViewById(R.id.tvThirdly);
        tvFirstItem = (TextView) findViewById(R.id.tvFirstItem);
        llFourth = (LinearLayout) findViewById(R.id.llFourth);
        tvFourthItem = (TextView) findViewById(R.id.tvFourthItem);

        // Each tv field shows the current choice of a row and each rl field is its tappable
        // container. The listeners below are attached through fresh findViewById calls on the same
        // ids.
        tvRestType = (TextView) findViewById(R.id.tvRestType);
        rlRestType = (RelativeLayout) findViewById(R.id.rlRestType);
        tvWorkTime = (TextView) findViewById(R.id.tvWorkTime);
        rlWorkTime = (RelativeLayout) findViewById(R.id.rlWorkTime);
        tvHeight = (TextView) findViewById(R.id.tvHeight);
        rlHeight = (RelativeLayout) findViewById(R.id.rlHeight);
        tvWeight = (TextView) findViewById(R.id.tvWeight);
        rlWeight = (RelativeLayout) findViewById(R.id.rlWeight);
        tvFace = (TextView) findViewById(R.id.tvFace);
        rlFace = (RelativeLayout) findViewById(R.id.rlFace);
        tvCensus = (TextView) findViewById(R.id.tvCensus);
        rlCensus= (RelativeLayout) findViewById(R.id.rlCensus);
        tvSkill= (TextView) findViewById(R.id.tvSkill);
        rlSkill= (RelativeLayout) findViewById(R.id.rlSkill);
        tvLanguage= (TextView) findViewById(R.id.tvLanguage);
        rlLanguage= (RelativeLayout) findViewById(R.id.rlLanguage);

        //休息方式
        findViewById(R.id.rlRestType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 5 routes the pick to the rest-type label in showDialogSelect, which reads
                // only type and name. The string ids 0 to 3 are just positions. The list is
                // rebuilt on each tap.
                List<CategoryItemBean> list = new ArrayList<>();
                list.add(new CategoryItemBean(5,"0", "单休"));
                list.add(new CategoryItemBean(5,"1", "双休"));
                list.add(new CategoryItemBean(5,"2", "自由调休"));
                list.add(new CategoryItemBean(5,"3", "其他"));
                showDialogSelect(list,"休息方式");
            }
        });

        //工作时间
        findViewById(R.id.rlWorkTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent to showDialog, the only dialog here that treats type 11 as the work
                // schedule. The chosen name then decides how many shift rows appear and which
                // dialogs they open.
                List<CategoryItemBean> list = new ArrayList<>();
                list.add(new CategoryItemBean(11, "0", "白班"));
                list.add(new CategoryItemBean(11, "1", "晚班"));
                list.add(new CategoryItemBean(11, "2", "两班倒"));
                list.add(new CategoryItemBean(11, "3", "三班倒"));
                list.add(new CategoryItemBean(11, "4", "其他"));
                showDialog(list, "工作时间");
            }
        });

        //身高
        findViewById(R.id.rlHeight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 6 sends the pick to tvHeight and recuitDetail.height. 不限 (no limit) is
                // shown in the tips colour, every range in the info colour.
                List<CategoryItemBean> list = new ArrayList<>();
                list.add(new CategoryItemBean(6,"0", "不限"));
                list.add(new CategoryItemBean(6,"1", "155cm~165cm"));
                list.add(new CategoryItemBean(6,"2", "158cm~168cm"));
                list.add(new CategoryItemBean(6,"3", "165cm~170cm"));
                list.add(new CategoryItemBean(6,"4", "168cm~175cm"));
                list.add(new CategoryItemBean(6,"5", "170cm~185cm"));
                showDialogSelect(list,"身高");

            }
        });
        //体重
        findViewById(R.id.rlWeight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 7 sends the pick to tvWeight and recuitDetail.weight. showDialog would read
                // 7 as appearance, so this list must stay with showDialogSelect.
                List<CategoryItemBean> list = new ArrayList<>();
                list.add(new CategoryItemBean(7,"0", "不限"));
                list.add(new CategoryItemBean(7,"1", "40~45公斤"));
                list.add(new CategoryItemBean(7,"2", "40~50公斤"));
                list.add(new CategoryItemBean(7,"3", "45~50公斤"));
                list.add(new CategoryItemBean(7,"4", "50~60公斤"));
                list.add(new CategoryItemBean(7,"5", "50~65公斤"));
                list.add(new CategoryItemBean(7,"6", "55~65公斤"));
                list.add(new CategoryItemBean(7,"7", "60~70公斤"));
                list.add(new CategoryItemBean(7,"8", "70公斤以上"));
                showDialogSelect(list,"体重");
            }
        });
        //面貌
        findViewById(R.id.rlFace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 8 sends the pick to tvFace and recuitDetail.face in showDialogSelect.
                List<CategoryItemBean> list = new ArrayList<>();
                list.add(new CategoryItemBean(8,"0", "不限"));
                list.add(new CategoryItemBean(8,"1", "五官端正"));
                list.add(new CategoryItemBean(8,"2", "形象气质佳"));
                list.add(new CategoryItemBean(8,"3", "瓜子脸"));
                showDialogSelect(list,"面貌");
            }
        });
        //户籍
        findViewById(R.id.rlCensus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 10 sends the pick to tvCensus and recuitDetail.house_hold. The entries are
                // offered in this order, with 不限 first.
                List<CategoryItemBean> list = new ArrayList<>();
                list.add(new CategoryItemBean(10,"0", "不限"));
                list.add(new CategoryItemBean(10,"1", "北京"));
                list.add(new CategoryItemBean(10,"2", "河北"));
                list.add(new CategoryItemBean(10,"3", "河南"));
                list.add(new CategoryItemBean(10,"4", "山西"));
                list.add(new CategoryItemBean(10,"5", "陕西"));
                list.add(new CategoryItemBean(10,"6", "辽宁"));
                list.add(new CategoryItemBean(10,"7", "山东"));
                list.add(new CategoryItemBean(10,"8", "甘肃"));
                list.add(new CategoryItemBean(10,"9", "吉林"));
                list.add(new CategoryItemBean(10,"10", "黑龙江"));
                list.add(new CategoryItemBean(10,"11", "云南"));
                list.add(new CategoryItemBean(10,"12", "贵州"));
                list.add(new CategoryItemBean(10,"13", "福建"));
                list.add(new CategoryItemBean(10,"14", "广东"));
                list.add(new CategoryItemBean(10,"15", "海南"));
                list.add(new CategoryItemBean(10,"16", "四川"));
                list.add(new CategoryItemBean(10,"17", "湖北"));
                list.add(new CategoryItemBean(10,"18", "湖南"));
                list.add(new CategoryItemBean(10,"19", "江西"));
                list.add(new CategoryItemBean(10,"20", "安徽"));
                list.add(new CategoryItemBean(10,"21", "江苏"));
                list.add(new CategoryItemBean(10,"22", "浙江"));
                list.add(new CategoryItemBean(10,"23", "青海"));
                list.add(new CategoryItemBean(10,"24", "新疆"));
                list.add(new CategoryItemBean(10,"25", "内蒙古"));
                list.add(new CategoryItemBean(10,"26", "宁夏"));
                list.add(new CategoryItemBean(10,"27", "西藏"));
                list.add(new CategoryItemBean(10,"28", "广西"));
                list.add(new CategoryItemBean(10,"29", "天津"));
                list.add(new CategoryItemBean(10,"30", "重庆"));
                list.add(new CategoryItemBean(10,"31", "上海"));
                list.add(new CategoryItemBean(10,"32", "澳门"));
                list.add(new CategoryItemBean(10,"33", "香港"));
                list.add(new CategoryItemBean(10,"34", "台湾"));
                showDialogSelect(list,"户籍");
            }
        });
        //证书
        findViewById(R.id.rlSkill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 9 goes to the multi-choice dialog, whose confirm handler recognises
                // certificates by the type of the list's first item. Selection marks live in these
                // beans, and a new list is built on every tap.
                List<CategoryItemBean> list = new ArrayList<>();
                list.add(new CategoryItemBean(9,"0", "不限"));
                list.add(new CategoryItemBean(9,"1", "学历证"));
                list.add(new CategoryItemBean(9,"2", "驾驶证"));
                list.add(new CategoryItemBean(9,"3", "健康证"));
                list.add(new CategoryItemBean(9,"4", "身份证"));
                list.add(new CategoryItemBean(9,"5", "美容师资格证"));
                list.add(new CategoryItemBean(9,"6", "中医证"));
                showSelectMoreDialog(list,"证书");
            }
        });




        //语言
        findViewById(R.id.rlLanguage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 11 here means language, because showDialogSelect maps 11 to tvLanguage; the
                // same code in showDialog would change the work schedule instead.
                List<CategoryItemBean> list = new ArrayList<>();
                list.add(new CategoryItemBean(11, "0", "普通话"));
                list.add(new CategoryItemBean(11, "1", "英语"));
                showDialogSelect(list, "语言");
            }
        });

        // Saves and closes: labels are copied into recuitDetail, cached shift times are merged in,
        // and the result replaces the cache entry.
        findViewById(R.id.btnFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-empty labels are copied back, so an empty label never blanks a value
                // already on recuitDetail. Shift times are taken from the cache below.
                String res_time = tvRestType.getText().toString();
                if (!TextUtils.isEmpty(res_time)) {
                    recuitDetail.res_time = res_time;
                }

                String height = tvHeight.getText().toString();
                if (!TextUtils.isEmpty(height)) {
                    recuitDetail.height = height;
                }

                String weight = tvWeight.getText().toString();
                if (!TextUtils.isEmpty(weight)) {
                    recuitDetail.weight = weight;
                }

                String face = tvFace.getText().toString();
                if (!TextUtils.isEmpty(face)) {
                    recuitDetail.face = face;
                }

                String house_hold = tvCensus.getText().toString();
                if (!TextUtils.isEmpty(house_hold)) {
                    recuitDetail.house_hold = house_hold;
                }

                String certificate = tvSkill.getText().toString();
                if (!TextUtils.isEmpty(certificate)) {
                    recuitDetail.certificate = certificate;
                }

                String language = tvLanguage.getText().toString();
                if (!TextUtils.isEmpty(language)) {
                    recuitDetail.language = language;
                }
                // The night, first, second and third shift confirms write their times into the
                // object they read from the cache, not into recuitDetail. The six work_time slots
                // are therefore copied across before the put. When the cache returns null,
                // recuitDetail keeps whatever times it already had.
                RecuitDetail cachedDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
                if (cachedDetail != null) {
                    recuitDetail.work_time_1_start = cachedDetail.work_time_1_start;
                    recuitDetail.work_time_1_end = cachedDetail.work_time_1_end;
                    recuitDetail.work_time_2_start = cachedDetail.work_time_2_start;
                    recuitDetail.work_time_2_end = cachedDetail.work_time_2_end;
                    recuitDetail.work_time_3_start = cachedDetail.work_time_3_start;
                    recuitDetail.work_time_3_end = cachedDetail.work_time_3_end;
                }
                // Stores the merged post under the same key every handler here reads, then closes
                // the screen.
                mCache.put("recuit_detail", recuitDetail);
                finish();
            }
        });


    }

    /**
     * A shift as H:MM~H:MM: the start alone when it holds the whole range, else start~end.
     */
    private static String shiftRange(String start, String end) {
        // With start "8:30" and end "17:30", the start has no '~', so the result is "8:30~17:30".
        // A start of "8:30~17:30" already holds the whole range and is returned as it is, with end
        // ignored.
        return start.indexOf("~") < 0 ? start + "~" + end : start;
    }

    /**
     * Single-choice dialog for the work schedule. Each pick reloads the post from the cache,
     * writes work_time, rebuilds the shift rows and their listeners for the chosen schedule,
     * stores the post and closes. Row listeners set here replace those from onCreate or an earlier
     * pick, since a view keeps only one click listener.
     */
    private void showDialog(List<CategoryItemBean> list,String tvTopStr){
        View view = getLayoutInflater().inflate(R.layout.recruit_choose_dialog, null);
        final Dialog dialog = new Dialog(MoreSelectActivity.this, R.style.transparentFrameWindowStyle);
        ListView lvAllC = (ListView) view.findViewById(R.id.lvAllCategory);
        ImageView ivBack = (ImageView) view.findViewById(R.id.ivDialogBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
        tvTop.setText(tvTopStr);
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // CategoryAdapter calls back with the tapped bean, and the callback closes the dialog
        // itself, so one tap both selects and dismisses.
        lvAllC.setAdapter(new CategoryAdapter(MoreSelectActivity.this, list, new CategoryAdapter.ItemClickEvent() {
            @Override
            public void eventType(final CategoryItemBean bean) {
                // Reloaded on every pick so the write below lands on the cached post, including
                // shift times stored by the time dialogs since the screen opened.
                recuitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");

                // In this dialog 11 marks the work schedule; the codes handled further down map to
                // other rows.
                if (bean.type == 11) {
                    // 不限 gets the default font colour; any other name gets the info colour.
                    if (bean.name.equals("不限")) {
                        color = getResources().getColor(R.color.select_item_default_font_color);
                    } else {
                        color = getResources().getColor(R.color.tv_home_info);
                    }
                    // The label is updated before the rows are rebuilt, so it already shows the
                    // new schedule while the row listeners are replaced.
                    changeTextViewStatus(tvWorkTime, bean.name, color);
                    // Written into the reloaded post and stored at the end of the callback, so the
                    // schedule name survives leaving by the back icon.
                    recuitDetail.work_time = bean.name;
                    if (bean.name.equals("白班")) {


                        llFirst.setVisibility(View.VISIBLE);
                        llSecond.setVisibility(View.GONE);
                        llThirdly.setVisibility(View.GONE);
                        llFourth.setVisibility(View.GONE);

                        ivFirst.setVisibility(View.VISIBLE);
                        tvFirst.setVisibility(View.VISIBLE);
                        tvFirstItem.setText("白班时间");

                        // Listener for the day-shift row. It parses the stored slot-1 range into
                        // the seed fields first, so the wheels open where the last confirmation
                        // left them.
                        llFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (recuitDetail != null && !TextUtils.isEmpty(recuitDetail.work_time_1_start)) {
                                    // Parses a range of the form H:MM~H:MM, joined from
                                    // work_time_1_start and work_time_1_end when the start holds
                                    // only its H:MM half. The hour is the
                                    // text before the first ':', the minute sits between that ':'
                                    // and '~', the end hour between '~' and the last ':', and the
                                    // end minute is the last two characters. For "8:30~17:30" this
                                    // gives 8, 30, 17 and 30.
                                    String range = shiftRange(recuitDetail.work_time_1_start, recuitDetail.work_time_1_end);
                                    start_time_hour = Integer.parseInt(range.substring(0, range.indexOf(":")));
                                    start_time_minute = Integer.parseInt(range.substring(range.indexOf(":") + 1, range.indexOf("~")));
                                    end_time_hour = Integer.parseInt(range.substring(range.indexOf("~") + 1, range.lastIndexOf(":")));
                                    end_time_minute = Integer.parseInt(range.substring(range.length() - 2, range.length()));
                                }
                                // hourMaxValue 23 and minuteMaxValue 59 give wheels of 0 to 23 and
                                // 0 to 59. The parsed values stay in the fields afterwards, so
                                // they also seed dialogs opened later from onCreate's listeners.
                                showDialogTimeSeletionBaiBan(basetreatmentCategoryItemBeans, 23, 59, start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表");
                            }
                        });

                    }else if (bean.name.equals("晚班")){
                        llFirst.setVisibility(View.VISIBLE);
                        llSecond.setVisibility(View.GONE);
                        llThirdly.setVisibility(View.GONE);
                        llFourth.setVisibility(View.GONE);

                        ivFirst.setVisibility(View.VISIBLE);
                        tvFirst.setVisibility(View.VISIBLE);
                        tvFirstItem.setText("晚班时间");

                        // The night shift reads and writes the same slot 1 as the day shift, so
                        // switching between the two keeps the stored range.
                        llFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no stored start, the fields keep their last values, 8:30
                                // and 17:30 at first.
                                if (recuitDetail != null && !TextUtils.isEmpty(recuitDetail.work_time_1_start)) {
                                    String range = shiftRange(recuitDetail.work_time_1_start, recuitDetail.work_time_1_end);
                                    start_time_hour = Integer.parseInt(range.substring(0, range.indexOf(":")));
                                    start_time_minute = Integer.parseInt(range.substring(range.indexOf(":") + 1, range.indexOf("~")));
                                    end_time_hour = Integer.parseInt(range.substring(range.indexOf("~") + 1, range.lastIndexOf(":")));
                                    end_time_minute = Integer.parseInt(range.substring(range.length() - 2, range.length()));
                                }
                                showDialogTimeSeletionWanBan(basetreatmentCategoryItemBeans, 23, 59,start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表");
                            }
                        });

                    }else if (bean.name.equals("两班倒")){
                        llFirst.setVisibility(View.VISIBLE);
                        llSecond.setVisibility(View.VISIBLE);
                        llThirdly.setVisibility(View.GONE);
                        llFourth.setVisibility(View.GONE);

                        ivFirst.setVisibility(View.VISIBLE);
                        tvFirst.setVisibility(View.VISIBLE);
                        tvFirstItem.setText("第一班");
                        // First row of the two-shift schedule: it parses slot 1 and opens the
                        // first-shift dialog.
                        llFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (recuitDetail != null && !TextUtils.isEmpty(recuitDetail.work_time_1_start)) {
                                    String range = shiftRange(recuitDetail.work_time_1_start, recuitDetail.work_time_1_end);
                                    start_time_hour = Integer.parseInt(range.substring(0, range.indexOf(":")));
                                    start_time_minute = Integer.parseInt(range.substring(range.indexOf(":") + 1, range.indexOf("~")));
                                    end_time_hour = Integer.parseInt(range.substring(range.indexOf("~") + 1, range.lastIndexOf(":")));
                                    end_time_minute = Integer.parseInt(range.substring(range.length() - 2, range.length()));
                                }
                                showDialogTimeSeletionDiYiBan(basetreatmentCategoryItemBeans, 23, 59,start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表");
                            }
                        });

                        // Second row: it parses work_time_2_start and work_time_2_end in the same
                        // way, so a stored "20:00" and "4:00" become 20, 0, 4 and 0.
                        llSecond.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only a non-empty second start triggers parsing; otherwise the
                                // wheels open at the values the fields last held, possibly from
                                // another row.
                                if (recuitDetail != null && !TextUtils.isEmpty(recuitDetail.work_time_2_start)) {

                                    String range = shiftRange(recuitDetail.work_time_2_start, recuitDetail.work_time_2_end);

                                    start_time_hour = Integer.parseInt(range.substring(0,range.indexOf(":")));

                                    start_time_minute = Integer.parseInt(range.substring(range.indexOf(":")+1,range.indexOf("~")));

                                    end_time_hour = Integer.parseInt(range.substring(range.indexOf("~")+1,range.lastIndexOf(":")));

                                    end_time_minute = Integer.parseInt(range.substring(range.length()-2,range.length()));
                                }
                                showDialogTimeSeletionDiErBan(basetreatmentCategoryItemBeans, 23, 59, start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表");

                            }
                        });
                    }else if (bean.name.equals("三班倒")){
                        llFirst.setVisibility(View.VISIBLE);
                        llSecond.setVisibility(View.VISIBLE);
                        llThirdly.setVisibility(View.VISIBLE);
                        llFourth.setVisibility(View.GONE);

                        ivFirst.setVisibility(View.VISIBLE);
                        tvFirst.setVisibility(View.VISIBLE);
                        tvFirstItem.setText("第一班");
                        // The three-shift rows mirror the two-shift ones, plus a third row bound
                        // to slot 3.
                        llFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (recuitDetail != null && !TextUtils.isEmpty(recuitDetail.work_time_1_start)) {

                                    String range = shiftRange(recuitDetail.work_time_1_start, recuitDetail.work_time_1_end);

                                    start_time_hour = Integer.parseInt(range.substring(0,range.indexOf(":")));

                                    start_time_minute = Integer.parseInt(range.substring(range.indexOf(":")+1,range.indexOf("~")));

                                    end_time_hour = Integer.parseInt(range.substring(range.indexOf("~")+1,range.lastIndexOf(":")));

                                    end_time_minute = Integer.parseInt(range.substring(range.length()-2,range.length()));
                                }
                                showDialogTimeSeletionDiYiBan(basetreatmentCategoryItemBeans, 23, 59, start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表");
                            }
                        });
                        // The second row is rebound here too, because the previous schedule's
                        // listener on llSecond may refer to a different layout of rows.
                        llSecond.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (recuitDetail != null && !TextUtils.isEmpty(recuitDetail.work_time_2_start)) {

                                    String range = shiftRange(recuitDetail.work_time_2_start, recuitDetail.work_time_2_end);

                                    start_time_hour = Integer.parseInt(range.substring(0,range.indexOf(":")));

                                    start_time_minute = Integer.parseInt(range.substring(range.indexOf(":")+1,range.indexOf("~")));

                                    end_time_hour = Integer.parseInt(range.substring(range.indexOf("~")+1,range.lastIndexOf(":")));

                                    end_time_minute = Integer.parseInt(range.substring(range.length()-2,range.length()));
                                }
                                showDialogTimeSeletionDiErBan(basetreatmentCategoryItemBeans, 23, 59,start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表");
                            }
                        });

                        // Third row: it reads slot 3 and opens the third-shift dialog, which shows
                        // its result on tvThirdly.
                        llThirdly.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The seed fields are shared by all rows, so a value parsed here
                                // also changes where the first row's wheels open next time if that
                                // row has no stored range.
                                if (recuitDetail != null && !TextUtils.isEmpty(recuitDetail.work_time_3_start)) {

                                    String range = shiftRange(recuitDetail.work_time_3_start, recuitDetail.work_time_3_end);

                                    start_time_hour = Integer.parseInt(range.substring(0,range.indexOf(":")));

                                    start_time_minute = Integer.parseInt(range.substring(range.indexOf(":")+1,range.indexOf("~")));

                                    end_time_hour = Integer.parseInt(range.substring(range.indexOf("~")+1,range.lastIndexOf(":")));

                                    end_time_minute = Integer.parseInt(range.substring(range.length()-2,range.length()));
                                }
                                showDialogTimeSeletionDiSanBan(basetreatmentCategoryItemBeans, 23, 59, start_time_hour, start_time_minute, end_time_hour, end_time_minute, "时间表");
                            }
                        });

                    }else if (bean.name.equals("其他")){
                        // The other schedule hides every time row and shows only the free-text
                        // row.
                        llFirst.setVisibility(View.GONE);
                        llSecond.setVisibility(View.GONE);
                        llThirdly.setVisibility(View.GONE);
                        llFourth.setVisibility(View.VISIBLE);

                        ivFirst.setVisibility(View.INVISIBLE);
                        tvFirst.setVisibility(View.GONE);
                        tvFourthItem.setHint("请输入其他工作方式具体内容");
                        // Prompts for the text at once. The dialog writes work_time_aword into the
                        // cache on confirm, separately from the put at the end of this callback.
                        showInputDialog();
                        llFourth.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showInputDialog();
                            }
                        });

                    }else{

                        // A name outside the five schedules hides every shift row. Listeners from
                        // earlier picks stay on the hidden rows.
                        llFirst.setVisibility(View.GONE);
                        llSecond.setVisibility(View.GONE);
                        llThirdly.setVisibility(View.GONE);
                        llFourth.setVisibility(View.GONE);

                    }
                } else if (bean.type == 12) {
                    // Codes 12, 7 and 6 map here to rest type, appearance and household
                    // registration. showDialogSelect reads 7 as weight and 6 as height, so the
                    // same bean changes different rows depending on the dialog.
                    color = getResources().getColor(R.color.tv_home_info);
                    changeTextViewStatus(tvRestType, bean.name, color);
                    recuitDetail.res_time = bean.name;
                } else if (bean.type == 7) {
                    color = getResources().getColor(R.color.tv_home_info);
                    changeTextViewStatus(tvFace, bean.name, color);
                    recuitDetail.face = bean.name;
                }else if (bean.type == 6) {
                    color = getResources().getColor(R.color.tv_home_info);
                    changeTextViewStatus(tvCensus, bean.name, color);
                    recuitDetail.house_hold = bean.name;
                }
                // Each pick is stored at once, so unlike showDialogSelect's picks it does not
                // depend on btnFinish.
                mCache.put("recuit_detail", recuitDetail);
                dialog.cancel();
            }
        }));
        // The feature has to be requested before setContentView; Android rejects feature requests
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The dialog window is stretched to the full screen with the shared menu animation style.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The cancel button, the back icon, the title and a touch outside all only close the
        // dialog; none of them writes anything.
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.onWindowAttributesChanged(lp);
        // Outside touches cancel the dialog; with the full-screen size set above, that area may be
        // small or absent.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /*
   * 时间格式选择
   * */
    private void showDialogTimeSeletionBaiBan(List<CategoryItemBean> list, int hourMaxValue, int minuteMaxValue, int start_time_hour, int start_time_minute, int end_time_hour, int end_time_minute, String tvTopStr) {
        // Start/end wheel dialog for the day-shift range. The wheels start at the given positions,
        // and four labels mirror them as they move. Confirm builds H:MM strings from the labels,
        // writes work_time_1_start and work_time_1_end into the post reloaded into recuitDetail,
        // stores it and shows the range on tvFirst.
        View view = getLayoutInflater().inflate(R.layout.dz_time_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ImageView ivBack = (ImageView) view.findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.icon_close);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
        tvTop.setText(tvTopStr);
        // Each time dialog resets this flag when it opens.
        isSecond = false;
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm reads these labels, not the wheels. The change and scroll listeners below keep
        // them equal to the wheel positions.
        final TextView tvStartHour = (TextView) view.findViewById(R.id.tvStartHour);
        final TextView tvStartMinute = (TextView) view.findViewById(R.id.tvStartMinute);
        final TextView tvEndHour = (TextView) view.findViewById(R.id.tvEndHour);
        final TextView tvEndMinute = (TextView) view.findViewById(R.id.tvEndMinute);

        tvTop.setText(tvTopStr);
        //设置自定义字体
        Typeface typeFace = Common.getTypeFace(this);
        tvStartHour.setTypeface(typeFace);
        tvStartMinute.setTypeface(typeFace);
        tvEndHour.setTypeface(typeFace);
        tvEndMinute.setTypeface(typeFace);

        // Seeded from the parameters, which shadow the fields of the same names. Seeds 8, 30, 17,
        // 30 show as "8", "30", "17" and "30", and a zero minute shows as "0".
        tvStartHour.setText(start_time_hour + "");
        tvStartMinute.setText(start_time_minute + "");
        tvEndHour.setText(end_time_hour + "");
        tvEndMinute.setText(end_time_minute + "");
        //确定点击事件
        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other four time dialogs, this one stores into recuitDetail itself, so
                // the field and the cache hold the same times after Confirm.
                recuitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
                String startHourStr = tvStartHour.getText().toString().trim();
                String startMinuteStr = tvStartMinute.getText().toString().trim();
                // A zero minute becomes "00", so hour 8 and minute 0 read "8:00". Any other minute
                // is used exactly as the label shows it.
                if ("0".equals(startMinuteStr)) {
                    startMinuteStr = "00";
                }
                String endHourStr = tvEndHour.getText().toString().trim();
                String endMinuteStr = tvEndMinute.getText().toString().trim();
                if ("0".equals(endMinuteStr)) {
                    endMinuteStr = "00";
                }
                int color = getResources().getColor(R.color.tv_home_info);
                // For start 8:00 and end 17:30 the first row shows "8:00~17:30".
                changeTextViewStatus(tvFirst, startHourStr + ":" + startMinuteStr + "~" + endHourStr + ":" + endMinuteStr, color);

                EveningClassfront = startHourStr+":"+startMinuteStr;
                EveningClasslater = endHourStr+":"+endMinuteStr;
                // Start and end are kept in separate fields; shiftRange joins them back into one
                // range when a row is reopened.
                recuitDetail.work_time_1_start = EveningClassfront;
                recuitDetail.work_time_1_end = EveningClasslater;
                mCache.put("recuit_detail", recuitDetail);
                // Logs the stored pair under the tag "aad" for tracing.
                Log.i("aad", "work_time_1_start ==> " + recuitDetail.work_time_1_start);
                Log.i("aad", "work_time_1_end ==> " + recuitDetail.work_time_1_end);
                dialog.cancel();
            }
        });

        final WheelView StartHour = (WheelView) view.findViewById(R.id.StartHour);
        final WheelView StartMinute = (WheelView) view.findViewById(R.id.StartMinute);
        final WheelView EndHour = (WheelView) view.findViewById(R.id.EndHour);
        final WheelView EndMinute = (WheelView) view.findViewById(R.id.EndMinute);

        // Step 1 makes each item's index equal to the value it shows, so setCurrentItem below can
        // take an hour or a minute directly.
        StartHour.setViewAdapter(new SpeedAdapter(this, hourMaxValue, 1));
        StartMinute.setViewAdapter(new SpeedAdapter(this, minuteMaxValue, 1));
        EndHour.setViewAdapter(new SpeedAdapter(this, hourMaxValue, 1));
        EndMinute.setViewAdapter(new SpeedAdapter(this, minuteMaxValue, 1));

        // The seed values must lie in the wheel range: 0 to 23 for hours and 0 to 59 for minutes.
        StartHour.setCurrentItem(start_time_hour);
        StartMinute.setCurrentItem(start_time_minute);
        EndHour.setCurrentItem(end_time_hour);
        EndMinute.setCurrentItem(end_time_minute);
        // These calls register listeners with empty bodies; the listener that actually updates the
        // labels is added below.
        addChangingListener(StartHour, "StartHour");
        addChangingListener(StartMinute, "StartMinute");
        addChangingListener(EndHour, "EndHour");
        addChangingListener(EndMinute, "EndMinute");

        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // During a drag timeScrolled is true and the per-step updates are skipped. Taps
                // and non-drag moves update all four labels here.
                if (!timeScrolled) {
                    timeChanged = true;
                    timeChanged = false;
                    int n_start_time_hour = (StartHour.getCurrentItem()) * 1;
                    int n_start_time_minute = (StartMinute.getCurrentItem()) * 1;
                    int n_end_time_hour = (EndHour.getCurrentItem()) * 1;
                    int n_end_time_minute = (EndMinute.getCurrentItem()) * 1;

                    tvStartHour.setText(n_start_time_hour + "");
                    tvStartMinute.setText(n_start_time_minute + "");
                    tvEndHour.setText(n_end_time_hour + "");
                    tvEndMinute.setText(n_end_time_minute + "");

                }

            }
        };

        StartHour.addChangingListener(wheelListener);
        StartMinute.addChangingListener(wheelListener);
        EndHour.addChangingListener(wheelListener);
        EndMinute.addChangingListener(wheelListener);

        OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                // Tapping a visible item scrolls the wheel to it with animation, which then
                // reaches the change and scroll listeners.
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        StartHour.addClickingListener(click);
        StartMinute.addClickingListener(click);
        EndHour.addClickingListener(click);
        EndMinute.addClickingListener(click);

        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                // Marks a drag in progress so onChanged stays quiet until the wheel settles.
                timeScrolled = true;

            }

            // Copies all four wheels, not just the one that stopped, so the labels match every
            // wheel after any drag.
            public void onScrollingFinished(WheelView wheel) {
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;

                int n_start_time_hour = (StartHour.getCurrentItem()) * 1;
                int n_start_time_minute = (StartMinute.getCurrentItem()) * 1;
                int n_end_time_hour = (EndHour.getCurrentItem()) * 1;
                int n_end_time_minute = (EndMinute.getCurrentItem()) * 1;

                tvStartHour.setText(n_start_time_hour + "");
                tvStartMinute.setText(n_start_time_minute + "");
                tvEndHour.setText(n_end_time_hour + "");
                tvEndMinute.setText(n_end_time_minute + "");
            }
        };
        StartHour.addScrollingListener(scrollListener);
        StartMinute.addScrollingListener(scrollListener);
        EndHour.addScrollingListener(scrollListener);
        EndMinute.addScrollingListener(scrollListener);

        //对话框按键事件
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back cancels without writing. Returning true for every key consumes all key
                // events, so the dialog's default key handling does not run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                }
                return true;
            }
        };
        dialog.setOnKeyListener(keylistener);
        // Requested before setContentView, as Android requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度

        // 取消点击事件
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Passes the edited width and height to the dialog before it is shown.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /*
    * 时间格式选择
    * */
    private void showDialogTimeSeletionWanBan(List<CategoryItemBean> list, int hourMaxValue, int minuteMaxValue, int start_time_hour, int start_time_minute, int end_time_hour, int end_time_minute, String tvTopStr) {
        // Night-shift version. It has the same wheels and labels, but Confirm writes
        // work_time_1_start and work_time_1_end into the post it reads from the cache, not into
        // recuitDetail. btnFinish later copies these times into recuitDetail before saving.
        View view = getLayoutInflater().inflate(R.layout.dz_time_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ImageView ivBack = (ImageView) view.findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.icon_close);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
        tvTop.setText(tvTopStr);
        isSecond = false;
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView tvStartHour = (TextView) view.findViewById(R.id.tvStartHour);
        final TextView tvStartMinute = (TextView) view.findViewById(R.id.tvStartMinute);
        final TextView tvEndHour = (TextView) view.findViewById(R.id.tvEndHour);
        final TextView tvEndMinute = (TextView) view.findViewById(R.id.tvEndMinute);

        tvTop.setText(tvTopStr);
        //设置自定义字体
        Typeface typeFace = Common.getTypeFace(this);
        tvStartHour.setTypeface(typeFace);
        tvStartMinute.setTypeface(typeFace);
        tvEndHour.setTypeface(typeFace);
        tvEndMinute.setTypeface(typeFace);

        tvStartHour.setText(start_time_hour + "");
        tvStartMinute.setText(start_time_minute + "");
        tvEndHour.setText(end_time_hour + "");
        tvEndMinute.setText(end_time_minute + "");
        //确定点击事件
        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The cache entry must exist here, because its times are set and it is put back
                // without a null check.
                RecuitDetail cachedDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
                String startHourStr = tvStartHour.getText().toString().trim();
                String startMinuteStr = tvStartMinute.getText().toString().trim();
                if ("0".equals(startMinuteStr)) {
                    startMinuteStr = "00";
                }
                String endHourStr = tvEndHour.getText().toString().trim();
                String endMinuteStr = tvEndMinute.getText().toString().trim();
                if ("0".equals(endMinuteStr)) {
                    endMinuteStr = "00";
                }
                // Uses the shared colour field, not a local one as the day-shift confirm does.
                color = getResources().getColor(R.color.tv_home_info);
                changeTextViewStatus(tvFirst, startHourStr + ":" + startMinuteStr + "~" + endHourStr + ":" + endMinuteStr, color);

                EveningClassfront = startHourStr+":"+startMinuteStr;
                EveningClasslater = endHourStr+":"+endMinuteStr;
                // Both single-shift dialogs write slot 1, so whichever of day or night was
                // confirmed last decides the stored range.
                cachedDetail.work_time_1_start = EveningClassfront;
                cachedDetail.work_time_1_end = EveningClasslater;
                mCache.put("recuit_detail", cachedDetail);
                dialog.cancel();
            }
        });

        final WheelView StartHour = (WheelView) view.findViewById(R.id.StartHour);
        final WheelView StartMinute = (WheelView) view.findViewById(R.id.StartMinute);
        final WheelView EndHour = (WheelView) view.findViewById(R.id.EndHour);
        final WheelView EndMinute = (WheelView) view.findViewById(R.id.EndMinute);

        // NumericWheelAdapter counts from 0 to the given maximum, so the hour wheel has 24 items
        // and the minute wheel 60.
        StartHour.setViewAdapter(new SpeedAdapter(this, hourMaxValue, 1));
        StartMinute.setViewAdapter(new SpeedAdapter(this, minuteMaxValue, 1));
        EndHour.setViewAdapter(new SpeedAdapter(this, hourMaxValue, 1));
        EndMinute.setViewAdapter(new SpeedAdapter(this, minuteMaxValue, 1));

        StartHour.setCurrentItem(start_time_hour);
        StartMinute.setCurrentItem(start_time_minute);
        EndHour.setCurrentItem(end_time_hour);
        EndMinute.setCurrentItem(end_time_minute);
        addChangingListener(StartHour, "StartHour");
        addChangingListener(StartMinute, "StartMinute");
        addChangingListener(EndHour, "EndHour");
        addChangingListener(EndMinute, "EndMinute");

        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // timeScrolled is shared with the other time dialogs, but only one dialog is in
                // front at a time.
                if (!timeScrolled) {
                    timeChanged = true;
                    timeChanged = false;
                    int n_start_time_hour = (StartHour.getCurrentItem()) * 1;
                    int n_start_time_minute = (StartMinute.getCurrentItem()) * 1;
                    int n_end_time_hour = (EndHour.getCurrentItem()) * 1;
                    int n_end_time_minute = (EndMinute.getCurrentItem()) * 1;

                    tvStartHour.setText(n_start_time_hour + "");
                    tvStartMinute.setText(n_start_time_minute + "");
                    tvEndHour.setText(n_end_time_hour + "");
                    tvEndMinute.setText(n_end_time_minute + "");

                }

            }
        };

        StartHour.addChangingListener(wheelListener);
        StartMinute.addChangingListener(wheelListener);
        EndHour.addChangingListener(wheelListener);
        EndMinute.addChangingListener(wheelListener);

        // A tap animates the wheel to the tapped item instead of jumping there.
        OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        StartHour.addClickingListener(click);
        StartMinute.addClickingListener(click);
        EndHour.addClickingListener(click);
        EndMinute.addClickingListener(click);

        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                // Set on the first movement of a drag; cleared in onScrollingFinished.
                timeScrolled = true;

            }

            public void onScrollingFinished(WheelView wheel) {
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;

                int n_start_time_hour = (StartHour.getCurrentItem()) * 1;
                int n_start_time_minute = (StartMinute.getCurrentItem()) * 1;
                int n_end_time_hour = (EndHour.getCurrentItem()) * 1;
                int n_end_time_minute = (EndMinute.getCurrentItem()) * 1;

                tvStartHour.setText(n_start_time_hour + "");
                tvStartMinute.setText(n_start_time_minute + "");
                tvEndHour.setText(n_end_time_hour + "");
                tvEndMinute.setText(n_end_time_minute + "");
            }
        };
        StartHour.addScrollingListener(scrollListener);
        StartMinute.addScrollingListener(scrollListener);
        EndHour.addScrollingListener(scrollListener);
        EndMinute.addScrollingListener(scrollListener);

        //对话框按键事件
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Any key other than back is consumed and ignored while the dialog is shown.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                }
                return true;
            }
        };
        dialog.setOnKeyListener(keylistener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度

        // 取消点击事件
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown only after its content, size, animation and key handling are all in
        // place.
        dialog.show();
    }



    /*
    * 时间格式选择
    * */
    private void showDialogTimeSeletionDiYiBan(List<CategoryItemBean> list, int hourMaxValue, int minuteMaxValue, int start_time_hour, int start_time_minute, int end_time_hour, int end_time_minute, String tvTopStr) {
        // First-shift dialog for the two- and three-shift schedules. Confirm writes slot 1 into
        // the post it reads from the cache and shows the range on tvFirst, so it shares slot 1
        // with the day and night dialogs.
        View view = getLayoutInflater().inflate(R.layout.dz_time_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ImageView ivBack = (ImageView) view.findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.icon_close);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
        tvTop.setText(tvTopStr);
        isSecond = false;
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView tvStartHour = (TextView) view.findViewById(R.id.tvStartHour);
        final TextView tvStartMinute = (TextView) view.findViewById(R.id.tvStartMinute);
        final TextView tvEndHour = (TextView) view.findViewById(R.id.tvEndHour);
        final TextView tvEndMinute = (TextView) view.findViewById(R.id.tvEndMinute);

        tvTop.setText(tvTopStr);
        //设置自定义字体
        Typeface typeFace = Common.getTypeFace(this);
        tvStartHour.setTypeface(typeFace);
        tvStartMinute.setTypeface(typeFace);
        tvEndHour.setTypeface(typeFace);
        tvEndMinute.setTypeface(typeFace);

        tvStartHour.setText(start_time_hour + "");
        tvStartMinute.setText(start_time_minute + "");
        tvEndHour.setText(end_time_hour + "");
        tvEndMinute.setText(end_time_minute + "");
        //确定点击事件
        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read fresh on confirm, so times stored for other slots since the dialog opened
                // are kept when this one is put back.
                RecuitDetail cachedDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
                String startHourStr = tvStartHour.getText().toString().trim();
                String startMinuteStr = tvStartMinute.getText().toString().trim();
                if ("0".equals(startMinuteStr)) {
                    startMinuteStr = "00";
                }
                String endHourStr = tvEndHour.getText().toString().trim();
                String endMinuteStr = tvEndMinute.getText().toString().trim();
                if ("0".equals(endMinuteStr)) {
                    endMinuteStr = "00";
                }
                color = getResources().getColor(R.color.tv_home_info);

                // The start string goes into WhiteClasslater and the end into WhiteClassfront.
                // Only the values matter here, since they go straight into work_time_1_start and
                // work_time_1_end.
                WhiteClasslater = startHourStr+":"+startMinuteStr;
                WhiteClassfront = endHourStr +":"+ endMinuteStr;
                changeTextViewStatus(tvFirst, WhiteClasslater +"~"+ WhiteClassfront, color);

                // For wheels at 6, 0, 14, 0 this stores "6:00" and "14:00" and the row shows
                // "6:00~14:00".
                cachedDetail.work_time_1_start = WhiteClasslater;
                cachedDetail.work_time_1_end = WhiteClassfront;

                mCache.put("recuit_detail", cachedDetail);
                dialog.cancel();
            }
        });

        final WheelView StartHour = (WheelView) view.findViewById(R.id.StartHour);
        final WheelView StartMinute = (WheelView) view.findViewById(R.id.StartMinute);
        final WheelView EndHour = (WheelView) view.findViewById(R.id.EndHour);
        final WheelView EndMinute = (WheelView) view.findViewById(R.id.EndMinute);

        // Same 0-based wheels as the other time dialogs, so an hour of 14 is item 14.
        StartHour.setViewAdapter(new SpeedAdapter(this, hourMaxValue, 1));
        StartMinute.setViewAdapter(new SpeedAdapter(this, minuteMaxValue, 1));
        EndHour.setViewAdapter(new SpeedAdapter(this, hourMaxValue, 1));
        EndMinute.setViewAdapter(new SpeedAdapter(this, minuteMaxValue, 1));

        StartHour.setCurrentItem(start_time_hour);
        StartMinute.setCurrentItem(start_time_minute);
        EndHour.setCurrentItem(end_time_hour);
        EndMinute.setCurrentItem(end_time_minute);
        addChangingListener(StartHour, "StartHour");
        addChangingListener(StartMinute, "StartMinute");
        addChangingListener(EndHour, "EndHour");
        addChangingListener(EndMinute, "EndMinute");

        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (!timeScrolled) {
                    timeChanged = true;
                    timeChanged = false;
                    int n_start_time_hour = (StartHour.getCurrentItem()) * 1;
                    int n_start_time_minute = (StartMinute.getCurrentItem()) * 1;
                    int n_end_time_hour = (EndHour.getCurrentItem()) * 1;
                    int n_end_time_minute = (EndMinute.getCurrentItem()) * 1;

                    tvStartHour.setText(n_start_time_hour + "");
                    tvStartMinute.setText(n_start_time_minute + "");
                    tvEndHour.setText(n_end_time_hour + "");
                    tvEndMinute.setText(n_end_time_minute + "");

                }

            }
        };

        StartHour.addChangingListener(wheelListener);
        StartMinute.addChangingListener(wheelListener);
        EndHour.addChangingListener(wheelListener);
        EndMinute.addChangingListener(wheelListener);

        OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        StartHour.addClickingListener(click);
        StartMinute.addClickingListener(click);
        EndHour.addClickingListener(click);
        EndMinute.addClickingListener(click);

        // Same drag handling as the other dialogs: the labels catch up once the wheel stops.
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                timeScrolled = true;

            }

            public void onScrollingFinished(WheelView wheel) {
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;

                int n_start_time_hour = (StartHour.getCurrentItem()) * 1;
                int n_start_time_minute = (StartMinute.getCurrentItem()) * 1;
                int n_end_time_hour = (EndHour.getCurrentItem()) * 1;
                int n_end_time_minute = (EndMinute.getCurrentItem()) * 1;

                tvStartHour.setText(n_start_time_hour + "");
                tvStartMinute.setText(n_start_time_minute + "");
                tvEndHour.setText(n_end_time_hour + "");
                tvEndMinute.setText(n_end_time_minute + "");
            }
        };
        StartHour.addScrollingListener(scrollListener);
        StartMinute.addScrollingListener(scrollListener);
        EndHour.addScrollingListener(scrollListener);
        EndMinute.addScrollingListener(scrollListener);

        //对话框按键事件
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes without touching the cache.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                }
                return true;
            }
        };
        dialog.setOnKeyListener(keylistener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度

        // 取消点击事件
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /*
    * 时间格式选择
    * */
    private void showDialogTimeSeletionDiErBan(List<CategoryItemBean> list, int hourMaxValue, int minuteMaxValue, int start_time_hour, int start_time_minute, int end_time_hour, int end_time_minute, String tvTopStr) {
        // Second-shift dialog: Confirm writes work_time_2_start and work_time_2_end into the
        // cached post and shows the range on tvSecond.
        View view = getLayoutInflater().inflate(R.layout.dz_time_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ImageView ivBack = (ImageView) view.findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.icon_close);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
        tvTop.setText(tvTopStr);
        isSecond = false;
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView tvStartHour = (TextView) view.findViewById(R.id.tvStartHour);
        final TextView tvStartMinute = (TextView) view.findViewById(R.id.tvStartMinute);
        final TextView tvEndHour = (TextView) view.findViewById(R.id.tvEndHour);
        final TextView tvEndMinute = (TextView) view.findViewById(R.id.tvEndMinute);

        tvTop.setText(tvTopStr);
        //设置自定义字体
        Typeface typeFace = Common.getTypeFace(this);
        tvStartHour.setTypeface(typeFace);
        tvStartMinute.setTypeface(typeFace);
        tvEndHour.setTypeface(typeFace);
        tvEndMinute.setTypeface(typeFace);

        tvStartHour.setText(start_time_hour + "");
        tvStartMinute.setText(start_time_minute + "");
        tvEndHour.setText(end_time_hour + "");
        tvEndMinute.setText(end_time_minute + "");
        //确定点击事件
        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cached entry must exist; slot 2 is changed on it and it is put back whole.
                RecuitDetail cachedDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
                String startHourStr = tvStartHour.getText().toString().trim();
                String startMinuteStr = tvStartMinute.getText().toString().trim();
                if ("0".equals(startMinuteStr)) {
                    startMinuteStr = "00";
                }
                String endHourStr = tvEndHour.getText().toString().trim();
                String endMinuteStr = tvEndMinute.getText().toString().trim();
                if ("0".equals(endMinuteStr)) {
                    endMinuteStr = "00";
                }
                color = getResources().getColor(R.color.tv_home_info);
                // For wheels at 14, 0, 22, 0 the second row shows "14:00~22:00".
                changeTextViewStatus(tvSecond, startHourStr + ":" + startMinuteStr + "~" + endHourStr + ":" + endMinuteStr, color);

                EveningClassfront = startHourStr+":"+startMinuteStr;
                EveningClasslater = endHourStr+":"+endMinuteStr;
                // Stored as two H:MM strings; the row listener later joins them with shiftRange
                // before parsing.
                cachedDetail.work_time_2_start = EveningClassfront;
                cachedDetail.work_time_2_end = EveningClasslater;
                mCache.put("recuit_detail", cachedDetail);
                dialog.cancel();
            }
        });

        final WheelView StartHour = (WheelView) view.findViewById(R.id.StartHour);
        final WheelView StartMinute = (WheelView) view.findViewById(R.id.StartMinute);
        final WheelView EndHour = (WheelView) view.findViewById(R.id.EndHour);
        final WheelView EndMinute = (WheelView) view.findViewById(R.id.EndMinute);

        StartHour.setViewAdapter(new SpeedAdapter(this, hourMaxValue, 1));
        StartMinute.setViewAdapter(new SpeedAdapter(this, minuteMaxValue, 1));
        EndHour.setViewAdapter(new SpeedAdapter(this, hourMaxValue, 1));
        EndMinute.setViewAdapter(new SpeedAdapter(this, minuteMaxValue, 1));

        // Positions come from the parameters passed by the row listener, parsed from slot 2 if it
        // was stored.
        StartHour.setCurrentItem(start_time_hour);
        StartMinute.setCurrentItem(start_time_minute);
        EndHour.setCurrentItem(end_time_hour);
        EndMinute.setCurrentItem(end_time_minute);
        addChangingListener(StartHour, "StartHour");
        addChangingListener(StartMinute, "StartMinute");
        addChangingListener(EndHour, "EndHour");
        addChangingListener(EndMinute, "EndMinute");

        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (!timeScrolled) {
                    timeChanged = true;
                    timeChanged = false;
                    int n_start_time_hour = (StartHour.getCurrentItem()) * 1;
                    int n_start_time_minute = (StartMinute.getCurrentItem()) * 1;
                    int n_end_time_hour = (EndHour.getCurrentItem()) * 1;
                    int n_end_time_minute = (EndMinute.getCurrentItem()) * 1;

                    tvStartHour.setText(n_start_time_hour + "");
                    tvStartMinute.setText(n_start_time_minute + "");
                    tvEndHour.setText(n_end_time_hour + "");
                    tvEndMinute.setText(n_end_time_minute + "");

                }

            }
        };

        StartHour.addChangingListener(wheelListener);
        StartMinute.addChangingListener(wheelListener);
        EndHour.addChangingListener(wheelListener);
        EndMinute.addChangingListener(wheelListener);

        OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        StartHour.addClickingListener(click);
        StartMinute.addClickingListener(click);
        EndHour.addClickingListener(click);
        EndMinute.addClickingListener(click);

        // Dragging any of the four wheels updates all four labels once it stops.
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                timeScrolled = true;

            }

            public void onScrollingFinished(WheelView wheel) {
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;

                int n_start_time_hour = (StartHour.getCurrentItem()) * 1;
                int n_start_time_minute = (StartMinute.getCurrentItem()) * 1;
                int n_end_time_hour = (EndHour.getCurrentItem()) * 1;
                int n_end_time_minute = (EndMinute.getCurrentItem()) * 1;

                tvStartHour.setText(n_start_time_hour + "");
                tvStartMinute.setText(n_start_time_minute + "");
                tvEndHour.setText(n_end_time_hour + "");
                tvEndMinute.setText(n_end_time_minute + "");
            }
        };
        StartHour.addScrollingListener(scrollListener);
        StartMinute.addScrollingListener(scrollListener);
        EndHour.addScrollingListener(scrollListener);
        EndMinute.addScrollingListener(scrollListener);

        //对话框按键事件
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                }
                return true;
            }
        };
        // Any key is consumed; back cancels.
        dialog.setOnKeyListener(keylistener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度

    // 取消点击事件
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.cancel();
        }
    });

        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /*
    * 时间格式选择
    * */
    private void showDialogTimeSeletionDiSanBan(List<CategoryItemBean> list, int hourMaxValue, int minuteMaxValue, int start_time_hour, int start_time_minute, int end_time_hour, int end_time_minute, String tvTopStr) {
        // Third-shift dialog: Confirm writes work_time_3_start and work_time_3_end into the cached
        // post and shows the range on tvThirdly. Only the three-shift schedule makes its row
        // visible.
        View view = getLayoutInflater().inflate(R.layout.dz_time_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);

        ImageView ivBack = (ImageView) view.findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.icon_close);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
        tvTop.setText(tvTopStr);
        isSecond = false;
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView tvStartHour = (TextView) view.findViewById(R.id.tvStartHour);
        final TextView tvStartMinute = (TextView) view.findViewById(R.id.tvStartMinute);
        final TextView tvEndHour = (TextView) view.findViewById(R.id.tvEndHour);
        final TextView tvEndMinute = (TextView) view.findViewById(R.id.tvEndMinute);

        tvTop.setText(tvTopStr);
        //设置自定义字体
        Typeface typeFace = Common.getTypeFace(this);
        tvStartHour.setTypeface(typeFace);
        tvStartMinute.setTypeface(typeFace);
        tvEndHour.setTypeface(typeFace);
        tvEndMinute.setTypeface(typeFace);

        tvStartHour.setText(start_time_hour + "");
        tvStartMinute.setText(start_time_minute + "");
        tvEndHour.setText(end_time_hour + "");
        tvEndMinute.setText(end_time_minute + "");
        //确定点击事件
        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cache entry must exist; only slot 3 is changed before it is put back.
                RecuitDetail cachedDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
                String startHourStr = tvStartHour.getText().toString().trim();
                String startMinuteStr = tvStartMinute.getText().toString().trim();
                if ("0".equals(startMinuteStr)) {
                    startMinuteStr = "00";
                }
                String endHourStr = tvEndHour.getText().toString().trim();
                String endMinuteStr = tvEndMinute.getText().toString().trim();
                if ("0".equals(endMinuteStr)) {
                    endMinuteStr = "00";
                }
                color = getResources().getColor(R.color.tv_home_info);
                // For wheels at 22, 0, 6, 0 the third row shows "22:00~6:00". The end may be
                // earlier than the start, since nothing compares the two.
                changeTextViewStatus(tvThirdly, startHourStr + ":" + startMinuteStr + "~" + endHourStr + ":" + endMinuteStr, color);


                ThirdlyClassfront = startHourStr+":"+startMinuteStr;
                ThirdlyClasslater =  endHourStr+":"+endMinuteStr;
                // Held in ThirdlyClassfront and ThirdlyClasslater as well, but only the cached
                // post is saved.
                cachedDetail.work_time_3_start = ThirdlyClassfront;
                cachedDetail.work_time_3_end = ThirdlyClasslater;
                mCache.put("recuit_detail", cachedDetail);
                dialog.cancel();
            }
        });

        final WheelView StartHour = (WheelView) view.findViewById(R.id.StartHour);
        final WheelView StartMinute = (WheelView) view.findViewById(R.id.StartMinute);
        final WheelView EndHour = (WheelView) view.findViewById(R.id.EndHour);
        final WheelView EndMinute = (WheelView) view.findViewById(R.id.EndMinute);

        StartHour.setViewAdapter(new SpeedAdapter(this, hourMaxValue, 1));
        StartMinute.setViewAdapter(new SpeedAdapter(this, minuteMaxValue, 1));
        EndHour.setViewAdapter(new SpeedAdapter(this, hourMaxValue, 1));
        EndMinute.setViewAdapter(new SpeedAdapter(this, minuteMaxValue, 1));

        // Seeds come from slot 3 when the third row has a stored start, otherwise from the shared
        // fields.
        StartHour.setCurrentItem(start_time_hour);
        StartMinute.setCurrentItem(start_time_minute);
        EndHour.setCurrentItem(end_time_hour);
        EndMinute.setCurrentItem(end_time_minute);
        addChangingListener(StartHour, "StartHour");
        addChangingListener(StartMinute, "StartMinute");
        addChangingListener(EndHour, "EndHour");
        addChangingListener(EndMinute, "EndMinute");

        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (!timeScrolled) {
                    timeChanged = true;
                    timeChanged = false;
                    int n_start_time_hour = (StartHour.getCurrentItem()) * 1;
                    int n_start_time_minute = (StartMinute.getCurrentItem()) * 1;
                    int n_end_time_hour = (EndHour.getCurrentItem()) * 1;
                    int n_end_time_minute = (EndMinute.getCurrentItem()) * 1;

                    tvStartHour.setText(n_start_time_hour + "");
                    tvStartMinute.setText(n_start_time_minute + "");
                    tvEndHour.setText(n_end_time_hour + "");
                    tvEndMinute.setText(n_end_time_minute + "");

                }

            }
        };

        StartHour.addChangingListener(wheelListener);
        StartMinute.addChangingListener(wheelListener);
        EndHour.addChangingListener(wheelListener);
        EndMinute.addChangingListener(wheelListener);

        OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        StartHour.addClickingListener(click);
        StartMinute.addClickingListener(click);
        EndHour.addClickingListener(click);
        EndMinute.addClickingListener(click);

        // Shares timeScrolled with the change listener above, so per-step updates stay off during
        // a drag.
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                timeScrolled = true;

            }

            public void onScrollingFinished(WheelView wheel) {
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;

                int n_start_time_hour = (StartHour.getCurrentItem()) * 1;
                int n_start_time_minute = (StartMinute.getCurrentItem()) * 1;
                int n_end_time_hour = (EndHour.getCurrentItem()) * 1;
                int n_end_time_minute = (EndMinute.getCurrentItem()) * 1;

                tvStartHour.setText(n_start_time_hour + "");
                tvStartMinute.setText(n_start_time_minute + "");
                tvEndHour.setText(n_end_time_hour + "");
                tvEndMinute.setText(n_end_time_minute + "");
            }
        };
        StartHour.addScrollingListener(scrollListener);
        StartMinute.addScrollingListener(scrollListener);
        EndHour.addScrollingListener(scrollListener);
        EndMinute.addScrollingListener(scrollListener);

        //对话框按键事件
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                }
                return true;
            }
        };
        // Back cancels and every other key is swallowed.
        dialog.setOnKeyListener(keylistener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度

        // 取消点击事件
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Adapter for speed
     */
    private class SpeedAdapter extends NumericWheelAdapter {
        /**
         * Multiplier from item index to shown value; every construction in this class passes 1.
         */
        private int step;

        public SpeedAdapter(Context context, int maxValue, int step) {
            // The range runs from 0 to maxValue. NumericWheelAdapter reports maxValue + 1 items,
            // so 23 gives 24 hours and 59 gives 60 minutes.
            super(context, 0, maxValue);
            this.step = step;
            // Each wheel item is inflated from wheel_text_item, and its text goes into the view
            // with the shape library's text id.
            setItemResource(R.layout.wheel_text_item);
            setItemTextResource(com.hjq.shape.R.id.text);
        }

        public void setUnits(String units) {
        }

        @Override
        public CharSequence getItemText(int index) {
            // An index outside 0 to count-1 returns null. Index 5 reads "5" with step 1; with step
            // 5 it would read "25".
            if (index >= 0 && index < getItemsCount()) {
                return Integer.toString(index * step);
            }
            return null;
        }
    }

    /**
     * 输入对话框
     *
     * */
    private void showInputDialog(){
        // Falls back to a new post when the cache is empty, so Confirm always has an object to
        // write into and store.
        recuitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
        if (recuitDetail == null){
            recuitDetail = new RecuitDetail();
        }

            View view = getLayoutInflater().inflate(R.layout.input_responsibility_dialog, null);
            AlertDialog dlg = new AlertDialog.Builder(MoreSelectActivity.this).create();
            // Zero spacing lets the inflated layout fill the dialog without the default padding.
            dlg.setView(view, 0, 0, 0, 0);
            final BootstrapEditText bootstrapEditText = (BootstrapEditText)view.findViewById(R.id.etMoreResponsibility);

            TextView tv = (TextView) view.findViewById(R.id.tvTop);
            tv.setText("补充其它内容");
            bootstrapEditText.setHint("请输入其它工作具体内容");
            // The label doubles as storage. Its placeholder text is not copied into the edit box,
            // but any other text is, so earlier input can be edited.
            String workTimeFourth = tvFourthItem.getText().toString().trim();
            if(!workTimeFourth.equals("点击输入其它内容")){
                bootstrapEditText.setText(workTimeFourth);
            }

            view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimmed, so input of only spaces is stored as empty and the label goes back
                    // to the placeholder.
                    recuitDetail.work_time_aword = bootstrapEditText.getText().toString().trim();
                    mCache.put("recuit_detail", recuitDetail);
                    if (!TextUtils.isEmpty(recuitDetail.work_time_aword)){
                        tvFourthItem.setText(recuitDetail.work_time_aword);
                        tvFourthItem.setTextColor(getResources().getColor(R.color.select_item_default_font_color));
                    }else{
                        tvFourthItem.setText("点击输入其它内容");
                        tvFourthItem.setTextColor(getResources().getColor(R.color.select_item_default_font_color));
                    }
                    // Closes only on Confirm; back or an outside touch close the dialog without
                    // storing.
                    dlg.dismiss();
                }
            });

            dlg.show();
    }

    /**
     * 为滚轮添加一个空的变化监听
     */
    private void addChangingListener(final WheelView wheel, final String label) {
        // Registers a change listener with an empty body, so calling this changes no label or
        // field.
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
    }


    /**
     * Single-choice dialog for rest type, height, weight, appearance, household registration and
     * language. A tap sets the row's label and the matching field of recuitDetail, then closes.
     * Nothing is put into the cache here. btnFinish reads these labels back, so the choices are
     * saved even if another dialog has reloaded recuitDetail from the cache meanwhile.
     */
    private void showDialogSelect(List<CategoryItemBean> list, String tvTopStr) {
        View view = getLayoutInflater().inflate(R.layout.recruit_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ListView lvAllC = (ListView) view.findViewById(R.id.lvAllCategory);

        ImageView ivBack = (ImageView) view.findViewById(R.id.ivDialogBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
        tvTop.setText(tvTopStr);
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        lvAllC.setAdapter(new CategoryAdapter(this, list, new CategoryAdapter.ItemClickEvent() {
            @Override
            public void eventType(CategoryItemBean bean) {
                // A local colour, so this dialog leaves the shared color field untouched.
                int color;
                // 不限 uses the tips colour here, while showDialog uses the default font colour for
                // the same name.
                if (bean.name.equals("不限")) {
                    color = getResources().getColor(R.color.select_tips_font_color);
                } else {
                    color = getResources().getColor(R.color.tv_home_info);
                }

                // Codes 5 to 11 each map to one row here. A code outside them changes nothing but
                // still closes the dialog.
                if (bean.type == 5) {
                    changeTextViewStatus(tvRestType, bean.name, color);
                    recuitDetail.res_time = bean.name;
                } else if (bean.type == 6) {
                    changeTextViewStatus(tvHeight, bean.name, color);
                    recuitDetail.height = bean.name;
                } else if (bean.type == 7) {
                    changeTextViewStatus(tvWeight, bean.name, color);
                    recuitDetail.weight = bean.name;
                } else if (bean.type == 8) {
                    changeTextViewStatus(tvFace, bean.name, color);
                    recuitDetail.face = bean.name;
                } else if (bean.type == 9) {
                    changeTextViewStatus(tvSkill, bean.name, color);
                    recuitDetail.certificate = bean.name;
                } else if (bean.type == 10) {
                    changeTextViewStatus(tvCensus, bean.name, color);
                    recuitDetail.house_hold = bean.name;
                } else if (bean.type == 11) {
                    changeTextViewStatus(tvLanguage, bean.name, color);
                    recuitDetail.language = bean.name;
                }

                // Closing follows every tap, including one that matched no code.
                dialog.cancel();
            }
        }));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度
        // 取消点击事件
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * 显示多选弹出框对话框
     *
     * */
    private void showSelectMoreDialog(final List<CategoryItemBean> categoryItemBeans, String tvTop) {
        // Multi-choice dialog. MoreDataAdapter toggles isShow on the beans of categoryItemBeans in
        // place, and Confirm joins the names of the marked beans into recuitDetail.certificate,
        // stores the post and closes.
        View view = getLayoutInflater().inflate(R.layout.recruit_choose_more_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ListView lvList = (ListView) view.findViewById(R.id.lvAllCategory);

        ImageView ivBack = (ImageView) view.findViewById(R.id.ivDialogBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTop);
        tvTitle.setText(tvTop);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        //点击确定事件
        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recuitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
                // A null list leaves the dialog open. A non-empty list is required otherwise,
                // because the first bean's type decides the field, and only 9 (certificates) is
                // handled.
                if (categoryItemBeans != null) {
                    if (categoryItemBeans.get(0).type == 9){
                        // Cleared first so the result reflects only the marks made in this
                        // opening, not earlier certificates.
                        recuitDetail.certificate = "";
                        int index = 0;
                        // Names are joined in list order. Marking 学历证 and 健康证 gives "学历证,健康证" with
                        // index 2.
                        for (int i = 0; i < categoryItemBeans.size(); i++) {
                            if (categoryItemBeans.get(i).isShow) {
                                if (TextUtils.isEmpty(recuitDetail.certificate)) {
                                    recuitDetail.certificate = categoryItemBeans.get(i).name;
                                } else {
                                    recuitDetail.certificate += ("," + categoryItemBeans.get(i).name);
                                }
                                index++;
                            }
                        }

                        // With no marks the label reads 不限 in the default colour and certificate
                        // stays empty.
                        if(TextUtils.isEmpty(recuitDetail.certificate)){
                            tvSkill.setText("不限");
                            tvSkill.setTextColor(getResources().getColor(R.color.select_item_default_font_color));
                        }else {
                            // More than three marks show 多证书 on the label. With four marks the
                            // label reads 多证书 while certificate holds all four names joined by
                            // commas.
                            if (index > 3 ){
                                tvSkill.setText("多证书");
                            }else{
                                tvSkill.setText(recuitDetail.certificate);
                            }

                            tvSkill.setTextColor(getResources().getColor(R.color.tv_home_info));
                        }
                    }

                    // Stored whatever the first type was, once the list is non-null.
                    mCache.put("recuit_detail", recuitDetail);
                    dialog.cancel();
                }

            }
        });
        // The adapter works on categoryItemBeans itself, so the flags its rows toggle are the ones
        // Confirm reads.
        lvList.setAdapter(moreDataAdapter = new MoreDataAdapter(this, R.layout.recuit_choose_more_list_item, categoryItemBeans));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度
        // 取消点击事件
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    class MoreDataAdapter extends ArrayAdapter<CategoryItemBean> {
        /**
         * Taken from the context cast to Activity, so the context passed in must be an Activity.
         */
        private LayoutInflater inflater;
        int resourceId;


        public MoreDataAdapter(Context context, int resource, List<CategoryItemBean> objects) {
            super(context, resource, objects);
            resourceId = resource;
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The bean is final so the click listener below toggles the bean of this position.
            final CategoryItemBean bean = getItem(position);
            // Recycled rows are reused. The text, colour and click listener are all reset below so
            // a reused row shows its new bean.
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            // Looks up the row's views through ViewHolder.get on the row view.
            final TextView tvCategory = ViewHolder.get(convertView, R.id.tvCategory);
            RelativeLayout rlTitle = ViewHolder.get(convertView, R.id.rlTitle);

            tvCategory.setText(bean.name);

            if (bean.isShow) {
                tvCategory.setTextColor(getResources().getColor(R.color.multi_select_list_selected_font_color));
            } else {
                tvCategory.setTextColor(getResources().getColor(R.color.multi_select_list_noraml_font_color));
            }

            // Toggles isShow and recolours the text directly. No notifyDataSetChanged is needed,
            // since only this row changes and the flag lives on the bean.
            rlTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isShow) {
                        //不显示时
                        tvCategory.setTextColor(getResources().getColor(R.color.multi_select_list_noraml_font_color));
                        bean.isShow = false;
                        // Only beans of type 10 mirror the flag into
                        // certificateListCategoryItemBeans at the same position; that list must
                        // then hold at least position + 1 items.
                        if (bean.type == 10){
                            certificateListCategoryItemBeans.get(position).isShow = false;
                        }
                    } else {
                        //显示时
                        tvCategory.setTextColor(getResources().getColor(R.color.multi_select_list_selected_font_color));
                        bean.isShow = true;
                        if (bean.type == 10){
                            certificateListCategoryItemBeans.get(position).isShow = true;
                        }
                    }
                }
            });

            return convertView;
        }
    }

    /*
    * 设置文字和颜色并播放动画
    * */
    private void changeTextViewStatus(TextView textView, String msg, int color) {
        // Sets the text and colour, then starts aniout. The same Animation object is shared by
        // every label, so starting it on one label can restart it for another.
        textView.setText(msg);
        textView.setTextColor(color);
        textView.startAnimation(aniout);
    }
}
