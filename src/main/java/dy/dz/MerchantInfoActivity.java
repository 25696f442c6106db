/*
 * Shows and edits a merchant's company profile on one screen. onCreate posts two requests:
 * handlerScale stores the scale options and handler fills the views from the company info. The
 * scale picker, the two-level province/city picker, the contact picker and the map picker write
 * their choices into the views, mapHashMap and contactItem. btnSave collects the views and the
 * stored picks into mapHashMap, posts it to modCompanyDetail, and handlerMod closes the screen
 * when the reply reports success. The init() callback must bind the views before any handler
 * touches them.
 */
package dy.dz;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.adapter.CategoryAdapter;
import dy.adapter.CategorySecondAdapter;
import dy.bean.BaseBean;
import dy.bean.CategoryItemBean;
import dy.bean.CompanyInfoListResp;
import dy.bean.ContactItem;
import dy.bean.ScaleResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.MapControlDemo;
import dy.util.AnimationController;
import dy.util.DBManager;
import dy.util.KeyBoardUtil;
import dy.util.MentionUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MerchantInfoActivity extends BaseActivity {
    /**
     * Request body for the save call; map results put street, lat and lng here before save, and
     * entries persist across repeated saves since the map is never cleared.
     */
    private LinkedHashMap<String, String> mapHashMap;
    /**
     * True while the city list of the place dialog is showing; the close icon, the back key and
     * item clicks all read or flip it to decide between sliding back to provinces and cancelling.
     */
    private boolean isSecond;
    /**
     * Holds the chosen province name, then gets the city name appended, e.g. a province plus a
     * city becomes their concatenation shown in tvCity.
     */
    private String homePlaceString;
    private ImageView ivBack;
    private TextView tvTop;
    private ScrollView sv;
    private TextView tvMerchantName;
    private TextView tvIndustry;
    private TextView tvScale;
    private TextView tvCity;
    private TextView tvStreet;
    private TextView tvContactName;
    private EditText tvFullName;
    private EditText tvAddress;
    private EditText betDes;
    /**
     * Null until handlerScale receives a reply; the scale row checks it before building the
     * picker.
     */
    private ScaleResp scaleResp;
    private CompanyInfoListResp companyInfoListResp;
    /**
     * Set either from the company info reply or from the contact picker result; only when non-null
     * is contact_id sent on save.
     */
    private ContactItem contactItem;

    /**
     * Handles the save reply: success equal to 1 shows a toast and finishes; any other value shows
     * the server's error text and keeps the screen open for retry.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerMod = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean.success == 1) {
                MentionUtil.showToast(MerchantInfoActivity.this, "修改成功");
                finish();

            } else {
                MentionUtil.showToast(MerchantInfoActivity.this, baseBean.error);
            }
        }
    };

    public MerchantInfoActivity() {
        mapHashMap = new LinkedHashMap<>();
    }

    /**
     * Fires the scale and company info requests independently, using the inherited map as body;
     * either reply may arrive first because each handler writes only its own field.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        CommonController.getInstance().post("http://api.example/company/getScale", map,
                this, handlerScale, ScaleResp.class);


        CommonController.getInstance().post("http://api.example/company/getCompanyInfo",
                map, this, handler, CompanyInfoListResp.class);
    }


    /**
     * Only stores the scale reply; the dialog is built later from it when the scale row is tapped.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerScale = new Handler() {
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            scaleResp = (ScaleResp) msg.obj;
        }

        ;
    };

    /**
     * Fills the form from the company info reply; it dereferences views assigned in init(), so
     * that must have run before the reply arrives.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            companyInfoListResp = (CompanyInfoListResp) msg.obj;

            tvMerchantName.setText(companyInfoListResp.title);
            // The reply's contactList is a single ContactItem, kept so a save without picking a
            // new contact still sends its contact_id.
            contactItem = companyInfoListResp.contactList;
            if (companyInfoListResp.industry != null)
                tvIndustry.setText(companyInfoListResp.industry);

            if (!TextUtils.isEmpty(companyInfoListResp.scale))
                tvScale.setText(companyInfoListResp.scale);
            // An empty city leaves tvCity blank with a hint, which lets btnSave skip the city key
            // because it reads an empty string.
            if (TextUtils.isEmpty(companyInfoListResp.city))
                tvCity.setHint("请选择城市");
            else
                tvCity.setText(companyInfoListResp.city);
            tvAddress.setText(companyInfoListResp.address);
            // The placeholder text set in the else branch is the same literal btnSave compares
            // against to avoid sending it as a street.
            if (!TextUtils.isEmpty(companyInfoListResp.street)) {
                tvStreet.setText(companyInfoListResp.street);
                tvStreet.setTextColor(getResources().getColor(R.color.input_value_font_color));

            } else {
                tvStreet.setText("选择地图位置");
                tvStreet.setTextColor(getResources().getColor(R.color.input_tips_font_color));
            }
            if (contactItem != null) {
                tvContactName.setText(contactItem.title);
                tvContactName.setTextColor(getResources().getColor(R.color.input_value_font_color));
            } else
                tvContactName.setTextColor(getResources().getColor(R.color.input_tips_font_color));

            betDes.setText(companyInfoListResp.description);
        }

    };


    /**
     * Request 20 is the contact picker and 40 the map picker, both started from init(); result
     * code 21 is the only one acted on, anything else leaves the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20:
                switch (resultCode) {
                    case 21:
                        Bundle bundle = data.getExtras();
                        contactItem = (ContactItem) bundle
                                .getSerializable("contactitem");
                        tvContactName.setText(contactItem.title);
                        break;
                }
                break;
            case 40:
                switch (resultCode) {
                    case 21:
                        // A missing longitude defaults to 0, so only a positive longitude is
                        // recorded; when it is not positive the street and coordinates stay
                        // untouched.
                        if (data.getDoubleExtra("currentlng", 0) > 0d) {
                            System.out.println("lng=" + data.getDoubleExtra("currentlng", 0) + " lat =" + data.getDoubleExtra("currentlat", 0));

                            // The street is stored raw in mapHashMap but shown with the " 附近"
                            // suffix; btnSave later overwrites "street" with the displayed text,
                            // suffix included.
                            String jiedao = data.getStringExtra("street");
                            if (!TextUtils.isEmpty(jiedao)) {
                                tvStreet.setText(jiedao + " 附近");
                                tvStreet.setTextColor(getResources().getColor(R.color.input_value_font_color));
                                mapHashMap.put("street", jiedao);
                            }
                            // Coordinates are stored as decimal strings built by concatenating
                            // with an empty string.
                            mapHashMap.put("lat", data.getDoubleExtra("currentlat", 0) + "");
                            mapHashMap.put("lng", data.getDoubleExtra("currentlng", 0) + "");
                        }

                        break;
                }
                break;
        }
    }


    /**
     * Builds a full-screen list dialog from the given items; the des text becomes its title and
     * the items' type decides which field a tap fills.
     */
    private void showDialog(List<CategoryItemBean> allCategory, String des) {
        View v = getLayoutInflater()
                .inflate(R.layout.recruit_choose_dialog, null);
        final Dialog dialog = new Dialog(this,
                R.style.transparentFrameWindowStyle);

        ListView lvAllCategory = (ListView) v
                .findViewById(R.id.lvAllCategory);
        ImageView ivDialogBack = (ImageView) v.findViewById(R.id.ivDialogBack);
        ivDialogBack.setVisibility(View.VISIBLE);
        TextView tvTop = (TextView) v.findViewById(R.id.tvTop);
        tvTop.setText(des);
        ivDialogBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        CategoryAdapter adapter = new CategoryAdapter(this, allCategory,
                new CategoryAdapter.ItemClickEvent() {

                    @Override
                    public void eventType(CategoryItemBean category) {
                        // Type 23 fills industry and type 24 fills scale, each storing the item id
                        // as the view's tag; other types only close the dialog.
                        if (category.type == 23) {
                            tvIndustry.setText(category.name);
                            tvIndustry.setTag(category.id);
                        } else if (category.type == 24) {
                            tvScale.setText(category.name);
                            tvScale.setTag(category.id);
                        }
                        dialog.cancel();
                    }
                });
        lvAllCategory.setAdapter(adapter);

        // 去掉Dialog顶部的title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature above must run before setContentView, since Android rejects window
        // features once content is set.
        dialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));// 设置布局
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.FILL_PARENT;
        // 为按钮绑定点击事件监听器
        v.findViewById(R.id.btnCancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

        // Applies the full-size width and height just set on the window attributes; wl is the
        // dialog window's own attribute object.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Two-level place picker: the first list shows provinces from the local database, and tapping
     * one either finishes at once or slides in that province's cities.
     */
    private void showDialogHomePlace() {

        View v = getLayoutInflater().inflate(R.layout.home_place_choose_dialog,
                null);
        final Dialog dialog = new Dialog(this,
                R.style.transparentFrameWindowStyle);
        final AnimationController controller = new AnimationController(this);
        final ListView lvAllCategory = (ListView) v
                .findViewById(R.id.lvAllCategory);
        final ListView lvCategoryDetail = (ListView) v
                .findViewById(R.id.lvCategoryDetail);
        final ImageView ivDBack = (ImageView) v.findViewById(R.id.ivBack);
        ivDBack.setVisibility(View.VISIBLE);
        ivDBack.setImageResource(R.drawable.icon_close);
        TextView tvTop = (TextView) v.findViewById(R.id.tvTop);
        tvTop.setText("城市");
        // Reset on each opening so a previous dialog left on the city list does not make the first
        // back press slide instead of closing.
        isSecond = false;
        ivDBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ivDBack.setImageResource(R.drawable.icon_close);
                dealSecond(dialog, controller, lvAllCategory, lvCategoryDetail);
            }

        });

        List<CategoryItemBean> allCategory = getPrivence();

        CategoryAdapter adapter = new CategoryAdapter(this, allCategory,
                new CategoryAdapter.ItemClickEvent() {

                    @Override
                    public void eventType(CategoryItemBean category) {
                        // Slides run before the branch, so they also run for a direct city just
                        // before the dialog is cancelled.
                        controller.slideOut(lvAllCategory, 500, 0);
                        controller.slideIn(lvCategoryDetail, 500, 0);
                        homePlaceString = category.name;
                        // A name containing 市 is taken as a complete city, e.g. a municipality,
                        // and written straight to tvCity without a second level.
                        if (homePlaceString.contains("市")) {
                            // 直辖市
                            tvCity.setText(homePlaceString);
                            dialog.cancel();
                        } else {
                            isSecond = true;
                            ivDBack.setImageResource(R.drawable.top_back_off);
                            // The province's id, its code column, is passed as pcode to select its
                            // cities.
                            List<CategoryItemBean> listCity = getCity(category.id);
                            CategorySecondAdapter adapterSecond = new CategorySecondAdapter(MerchantInfoActivity.this, listCity, new CategorySecondAdapter.SecondItemClickEvent() {

                                @Override
                                public void eventType(
                                        CategoryItemBean category) {
                                    // Appends the city to the province name held in
                                    // homePlaceString.
                                    homePlaceString = homePlaceString
                                            + category.name;
                                    tvCity.setText(homePlaceString);
                                    dialog.cancel();

                                }
                            });
                            lvCategoryDetail.setAdapter(adapterSecond);
                        }
                    }
                });
        lvAllCategory.setAdapter(adapter);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                // Only the key-up of the back key acts, so one press triggers one step back or one
                // cancel.
                if (arg1 == KeyEvent.KEYCODE_BACK && arg2.getAction() == KeyEvent.ACTION_UP) {
                    if (isSecond) {
                        controller.slideRightOut(lvCategoryDetail, 500, 0);
                        controller.slideLeftIn(lvAllCategory, 500, 0);
                        isSecond = false;
                    } else {
                        arg0.cancel();
                    }
                }
                // Returning true consumes every key event, including keys other than back.
                return true;
            }
        });
        // 去掉Dialog顶部的title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));// 设置布局
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.FILL_PARENT;
        // 为按钮绑定点击事件监听器
        v.findViewById(R.id.btnCancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Shared by the close icon: on the city list it slides back to provinces over 1000 ms and
     * clears isSecond; otherwise it cancels the dialog.
     */
    public void dealSecond(Dialog dialog, AnimationController controller,
                           ListView listview, ListView listviewPlace) {

        if (isSecond) {
            controller.slideRightOut(listviewPlace, 1000, 0);
            controller.slideLeftIn(listview, 1000, 0);
            isSecond = false;
        } else {
            dialog.cancel();
        }
    }

    /**
     * Reads every row of the province table into beans of type 6, taking the code column as id and
     * decoding the third column's bytes as GBK for the name.
     */
    private List<CategoryItemBean> getPrivence() {
        DBManager dbm = new DBManager(this);
        dbm.openDatabase();
        SQLiteDatabase db = dbm.getDatabase();
        String sql;
        List<CategoryItemBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            sql = "select * from province";
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            // The loop stops before adding the last row, which is added after the loop, so three
            // rows add rows 1 and 2 in the loop and row 3 afterwards.
            while (!cursor.isLast()) {
                String id = cursor.getString(cursor.getColumnIndex("code"));
                byte[] name = cursor.getBlob(2);

                String tmp = new String(name, "gbk");
                list.add(new CategoryItemBean(6,
                        id, tmp));
                cursor.moveToNext();
            }
            String id = cursor.getString(cursor.getColumnIndex("code"));
            byte[] name = cursor.getBlob(2);

            String tmp = new String(name, "gbk");
            list.add(new CategoryItemBean(6,
                    id, tmp));
        } catch (Exception ex) {
        }
        // Cleanup runs after the try, closing the cursor if the query produced one and then the
        // manager and database.
        if (cursor != null)
            cursor.close();
        dbm.closeDatabase();
        db.close();
        return list;
    }

    /**
     * Same reading pattern as getPrivence, limited to city rows whose pcode equals the given
     * province code, passed as a bound argument.
     */
    public List<CategoryItemBean> getCity(String code) {
        DBManager dbm = new DBManager(this);
        dbm.openDatabase();
        SQLiteDatabase db = dbm.getDatabase();
        String sql;
        List<CategoryItemBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            sql = "select * from city where pcode=?";
            cursor = db.rawQuery(sql, new String[]{code});
            cursor.moveToFirst();
            while (!cursor.isLast()) {
                String id = cursor.getString(cursor.getColumnIndex("code"));
                byte[] name = cursor.getBlob(2);

                String tmp = new String(name, "gbk");
                list.add(new CategoryItemBean(6,
                        id, tmp));
                cursor.moveToNext();
            }
            String id = cursor.getString(cursor.getColumnIndex("code"));
            byte[] name = cursor.getBlob(2);

            String tmp = new String(name, "gbk");
            list.add(new CategoryItemBean(6,
                    id, tmp));

        } catch (Exception ex) {
        }
        if (cursor != null)
            cursor.close();
        dbm.closeDatabase();
        db.close();
        return list;
    }

    @Override
    public void loadViewLayout() {
        // Called by BaseActivity to set the layout; init() then looks up the views inside it.
        setContentView(R.layout.merchant_info_activity);
    }


    /**
     * Binds every view and click handler; the company info handler depends on these fields being
     * assigned first.
     */
    @Override
    public void init() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("商户资料");
        tvMerchantName = (TextView) findViewById(R.id.tvMerchantName);
        tvIndustry = (TextView) findViewById(R.id.tvIndustry);
        tvScale = (TextView) findViewById(R.id.tvScale);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvAddress = (EditText) findViewById(R.id.tvAddress);
        tvContactName = (TextView) findViewById(R.id.tvContactName);
        tvStreet = (TextView) findViewById(R.id.tvStreet);
        betDes = (EditText) findViewById(R.id.betDes);
        sv = (ScrollView) findViewById(R.id.sv);

        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        findViewById(R.id.rlScale).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<CategoryItemBean> list = new ArrayList<>();
                // With no scale data yet, the tap re-requests it and shows a retry toast instead
                // of opening the dialog.
                if (scaleResp == null || scaleResp.list == null) {
                    CommonController.getInstance().post("http://api.example/company/getScale", map,
                            MerchantInfoActivity.this, handlerScale, ScaleResp.class);
                    MentionUtil.showToast(MerchantInfoActivity.this, "点击重试");

                } else {
                    // Wraps each scale entry as a type 24 item so showDialog writes the choice
                    // into tvScale.
                    for (int i = 0; i < scaleResp.list.size(); i++) {
                        list.add(new CategoryItemBean(24, scaleResp.list.get(i).id, scaleResp.list.get(i).name));
                    }
                    showDialog(list, "规模");
                }
            }
        });

        findViewById(R.id.rlCity).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialogHomePlace();

            }
        });
        findViewById(R.id.llAddContact).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Result arrives in onActivityResult under request 20 with result code 21 and a
                // "contactitem" extra.
                Intent intent = new Intent(MerchantInfoActivity.this, ContactListActivity.class);
                intent.putExtra("from", "AddMerchantSubbranchActivity");
                startActivityForResult(intent, 20);

            }
        });

        findViewById(R.id.rlLocation).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The typed address and, once loaded, the server's baidu_map value are handed to
                // the map screen; the result comes back under request 40.
                String merchantAddress = tvAddress.getText().toString().trim();
                Intent intent = new Intent(MerchantInfoActivity.this, MapControlDemo.class);
                intent.putExtra("address", merchantAddress);
                // This reads companyInfoListResp only once the company info reply has arrived.
                if (companyInfoListResp != null)
                    intent.putExtra("merchantAddress", companyInfoListResp.baidu_map);
                startActivityForResult(intent, 40);
            }
        });

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Scale is sent as the displayed name, not the id tagged on tvScale; industry is
                // not sent.
                mapHashMap.put("title", tvMerchantName.getText().toString().trim());
                mapHashMap.put("scale", tvScale.getText().toString().trim());
                String city = tvCity.getText().toString().trim();
                if (!TextUtils.isEmpty(city))
                    mapHashMap.put("city", city);
                mapHashMap.put("address", tvAddress.getText().toString().trim());
                mapHashMap.put("description", betDes.getText().toString().trim());
                // The placeholder is skipped so a street never set is not sent; a street chosen
                // from the map is sent with its displayed suffix.
                String street = tvStreet.getText().toString().trim();
                if (!"选择地图位置".equals(street))
                    mapHashMap.put("street", street);
                mapHashMap.put("mapType", "baidu");

                if (contactItem != null)
                    mapHashMap.put("contact_id", contactItem.contact_id);
                CommonController.getInstance().post("http://api.example/company/modCompanyDetail", mapHashMap,
                        MerchantInfoActivity.this, handlerMod, BaseBean.class);
            }
        });
        // Hides the soft keyboard when a drag in the scroll view covers more than 100 pixels
        // vertically.
        sv.setOnTouchListener(new View.OnTouchListener() {

            int ny = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ny = (int) event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Distance from the down position: a touch down at y 300 and a move to 420
                    // gives 120, which hides the keyboard.
                    int move = (int) (event.getY() - ny);//屏幕滑动，关闭软键盘
                    if (move > 100 || move < -100)
                        KeyBoardUtil.hideKeyBoard(MerchantInfoActivity.this);
                }
                // Returning false lets the ScrollView still handle the event and scroll.
                return false;
            }
        });

    }

}
