/*
 * Base presenter holding one attached MvpView in mMvpView; subclasses that override attach or
 * detach must call super.
 */
package com.brimevo.goalon.mvp;

import android.support.annotation.CallSuper;

/**
 * 基于MVP模式进行封装的{@link MvpPresenter}实现类
 */

public abstract class BindViewPresenter<T extends MvpView> implements MvpPresenter<T> {


    protected T mMvpView;

    @Override
    @CallSuper
    public void attachView(T mvpView) {
        mMvpView = mvpView;
    }

    /**
     * 解绑
     *
     * @param mvpView 解绑View Check it
     */
    @Override
    @CallSuper
    public void detachView(T mvpView) {
        // Clears only when the same instance is passed, so a detach from an old view cannot drop a
        // newer attached one.
        if (mvpView != null && mMvpView == mvpView) {
            mMvpView = null;
        }
    }

    /**
     * 检查MvpView是否绑定
     *
     * @return true 绑定
     */
    protected final boolean isViewAttached() {
        return mMvpView != null;
    }
}
