/*
 * Shows an invite code and lets the user pass an invite message on by SMS, WeChat or QQ. The code
 * and an InvitationInfoShare come from the intent. Each row's click handler builds ShareSDK
 * ShareParams titled "invite" and takes that channel's text from share, falling back to
 * share.content when the channel text is empty. The WeChat and QQ rows then get their ShareSDK
 * platform and call share, using a listener whose callbacks do nothing.
 */
package dy.job;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zenroro.xiaomei.cp.R;

import dy.bean.InvitationInfoShare;

import java.util.HashMap;

public class SendInviteCodeActivity extends BaseActivity{
    
    private ImageView ivBack;
    private TextView tvTop;
    private String code;
	private TextView tvInviteCode;
	private InvitationInfoShare share;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	code = getIntent().getStringExtra("invite_code");
    	// The caller must supply invite_share, because every row's click handler dereferences
    	// share.
    	share = (InvitationInfoShare) getIntent().getSerializableExtra("invite_share");
    	// tvInviteCode is only assigned in init, so init must have run by this point or setText
    	// throws NullPointerException.
    	tvInviteCode.setText(code);
    }

	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvInviteCode = (TextView) findViewById(R.id.tvInviteCode);
    	tvTop.setText("邀请");
    	ivBack = (ImageView) findViewById(R.id.ivBack);
    	ivBack.setVisibility(View.VISIBLE);
    	ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	findViewById(R.id.rlSMS).setOnClickListener(
    			new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Platform.ShareParams sp = new Platform.ShareParams();
						sp.setTitle("邀请");
						// TextUtils.isEmpty treats null and empty alike, so missing SMS text also
						// falls back to content.
						if(TextUtils.isEmpty(share.sms)){
							sp.setText(share.content);
						}else{
							sp.setText(share.sms);
						}
					}
				});
    	findViewById(R.id.rlWechat).setOnClickListener(
    			new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					Platform.ShareParams sp = new Platform.ShareParams();
    					sp.setTitle("邀请");
    					// Same fallback as the SMS row: null or empty wechat text uses content
    					// instead.
    					if(TextUtils.isEmpty(share.wechat)){
    						sp.setText(share.content);
    					}else{
    						sp.setText(share.wechat);
    					}
    					sp.setShareType(1);
    					// 执行图文分享
    					Platform weibo = ShareSDK.getPlatform(Wechat.NAME);
    					// All three callbacks are empty, so success, failure and cancel all leave
    					// the screen unchanged.
    					weibo.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onError(Platform platform, int action,
                                    Throwable t) {
                                
                            }
                            @Override
                            public void onComplete(Platform platform, int action,
                                    HashMap<String, Object> res) {
                                
                            }
                            @Override
                            public void onCancel(Platform platform, int action) {
                                
                            }
                        });
                      
                        // Hands the params to the WeChat platform. The outcome only reaches the
                        // listener above.
                        weibo.share(sp);
    				}
    			});
    	findViewById(R.id.rlQQ).setOnClickListener(
    			new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					Platform.ShareParams sp = new Platform.ShareParams();
    					sp.setTitle("邀请");
    					// QQ uses its own text with the same fallback, but unlike WeChat no share
    					// type is set.
    					if(TextUtils.isEmpty(share.qq)){
    						sp.setText(share.content);
    					}else{
    						sp.setText(share.qq);
    					}
    					// 执行图文分享
    					Platform weibo = ShareSDK.getPlatform(QQ.NAME);
    					weibo.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onError(Platform platform, int action,
                                    Throwable t) {
                                
                            }
                            @Override
                            public void onComplete(Platform platform, int action,
                                    HashMap<String, Object> res) {
                                
                            }
                            @Override
                            public void onCancel(Platform platform, int action) {
                                
                            }
                        });
                      
                        weibo.share(sp);
    				}
    			});
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.send_invite_code_activity);
	}
}
