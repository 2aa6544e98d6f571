/*
 * Fragments built on this class report their lifecycle as ActivityLifeCycleEvent values on
 * mLifecycleSubject, so a stream passed through RxHelper.createTakeUntilTransformer ends at a
 * chosen event. Events going up (create, start, resume) are sent after super, and events going
 * down (pause, stop, destroy) before it. It also offers helpers that show a Snackbar on a view
 * found by id and show a BaseDialogFragment only when it is not already added.
 */
package com.cyvirel.quick.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvirel.quick.ui.dialog.BaseDialogFragment;
import com.cyvirel.quick.ui.rxjava.ActivityLifeCycleEvent;
import com.cyvirel.quick.ui.utils.ViewInjectionUtils;

import butterknife.Unbinder;
import rx.subjects.PublishSubject;

/**
 * onCreate runs initArguments(getArguments()) then initData(host activity's intent);
 * onCreateView inflates getLayoutId(), binds it and runs initView. Bound views are null again
 * after onDestroyView.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * A PublishSubject does not replay, so a subscriber sees only events sent after it subscribes.
     * A takeUntil on CREATE set up in initView never fires.
     */
    protected PublishSubject<ActivityLifeCycleEvent> mLifecycleSubject = PublishSubject.create();
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent before initArguments and initData, so subscriptions made in them miss CREATE.
        mLifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
        initArguments(getArguments());
        // Every fragment in the same activity reads the same intent here; per-fragment values come
        // through the arguments.
        initData(getActivity().getIntent());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ViewInjectionUtils.bind(this, contentView);
        initView(contentView);
        return contentView;
    }

    protected abstract int getLayoutId();

    protected void initArguments(Bundle arguments) {

    }

    /**
     * intent is the host activity's.
     */
    protected void initData(Intent intent) {

    }

    protected void initView(View contentView) {

    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(ActivityLifeCycleEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Sent before super, so streams cut at PAUSE end while the fragment is still resumed.
        mLifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycleSubject.onNext(ActivityLifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The next onCreateView binds again and replaces this value.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mLifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        super.onDestroy();
    }

    /**
     * viewId is looked up in this fragment's view first, then in the host activity (e.g.
     * android.R.id.content).
     */
    protected void showSnackbar(@IdRes int viewId, String msg, int duration) {
        // getView() is null before onCreateView and after onDestroyView; the lookup then falls
        // back to the host activity.
        View view = getView() == null ? null : getView().findViewById(viewId);
        if (view == null) {
            view = getActivity().findViewById(viewId);
        }
        showSnackbar(view, msg, duration);
    }

    protected void showSnackbar(View view, String msg, int duration) {
        // Snackbar.make climbs from view to a suitable parent, so any view in the window can
        // anchor it.
        Snackbar.make(view, msg, duration).show();
    }

    /**
     * Shows dialog in the host's fragment manager under its flag, unless it is already showing.
     */
    protected void showDialog(BaseDialogFragment dialog) {
        FragmentManager fm = getFragmentManager();
        // Runs pending commits first, so a show that was committed but not yet executed already
        // makes isAdded true and the dialog is not added twice.
        fm.executePendingTransactions();
        if (!dialog.isAdded()) {
            // showNow commits at once, so isAdded is true when it returns.
            dialog.showNow(fm, dialog.getFlag());
        }
    }
}
