/*
 * Builds a screen of saved companies. getview inflates the layout and looks up its widgets, then
 * refreshView binds the given list through DataAdapter or shows the empty-state panel. Each row
 * shows a company name and its job count; tapping opens the company screen, and long-pressing asks
 * for confirmation before posting a delete request. handlerLink takes the reply, removes that row
 * from the shared list, refreshes the adapter and shows the empty panel once the list is empty.
 */
package dy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.bean.CollectCompanyListItem;
import dy.controller.CommonController;
import dy.job.MerchantActivityNew;
import dy.util.MentionUtil;
import dy.util.ViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

public class CollectionEnterpriseView {
    private ListView lvHistoryPosition;
    private DataAdapter dataAdapter;
    private Context _context;
    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;
    /**
     * Index of the row last confirmed for deletion; replaced with the row's index at reply time
     * before handlerLink uses it.
     */
    private int currentPosition;
    /**
     * The same list object the adapter wraps, so removals made here appear after
     * notifyDataSetChanged.
     */
    private List<CollectCompanyListItem> collectCompanyListItems;
    protected MyDialog myDialog;

    /**
     * Must run before refreshView; the context is cast to Activity for its inflater, so it must be
     * one.
     */
    public View getview(Context context) {
        this._context = context;
        View view = ((Activity) _context).getLayoutInflater().inflate(R.layout.collect_enterprise, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        lvHistoryPosition = (ListView) view.findViewById(R.id.lvHistoryPosition);
        rlDefault = (RelativeLayout) view.findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) view.findViewById(R.id.tvDefaultMention);
        tvDefaultMention.setText("暂无收藏企业");
        btnDefaultMention = (BootstrapButton) view.findViewById(R.id.btnDefaultMention);
        btnDefaultMention.setVisibility(View.GONE);
    }

    /**
     * A null or empty list shows the empty panel; otherwise a new adapter is built over the given
     * list on every call.
     */
    public void refreshView(List<CollectCompanyListItem> collectCompanyListItems) {
        this.collectCompanyListItems = collectCompanyListItems;
        if (collectCompanyListItems != null && collectCompanyListItems.size() > 0) {
            lvHistoryPosition.setVisibility(View.VISIBLE);
            rlDefault.setVisibility(View.GONE);
            dataAdapter = new DataAdapter(_context, R.layout.collect_enterprise_item, collectCompanyListItems);
            lvHistoryPosition.setAdapter(dataAdapter);
        } else {
            lvHistoryPosition.setVisibility(View.GONE);
            rlDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called directly by each request's reply handler rather than posted. A success value of 1
     * removes the row; any other value only shows the failure toast.
     */
    private Handler handlerLink = new Handler() {
        @Override
        public void handleMessage(Message response) {
            BaseBean baseBean = (BaseBean) response.obj;
            if (baseBean.success == 1) {
                // currentPosition is looked up from the reply's own row just before this runs, so
                // it matches that row while the row is still in the list.
                if (currentPosition >= 0) {
                    collectCompanyListItems.remove(currentPosition);//删除list里的这个值
                }
                dataAdapter.notifyDataSetChanged();
                MentionUtil.showToast(_context, "删除成功");
                // Once the last company is removed, the list view is swapped for the empty panel.
                if (collectCompanyListItems.size() <= 0) {//删完设置默认页面
                    lvHistoryPosition.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
            } else {
                MentionUtil.showToast(_context, "删除失败，请稍后重试");
            }
        }
    };

    class DataAdapter extends ArrayAdapter<CollectCompanyListItem> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int resource, List<CollectCompanyListItem> objects) {
            super(context, resource, objects);
            resourceId = resource;
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final CollectCompanyListItem bean = getItem(position);
            View view;
            // Recycled rows are reused, so text and listeners are set again on each call to match
            // the current item.
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);

            } else {
                view = convertView;
            }
            TextView tvEnterpriseName = ViewHolder.get(view, R.id.tvEnterpriseName);
            TextView tvEnterpriseJobCount = ViewHolder.get(view, R.id.tvEnterpriseJobCount);
            RelativeLayout rlEnterprise = ViewHolder.get(view, R.id.rlEnterprise);
            tvEnterpriseName.setText(bean.company_title);
            // A countJob of "0" shows "暂无职位"; any other value, for example "3", shows "3个职位".
            if (bean.countJob.equals("0")) {
                tvEnterpriseJobCount.setText("暂无职位");
            } else {
                tvEnterpriseJobCount.setText(bean.countJob + "个职位");
            }
            rlEnterprise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the company screen, passing company_id under the companyid key.
                    Intent intent = new Intent(_context, MerchantActivityNew.class);
                    intent.putExtra("companyid", bean.company_id);
                    _context.startActivity(intent);

                }

            });
            rlEnterprise.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TextView tvDeleteHistory = new TextView(_context);
                    tvDeleteHistory.setText("确认删除?");
                    tvDeleteHistory.setTextColor(_context.getResources().getColor(com.peldavik.base.R.color.black));
                    myDialog = new MyDialog(_context, "提示", "确认删除?"
                            , new View.OnClickListener() {// 主按钮的点击事件
                        @Override
                        public void onClick(View v) {
                            // Index at confirm time; replaced at reply time because the list may
                            // change while the request is out.
                            currentPosition = position;
                            LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
                            // The delete request identifies the saved entry by its own id, not by
                            // company_id.
                            param.put("id", bean.id);
                            // Prints the request parameters to standard output.
                            System.out.println("====================="+param);
                            CommonController.getInstance()
                                    .post("http://api.example/User/delCollect",
                                            param,
                                            _context, new Handler() {
                                                @Override
                                                public void handleMessage(Message response) {
                                                    // Finds the bean again at reply time; this gives -1
                                                    // when it is gone, and handlerLink then removes
                                                    // nothing.
                                                    currentPosition = collectCompanyListItems.indexOf(bean);
                                                    handlerLink.handleMessage(response);
                                                }
                                            }, BaseBean.class);
                            // Dismissed right after the request is started, without waiting for
                            // the reply.
                            myDialog.dismiss();
                        }
                    }
                    );
                    myDialog.show();
                    // consume the long press so the item's click does not fire as well
                    return true;
                }
            });
            return view;
        }
    }
}
