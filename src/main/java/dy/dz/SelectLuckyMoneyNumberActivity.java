/*
 * Lets the user pick one of four red-envelope recruiting tiers for a job and then confirm payment.
 * onCreate reads the job title and id from the launching intent and posts a request through
 * CommonController. The handler receives the parsed RedRulesResp, fills the four tier rows from
 * its first four rules and preselects the first. Tapping a row calls onTypeSelect, which restyles
 * the rows and updates the arc bar, amount, description and the shared curCount and curPrice
 * fields. The confirm button opens a full-screen pay dialog built from those fields that starts
 * PayDetailActivity, and a LuckyMoneySuccessEvent posted on EventBus closes this screen.
 */
package dy.dz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.activity.PayDetailActivity;
import dy.bean.LuckyMoneySuccessEvent;
import dy.bean.RedRulesResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.ScreenUtil;
import dy.view.ColorArcProgressBar;
import dy.view.seekbar.DiscreteSeekBar;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Overrides the BaseActivity hooks init and loadViewLayout. The views bound in init are written by
 * both the handler and onTypeSelect, so init must have run before either of them touches the UI.
 */
public class SelectLuckyMoneyNumberActivity extends BaseActivity {




    private TextView tvTop;
    private ImageView ivBack;
    private BootstrapButton btnConfirm;

    private TextView tvHint;

    /**
     * Tier rows are numbered 1 to 4 and show, in order, entries 0 to 3 of resp.list.ruls.
     */
    private TextView  tvType1;
    private TextView  tvTypeHint1;
    private TextView  tvType2;
    private TextView  tvTypeHint2;
    private TextView  tvType3;
    private TextView  tvTypeHint3;
    private TextView  tvType4;
    private TextView  tvTypeHint4;

    private TextView tvTypeUnit1;
    private TextView tvTypeUnit2;
    private TextView tvTypeUnit3;
    private TextView tvTypeUnit4;

    private ImageView ivTypeSelect1;
    private ImageView ivTypeSelect2;
    private ImageView ivTypeSelect3;
    private ImageView ivTypeSelect4;

    private RelativeLayout rlSelectType1;
    private RelativeLayout rlSelectType2;
    private RelativeLayout rlSelectType3;
    private RelativeLayout rlSelectType4;

    private TextView  tvMoney;
    private TextView  tvDescription;

    private DiscreteSeekBar sb_salary;



    private LinearLayout llNumber ;
    private LinearLayout llType;

    private ScrollView sv;

    private int barWidth;

    /**
     * The arc bar's maximum is the last rule's people count, and its current value is the people
     * count of whichever row is selected.
     */
    private ColorArcProgressBar bar2;

    /**
     * Stays null until the handler stores a response; onTypeSelect reads the selected rule from
     * it.
     */
    private RedRulesResp resp;

    private int count;

    /**
     * Formats prices with at least one integer digit and exactly two decimals, so 5 becomes "5.00"
     * and 0.5 becomes "0.50".
     */
    private DecimalFormat df;


    /**
     * The selection handed to the pay dialog: curCount is the rule's raw people text, and curPrice
     * is its price reformatted through df.
     */
    private String curCount;
    private String curPrice;

    private String title;

    /**
     * Read from the "jobId" intent extra and passed on unchanged to PayDetailActivity.
     */
    private String job_id;

