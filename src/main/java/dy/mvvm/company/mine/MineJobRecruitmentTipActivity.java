/*
 * Screen that shows a recruitment tip and, from its button, shares a WeChat mini program page.
 * loadViewLayout sets the layout, and init wires the navigation bar's back arrow to onBackPressed
 * and the button to shareApp. The share result is only written to the log.
 */
package dy.mvvm.company.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.view.navigation.NavigationListener;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.job.BaseActivity;

import java.util.HashMap;

public class MineJobRecruitmentTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_mine_job_recruitment_tip);
    }

    @Override
    public void init() {
        NavigationView navigationView = findViewById(R.id.navigation);
        // Only the left action does anything; the title, right and second right clicks are left
        // empty.
        navigationView.setOnNavigationListener(new NavigationListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRightSecondClick() {

            }
        });
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
    }

    private void shareApp() {
        // Builds parameters for the Wechat platform with share type 12 and mini program type 0.
        // They point at a page path whose query carries source=2 and platform=ANDROID.
        Platform.ShareParams sp = new Platform.ShareParams();
        Wechat wechat = new Wechat();
        sp.setTitle("分享");
        sp.setShareType(12);
        sp.setWxMiniProgramType(0);
        //小程序路径
        sp.setWxPath("pagesA/pages/consultant/consultant?source=2&platform=" + "ANDROID");
        //微信小程序ID
        sp.setWxUserName("YOUR_MINI_PROGRAM_USER_NAME");
        // Success, error and cancel are only logged under the ShareSDK tag; the screen shows no
        // feedback and stays open.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK", "onComplete ---->  分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("ShareSDK", "onCancel ---->  分享取消");
            }
        });
        wechat.share(sp);
    }
}
