/*
 * Base fragment that prepares state its subclasses share: the host activity as both context and
 * activity, a fragment manager, the image loader singleton, a reusable request-parameter map and a
 * cache bound to the activity. All values tied to the activity are assigned in onCreate, so they
 * are null before that.
 */
package dy.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import dy.util.ACache;

import java.util.LinkedHashMap;

/**
 * Fragment的基类
 */
public class SuperFragment extends Fragment {

    protected FragmentManager frgm;// Fragment管理

    protected Context context = null;

    protected Activity activity = null;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Request parameters shared by every request of a subclass; entries persist between requests
     * until overwritten.
     */
    protected LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    protected ACache mCache;

    protected View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a process-wide VM policy built from a fresh builder, replacing any policy set
        // before.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        frgm = getFragmentManager();
        context = getActivity();
        activity = getActivity();

        // Requires activity to be set first, since the cache is obtained for it.
        mCache = ACache.get(activity);
    }
}
