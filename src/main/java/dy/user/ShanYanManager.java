/*
 * Runs a one-key phone-number login through the SDK's OneKeyLoginManager and reports the outcome
 * to an OnKeyListener. One process-wide instance is built from the application context, and it
 * inflates a custom privacy-consent overlay. getConfig builds a ShanYanUIConfig from that overlay,
 * a link to the SMS-code login screen, and the logo, number, button and agreement layout.
 * startLoginActivity applies the config and opens the authorization page. It shows the overlay
 * until acceptance is stored in shared preferences, then maps the SDK's result codes to
 * onGetToken, onCancel, goToCommonLoginPage or a toast.
 */
package dy.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.zenroro.xiaomei.cp.R;

import dy.dz.DzCheckCodeLoginActivity;
import dy.job.UrlFragmentActivity;
import dy.util.ScreenUtil;
import dy.util.SharedPreferenceUtil;

import org.json.JSONObject;

public class ShanYanManager {

    /**
     * Always the application context, so the long-lived singleton never holds the Activity passed
     * to getInstance.
     */
    private Context mContext;
    private static volatile ShanYanManager sInstance;
    /**
     * Static, so every instance shares one overlay. Each initConfig run replaces it, and getConfig
     * and setPrivacyLayoutVisible read it.
     */
    private static ConstraintLayout privacyLayout;

