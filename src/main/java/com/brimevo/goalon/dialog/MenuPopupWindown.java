/*
 * Builds a popup menu of radio-button rows from a string array and reports the row the user picks.
 * getInstance packs the checked index and the items into a Bundle, and initArguments reads them
 * back under the same keys. initView then adds one RadioButton per item, with a one-pixel divider
 * between rows. Only after that does it register this class as the group's listener. A pick
 * dismisses the popup and passes the row's index to the MenuItemListener given through
 * setListener.
 */
package com.brimevo.goalon.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.RadioGroup;
import com.cyvirel.quick.base_library.utils.android.DensityUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.ui.popupwindow.BasePopupWindow;

public class MenuPopupWindown extends BasePopupWindow implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_container)
    RadioGroup mRgContainer;

    MenuItemListener mListener;
    private int mCheckIndex;
    private String[] mItemArray;

    public MenuPopupWindown(Activity activity, Bundle parameter) {
        super(activity, parameter);
    }

    /**
     * A checkIndex that matches no item leaves every row unchecked. itemArray must be non-null,
     * because initView loops over its length.
     */
    public static MenuPopupWindown getInstance(Activity activity, int checkIndex, String[] itemArray) {
        Bundle bundle = new Bundle();
        bundle.putInt("index-check", checkIndex);
        bundle.putStringArray("array-item", itemArray);
        return new MenuPopupWindown(activity, bundle);
    }

    public MenuPopupWindown setListener(MenuItemListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        mCheckIndex = bundle.getInt("index-check");
        mItemArray = bundle.getStringArray("array-item");
    }

    @Override
    protected int getLayoutHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pk_field;
    }

    @Override
    protected void initView(View view) {
        // The 14 dp value, converted to pixels, serves both as the padding on every side of each
        // row and as the divider's left and right margin.
        int dp14 = DensityUtils.dip2px(14.0F);
        for (int i = 0; i < mItemArray.length; i++) {
            RadioButton rb = new RadioButton(view.getContext());
            Drawable checkIcon = ResourceUtils.getDrawable(R.drawable.selector_pk_field_dialog_check_ic);
            // setCompoundDrawables draws nothing for a drawable without bounds, so its bounds are
            // set to its minimum size first.
            checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(), checkIcon.getMinimumHeight());
            rb.setCompoundDrawables(null, null, checkIcon, null);
            // The button id equals the item's position, so the checkedId later passed to
            // onCheckedChanged is the item index. For items {"A","B","C"}, picking "B" reports 1.
            rb.setId(i);
            rb.setChecked(mCheckIndex == i);
            rb.setText(mItemArray[i]);
            rb.setButtonDrawable(null);
            rb.setBackground(null);
            rb.setPadding(dp14, dp14, dp14, dp14);
            // View.setForeground exists only from API 23, so older devices get rows without the
            // ripple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) rb.setForeground(ResourceUtils.getDrawable(R.drawable.ripple_light));
            mRgContainer.addView(rb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // divider line between items
            if (i != mItemArray.length - 1) {
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lp.setMargins(dp14, 0, dp14, 0);
                View line = new View(view.getContext());
                line.setBackgroundColor(ResourceUtils.getColor(R.color.line_gray));
                mRgContainer.addView(line, lp);
            }
        }
        // Registered after the loop, so the setChecked call that marks the initial item cannot
        // reach this listener.
        mRgContainer.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The popup closes even when no listener is set, and the index is reported after it
        // closes.
        dismiss();
        if (null != mListener) {
            mListener.menuItemClick(checkedId);
        }
    }

    public interface MenuItemListener {
        void menuItemClick(int index);
    }
}
