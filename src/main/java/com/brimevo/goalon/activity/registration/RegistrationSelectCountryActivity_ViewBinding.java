/*
 * Wires RegistrationSelectCountryActivity's views and next-button handler from a root view, and
 * undoes that wiring in unbind. The constructor stores the toolbar and country list into the
 * activity's fields and routes taps on the next button to clickNextBtn. unbind clears those fields
 * and detaches the listener, and it can succeed only once per binding.
 */
package com.brimevo.goalon.activity.registration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

public class RegistrationSelectCountryActivity_ViewBinding implements Unbinder
{
    private RegistrationSelectCountryActivity target;

    /**
     * Keeps the next button after construction so unbind can remove its click listener.
     */
    private View view2131361898;

    @UiThread
    public RegistrationSelectCountryActivity_ViewBinding( RegistrationSelectCountryActivity target )
    {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // activity layout.
        this( target, target.getWindow().getDecorView() );
    }

    @UiThread
    public RegistrationSelectCountryActivity_ViewBinding( final RegistrationSelectCountryActivity target, View source )
    {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType( source, R.id.tool_bar, "field 'mToolbar'",  ToolbarTitleCenter.class );
        target.mCountryRv = Utils.findRequiredViewAsType( source, R.id.country_rv, "field 'mCountryRv'",  RecyclerView.class );
        view = Utils.findRequiredView( source, R.id.country_next_btn, "method 'clickNextBtn'" );
        view2131361898 = view;
        // The debouncing listener drops taps that arrive in quick succession, so a burst of taps
        // calls clickNextBtn once.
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
        RegistrationSelectCountryActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the views
        // again.
        if (target == null)
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.mToolbar = null;
        target.mCountryRv = null;

        view2131361898.setOnClickListener( null );
        view2131361898 = null;
    }
}
