/*
 * Writes one line per context level (system, top-level app package, application, activity,
 * fragment, ContextHolder) into a text view. Each line shows which Resources object and locale
 * that level resolves to, so locale differences between them can be compared. It reuses the
 * file-log layout and hides its action button.
 */
package com.brimevo.goalon.debug;

import android.content.res.Resources;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.utils.LocaleUtils;
import com.github.rubensousa.floatingtoolbar.FloatingToolbar;
import com.cyvirel.quick.base_library.ContextHolder;

import java.util.Locale;

public class WatchInfoFragment extends DebugFragment {
    @BindView(R.id.tv_log)
    TextView mTvContent;
    @BindView(R.id.fab_btn)
    FloatingActionButton mFabBtn;
    @BindView(R.id.floatingToolbar)
    FloatingToolbar mFloatingToolbar;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    /**
     * Returns a new fragment on every call; nothing is cached.
     */
    public static WatchInfoFragment getInstance() {
        return new WatchInfoFragment();
    }

    @Override
    public String getTitle() {
        return "Watch Info";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.debug_fragment_file_log;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        mFabBtn.setVisibility(View.GONE);

        showResourcesInfo();
    }

    private void showResourcesInfo() {
        // One try wraps every row, so an exception (for example, no resources found for the
        // package, or no attached activity) stops the rows after it, while rows already appended
        // stay.
        try {

            appendInfo("System", Resources.getSystem(), null);
            appendInfo("Top level", getActivity().getPackageManager().getResourcesForApplication(getActivity().getApplicationInfo()), null);
            appendInfo("Application", getActivity().getApplication().getResources(), null);
            appendInfo("Activity", getActivity().getResources(), null);
            appendInfo("Fragment", getResources(), null);
            // No Resources here, so the given default locale is printed directly and res shows as
            // "null".
            appendInfo("Locale.Default", null, Locale.getDefault());
            appendInfo("ContextHolder", ContextHolder.getInstance().getContext().getResources(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void appendInfo(String title, Resources res, Locale locale) {

        // When a Resources object is given, the locale argument is ignored and replaced by the one
        // read from it.
        if (res != null)
            locale = LocaleUtils.getLocale(res);

        // Produces a line such as "Activity: res(123) local(456) language(en)"; the hash codes let
        // rows be compared to see which levels share the same values.
        mTvContent.append(String.format("%s: res(%s) local(%s) language(%s)\n\n",
                title, res == null ? "null" : res.hashCode(), locale.hashCode(), locale.getLanguage()));
    }


}
