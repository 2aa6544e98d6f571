package com.cyvirel.quick.ui.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvirel.quick.ui.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a url in a WebView. The page title goes to the host activity when it implements
 * TitleFromWebListener.
 */
public class WebFragment extends BaseFragment {

    public interface TitleFromWebListener {
        void onTitleFromWeb(String title);
    }

    private String mUrl;
    private HashMap<String, String> mHeaders;
    private WebView mWebView;

    /**
     * headers are sent with the first load; null sends none.
     */
    public static WebFragment getInstance(String url, Map<String, String> headers) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putSerializable("headers", headers == null ? new HashMap<String, String>() : new HashMap<>(headers));
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        mUrl = arguments.getString("url");
        mHeaders = (HashMap<String, String>) arguments.getSerializable("headers");
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * The content is a WebView built in code, so no layout is needed.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        initView(mWebView);
        return mWebView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView instead of a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (getActivity() instanceof TitleFromWebListener) {
                    ((TitleFromWebListener) getActivity()).onTitleFromWeb(title);
                }
            }
        });
        mWebView.loadUrl(mUrl, mHeaders);
    }

    /**
     * Goes back in the page history; with none left, finishes the host activity.
     */
    public void back() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        mWebView.destroy();
        mWebView = null;
        super.onDestroyView();
    }
}
