/*
 * Shows a city-selection screen with a title and a back button. On create it posts a city-list
 * request; the reply is checked only for failure, which shows the server error in a toast. init
 * looks up the list view. DataAdapter binds EducationListItem rows, showing title and school name,
 * into views it inflates or reuses.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.bean.EducationListItem;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.ViewHolder;

import java.util.List;

public class ChooseCityListActivity extends BaseActivity {
    private TextView tvTop;
    private ImageView ivBack;
    private ListView lvEducation;
    private DataAdapter dataAdapter;

    /**
     * Only failure is handled: a reply whose success is not 1 shows baseBean.error in a toast. A
     * successful reply changes nothing on screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean.success != 1) {
                MentionUtil.showToast(ChooseCityListActivity.this, baseBean.error);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted from onCreate with the inherited map. The reply is parsed as BaseBean and
        // delivered to handler.
        CommonController.getInstance()
                .post("http://api.example/User/getCityList", map, this,
                        handler, BaseBean.class);

    }

    @Override
    protected void onActivityResult(int i, int resultCode, Intent data) {
        super.onActivityResult(i, resultCode, data);

    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.choose_city_list_activity);
    }

    @Override
    public void init() {

        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("选择城市");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lvEducation = (ListView) findViewById(R.id.lvEducation);


    }

    /**
     * An ArrayAdapter whose rows come from the layout resource passed to the constructor. getView
     * sets text on tvTitle and tvSchoolName without a null check, so that layout must contain
     * both.
     */
    class DataAdapter extends ArrayAdapter<EducationListItem> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int textViewResourceId, List<EducationListItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            // getLayoutInflater here is the enclosing activity's method, reachable because
            // DataAdapter is an inner class.
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            EducationListItem educationListItem = getItem(position);

            View view;
            // A recycled convertView is reused as it is. A new row is inflated only when none is
            // given, using parent for layout params but not adding the row to it.
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else view = convertView;
            TextView tvTitle = ViewHolder.get(view, R.id.tvTitle);
            RelativeLayout rlEducationListRoot = ViewHolder.get(view, R.id.rlEducationListRoot);

            TextView tvSchoolName = ViewHolder.get(view, R.id.tvSchoolName);


            // The title and school_name of the item at this position overwrite whatever a recycled
            // row showed before.
            tvTitle.setText(educationListItem.title);
            tvSchoolName.setText(educationListItem.school_name);

            return view;
        }
    }
}
