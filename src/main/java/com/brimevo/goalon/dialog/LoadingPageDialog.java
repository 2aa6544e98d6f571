/*
 * Shows a dialog whose content is only the dialog_loading_page layout; initView leaves it as
 * inflated, with no views bound or listeners set.
 */
package com.brimevo.goalon.dialog;

import android.view.View;

import com.brimevo.goalon.R;
import com.cyvirel.quick.ui.dialog.BaseDialogFragment;

public class LoadingPageDialog extends BaseDialogFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading_page;
    }

    @Override
    protected void initView(View view) {

    }
}
