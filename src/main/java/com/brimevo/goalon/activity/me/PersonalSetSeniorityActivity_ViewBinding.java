/*
 * Connects a PersonalSetSeniorityActivity to its layout. The constructor looks up the toolbar and
 * the seniority EditText by id and assigns them to the activity's fields. It also attaches a
 * debounced listener to the OK button that calls clickOk. unbind undoes these steps and may run
 * only once for each binding.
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

public class PersonalSetSeniorityActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null value means the bindings are already released.
     */
    private PersonalSetSeniorityActivity target;

    /**
     * Stored only so unbind can later remove the OK button's listener.
     */
    private View view2131362092;

    /**
     * Looks up views under the window's decor view, so the layout must already be set on the
     * activity.
     */
    @UiThread
    public PersonalSetSeniorityActivity_ViewBinding(PersonalSetSeniorityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalSetSeniorityActivity_ViewBinding(final PersonalSetSeniorityActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        // Throws at once if seniority_et is absent or is not an EditText.
        target.mSeniorityEt = Utils.findRequiredViewAsType(source, R.id.seniority_et, "field 'mSeniorityEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ok_btn, "method 'clickOk'");
        view2131362092 = view;
        // Repeat taps are ignored until the first click has been handled, so only one clickOk runs
        // per burst of taps.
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
        PersonalSetSeniorityActivity target = this.target;
        // A second unbind throws rather than repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mSeniorityEt = null;

        // The listener is removed first, since the button cannot be reached once the field is
        // null.
        view2131362092.setOnClickListener(null);
        view2131362092 = null;
    }
}
