package dy.job;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;

import dy.util.ACache;
import dy.view.MyDialog;
import dy.view.MyDialogV2;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens: onCreate lays out the screen (loadViewLayout) and then sets it up (init).
 * Rx subscriptions passed to addDisposable are cancelled when the screen is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private CompositeDisposable compositeDisposable;

    /** The screen's request parameters; kept between its requests (e.g. a list's pageId). */
    protected LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
    /** The app's disk cache, set before loadViewLayout/init run. */
    protected ACache mCache;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /** The screen's confirmation dialog while one is up (built and shown by the screen). */
    protected MyDialog myDialog;
    /** The same for screens that use the MyDialogV2 look. */
    protected MyDialogV2 myDialogV2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCache = ACache.get(this);
        loadViewLayout();
        iniStatusBar();
        init();
    }

    /**
     * Called once the layout is set; screens that draw their own status bar (colour, transparent
     * under a header image) override it. By default the theme's status bar stays.
     */
    public void iniStatusBar() {
    }

    public abstract void loadViewLayout();

    public abstract void init();

    public CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    public void addDisposable(Disposable disposable) {
        getCompositeDisposable().add(disposable);
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void openActivity(Class<?> cls, int requestCode) {
        openActivity(cls, null, requestCode);
    }

    protected void openActivity(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
