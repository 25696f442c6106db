// Small replacement of MVVMHabit (me.goldze.mvvmhabit, github.com/goldze/MVVMHabit): only what this app calls.
package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * What BaseActivity and BaseFragment share: the view model class their subclass names, carrying
 * out the view model's UI requests on the screen (Host), and the screen's progress dialog.
 */
final class ViewModelScreen {

    /** The screen's side of the view model's UI requests. */
    interface Host {
        void showDialog(String title);

        void dismissDialog();

        void startActivity(Class<?> clz, Bundle bundle);

        /** The activity that finishes, goes back and shows the progress dialog. */
        Activity activity();
    }

    private final Host host;
    private ProgressDialog dialog;

    ViewModelScreen(Host host) {
        this.host = host;
    }

    /** The second type argument of the screen's class, or BaseViewModel when it names none. */
    static Class viewModelClass(Object screen) {
        Type type = screen.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
        }
        return BaseViewModel.class;
    }

    void observeUiRequests(BaseViewModel viewModel, LifecycleOwner owner) {
        viewModel.getUC().getShowDialogEvent().observe(owner, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                host.showDialog(title);
            }
        });
        viewModel.getUC().getDismissDialogEvent().observe(owner, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                host.dismissDialog();
            }
        });
        viewModel.getUC().getStartActivityEvent().observe(owner, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(Map<String, Object> params) {
                Class<?> clz = (Class<?>) params.get(BaseViewModel.ParameterField.CLASS);
                Bundle bundle = (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE);
                host.startActivity(clz, bundle);
            }
        });
        viewModel.getUC().getFinishEvent().observe(owner, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                host.activity().finish();
            }
        });
        viewModel.getUC().getOnBackPressedEvent().observe(owner, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                host.activity().onBackPressed();
            }
        });
    }

    void showDialog(String title) {
        if (dialog == null) {
            dialog = new ProgressDialog(host.activity());
            dialog.setCancelable(true);
        }
        dialog.setMessage(title);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
