/*
 * Connects a PersonalSetNameActivity to its layout. The constructor looks up the toolbar and the
 * name field by id and stores them in the activity's fields, then gives the OK button a debounced
 * listener that calls clickOk. unbind reverses all of this and can run only once for each binding.
 */
package com.brimevo.goalon.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

public class PersonalSetNameActivity_ViewBinding implements Unbinder {

    private PersonalSetNameActivity target;

    /**
     * Held only so unbind can remove the OK button's click listener and then drop the reference.
     */
    private View view2131362092;

    /**
     * The window's decor view is used as the lookup root, so the activity's layout must already be
     * set, or the required lookups throw.
     */
    @UiThread
    public PersonalSetNameActivity_ViewBinding(PersonalSetNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalSetNameActivity_ViewBinding(final PersonalSetNameActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also checks the class, so a widget type in the layout that does
        // not match the field fails here at bind time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        target.mNameEt = Utils.findRequiredViewAsType(source, R.id.set_name_et, "field 'mNameEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ok_btn, "method 'clickOk'");
        view2131362092 = view;
        // Debounced, so rapid repeat taps are ignored until the first click has been handled, and
        // clickOk is not started twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.clickOk();
                                    }
                                });
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonalSetNameActivity target = this.target;
        // A second unbind call throws instead of quietly nulling views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mNameEt = null;

        // The listener is removed before the reference is dropped, because afterwards that view
        // can no longer be reached.
        view2131362092.setOnClickListener(null);
        view2131362092 = null;
    }
}
