/*
 * Binds RegistrationSelectRoleActivity's toolbar, role ViewPager and next button from a root view,
 * and reverses this on unbind. The toolbar and pager go into the activity's fields before initView
 * uses them. The next button is kept here only so its listener, which calls clickNextBtn, can be
 * detached. unbind nulls all of these and throws if it is called again.
 */
package com.brimevo.goalon.activity.registration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

public class RegistrationSelectRoleActivity_ViewBinding implements Unbinder
{
    private RegistrationSelectRoleActivity target;

    private View view2131362167;

    @UiThread
    public RegistrationSelectRoleActivity_ViewBinding( RegistrationSelectRoleActivity target )
    {
        // The decor view is the root, so the ids are searched across the whole activity layout.
        this( target, target.getWindow().getDecorView() );
    }

    @UiThread
    public RegistrationSelectRoleActivity_ViewBinding( final RegistrationSelectRoleActivity target, View source )
    {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType( source, R.id.tool_bar, "field 'mToolbar'",  ToolbarTitleCenter.class );
        // Required lookup: it fails with a message naming mRoleVp if the id is missing or the view
        // is not a ViewPager.
        target.mRoleVp = Utils.findRequiredViewAsType( source, R.id.role_vp, "field 'mRoleVp'",  ViewPager.class );
        view = Utils.findRequiredView( source, R.id.role_next_btn, "method 'clickNextBtn'" );
        view2131362167 = view;
        // Debouncing drops rapid repeat taps, so the next screen is not started twice from one
        // burst.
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
        RegistrationSelectRoleActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        // Nulling target first is what makes a repeated unbind hit the exception above.
        this.target = null;

        target.mToolbar = null;
        target.mRoleVp = null;

        view2131362167.setOnClickListener( null );
        view2131362167 = null;
    }
}
