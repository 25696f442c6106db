// Small replacement of the Android data binding runtime (androidx.databinding:databinding-runtime): only what this app calls.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import androidx.databinding.library.R;

import java.lang.ref.WeakReference;

/**
 * Base of the generated bindings: finds the views of a layout, evaluates the binding expressions
 * (executeBindings) on the next frame after a change, and listens to the observables they read.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final int BINDING_NUMBER_START = BINDING_TAG_PREFIX.length();
    private static final int SDK_INT = Build.VERSION.SDK_INT;

    private static final int REBIND = 1;
    private static final int HALTED = 2;
    private static final int REBOUND = 3;

    /** The binding of each bound root view (what setRootTag records). */

    private static final CallbackRegistry.NotifierCallback<OnRebindCallback, ViewDataBinding, Void> REBIND_NOTIFIER =
            new CallbackRegistry.NotifierCallback<OnRebindCallback, ViewDataBinding, Void>() {
                @SuppressWarnings("unchecked")
                @Override
                public void onNotifyCallback(OnRebindCallback callback, ViewDataBinding sender, int mode, Void arg2) {
                    switch (mode) {
                        case REBIND:
                            if (!callback.onPreBind(sender)) {
                                sender.mRebindHalted = true;
                            }
                            break;
                        case HALTED:
                            callback.onCanceled(sender);
                            break;
                        case REBOUND:
                            callback.onBound(sender);
                            break;
                    }
                }
            };

    private static final View.OnAttachStateChangeListener ROOT_REATTACHED_LISTENER =
            new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    ViewDataBinding binding = getBinding(v);
                    if (binding != null) {
                        binding.mRebindRunnable.run();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            };

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            if (!mRoot.isAttachedToWindow()) {
                // Bind once the root is shown.
                mRoot.removeOnAttachStateChangeListener(ROOT_REATTACHED_LISTENER);
                mRoot.addOnAttachStateChangeListener(ROOT_REATTACHED_LISTENER);
                return;
            }
            executePendingBindings();
        }
    };

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final LocalListener[] mLocalFieldObservers;
    private final Handler mUIThreadHandler;
    private boolean mPendingRebind = false;
    private boolean mRebindHalted;
    private boolean mIsExecutingPendingBindings;
    private CallbackRegistry<OnRebindCallback, ViewDataBinding, Void> mRebindCallbacks;
    private LifecycleOwner mLifecycleOwner;
    private OnStartListener mOnStartListener;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mLocalFieldObservers = new LocalListener[localFieldCount];
        mRoot = root;
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("DataBinding must be created in view's UI Thread");
        }
        mUIThreadHandler = new Handler(Looper.myLooper());
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this((DataBindingComponent) bindingComponent, root, localFieldCount);
    }

    protected static int getBuildSdkInt() {
        return SDK_INT;
    }

    /** Records this binding as the one of its root view, under the view's dataBinding tag (the plain tag is the adapters'). */
    protected void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            setRootTag(view);
        }
    }

    static ViewDataBinding getBinding(View v) {
        if (v == null) {
            return null;
        }
        return (ViewDataBinding) v.getTag(R.id.dataBinding);
    }

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * While the owner is not started no expressions are evaluated; on start the pending ones are.
     * LiveData read by the expressions is observed with this owner.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null && mOnStartListener != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mOnStartListener == null) {
                mOnStartListener = new OnStartListener(this);
            }
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
        for (LocalListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.setLifecycleOwner(lifecycleOwner);
            }
        }
    }

    public void addOnRebindCallback(OnRebindCallback listener) {
        if (mRebindCallbacks == null) {
            mRebindCallbacks = new CallbackRegistry<OnRebindCallback, ViewDataBinding, Void>(REBIND_NOTIFIER);
        }
        mRebindCallbacks.add(listener);
    }

    public void removeOnRebindCallback(OnRebindCallback listener) {
        if (mRebindCallbacks != null) {
            mRebindCallbacks.remove(listener);
        }
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Evaluates the pending binding expressions now, on the calling (UI) thread. */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        mRebindHalted = false;
        if (mRebindCallbacks != null) {
            mRebindCallbacks.notifyCallbacks(this, REBIND, null);
            if (mRebindHalted) {
                mRebindCallbacks.notifyCallbacks(this, HALTED, null);
            }
        }
        if (!mRebindHalted) {
            executeBindings();
            if (mRebindCallbacks != null) {
                mRebindCallbacks.notifyCallbacks(this, REBOUND, null);
            }
        }
        mIsExecutingPendingBindings = false;
    }

    /** Schedules executePendingBindings for the next pass of the UI thread. */
    protected void requestRebind() {
        final LifecycleOwner owner = mLifecycleOwner;
        if (owner != null) {
            Lifecycle.State state = owner.getLifecycle().getCurrentState();
            if (!state.isAtLeast(Lifecycle.State.STARTED)) {
                return; // done when the owner starts
            }
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUIThreadHandler.post(mRebindRunnable);
    }

    /** Stops listening to every observable this binding reads. */
    public void unbind() {
        for (int i = 0; i < mLocalFieldObservers.length; i++) {
            unregisterFrom(i);
        }
    }

    private void handleFieldChange(int mLocalFieldId, Object object, int fieldId) {
        boolean result = onFieldChange(mLocalFieldId, object, fieldId);
        if (result) {
            requestRebind();
        }
    }

    protected boolean unregisterFrom(int localFieldId) {
        LocalListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null) {
            mLocalFieldObservers[localFieldId] = null;
            return listener.unregister();
        }
        return false;
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, observable, KIND_PROPERTY);
    }

    protected boolean updateRegistration(int localFieldId, ObservableList observable) {
        return updateRegistration(localFieldId, observable, KIND_LIST);
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        return updateRegistration(localFieldId, observable, KIND_LIVE_DATA);
    }

    private static final int KIND_PROPERTY = 0;
    private static final int KIND_LIST = 1;
    private static final int KIND_LIVE_DATA = 2;

    private boolean updateRegistration(int localFieldId, Object observable, int kind) {
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        LocalListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null && listener.target == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        LocalListener created;
        switch (kind) {
            case KIND_LIST:
                created = new ListListener(this, localFieldId);
                break;
            case KIND_LIVE_DATA:
                created = new LiveDataListener(this, localFieldId);
                break;
            default:
                created = new PropertyListener(this, localFieldId);
                break;
        }
        mLocalFieldObservers[localFieldId] = created;
        if (mLifecycleOwner != null) {
            created.lifecycleOwner = mLifecycleOwner;
        }
        created.setTarget(observable);
        return true;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Finds the views of a freshly inflated layout: the root tagged "layout/&lt;name&gt;_0" at 0,
     * views tagged "binding_&lt;n&gt;" at n, and views whose id viewsWithIds lists at its index.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return; // bound already (the root of another binding)
        }
        Object objTag = view.getTag();
        final String tag = (objTag instanceof String) ? (String) objTag : null;
        boolean isBound = false;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            final int underscoreIndex = tag.lastIndexOf('_');
            if (underscoreIndex > 0 && isNumeric(tag, underscoreIndex + 1)) {
                final int index = parseTagInt(tag, underscoreIndex + 1);
                if (index < bindings.length && bindings[index] == null) {
                    bindings[index] = view;
                }
                isBound = true;
            } else if (bindings.length > 0 && bindings[0] == null) {
                bindings[0] = view;
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            if (isNumeric(tag, BINDING_NUMBER_START)) {
                int tagIndex = parseTagInt(tag, BINDING_NUMBER_START);
                if (tagIndex < bindings.length && bindings[tagIndex] == null) {
                    bindings[tagIndex] = view;
                }
                isBound = true;
            }
        }
        if (!isBound) {
            final int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && index < bindings.length && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            final int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                mapBindings(bindingComponent, viewGroup.getChildAt(i), bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static boolean isNumeric(String tag, int start) {
        int length = tag.length();
        if (length == start) {
            return false;
        }
        for (int i = start; i < length; i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int parseTagInt(String str, int startIndex) {
        final int end = str.length();
        int val = 0;
        for (int i = startIndex; i < end; i++) {
            val *= 10;
            char c = str.charAt(i);
            val += c - '0';
        }
        return val;
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    protected static short safeUnbox(Short boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static byte safeUnbox(Byte boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static char safeUnbox(Character boxed) {
        return boxed == null ? '\u0000' : boxed;
    }

    protected static double safeUnbox(Double boxed) {
        return boxed == null ? 0.0 : boxed;
    }

    protected static float safeUnbox(Float boxed) {
        return boxed == null ? 0f : boxed;
    }

    /** The included layouts of a layout; the app's layouts include none. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /** Listens to one observable for one local field, holding the binding weakly. */
    private abstract static class LocalListener {
        private final WeakReference<ViewDataBinding> binding;
        final int localFieldId;
        Object target;
        LifecycleOwner lifecycleOwner;

        LocalListener(ViewDataBinding binding, int localFieldId) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
        }

        void setTarget(Object object) {
            target = object;
            if (target != null) {
                addListener(target);
            }
        }

        boolean unregister() {
            boolean unregistered = false;
            if (target != null) {
                removeListener(target);
                unregistered = true;
            }
            target = null;
            return unregistered;
        }

        void setLifecycleOwner(LifecycleOwner owner) {
            lifecycleOwner = owner;
        }

        /** The binding, or null after it was collected (then this listener removes itself). */
        ViewDataBinding getBinder() {
            ViewDataBinding binder = binding.get();
            if (binder == null) {
                unregister();
            }
            return binder;
        }

        void changed(Object sender, int fieldId) {
            ViewDataBinding binder = getBinder();
            if (binder != null && target == sender) {
                binder.handleFieldChange(localFieldId, sender, fieldId);
            }
        }

        abstract void addListener(Object target);

        abstract void removeListener(Object target);
    }

    private static class PropertyListener extends LocalListener {
        private final Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                changed(sender, propertyId);
            }
        };

        PropertyListener(ViewDataBinding binding, int localFieldId) {
            super(binding, localFieldId);
        }

        @Override
        void addListener(Object target) {
            ((Observable) target).addOnPropertyChangedCallback(callback);
        }

        @Override
        void removeListener(Object target) {
            ((Observable) target).removeOnPropertyChangedCallback(callback);
        }
    }

    private static class ListListener extends LocalListener {
        private final ObservableList.OnListChangedCallback<ObservableList<?>> callback =
                new ObservableList.OnListChangedCallback<ObservableList<?>>() {
                    @Override
                    public void onChanged(ObservableList<?> sender) {
                        changed(sender, 0);
                    }

                    @Override
                    public void onItemRangeChanged(ObservableList<?> sender, int positionStart, int itemCount) {
                        onChanged(sender);
                    }

                    @Override
                    public void onItemRangeInserted(ObservableList<?> sender, int positionStart, int itemCount) {
                        onChanged(sender);
                    }

                    @Override
                    public void onItemRangeMoved(ObservableList<?> sender, int fromPosition, int toPosition,
                            int itemCount) {
                        onChanged(sender);
                    }

                    @Override
                    public void onItemRangeRemoved(ObservableList<?> sender, int positionStart, int itemCount) {
                        onChanged(sender);
                    }
                };

        ListListener(ViewDataBinding binding, int localFieldId) {
            super(binding, localFieldId);
        }

        @SuppressWarnings("unchecked")
        @Override
        void addListener(Object target) {
            ((ObservableList) target).addOnListChangedCallback(callback);
        }

        @SuppressWarnings("unchecked")
        @Override
        void removeListener(Object target) {
            ((ObservableList) target).removeOnListChangedCallback(callback);
        }
    }

    private static class LiveDataListener extends LocalListener implements Observer<Object> {
        LiveDataListener(ViewDataBinding binding, int localFieldId) {
            super(binding, localFieldId);
        }

        @SuppressWarnings("unchecked")
        @Override
        void addListener(Object target) {
            if (lifecycleOwner != null) {
                ((LiveData<Object>) target).observe(lifecycleOwner, this);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        void removeListener(Object target) {
            ((LiveData<Object>) target).removeObserver(this);
        }

        @SuppressWarnings("unchecked")
        @Override
        void setLifecycleOwner(LifecycleOwner owner) {
            LifecycleOwner old = lifecycleOwner;
            super.setLifecycleOwner(owner);
            if (target != null && old != owner) {
                ((LiveData<Object>) target).removeObserver(this);
                if (owner != null) {
                    ((LiveData<Object>) target).observe(owner, this);
                }
            }
        }

        @Override
        public void onChanged(Object o) {
            changed(target, 0);
        }
    }

    /** Runs the pending bindings when the lifecycle owner starts. */
    static class OnStartListener implements LifecycleEventObserver {
        final WeakReference<ViewDataBinding> mBinding;

        OnStartListener(ViewDataBinding binding) {
            mBinding = new WeakReference<>(binding);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
                ViewDataBinding dataBinding = mBinding.get();
                if (dataBinding != null) {
                    dataBinding.executePendingBindings();
                }
            }
        }
    }
}
