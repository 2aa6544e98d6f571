/*
 * Fragment base that builds its presenter in onCreate through buildPresenter and attaches itself
 * as the view. Unlike the activity version, it detaches and drops the presenter in onDetach rather
 * than onDestroy.
 */
package com.brimevo.goalon.mvp;

import android.os.Bundle;

import com.cyvirel.quick.ui.fragment.BaseFragment;

/**
 * 基于MVP模式进行封装的Fragment
 */

public abstract class MvpFragment<P extends MvpPresenter> extends BaseFragment implements MvpView {

    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns null unless a subclass overrides buildPresenter, and bindPresenter then does
        // nothing.
        mPresenter = buildPresenter();
        bindPresenter();
    }


    @Override
    public void onDetach() {
        // Runs before super.onDetach, so the presenter lets go of this fragment first.
        unbindPresenter();
        super.onDetach();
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
