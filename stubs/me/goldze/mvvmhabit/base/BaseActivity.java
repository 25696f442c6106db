// Small replacement of MVVMHabit (me.goldze.mvvmhabit, github.com/goldze/MVVMHabit): only what this app calls.
package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import me.goldze.mvvmhabit.bus.Messenger;

/**
 * Base of the data-bound screens. onCreate: initParam(), then the layout of initContentView() is
 * bound (DataBindingUtil.setContentView), the view model (the second type argument) is made and set
 * as the binding's variable initVariableId(), the screen starts carrying out the view model's UI
 * requests (dialog, start activity, finish, back), then initData() and initViewObservable() run.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    private int viewModelId;
    private final ViewModelScreen screen = new ViewModelScreen(new ViewModelScreen.Host() {
        @Override
        public void showDialog(String title) {
            BaseActivity.this.showDialog(title);
        }

        @Override
        public void dismissDialog() {
            BaseActivity.this.dismissDialog();
        }

        @Override
        public void startActivity(Class<?> clz, Bundle bundle) {
            BaseActivity.this.startActivity(clz, bundle);
        }

        @Override
        public Activity activity() {
            return BaseActivity.this;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        initViewDataBinding(savedInstanceState);
        registorUIChangeLiveDataCallBack();
        initData();
        initViewObservable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Messenger.getDefault().unregister(viewModel);
        if (binding != null) {
            binding.unbind();
        }
    }

    @SuppressWarnings("unchecked")
    private void initViewDataBinding(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModelId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = (VM) createViewModel(this, ViewModelScreen.viewModelClass(this));
        }
        binding.setVariable(viewModelId, viewModel);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(viewModel);
    }

    protected void registorUIChangeLiveDataCallBack() {
        screen.observeUiRequests(viewModel, this);
    }

    public void showDialog(String title) {
        screen.showDialog(title);
    }

    public void dismissDialog() {
        screen.dismissDialog();
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** The screen's parameters (intent extras) are read here, before the layout is bound. */
    public void initParam() {
    }

    /** The layout resource id of the screen. */
    public abstract int initContentView(Bundle savedInstanceState);

    /** The binding variable id (BR) the view model is set under. */
    public abstract int initVariableId();

    /** The view model to use; null (the default) makes one of the second type argument. */
    public VM initViewModel() {
        return null;
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    public <T extends ViewModel> T createViewModel(AppCompatActivity activity, Class<T> cls) {
        // a factory of this screen's own application (the shared AndroidViewModelFactory keeps the first one)
        return new ViewModelProvider(activity, new ViewModelProvider.AndroidViewModelFactory(activity.getApplication())).get(cls);
    }
}
