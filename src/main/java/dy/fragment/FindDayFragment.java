/*
 * Lists fast-recruit jobs page by page in a vertical list; a row tap opens the job detail screen,
 * while the chat button runs a two-step request chain. A user without the hasResume flag is sent
 * to the code-login screen; otherwise the row is kept in currentJobIterm and a job-info request is
 * posted whose reply reaches handlerInfo. handlerInfo then posts a chat check whose reply reaches
 * handlerCheckChat, which opens ChatActivity or shows a toast. The click handler and both handlers
 * share currentJobIterm, isChat and infoResp, so they rely on that order of calls.
 */
package dy.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenroro.xiaomei.cp.R;

import dy.adapter.BaseAdapter;
import dy.adapter.BaseHolder;
import dy.api.Api;
import dy.bean.CheckChatResp;
import dy.bean.JobDetailResp;
import dy.bean.JobListItem;
import dy.controller.CommonController;
import dy.dz.DzCheckCodeLoginActivity;
import dy.huanxin.ui.ChatActivity;
import dy.job.JobDetailActivityNewFrist;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.List;

public class FindDayFragment extends BaseRefreshFragment<JobListItem> {
    public static FindDayFragment newInstance() {
        return new FindDayFragment();
    }

    @Override
    protected BaseAdapter<JobListItem> getDataAdapter() {
        return new BaseAdapter<JobListItem>(getContext(), R.layout.fix_job_list_item_for_head) {
            @Override
            protected void onBindData(BaseHolder holder, JobListItem bean, int position) {
                TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
                TextView tvDist = (TextView) holder.getView(R.id.tvDist);
                TextView tvSalary = (TextView) holder.getView(R.id.tvSalary);
                TextView tvJobAddress = (TextView) holder.getView(R.id.tvJobAddress);
                TextView tvExperience = (TextView) holder.getView(R.id.tvExperience);
                TextView tvCompanyName = (TextView) holder.getView(R.id.tvCompanyName);
                TextView tvName = (TextView) holder.getView(R.id.tvName);
                final TextView tvChat = (TextView) holder.getView(R.id.tvChat);
                ImageView ivPositionPhoto = (ImageView) holder.getView(R.id.ivPositionPhoto);
                // Items without a job_id are shown as the loading footer rather than as job
                // content.
                if (bean.job_id != null) {
                    holder.getView(R.id.llShowContent).setVisibility(View.VISIBLE);
                    holder.getView(R.id.llBottomloading).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.llShowContent).setVisibility(View.GONE);
                    holder.getView(R.id.llBottomloading).setVisibility(View.VISIBLE);
                }
                // Text, logo and the chat listener are bound only when company_info is present;
                // otherwise these views are left as they are.
                if (bean.company_info != null) {
                    Glide.with(getActivity()).load(bean.company_info.logo).into(ivPositionPhoto);
                    tvTitle.setText(bean.job_title);
                    tvSalary.setText(bean.base_treatment);
                    tvJobAddress.setText(bean.sub_title);
                    tvExperience.setText(bean.experience);
                    tvCompanyName.setText(bean.company_title);
                    // The unit is appended only when one is given, e.g. dist 3.2 with dist_unit km
                    // shows 3.2km, and with an empty unit just 3.2.
                    if(TextUtils.isEmpty(bean.dist_unit)){
                        tvDist.setText(bean.dist);
                    }else {
                        tvDist.setText(bean.dist+bean.dist_unit);
                    }
                    tvName.setText(bean.company_info.true_name);
                    tvChat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An unset hasResume flag counts as false, so the user goes to the
                            // code-login screen instead of chat.
                            boolean hasResume = SharedPreferenceUtil.getInfoBoolean(requireContext(), "hasResume", false);
                            if (!hasResume) {
                                Intent intent = new Intent(requireContext(), DzCheckCodeLoginActivity.class);
                                startActivity(intent);
                            } else {
                                // Remembers the row and clears isChat before posting, so the
                                // job-info reply for this tap may post exactly one chat check.
                                currentJobIterm = bean;
                                isChat = false;
                                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                                map.put("job_id", bean.job_id);
                                map.put("merchant_id", bean.merchant_id);
                                CommonController.getInstance().post("http://api.example/UserV3/getJobInfoForIM", map, getContext(), handlerInfo, JobDetailResp.class);
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Last job-info reply; handlerCheckChat attaches its list to the chat screen, so it must be
     * set before the chat check reply arrives.
     */
    private JobDetailResp infoResp;

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    protected void doEmptyAction() {

    }

    @Override
    protected String getEmptyActionMsg() {
        return "刷新";
    }

    @Override
    protected String getEmptyHintMsg() {
        return null;
    }

    @Override
    protected String getEmptyMsg() {
        return "没有职位";
    }

    @Override
    protected int getPageDataSize() {
        return 10;
    }

    /**
     * Requests page pageNo + 1 and emits its item list; the flatMap over Observable.just gives the
     * same result as a map.
     */
    @Override
    protected Observable<List<JobListItem>> getDataList() {
        return Api.getInstance().getFastRecruitList(pageNo + 1).flatMap(jobListResponse -> Observable.just(jobListResponse.getList()));
    }

    /**
     * Opens the job detail screen with the row's job and merchant ids.
     */
    @Override
    public void onClick(View v, JobListItem item, int position) {
        Intent intent = new Intent(getContext(), JobDetailActivityNewFrist.class);
        intent.putExtra("jobId", item.job_id);
        intent.putExtra("merchant_id", item.merchant_id);
        startActivity(intent);
    }

    /**
     * Row whose chat button was tapped last; null until the first tap, and read by both handlers.
     */
    private JobListItem currentJobIterm;
    /**
     * Set once a job-info reply has been handled, so a further job-info reply does not post
     * another chat check until the next tap resets it.
     */
    private boolean isChat;
    /**
     * Handles the job-info reply: on success with a pending row it posts the chat check, sending
     * the stored user id with a dy prefix and the row's company id with a dz prefix. Built with no
     * looper argument, it runs on the looper of the thread that creates the fragment.
     */
    private Handler handlerInfo = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            infoResp = (JobDetailResp) msg.obj;
            if (infoResp.success == 1) {
                if (currentJobIterm != null) {
                    if (!isChat) {
                        LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
                        maps.put("from_user_id", "dy" + SharedPreferenceUtil.getInfoString(getContext(), "userId"));
                        maps.put("to_user_id", "dz" + currentJobIterm.company_id);
                        maps.put("job_id", currentJobIterm.job_id);
                        CommonController.getInstance().post("http://api.example/FastRecruit/checkEasemobMsgByUSERV2", maps, getContext(), handlerCheckChat, CheckChatResp.class);
                    }
                    isChat = true;
                }
            }
        }
    };
    /**
     * Handles the chat check reply: success 1 opens chat with the greeting from the reply, or an
     * empty greeting when its list is null; success 2 opens chat without a greeting but with the
     * error text; any other value only shows the error as a toast. Both chat paths take the peer
     * id and name from currentJobIterm and the job info from infoResp.
     */
    private Handler handlerCheckChat = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckChatResp chatResp = (CheckChatResp) msg.obj;
            if (chatResp.success == 1) {
                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("userId", "dz" + currentJobIterm.company_id);
                intent.putExtra("nickName", currentJobIterm.company_info.true_name);
                intent.putExtra("extra_say_hello", chatResp.list == null ? "" : chatResp.list.hello_msg);
                intent.putExtra("exitra_job_info", infoResp.list);
                startActivity(intent);
            } else if (chatResp.success == 2) {
                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("userId", "dz" + currentJobIterm.company_id);
                intent.putExtra("nickName", currentJobIterm.company_info.true_name);
                intent.putExtra("exitra_job_info", infoResp.list);
                intent.putExtra("error", chatResp.error);
                startActivity(intent);
            } else {
                MentionUtil.showToast(getContext(), chatResp.error);
            }

        }
    };
}