    /**
     * Double-checked locking over the volatile field creates one instance. Once it exists, the
     * context argument of later calls is ignored.
     */
    public static ShanYanManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ShanYanManager.class) {
                if (sInstance == null) {
                    sInstance = new ShanYanManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The constructor is public, so any extra instance re-runs initConfig and replaces the shared
     * static overlay.
     */
    public ShanYanManager(Context context) {
        mContext = context.getApplicationContext();
        initConfig();
    }

    public void initConfig() {
        // Inflated with a null parent, so the layout params are set explicitly on the next lines.
        privacyLayout = (ConstraintLayout)
                LayoutInflater.from(mContext).inflate(R.layout.login_demo_dialog_privacy, null);
        ConstraintLayout.LayoutParams p = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        privacyLayout.setLayoutParams(p);

        SpannableString spannableString = new SpannableString(mContext.getResources().getString(R.string.privacy_content));
        TextView textView = (TextView) privacyLayout.findViewById(R.id.tv_content);
        NoLineClickSpan privacyClickableSpan = new NoLineClickSpan(mContext, "《隐私政策》");
        // Despite its name, "end" is the start index of the link text. If the string resource
        // lacks that text, the TextView keeps the text from its layout and has no link.
        int end = spannableString.toString().indexOf(privacyClickableSpan.text);
        if (end != -1) {
            // The colour span and the click span cover the same range, from the found index to
            // index plus text length.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.peldavik.base.R.color.color_main)), end, end + privacyClickableSpan.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(privacyClickableSpan, end, end + privacyClickableSpan.text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString);
        }
        privacyLayout.findViewById(R.id.login_demo_privacy_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This stored flag is what setPrivacyLayoutVisible checks. Once it is true, the
                // overlay stays hidden on every later launch, even across process restarts.
                SharedPreferenceUtil.putInfoBoolean(mContext, "ONE_KEY_PRIVACY_ACCEPT", true);
                privacyLayout.setVisibility(View.GONE);
            }
        });

    }

    public void setPrivacyDialogVisible() {
    }

    /**
     * Called after the authorization page has opened. It hides the overlay once the user has
     * accepted and shows it otherwise; nothing happens if the overlay was never inflated.
     */
    public void setPrivacyLayoutVisible() {
        if (SharedPreferenceUtil.getInfoBoolean(mContext, "ONE_KEY_PRIVACY_ACCEPT", false)) {
            if (privacyLayout != null) {
                privacyLayout.setVisibility(View.GONE);
            }
        } else {
            if (privacyLayout != null) {
                privacyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds new custom views from the given context on every call but reuses the shared
     * privacyLayout. navHeight, 45dp, is the base for the vertical offsets: the logo sits at
     * 20dp+45dp, the number at 40dp+45dp, the button at 60dp+45dp and the agreement text at
     * 80dp+45dp, each converted with dip2px.
     */
    public ShanYanUIConfig getConfig(Context context) {
        int navHeight = ScreenUtil.instance(context).dip2px(45);
        //其他登录方式
        TextView otherWayBtn = new TextView(context);
        otherWayBtn.setText("其他号码登录");
        otherWayBtn.setTextColor(ContextCompat.getColor(context, com.peldavik.base.R.color.color_main));
        otherWayBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so this 60 is not scaled by density the way the dip2px
        // values are.
        textLp.setMargins(0, 0, 0, 60);
        textLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        otherWayBtn.setGravity(Gravity.CENTER);
        otherWayBtn.setLayoutParams(textLp);

        RelativeLayout customViewB = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.login_demo_other_cus_b, null);
        RelativeLayout.LayoutParams layoutBParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutBParams.setMargins(ScreenUtil.instance(context).dip2px(30), ScreenUtil.instance(context).dip2px(40), 0, 0);
        layoutBParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        customViewB.setLayoutParams(layoutBParams);


        ImageView signTipIV = new ImageView(context);
        RelativeLayout.LayoutParams signTipLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.instance(context).dip2px(100));
        signTipLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        signTipIV.setLayoutParams(signTipLp);

        // Back press is disabled and the return button is sized 0 by 0. The user therefore leaves
        // the page through the login button, the custom views, or the SDK's own result handling.
        return new ShanYanUIConfig.Builder()
                //添加自定义隐私界面
                .addCustomPrivacyAlertView(privacyLayout)
                //授权页背景图
                .setAuthBGImgPath(context.getDrawable(R.drawable.one_key_top_bg))
                .setBackPressedAvailable(false)
                //导航栏title文字
                .setNavText("")
                .setNavTextBold(true)
                .setNavReturnBtnHeight(0)
                .setNavReturnBtnWidth(0)
                .setLogoImgPath(context.getDrawable(R.drawable.one_key_logo))
                .setLogoWidth(44)
                .setLogoHeight(44)
                .setLogoOffsetY(ScreenUtil.instance(context).dip2px(20) + navHeight)
                .setNumFieldOffsetY(ScreenUtil.instance(context).dip2px(40) + navHeight)
                .setNumberSize(20)
                .setSloganHidden(true)
                .setLogBtnOffsetY(ScreenUtil.instance(context).dip2px(60) + navHeight)
                .setPrivacyState(false)
                .setLogBtnImgPath(context.getResources().getDrawable(R.drawable.login_demo_auth_bt))
                //其他登录方式
                .addCustomView(customViewB, false, false, null)
                .addCustomView(otherWayBtn, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // NEW_TASK lets startActivity work when the context handed over by the SDK
                        // is not an Activity.
                        Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setPrivacySmhHidden(false)
                .setPrivacyNameUnderline(false)
                .setPrivacyOffsetGravityLeft(false)
                .setPrivacyGravityHorizontalCenter(false)
                .setPrivacyOffsetX(50)
                .setPrivacyOffsetY(navHeight + ScreenUtil.instance(context).dip2px(80))
                .setPrivacyCustomToastText(context.getString(R.string.shanyan_privacy_toast))
                .setOperatorPrivacyAtLast(true)
                .setAppPrivacyColor(Color.parseColor("#333333"), ContextCompat.getColor(context, com.peldavik.base.R.color.color_main))
                .setAppPrivacyOne("用户协议", "http://www.app.example/Jp/cp_userAgreement.html")
                .setAppPrivacyTwo("隐私政策", "http://www.app.example/Jp/cp_privacyPolicy.html")
                .setPrivacyText("如手机号未注册账号，将使用以上手机号注册，我已阅读并同意", "和", "和", "", "")
                .addCustomView(signTipIV, false, false, null)
                .build();
    }


    public void startLoginActivity(OnKeyListener listener) {
        // The theme config must be set before openLoginAuth. The agreement checkbox is reset to
        // unchecked on every launch.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getConfig(mContext), null);
        OneKeyLoginManager.getInstance().setCheckBoxValue(false);
        // The first listener reports whether the page opened; the second reports the result of
        // pressing the login button.
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                try {

                    // Any open code other than 1000 sends the caller to the common login page, and
                    // so does an exception. On 1000 the privacy overlay is shown or hidden from
                    // the stored flag.
                    if (code != 1000) {
                        if (listener != null) {
                            listener.goToCommonLoginPage();
                        }
                    } else {
                        setPrivacyLayoutVisible();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.goToCommonLoginPage();
                    }
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                try {
                    // Code 1000 with a non-empty result passes that result to onGetToken; an empty
                    // result falls back to the common login page.
                    if (code == 1000) {
                        if (TextUtils.isEmpty(result)) {
                            if (listener != null) {
                                listener.goToCommonLoginPage();
                            }
                        } else {
                            if (listener != null) {
                                listener.onGetToken(result);
                            }
                        }
                    } else if (code == 1011) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    } else {
                        // Every other code hides the loading indicator and leaves the page open.
                        // optString yields an empty string when innerDesc is absent. A result that
                        // is not JSON throws, so the catch sends the caller to the common login
                        // page.
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                        JSONObject jsonObject = new JSONObject(result);
                        String innerDesc = jsonObject.optString("innerDesc");
                        ToastUtils.showShort(innerDesc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.goToCommonLoginPage();
                    }
                }
            }
        });
    }

    /**
     * A click span drawn without an underline. It opens the privacy policy page in
     * UrlFragmentActivity, passing the page through the title and url_string extras.
     */
    private static class NoLineClickSpan extends ClickableSpan {
        String text;
        Context context;

        public NoLineClickSpan(Context context, String text) {
            super();
            this.text = text;
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super.updateDrawState is not called, so the default link colour is never applied and
            // the ForegroundColorSpan colour shows instead.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // NEW_TASK is needed because the stored context is the application context, not an
            // Activity.
            Intent intent = new Intent(context, UrlFragmentActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url_string", "https://static.253.com/chuanglan/flash-policy.html");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
