/*
 * Hosts a single in-page web view for a given title and URL. `open` packs both values into the
 * launch intent, `initData` reads them back, and `initView` shows a `WebFragment` for the URL.
 * While it runs, the activity sends the back key to that fragment and shows a page title the
 * fragment reports only when the caller gave none.
 */
package com.brimevo.goalon.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.widget.ToolbarTitleCenter;
import com.cyvirel.quick.base_library.utils.android.LogUtils;
import com.cyvirel.quick.ui.web.WebFragment;

public class WebActivity extends BaseActivity implements com.cyvirel.quick.ui.web.WebFragment.TitleFromWebListener {
    @BindView(R.id.toolbar)
    ToolbarTitleCenter mToolbar;


    private String mTitle;
    private String mUrl;
    private WebFragment mWebFragment;

    /**
     * Starts this activity from any context. The new-task flag lets callers that are not
     * activities, such as a service or the application context, start it without a crash.
     */
    public static void open(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty url falls back to one fixed page, so the fragment is always given a
            // non-empty URL.
            url = "http://www.google.com";
        }
        Intent webViewIntent = new Intent(context, WebActivity.class);
        webViewIntent.putExtra("title", title);
        webViewIntent.putExtra("url", url);
        webViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(webViewIntent);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Both extras may be null here: `title` is whatever the caller passed to `open`,
        // unchecked.
        mTitle = intent.getStringExtra("title");
        mUrl = intent.getStringExtra("url");
        LogUtils.d("Web Url：%s", mUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);

        immersiveByPadding(false, mToolbar);

        if (mTitle != null) {
            mToolbar.setTitle(mTitle);
        }
        // The fragment is created after `initData` has filled `mUrl`; it is the same instance that
        // `onKeyDown` later uses for back navigation.
        mWebFragment = WebFragment.getInstance(mUrl, null);
        showFragment(mWebFragment);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back-key press is consumed and handed to the fragment's `back()`, so the default
        // Activity back handling does not run for it. Other keys fall through to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    mWebFragment.back();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTitleFromWeb(String title) {
        // A page title replaces the toolbar text only when no title came in the intent, so an
        // explicit title from `open` always wins over the page's own title.
        if (mToolbar != null && mToolbar.getContext() != null && mTitle == null) {
            mToolbar.setTitle(title);
        }
    }
}
