/*
 * Lists the .apk files found in the download folder, one row each with the file's name and
 * readable size, and offers install or delete per row. The folder is read again in every onResume,
 * so a return from the installer or from elsewhere shows what is on disk now. Each confirmed
 * delete rereads it too. The adapter works on the files list itself, so loadFiles only has to
 * refill that list and notify.
 */
package dy.job;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.download.ApkUtils;
import dy.download.Globals;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * "管理" of the recommended apps (AppTuiActivity): the installers downloaded to the download
 * folder, each of which can be installed or deleted.
 */
public class FileexActivity extends BaseActivity {

    private TextView tvTop, tvEmpty;
    private ImageView ivBack;
    private ListView lv;
    /**
     * The adapter keeps this very list, so it is cleared and refilled in place, never replaced by
     * a new one.
     */
    private final List<File> files = new ArrayList<File>();
    private DataAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after BaseActivity's onCreate, which has already called init. init does not
        // touch Globals, and loadFiles, which does, only runs from onResume, after this.
        Globals.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, e.g. after the system installer closes.
        loadFiles();
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.fileex_activity);
    }

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("安装包管理");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        lv = (ListView) findViewById(R.id.lv);
        adapter = new DataAdapter(this, R.layout.fileex_list_item, files);
        lv.setAdapter(adapter);
    }

    private void loadFiles() {
        files.clear();
        // listFiles gives null when the folder is missing or unreadable, hence the check below.
        // The filter keeps plain files whose name ends in ".apk" exactly, so "a.APK" is left out.
        File[] apks = Globals.getDownloadDir().listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && file.getName().endsWith(".apk");
            }
        });
        if (apks != null) {
            files.addAll(Arrays.asList(apks));
        }
        adapter.notifyDataSetChanged();
        // The empty text shows only when the filter found no installer at all.
        tvEmpty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    class DataAdapter extends ArrayAdapter<File> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int resource, List<File> objects) {
            super(context, resource, objects);
            resourceId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final File file = getItem(position);
            // Rows are recycled, so the texts and both click listeners are set again on every call
            // for the file now at this position.
            View view = convertView == null ? inflater.inflate(resourceId, parent, false) : convertView;
            TextView tvName = ViewHolder.get(view, R.id.tvName);
            TextView tvSize = ViewHolder.get(view, R.id.tvSize);
            tvName.setText(file.getName());
            tvSize.setText(Formatter.formatFileSize(FileexActivity.this, file.length()));
            ViewHolder.get(view, R.id.tvInstall).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApkUtils.install(FileexActivity.this, file);
                }
            });
            ViewHolder.get(view, R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored in the base class's myDialog field; the confirm listener dismisses it
                    // through that field.
                    myDialog = new MyDialog(FileexActivity.this, "提示", "确定删除该安装包吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            file.delete();
                            myDialog.dismiss();
                            // The list is rebuilt from the folder rather than by dropping the row,
                            // so it shows what is on disk after the delete.
                            loadFiles();
                        }
                    });
                    myDialog.show();
                }
            });
            return view;
        }
    }
}
