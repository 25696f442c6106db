/*
 * Base fragment that, in onCreate, stores the host activity as both context and activity, opens an
 * ACache for it and keeps the fragment manager. Subclasses must call super.onCreate before using
 * these fields. map is a single mutable parameter map per fragment, reused by every request a
 * subclass makes.
 */
package dy.dz.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import dy.util.ACache;

import java.util.LinkedHashMap;

public class SuperFragment extends Fragment {
	protected ACache mCache;
	protected View view;
	protected FragmentManager frgm;
	protected Context context = null;
	protected Activity activity = null;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	protected LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		frgm = this.getFragmentManager();
		this.context = getActivity();
		this.activity = getActivity();
		mCache = ACache.get(activity);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
