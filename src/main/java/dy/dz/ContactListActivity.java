/*
 * Fetches the company's contacts from the server and shows them in a list, or a placeholder with
 * an add button when there are none. Each reply lands in handler, which keeps it in
 * contactListResp and hands it to dealData to build the DataAdapter. Rows open AddContactActivity
 * for editing (request 20), and a result code of 21 from there triggers a fresh fetch. Opened with
 * from set to AddMerchantSubbranchActivity, the screen becomes a picker: tapping a row hands that
 * contact back with result code 51. Long-pressing a row asks for confirmation and posts a delete,
 * whose reply goes through handlerDel to drop the row from the same list the adapter shows.
 */
package dy.dz;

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

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.bean.ContactItem;
import dy.bean.ContactListResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.util.LinkedHashMap;
import java.util.List;

public class ContactListActivity extends BaseActivity
{
    private TextView tvTop, tvRight;
    private ImageView ivBack;
    private RelativeLayout rlBottom, rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;
    private ListView lvContact;
    private ContactListResp contactListResp;
    private DataAdapter dataAdapter;
    /**
     * getView compares this with AddMerchantSubbranchActivity to switch rows between picking and
     * editing.
     */
    private String from;
    /**
     * Index of the row to drop, set from the delete reply's own row just before handlerDel runs.
     */
    private int currentPosition;
    private View viewLine;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        from = getIntent().getStringExtra("from");
        // The list is requested as soon as the activity is created; the reply is delivered to
        // handler.
        CommonController.getInstance().post("http://api.example/company/getContactList", map, this, handler, ContactListResp.class);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * An empty list shows the placeholder and stops there; otherwise a new adapter is built
     * directly over contactListResp.list, so removing from that list in handlerDel changes what
     * the adapter shows.
     */
    private void dealData(ContactListResp contactListResp)
    {
        if (contactListResp.list.size() > 0)
        {
            lvContact.setVisibility(View.VISIBLE);
            rlDefault.setVisibility(View.GONE);
        }
        else
        {
            lvContact.setVisibility(View.GONE);
            rlDefault.setVisibility(View.VISIBLE);
            return;
        }
        if(contactListResp.list.size()>0){
            dataAdapter=new DataAdapter(this,R.layout.contact_list_item,contactListResp.list);
            lvContact.setAdapter(dataAdapter);
        }
    }
    @Override
    public void init() {
        ivBack=(ImageView)findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTop=(TextView)findViewById(R.id.tvTop);
        viewLine=findViewById(R.id.viewLine);
        tvTop.setText("联系人");
        tvRight=(TextView)findViewById(R.id.tvRight);
        tvRight.setText("添加");
        // The header add action stays hidden, so adding is reached through the placeholder button
        // while the list is empty.
        tvRight.setVisibility(View.GONE);
        lvContact=(ListView)findViewById(R.id.lvContact);
        rlBottom=(RelativeLayout)findViewById(R.id.rlBottom);
        rlDefault=(RelativeLayout)findViewById(R.id.rlDefault);
        tvDefaultMention=(TextView)findViewById(R.id.tvDefaultMention);
        btnDefaultMention=(BootstrapButton)findViewById(R.id.btnDefaultMention);
        tvDefaultMention.setText("暂时没有联系人");
        btnDefaultMention.setText("添加联系人");
        btnDefaultMention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No contactitem bundle is passed here, unlike a row tap, so the opened screen
                // starts without an existing contact.
                Intent intent=new Intent(ContactListActivity.this,AddContactActivity.class);
                startActivityForResult(intent,20);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ContactListActivity.this,AddContactActivity.class);
                startActivityForResult(intent,20);
            }
        });
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.contact_fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("resultcode="+resultCode);
        // reload the list when the contact screen reports a change
        if(resultCode==21)
        CommonController.getInstance().post("http://api.example/company/getContactList", map, this, handler, ContactListResp.class);
    }

    private Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply replaces the stored list before success is checked, so the delete handlers
            // work on the latest reply.
            contactListResp=(ContactListResp)msg.obj;

            if(contactListResp.success==1){
                dealData(contactListResp);
            }else{
                lvContact.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Binds each ContactItem to a row and attaches that row's click and long-press actions.
     */
    class DataAdapter extends ArrayAdapter<ContactItem>
    {
        LayoutInflater inflater;
        int resourceId;
        public DataAdapter(Context context, int resource, List<ContactItem> objects) {
            super(context, resource, objects);
            resourceId=resource;
            inflater=getLayoutInflater();
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ContactItem bean=getItem(position);
            // Recycled rows are reused, so every text is set on each call; ivJt is only ever
            // hidden, which stays correct because from does not change while the activity lives.
            if(convertView==null){
                convertView=inflater.inflate(resourceId,parent,false);
            }
            TextView tvTitle=ViewHolder.get(convertView, R.id.tvTitle);
            TextView tvPosition=ViewHolder.get(convertView,R.id.tvPosition);
            TextView tvPhone=ViewHolder.get(convertView,R.id.tvPhone);
            ImageView ivJt=ViewHolder.get(convertView, R.id.ivJt);
            TextView tvDefaultContact=ViewHolder.get(convertView, R.id.tvDefaultContact);
            RelativeLayout rlRoot= ViewHolder.get(convertView, R.id.rlContactListRoot);
            tvTitle.setText(bean.title);
            tvPosition.setText(bean.position);
            // Shows the mobile number, falling back to the landline only when mobile is the empty
            // string, e.g. mobile "" and telephone "010-1234" shows "010-1234".
            if(bean.mobile.equals("")){
                tvPhone.setText(bean.telephone);
            }else
            {
                tvPhone.setText(bean.mobile);
            }
            if(from.equals("AddMerchantSubbranchActivity"))
            {
                ivJt.setVisibility(View.INVISIBLE);
            }
            // is_link above 0 marks the default contact, which the delete path below also refuses
            // to remove.
            if(bean.is_link>0){
                tvDefaultContact.setText("默认联系人");
            }else
            {
                tvDefaultContact.setText("");
            }
            rlRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    TextView tvTip=new TextView(ContactListActivity.this);
                    tvTip.setText("确认删除？");
                    tvTip.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));
                    // The dialog closes after either outcome of the confirm click: the refusal
                    // message for a default contact or the posted delete.
                    myDialog = new MyDialog(ContactListActivity.this, "提示", "确认删除？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(bean.is_link>0){
                                MentionUtil.showToast(ContactListActivity.this,"默认联系人不能删除");
                            }else {
                                // Each reply looks up its own row again just before handlerDel
                                // runs, so a later delete cannot change which row it removes.
                                currentPosition=position;
                                LinkedHashMap<String,String>map=new LinkedHashMap<String, String>();
                                map.put("contact_id",bean.contact_id);
                                CommonController.getInstance().post("http://api.example/company/delContact", map,ContactListActivity.this, new Handler(){
                                    @Override
                                    public void handleMessage(Message msg) {
                                        // indexOf returns -1 when the row is no longer in the
                                        // list, for example after a reload or an earlier delete of
                                        // it, and handlerDel then removes nothing.
                                        currentPosition=contactListResp.list.indexOf(bean);
                                        handlerDel.handleMessage(msg);
                                    }
                                }, BaseBean.class);
                            }
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                    // Returning true consumes the long press, so releasing it does not also
                    // run the row's click listener below.
                    return true;
                }
            });
            // In picker mode the contact goes back under the "contactitem" extra with result 51;
            // otherwise it is wrapped in a bundle for AddContactActivity.
            rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(from.equals ("AddMerchantSubbranchActivity"))
                    {
                        Intent intent=new Intent();
                        intent.putExtra("contactitem",bean);
                        setResult(51,intent);
                        finish();
                    }
                    else
                    {
                        Intent intent=new Intent(ContactListActivity.this,AddContactActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("contactitem",bean);
                        intent.putExtra("bundle",bundle);
                        startActivityForResult(intent,20);
                    }
                }
            });
            return convertView;
        }
    }
    /**
     * Handles every delete reply; on failure it only shows a message and leaves the list
     * untouched.
     */
    private Handler handlerDel=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean baseBean=(BaseBean)msg.obj;
            if(baseBean.success==1){
                MentionUtil.showToast(ContactListActivity.this,"删除成功");
                // currentPosition is looked up from the reply's own row just before this runs, so
                // it matches that row while the row is still in the list.
                if(currentPosition>=0){
                    contactListResp.list.remove(currentPosition);
                }
                // dataAdapter is already set here, since a delete can only start from a row that
                // dealData's adapter drew.
                dataAdapter.notifyDataSetChanged();
                // Unlike dealData, this also hides or shows the bottom bar and divider along with
                // the list.
                if(contactListResp.list.size()<=0){
                    lvContact.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }else {
                    lvContact.setVisibility(View.VISIBLE);
                    rlBottom.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                }
            }else {
                MentionUtil.showToast(ContactListActivity.this,"删除失败，请稍后重试");
            }
        }
    };
}
