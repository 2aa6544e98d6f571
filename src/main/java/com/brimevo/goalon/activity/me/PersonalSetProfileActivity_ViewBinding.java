/*
 * Connects a PersonalSetProfileActivity to its layout. The constructor looks up the toolbar and
 * the profile EditText by id and writes them into the activity's fields. It also gives the OK
 * button a debounced listener that calls clickOk. unbind clears those fields, removes the listener
 * and may be called only once.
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

public class PersonalSetProfileActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null value here marks the binding as already released.
     */
    private PersonalSetProfileActivity target;

    /**
     * Kept only so unbind can reach the OK button and detach its listener.
     */
    private View view2131362092;

    /**
     * Binds against the window's decor view, so it needs the activity's layout in place
     * beforehand.
     */
    @UiThread
    public PersonalSetProfileActivity_ViewBinding(PersonalSetProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalSetProfileActivity_ViewBinding(final PersonalSetProfileActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        // A missing id or a widget of another class throws here, naming the field in the message.
        target.mProfileEt = Utils.findRequiredViewAsType(source, R.id.profile_et, "field 'mProfileEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ok_btn, "method 'clickOk'");
        view2131362092 = view;
        // Debounced, so quick double taps do not send the update request twice.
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
        PersonalSetProfileActivity target = this.target;
        // Calling unbind twice fails here instead of succeeding silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mProfileEt = null;

        // The listener is detached before the field is nulled, while the button is still
        // reachable.
        view2131362092.setOnClickListener(null);
        view2131362092 = null;
    }
}
