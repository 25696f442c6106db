/*
 * Shows the user's job-seeking status and earliest start time, lets them change either through one
 * shared choice dialog, and submits the changes. initView creates the dialog and finds the two
 * text views. initData then splits the "currentState" extra into a status and a time and
 * preselects the dialog, so it relies on initView having run first. Each dialog choice updates a
 * label and the params map, and confirm sends only that map. updateDone posts UpdateIntentionEvent
 * and closes the screen on success, or shows the error.
 */
package dy.activity;

import android.text.TextUtils;
import android.view.View;

import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.view.font.FontTextView;

import dy.api.Api;
import dy.api.HttpError;
import dy.api.NetErrorAction;
import dy.bean.JobResponse;
import dy.event.UpdateIntentionEvent;
import dy.view.dialog.Builder;
import dy.view.dialog.DefaultDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WorkStateActivity extends MyBaseActivity {
    private FontTextView stateText, timeText;
    /**
     * Only holds the fields the user picked in a dialog during this visit, so an untouched field
     * is absent from the update request.
     */
    private Map<String, String> params = new HashMap<>();
    private DefaultDialog defaultDialog;
    /**
     * Raw "currentState" extra; stateString and timeString are derived from it in initData.
     */
    private String currentState;
    private String stateString;
    private String timeString;

    @Override
    protected int setBaseView() {
        return R.layout.activity_work_state;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent().getExtras() != null) {
            currentState = getIntent().getExtras().getString("currentState");
            if (!TextUtils.isEmpty(currentState)) {
                // currentState joins the state parts and the arrival time with '-'
                String[] split = currentState.split("-");
                // Example: "A-B-C" gives status "A-B" and time "C", "A-B" gives status "A-B" with
                // no time, and "A" gives status "A". Four or more parts match no branch, so both
                // stay null.
                if (split.length == 3) {
                    stateString = split[0] + "-" + split[1];
                    timeString = split[2];
                } else if (split.length == 2) {
                    stateString = split[0] + "-" + split[1];
                } else if (split.length == 1) {
                    stateString = split[0];
                }
            }

            if (!TextUtils.isEmpty(currentState)) {
                // Preselects the parsed status, so the dialog opens on the current value before
                // the user touches it.
                defaultDialog.setCurrentSelect(stateString);
                stateText.setText(stateString);
                timeText.setText(timeString);
            }

        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Created before initData, because initData calls setCurrentSelect on it.
        defaultDialog = new DefaultDialog(this, new Builder());
        stateText = findViewById(R.id.state);
        timeText = findViewById(com.hjq.shape.R.id.time);
    }

    @Override
    protected Observable<JobResponse> doRequest() {
        return null;
    }

    @Override
    protected void showData(Object o) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_state:
                // The same dialog instance is rebuilt with the status list; setCurrentSelect
                // passes the label's current text so the shown value starts selected.
                defaultDialog.reBuild(new Builder()
                        .setData(Arrays.asList(getResources().getStringArray(R.array.job_state)))
                        .setTitle("求职状态")
                        .setBuildListener((selectPos, selectContent, selectId) -> {
                            stateText.setText(selectContent);
                            params.put("intention_status", selectContent);
                            // The first status option also forces the time label to a fixed text
                            // and sets entry_time to "1", replacing any time picked earlier.
                            if (selectId == 0) {
                                ((FontTextView) findViewById(com.hjq.shape.R.id.time)).setText("随时");
                                params.put("entry_time", "1");
                            }
                        })).setCurrentSelect(((FontTextView) findViewById(R.id.state)).getText().toString()).show();
                break;
            case R.id.ll_time:
                defaultDialog.reBuild(new Builder()
                        .setData(Arrays.asList(getResources().getStringArray(R.array.job_time)))
                        .setTitle("最快到岗时间")
                        .setBuildListener((selectPos, selectContent, selectId) -> {
                            ((FontTextView) findViewById(com.hjq.shape.R.id.time)).setText(selectContent);
                            // Sends the dialog's selectPos rather than the visible label, unlike
                            // intention_status, which sends the chosen text.
                            params.put("entry_time", selectPos);
                        })).setCurrentSelect(((FontTextView) findViewById(com.hjq.shape.R.id.time)).getText().toString()).show();

                break;
            case R.id.confirm:
                Map<String, String> paramsData = new HashMap<>();
                // Results come back on the main thread because updateDone changes views and calls
                // finish.
                Api.getInstance().updateIntention(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateDone,
                                new NetErrorAction(this::showError));
                break;
        }
    }

    private void updateDone(JobResponse<String> response) {
        // A success of 1 tells EventBus subscribers that the intention changed. Any other value is
        // wrapped in an HttpError with the server's message, and the screen stays open.
        if (response.getSuccess() == 1) {
            UpdateIntentionEvent updateIntentionEvent = new UpdateIntentionEvent(true);
            EventBus.getDefault().post(updateIntentionEvent);
            finish();
        } else {
            showError(new HttpError(response.getError()));
        }
    }
}