    /**
     * Receives the result of the request posted in onCreate, with the parsed RedRulesResp carried
     * in msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            resp = (RedRulesResp) msg.obj;
            // The UI is filled only when success equals 1. Any other value leaves the screen
            // untouched, although resp is still replaced.
            if (resp.success == 1) {
                // The last rule gives the bar's upper bound. For example, rules with people "10",
                // "20", "50" and "100" give a maximum of 100 and a starting value of 10. Each
                // people value must parse as an integer.
                int len = resp.list.ruls.size();
                bar2.setMaxValues(Integer.valueOf(resp.list.ruls.get(len - 1).people));
                bar2.setCurrentValues(Integer.valueOf(resp.list.ruls.get(0).people));

                tvHint.setText(resp.list.tips);

                // Indexes 0 to 3 are read directly, so the rule list has to hold at least four
                // entries.
                tvType1.setText(resp.list.ruls.get(0).people);
                tvTypeHint1.setText(resp.list.ruls.get(0).subtitle);
                tvType2.setText(resp.list.ruls.get(1).people);
                tvTypeHint2.setText(resp.list.ruls.get(1).subtitle);
                tvType3.setText(resp.list.ruls.get(2).people);
                tvTypeHint3.setText(resp.list.ruls.get(2).subtitle);
                tvType4.setText(resp.list.ruls.get(3).people);
                tvTypeHint4.setText(resp.list.ruls.get(3).subtitle);

                // Marks row 1 as selected with the same colors, check icon and background as
                // onTypeSelect(1). Rows 2 to 4 keep whatever styling the layout gives them.
                tvType1.setTextColor(getResources().getColor(R.color.top_bg));
                tvTypeHint1.setTextColor(getResources().getColor(R.color.top_bg));
                tvTypeUnit1.setTextColor(getResources().getColor(R.color.top_bg));
                ivTypeSelect1.setVisibility(View.VISIBLE);
                rlSelectType1.setBackgroundResource(R.drawable.shape_round_pink_2);

                // tvMoney shows the price text as received, while curPrice holds the df-formatted
                // value. A price of "8" displays as "8" but is passed on as "8.00".
                tvMoney.setText(resp.list.ruls.get(0).price);
                tvDescription.setText(resp.list.ruls.get(0).description);
                Double money = Double.valueOf(resp.list.ruls.get(0).price);
                curCount = resp.list.ruls.get(0).people;
                curPrice = df.format(money);

                // The scroll content is made visible only after a successful response has filled
                // it.
                sv.setVisibility(View.VISIBLE);


            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for LuckyMoneySuccessEvent; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        title = getIntent().getStringExtra("title");
        job_id = getIntent().getStringExtra("jobId");
        // Falls back to 1 when the launching intent carries no "count" extra.
        count = getIntent().getIntExtra("count",1);
        df = new DecimalFormat("######0.00");
        String url = "http://api.example/FastRecruit/chooseRedRulsV2";
        // The response arrives asynchronously through handler, so resp and the selection fields
        // are unset until then.
        CommonController.getInstance().post(url, map, SelectLuckyMoneyNumberActivity.this, handler,
                RedRulesResp.class);
    }

    @Override
    public void init() {
         tvTop = (TextView)findViewById(R.id.tvTop);
         ivBack = (ImageView)findViewById(R.id.ivBack);
         btnConfirm = (BootstrapButton)findViewById(R.id.btnConfirm);
         tvHint = (TextView)findViewById(R.id.tvHint);
         tvType1 = (TextView)findViewById(R.id.tvType1);
         tvTypeHint1 = (TextView)findViewById(R.id.tvTypeHint1);
         tvType2 = (TextView)findViewById(R.id.tvType2);
         tvTypeHint2 = (TextView)findViewById(R.id.tvTypeHint2);
         tvType3 = (TextView)findViewById(R.id.tvType3);
         tvTypeHint3 = (TextView)findViewById(R.id.tvTypeHint3);
         tvType4 = (TextView)findViewById(R.id.tvType4);
         tvTypeHint4 = (TextView)findViewById(R.id.tvTypeHint4);
         tvTypeUnit1 = (TextView)findViewById(R.id.tvTypeUnit1);
         tvTypeUnit2 = (TextView)findViewById(R.id.tvTypeUnit2);
         tvTypeUnit3 = (TextView)findViewById(R.id.tvTypeUnit3);
         tvTypeUnit4 = (TextView)findViewById(R.id.tvTypeUnit4);
         ivTypeSelect1 = (ImageView)findViewById(R.id.ivTypeSelect1);
         ivTypeSelect2 = (ImageView)findViewById(R.id.ivTypeSelect2);
         ivTypeSelect3 = (ImageView)findViewById(R.id.ivTypeSelect3);
         ivTypeSelect4 = (ImageView)findViewById(R.id.ivTypeSelect4);
         rlSelectType1 = (RelativeLayout)findViewById(R.id.rlSelectType1);
         rlSelectType2 = (RelativeLayout)findViewById(R.id.rlSelectType2);
         rlSelectType3 = (RelativeLayout)findViewById(R.id.rlSelectType3);
         rlSelectType4 = (RelativeLayout)findViewById(R.id.rlSelectType4);
         tvMoney = (TextView)findViewById(R.id.tvMoney);
         tvDescription = (TextView)findViewById(R.id.tvDescription);
         sb_salary = (DiscreteSeekBar)findViewById(R.id.sb_salary);


         llNumber = (LinearLayout)findViewById(R.id.llNumber);
         llType = (LinearLayout)findViewById(R.id.llType);

         sv = (ScrollView)findViewById(R.id.sv);


        // Screen width in pixels minus the value Common.dip2px returns for 82.
        barWidth = ScreenUtil.instance(SelectLuckyMoneyNumberActivity.this).getScreenWidth() - Common.dip2px(SelectLuckyMoneyNumberActivity.this,82);

        bar2 = (ColorArcProgressBar) findViewById(R.id.bar2);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/DIN-REGULAR.TTF");

        // Each row passes its 1-based position, which onTypeSelect turns into rule index position
        // minus 1.
        rlSelectType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTypeSelect(1);
            }
        });

        rlSelectType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTypeSelect(2);
            }
        });

        rlSelectType3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTypeSelect(3);
            }
        });

        rlSelectType4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTypeSelect(4);
            }
        });



        tvTop.setText("红包招人");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The pay dialog reads curCount and curPrice at the moment it opens, so it reflects the
        // most recent row selection.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPayDialog();
            }
        });
    }




    /**
     * Closes this screen once a LuckyMoneySuccessEvent is posted. Because no threadMode is given,
     * EventBus delivers the event on the thread that posted it.
     */
    @Subscribe
    public void onEventMainThread(LuckyMoneySuccessEvent e) {
        finish();
    }


