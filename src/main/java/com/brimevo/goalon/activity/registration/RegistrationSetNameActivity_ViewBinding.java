/*
 * Binds RegistrationSetNameActivity's toolbar, name field and next button from a root view, and
 * reverses this on unbind. The button is stored twice: as the activity's mNameBtn field, and here
 * so its click listener, which calls clickNextBtn, can be removed. unbind clears all three fields
 * and the listener, and it throws if the binding was already cleared.
 */
package com.brimevo.goalon.activity.registration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

public class RegistrationSetNameActivity_ViewBinding implements Unbinder
{
    private RegistrationSetNameActivity target;

    private View view2131362200;

    @UiThread
    public RegistrationSetNameActivity_ViewBinding( RegistrationSetNameActivity target )
    {
        // Uses the window's decor view as the root, so the lookups cover the full activity layout.
        this( target, target.getWindow().getDecorView() );
    }

    @UiThread
    public RegistrationSetNameActivity_ViewBinding( final RegistrationSetNameActivity target, View source
    )
    {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType( source, R.id.tool_bar, "field 'mToolbar'",  ToolbarTitleCenter.class );
        target.mNameEt = Utils.findRequiredViewAsType( source, R.id.set_name_et, "field 'mNameEt'",  TextInputEditText.class );
        // The button serves both as a field and as the click source, so it is found once and the
        // same view is used for both.
        view = Utils.findRequiredView( source, R.id.set_name_btn, "field 'mNameBtn' and method 'clickNextBtn'" );
        // Fails with a message naming mNameBtn if the view found under this id is not a Button.
        target.mNameBtn = Utils.castView( view, R.id.set_name_btn, "field 'mNameBtn'",  Button.class );
        view2131362200 = view;
        // Debouncing drops rapid repeat taps, so the next screen opens once per burst.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View p0 )
            {
                target.clickNextBtn();
            }
        } );
    }

    @Override
    @CallSuper
    public void unbind()
    {
        RegistrationSetNameActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.mToolbar = null;
        target.mNameEt = null;
        target.mNameBtn = null;

        // The stored button reference is needed here because the local used to find it is gone
        // after construction.
        view2131362200.setOnClickListener( null );
        view2131362200 = null;
    }
}
