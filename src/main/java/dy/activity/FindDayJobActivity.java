package dy.activity;

import com.zenroro.xiaomei.cp.R;

import dy.bean.JobResponse;
import dy.fragment.FindDayFragment;

import io.reactivex.Observable;

/**
 * Day jobs (日结), opened from the job home page: holds the list of FindDayFragment, which loads,
 * pages and refreshes the jobs itself and opens their details and chats.
 */
public class FindDayJobActivity extends MyBaseActivity {

    @Override
    protected int setBaseView() {
        return R.layout.find_day_job_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        // Recreated screens get their fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.flContent) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flContent, FindDayFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected Observable<JobResponse> doRequest() {
        return null;
    }

    @Override
    protected void showData(Object data) {
    }
}