    /**
     * Expects type to be 1 to 4. The switch first gives the chosen row the highlight color, the
     * visible check icon and the pink background, and gives the other three rows the plain color
     * and the gray background. The shared steps after the switch then load the matching rule from
     * resp.
     */
    private void onTypeSelect(int type){
        switch (type){
            case 1:
                tvType1.setTextColor(getResources().getColor(R.color.top_bg));
                tvTypeHint1.setTextColor(getResources().getColor(R.color.top_bg));
                tvTypeUnit1.setTextColor(getResources().getColor(R.color.top_bg));
                tvType2.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeHint2.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeUnit2.setTextColor(getResources().getColor(R.color.recommond_text));
                tvType3.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeHint3.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeUnit3.setTextColor(getResources().getColor(R.color.recommond_text));
                tvType4.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeHint4.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeUnit4.setTextColor(getResources().getColor(R.color.recommond_text));


                ivTypeSelect1.setVisibility(View.VISIBLE);
                ivTypeSelect2.setVisibility(View.GONE);
                ivTypeSelect3.setVisibility(View.GONE);
                ivTypeSelect4.setVisibility(View.GONE);

                rlSelectType1.setBackgroundResource(R.drawable.shape_round_pink_2);
                rlSelectType2.setBackgroundResource(R.drawable.shape_round_gray_2);
                rlSelectType3.setBackgroundResource(R.drawable.shape_round_gray_2);
                rlSelectType4.setBackgroundResource(R.drawable.shape_round_gray_2);
                break;
            case 2:
                tvType1.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeHint1.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeUnit1.setTextColor(getResources().getColor(R.color.recommond_text));
                tvType2.setTextColor(getResources().getColor(R.color.top_bg));
                tvTypeHint2.setTextColor(getResources().getColor(R.color.top_bg));
                tvTypeUnit2.setTextColor(getResources().getColor(R.color.top_bg));
                tvType3.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeHint3.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeUnit3.setTextColor(getResources().getColor(R.color.recommond_text));
                tvType4.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeHint4.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeUnit4.setTextColor(getResources().getColor(R.color.recommond_text));

                ivTypeSelect1.setVisibility(View.GONE);
                ivTypeSelect2.setVisibility(View.VISIBLE);
                ivTypeSelect3.setVisibility(View.GONE);
                ivTypeSelect4.setVisibility(View.GONE);

                rlSelectType1.setBackgroundResource(R.drawable.shape_round_gray_2);
                rlSelectType2.setBackgroundResource(R.drawable.shape_round_pink_2);
                rlSelectType3.setBackgroundResource(R.drawable.shape_round_gray_2);
                rlSelectType4.setBackgroundResource(R.drawable.shape_round_gray_2);
                break;
            case 3:
                tvType1.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeHint1.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeUnit1.setTextColor(getResources().getColor(R.color.recommond_text));
                tvType2.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeHint2.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeUnit2.setTextColor(getResources().getColor(R.color.recommond_text));
                tvType3.setTextColor(getResources().getColor(R.color.top_bg));
                tvTypeHint3.setTextColor(getResources().getColor(R.color.top_bg));
                tvTypeUnit3.setTextColor(getResources().getColor(R.color.top_bg));
                tvType4.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeHint4.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeUnit4.setTextColor(getResources().getColor(R.color.recommond_text));

                ivTypeSelect1.setVisibility(View.GONE);
                ivTypeSelect2.setVisibility(View.GONE);
                ivTypeSelect3.setVisibility(View.VISIBLE);
                ivTypeSelect4.setVisibility(View.GONE);

                rlSelectType1.setBackgroundResource(R.drawable.shape_round_gray_2);
                rlSelectType2.setBackgroundResource(R.drawable.shape_round_gray_2);
                rlSelectType3.setBackgroundResource(R.drawable.shape_round_pink_2);
                rlSelectType4.setBackgroundResource(R.drawable.shape_round_gray_2);
                break;
            case 4:
                tvType1.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeHint1.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeUnit1.setTextColor(getResources().getColor(R.color.recommond_text));
                tvType2.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeHint2.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeUnit2.setTextColor(getResources().getColor(R.color.recommond_text));
                tvType3.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeHint3.setTextColor(getResources().getColor(R.color.recommond_text));
                tvTypeUnit3.setTextColor(getResources().getColor(R.color.recommond_text));
                tvType4.setTextColor(getResources().getColor(R.color.top_bg));
                tvTypeHint4.setTextColor(getResources().getColor(R.color.top_bg));
                tvTypeUnit4.setTextColor(getResources().getColor(R.color.top_bg));

                ivTypeSelect1.setVisibility(View.GONE);
                ivTypeSelect2.setVisibility(View.GONE);
                ivTypeSelect3.setVisibility(View.GONE);
                ivTypeSelect4.setVisibility(View.VISIBLE);

                rlSelectType1.setBackgroundResource(R.drawable.shape_round_gray_2);
                rlSelectType2.setBackgroundResource(R.drawable.shape_round_gray_2);
                rlSelectType3.setBackgroundResource(R.drawable.shape_round_gray_2);
                rlSelectType4.setBackgroundResource(R.drawable.shape_round_pink_2);
                break;
        }

        // A type of 3 reads rule index 2, moves the arc bar to that rule's people count and
        // replaces the amount, description and selection fields.
        bar2.setCurrentValues(Integer.valueOf(resp.list.ruls.get(type-1).people));
        tvMoney.setText(resp.list.ruls.get(type-1).price);
        tvDescription.setText(resp.list.ruls.get(type-1).description);
        // Double.valueOf throws NumberFormatException when the price text is not numeric; curCount
        // and curPrice are not updated in that case.
        Double money = Double.valueOf(resp.list.ruls.get(type-1).price);
        curCount = resp.list.ruls.get(type-1).people;
        curPrice = df.format(money);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadViewLayout() {
        // Supplies the layout whose view ids init looks up.
        setContentView(R.layout.activity_selectlucky_number_position);
    }

    /**
     * Builds a full-screen confirmation dialog showing the job title, the selected people count
     * and the formatted price. Confirming starts PayDetailActivity and then closes the dialog.
     */
    private void showPayDialog() {
        View outerView = getLayoutInflater().inflate(R.layout.pay_layout, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFramePayStyle);


        TextView tv_top = (TextView) outerView.findViewById(R.id.tvTop);
        tv_top.setText("支付详情");
        // A tap anywhere on the dialog's root view dismisses it, as the back icon does.
        outerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ImageView ivBack = (ImageView)outerView.findViewById(R.id.ivDialogBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        BootstrapButton btnConfirm = (BootstrapButton)outerView.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three extras are Strings: count is the raw people text, price is the
                // df-formatted amount.
                Intent intent = new Intent(SelectLuckyMoneyNumberActivity.this,PayDetailActivity.class);
                intent.putExtra("count",curCount);
                intent.putExtra("jobId",job_id);
                intent.putExtra("price",curPrice);
                startActivity(intent);
                // Dismissing after startActivity closes the dialog but keeps this activity open,
                // so it can still receive the success event.
                dialog.dismiss();
            }
        });





        TextView tvCount = (TextView) outerView.findViewById(R.id.tvCount);
        TextView tvPay = (TextView) outerView.findViewById(R.id.tvPay);
        TextView tvPosition = (TextView) outerView.findViewById(R.id.tvPosition);
        final TextView tvPayLabel = (TextView) outerView.findViewById(R.id.tvPayLabel);

        tvPosition.setText(title);
        // Appends the unit suffix to the people count, so "20" is shown as "20人".
        tvCount.setText(curCount + "人");
        tvPay.setText(curPrice);

        // Loads the DIN font from the app's assets and applies it to the price and its label.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/DIN-REGULAR.TTF");
        tvPay.setTypeface(font);

        tvPayLabel.setTypeface(font);

        // Draws the price in simulated bold on top of the custom typeface.
        tvPay.getPaint().setFakeBoldText(true);


        // Android requires window features to be requested before content is set, so this call has
        // to come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Both width and height are set to MATCH_PARENT, and onWindowAttributesChanged applies the
        // edited attributes so the dialog covers the whole screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
