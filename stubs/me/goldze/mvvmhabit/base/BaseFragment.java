// Small replacement of MVVMHabit (me.goldze.mvvmhabit, github.com/goldze/MVVMHabit): only what this app calls.
package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import me.goldze.mvvmhabit.bus.Messenger;

/**
 * Base of the data-bound fragments: onCreate reads initParam(), onCreateView binds the layout of
 * initContentView(), onViewCreated makes the view model (the second type argument), sets it as the
 * binding's variable initVariableId(), carries out the view model's UI requests, then runs
 * initData() and initViewObservable().
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    protected VM viewModel;
    private int viewModelId;
    private final ViewModelScreen screen = new ViewModelScreen(new ViewModelScreen.Host() {
        @Override
        public void showDialog(String title) {
            BaseFragment.this.showDialog(title);
        }

        @Override
        public void dismissDialog() {
            BaseFragment.this.dismissDialog();
        }

        @Override
        public void startActivity(Class<?> clz, Bundle bundle) {
            BaseFragment.this.startActivity(clz, bundle);
        }

        @Override
        public Activity activity() {
            return requireActivity();
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Messenger.getDefault().unregister(viewModel);
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState),
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewDataBinding();
        registorUIChangeLiveDataCallBack();
        initData();
        initViewObservable();
    }

    @SuppressWarnings("unchecked")
    private void initViewDataBinding() {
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
        startActivity(new Intent(getContext(), clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void initParam() {
    }

    /** The layout resource id of the fragment. */
    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** The binding variable id (BR) the view model is set under. */
    public abstract int initVariableId();

    public VM initViewModel() {
        return null;
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    public <T extends ViewModel> T createViewModel(Fragment fragment, Class<T> cls) {
        // a factory of this screen's own application (the shared AndroidViewModelFactory keeps the first one)
        return new ViewModelProvider(fragment, new ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().getApplication())).get(cls);
    }
}
