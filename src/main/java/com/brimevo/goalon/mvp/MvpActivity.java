/*
 * Activity base that builds its presenter in onCreate through buildPresenter and attaches itself
 * as the view. In onDestroy it detaches and drops the presenter. buildPresenter returns null
 * unless overridden, and then no binding happens.
 */
package com.brimevo.goalon.mvp;

import android.os.Bundle;

import com.cyvirel.quick.ui.activity.BaseActivity;

/**
 * 基于MVP模式进行封装的Activity
 */

public abstract class MvpActivity<P extends MvpPresenter> extends BaseActivity implements MvpView {

    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = buildPresenter();
        bindPresenter();
    }

    @Override
    protected void onDestroy() {
        // Detaches before the superclass teardown runs; mPresenter is set to null afterwards, so
        // it cannot be used after destroy.
        unbindPresenter();
        super.onDestroy();
    }

    /**
     * 构建{@link MvpPresenter}，完成创建Presenter的操作
     * <p>
     * Prevent the {@link MvpPresenter} is null then {@link #bindPresenter()}
     *
     * @return {@link MvpPresenter}
     */
    protected P buildPresenter() {
        return null;
    }

    private void bindPresenter() {
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    private void unbindPresenter() {
        if (mPresenter != null) {
            mPresenter.detachView(this);
            mPresenter = null;
        }
    }


}
