package com.brimevo.goalon.mvp;

/**
 * The hosting Activity or Fragment calls attachView() when created and detachView() with the same
 * view when going away.
 */
public interface MvpPresenter<T extends MvpView> {

    /**
     * 绑定Mvp View操作
     *
     * @param mvpView Mvp View
     */
    void attachView(T mvpView);

    /**
     * 解绑Mvp View操作
     *
     * @param mvpView Mvp View
     */
    void detachView(T mvpView);

}
