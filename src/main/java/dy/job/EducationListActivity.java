/*
 * Shows a resume's education entries in a list and lets the user add, open or delete them.
 * onCreate reads the resume id from the intent, puts it in the request map and posts the list
 * request. The reply arrives in handler, which passes a successful reply to addData to build the
 * adapter, or else shows a one-row placeholder. Rows, the footer and the placeholder open
 * EducationDetailActivity for a result, and a result code of 51 posts the same request again to
 * rebuild the list. A long press asks for confirmation and posts a delete whose reply goes through
 * handlerDel, which removes the row locally.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.bean.EducationListItem;
import dy.bean.EducationListResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class EducationListActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTop;
    private ListView lvEducation;
    private DataAdapter dataAdapter;
    private View head;
    private View foot;
    private String from = "";
    private String resumeId;
    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;
    /**
     * Tracks whether foot is currently attached to lvEducation, so addFooterView and
     * removeFooterView stay paired and the footer is never added twice or removed while absent.
     */
    private boolean hasFoot = false;
    /**
     * Last list reply. When entries exist the adapter is built over this reply's own list, so
     * handlerDel can remove from it and just notify the adapter.
     */
    private EducationListResp educationListResp;
    /**
     * Index of the row a delete reply refers to, set just before handlerDel runs; -1 means the row
     * was not found or the list is null.
     */
    private int currentPosition;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.education_list_activity);
    }

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText(getString(R.string.education));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvEducation = (ListView) findViewById(R.id.lvEducation);
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        btnDefaultMention.setVisibility(View.GONE);
        // Both views are inflated without a parent; head is attached here once, before addData or
        // handler ever call setAdapter, while foot is attached only when entries exist.
        head = getLayoutInflater().inflate(R.layout.education_list_head, null);
        foot = getLayoutInflater().inflate(R.layout.experience_list_foot, null);
        lvEducation.addHeaderView(head);

        // The footer opens the detail screen with only the resume id, i.e. for a new entry, under
        // request code 50.
        foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(EducationListActivity.this, EducationDetailActivity.class);
                in.putExtra("resumeid", resumeId);
                startActivityForResult(in, 50);
            }
        });
        tvDefaultMention.setText(getString(R.string.no_add_education));
        btnDefaultMention.setText(getString(R.string.add));
        btnDefaultMention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(EducationListActivity.this, EducationDetailActivity.class);
                startActivityForResult(in, 50);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        resumeId = in.getStringExtra("resumeid");
        // The resume id is stored under resume_id in the request map, which onActivityResult
        // reuses for its reload.
        map.put("resume_id", resumeId);
        from = in.getStringExtra("from");
        // The reply is delivered to handler as an EducationListResp in msg.obj.
        CommonController.getInstance().post("http://api.example/User/getEducationExperienceInfoList", map, this, handler, EducationListResp.class);
    }

    /**
     * Rebuilds the adapter from educationListResp. A null or empty list becomes one item with a
     * null education_id, which getView draws as the "no data" row, and the footer is dropped;
     * otherwise the default panel is hidden and the footer is attached once.
     */
    private void addData() {
        if (educationListResp.list == null || educationListResp.list.size() <= 0) {
            // Show a single placeholder row when there are no entries
            List<EducationListItem> list = new ArrayList<EducationListItem>();
            EducationListItem e = new EducationListItem();
            e.education_id = null;
            list.add(e);
            dataAdapter = new DataAdapter(this, R.layout.education_resume_item_new, list);
            lvEducation.setAdapter(dataAdapter);
            if (hasFoot) {
                hasFoot = false;
                lvEducation.removeFooterView(foot);
            }

        } else {
            lvEducation.setVisibility(View.VISIBLE);
            rlDefault.setVisibility(View.GONE);
            dataAdapter = new DataAdapter(this, R.layout.education_resume_item_new, educationListResp.list);
            lvEducation.setAdapter(dataAdapter);
            foot.setVisibility(View.VISIBLE);
            if (!hasFoot) {
                hasFoot = true;
                lvEducation.addFooterView(foot);

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the list when the detail screen reports a change
        if (resultCode == 51) {
            CommonController.getInstance().post("http://api.example/User/getEducationExperienceInfoList", map, this, handler, EducationListResp.class);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            educationListResp = (EducationListResp) msg.obj;
            if (educationListResp.success == 1) {
                lvEducation.setVisibility(View.VISIBLE);
                rlDefault.setVisibility(View.GONE);
                addData();
            } else {
                List<EducationListItem> list = new ArrayList<EducationListItem>();
                EducationListItem e = new EducationListItem();
                e.education_id = null;
                list.add(e);
                dataAdapter = new DataAdapter(EducationListActivity.this, R.layout.education_resume_item_new, list);
                lvEducation.setAdapter(dataAdapter);
                if (hasFoot) {
                    hasFoot = false;
                    lvEducation.removeFooterView(foot);
                }
            }

        }
    };

    /**
     * One row per item; an item whose education_id is empty acts as a placeholder that offers
     * adding an entry instead of showing details.
     */
    class DataAdapter extends ArrayAdapter<EducationListItem> {
        int resourceId;
        LayoutInflater inflater;


        public DataAdapter(Context context, int textViewResourceId, List<EducationListItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final EducationListItem educationDetailBean = getItem(position);
            // Rows are recycled, so visibility and all listeners are set again on every call; a
            // recycled view may come from the other kind of row.
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }

            TextView tvTitle = ViewHolder.get(convertView, R.id.tvTitle);
            TextView tvSubTitle = ViewHolder.get(convertView, R.id.tvSubTitle);
            TextView tvAdd = ViewHolder.get(convertView, R.id.tvAdd);
            // TextUtils.isEmpty treats null and "" alike, so the placeholder shows rlNoData and a
            // real entry shows rlInfo.
            if (TextUtils.isEmpty(educationDetailBean.education_id)) {
                convertView.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.rlInfo).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.rlNoData).setVisibility(View.GONE);
                convertView.findViewById(R.id.rlInfo).setVisibility(View.VISIBLE);

            }
            // For title "Bachelor" and school_name "Some University" this gives "Bachelor(Some
            // University)"; the next line gives e.g. "2015~2019" from the two times.
            tvTitle.setText(educationDetailBean.title + "(" + educationDetailBean.school_name + ")");

            tvSubTitle.setText(educationDetailBean.start_time + "~" + educationDetailBean.end_time);
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(EducationListActivity.this, EducationDetailActivity.class);
                    in.putExtra("resumeid", resumeId);
                    startActivityForResult(in, 50);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent in = new Intent(EducationListActivity.this, EducationDetailActivity.class);
                    // A placeholder click starts a new entry under request code 50; a real entry
                    // is passed serialized in a Bundle under "bundle" with request code 20 and
                    // without the resume id.
                    if (TextUtils.isEmpty(educationDetailBean.education_id)) {
                        in.putExtra("resumeid", resumeId);
                        startActivityForResult(in, 50);
                        return;
                    }
                    Bundle b = new Bundle();
                    b.putSerializable("educationlistItem", educationDetailBean);
                    in.putExtra("bundle", b);
                    startActivityForResult(in, 20);
                }
            });


            // Returning true consumes the long press, so the ordinary click listener does not also
            // open the detail screen.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String mention = getString(R.string.confirm_delete);
                    TextView tv = new TextView(EducationListActivity.this);
                    tv.setText(mention);
                    tv.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));
                    myDialog = new MyDialog(EducationListActivity.this, getString(R.string.tishi), mention, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // This local map shadows the inherited request map, so the delete
                            // parameters never mix with the list request's resume_id.
                            LinkedHashMap<String, String> map = new LinkedHashMap<>();
                            map.put("education_id", educationDetailBean.education_id);
                            CommonController.getInstance().post("http://api.example/User/delEducationExperience", map, EducationListActivity.this, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // The index is looked up when the reply arrives, not when the
                                    // row was pressed. Unless EducationListItem overrides equals,
                                    // indexOf matches only this same object, so after a reload it
                                    // yields -1.
                                    currentPosition = educationListResp.list == null ? -1 : educationListResp.list.indexOf(educationDetailBean);
                                    handlerDel.handleMessage(msg);
                                }
                            }, BaseBean.class);
                            // The dialog closes right after the request is posted, without waiting
                            // for the reply.
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();


                    return true;
                }
            });
            return convertView;
        }

    }

    private Handler handlerDel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean b = (BaseBean) msg.obj;
            if (b.success == 1) {
                MentionUtil.showToast(EducationListActivity.this, getString(R.string.delete_message_mention));
                // currentPosition is looked up from the reply's own row just before this runs; it
                // is -1 when that row is no longer in the list.
                if (currentPosition >= 0) {
                    educationListResp.list.remove(currentPosition);
                }
                // Redraws the current adapter, which holds the same list the row was just removed
                // from.
                dataAdapter.notifyDataSetChanged();
                // Deleting the last entry, e.g. a list of size 1 after removing index 0, swaps in
                // the placeholder adapter and drops the footer, matching the empty branch of
                // addData.
                if (educationListResp.list.size() <= 0) {
                    List<EducationListItem> list = new ArrayList<EducationListItem>();
                    EducationListItem e = new EducationListItem();
                    e.education_id = null;
                    list.add(e);
                    dataAdapter = new DataAdapter(EducationListActivity.this, R.layout.education_resume_item_new, list);
                    lvEducation.setAdapter(dataAdapter);
                    if (hasFoot) {
                        hasFoot = false;
                        lvEducation.removeFooterView(foot);
                    }

                }
            } else {
                MentionUtil.showToast(EducationListActivity.this, getString(R.string.delete_message_erro_mention));
            }
        }
    };
}
