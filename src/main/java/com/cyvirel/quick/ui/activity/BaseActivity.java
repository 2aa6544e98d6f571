package com.cyvirel.quick.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brimevo.goalon.R;
import com.cyvirel.quick.ui.dialog.BaseDialogFragment;
import com.cyvirel.quick.ui.fragment.BaseFragment;
import com.cyvirel.quick.ui.rxjava.ActivityLifeCycleEvent;
import com.cyvirel.quick.ui.utils.ViewInjectionUtils;

import butterknife.Unbinder;
import rx.subjects.PublishSubject;

/**
 * onCreate order: superOnCreateAffter, initData(getIntent()) before any view exists, the layout
 * view is set and bound, then initView. mLifecycleSubject exists from construction, so initData
 * may already start requests with it.
 */
public abstract class BaseActivity extends AppCompatActivity implements ViewTreeObserver.OnGlobalFocusChangeListener {

    protected final PublishSubject<ActivityLifeCycleEvent> mLifecycleSubject = PublishSubject.create();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Unbinder mUnbinder;
    private boolean isFirstStart = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        superOnCreateAffter(savedInstanceState);
        mLifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);

        initData(getIntent());

        View layoutView = getLayoutView(this);
        setContentView(layoutView);
        mUnbinder = ViewInjectionUtils.bind(this, getWindow().getDecorView());
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);

        initView(layoutView, savedInstanceState);
    }

    protected abstract int getLayoutId();

    /**
     * The content view. The default inflates getLayoutId(); a subclass may build it instead.
     */
    protected View getLayoutView(Context context) {
        return LayoutInflater.from(context).inflate(getLayoutId(), (ViewGroup) findViewById(android.R.id.content), false);
    }

    /**
     * Runs right after super.onCreate.
     */
    protected void superOnCreateAffter(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Runs before the content view is set.
     */
    protected void initData(Intent intent) {

    }

    /**
     * Runs after the content view is set and bound.
     */
    protected void initView(View layoutView, Bundle savedInstanceState) {

    }

    /**
     * Runs from the first onStart only.
     */
    protected void onFirstStart() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(ActivityLifeCycleEvent.START);
        if (isFirstStart) {
            isFirstStart = false;
            onFirstStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME);
    }

    @Override
    protected void onPause() {
        mLifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycleSubject.onNext(ActivityLifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Ends the requests started with mLifecycleSubject before the views are unbound.
        mLifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        mMainHandler.removeCallbacksAndMessages(null);
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (oldFocus instanceof EditText) {
            onFocusLoseFromEditText((EditText) oldFocus);
        }
        if (newFocus instanceof EditText) {
            onFocusChange2EditText((EditText) newFocus);
        }
    }

    /**
     * An EditText gained focus.
     */
    protected void onFocusChange2EditText(EditText editText) {

    }

    /**
     * An EditText lost focus.
     */
    protected void onFocusLoseFromEditText(EditText editText) {

    }

    /**
     * Moves focus off the focused view onto the content frame, so an EditText loses it.
     */
    public void shiftFocus() {
        View content = findViewById(android.R.id.content);
        content.setFocusable(true);
        content.setFocusableInTouchMode(true);
        content.requestFocus();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void showSnackbar(@IdRes int viewId, String msg, int duration) {
        Snackbar.make(findViewById(viewId), msg, duration).show();
    }

    public void showSnackbar(@IdRes int viewId, @StringRes int msgRes, int duration) {
        showSnackbar(viewId, getString(msgRes), duration);
    }

    protected void postRunnableOnMainThread(Runnable runnable, long delayMillis) {
        mMainHandler.postDelayed(runnable, delayMillis);
    }

    protected void cancelRunnableOnMainThread(Runnable runnable) {
        mMainHandler.removeCallbacks(runnable);
    }

    /**
     * Shows dialog under its flag. An instance that is already showing is left alone, and a closed
     * one may be shown again.
     */
    protected void showDialog(BaseDialogFragment dialog) {
        FragmentManager fm = getSupportFragmentManager();
        // Lets a dismissal still pending finish first, so the instance can be added again.
        fm.executePendingTransactions();
        if (!dialog.isAdded()) {
            dialog.showNow(fm, dialog.getFlag());
        }
    }

    /**
     * Dismisses the dialog shown under flag, if any.
     */
    protected void closeDialog(String flag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(flag);
        if (fragment instanceof BaseDialogFragment) {
            ((BaseDialogFragment) fragment).dismissDialog();
        }
    }

    /**
     * Hides from (null on the first call) and adds or shows to in R.id.fragment_container.
     */
    protected void switchContent(BaseFragment from, BaseFragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (from != null && from != to) {
            transaction.hide(from);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.fragment_container, to);
        }
        // Committed now, so a quick second switch sees to as added.
        transaction.commitNowAllowingStateLoss();
    }

    protected void showFragment(Fragment fragment) {
        showFragment(R.id.fragment_container, fragment);
    }

    /**
     * Replaces whatever containerId holds with fragment.
     */
    protected void showFragment(@IdRes int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }
}
