/*
 * Binds RegistrationSelectHeightWeightActivity's toolbar and next button from a root view, and
 * reverses the binding on unbind. Only the toolbar is stored into an activity field. The button is
 * kept here so its click listener, which calls clickNextBtn, can be removed later. Calling unbind
 * a second time throws.
 */
package com.brimevo.goalon.activity.registration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

public class RegistrationSelectHeightWeightActivity_ViewBinding implements Unbinder
{
    private RegistrationSelectHeightWeightActivity target;

    private View view2131361957;

    @UiThread
    public RegistrationSelectHeightWeightActivity_ViewBinding(
        RegistrationSelectHeightWeightActivity target )
    {
        // The decor view is the root, so the lookups search the full activity layout.
        this( target, target.getWindow().getDecorView() );
    }

    @UiThread
    public RegistrationSelectHeightWeightActivity_ViewBinding( final
    RegistrationSelectHeightWeightActivity target, View source )
    {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType( source, R.id.tool_bar, "field 'mToolbar'",
            ToolbarTitleCenter.class );
        view = Utils.findRequiredView( source, R.id.height_weight_next_btn, "method "
            + "'clickNextBtn'" );
        view2131361957 = view;
        // Debouncing drops rapid repeat taps, so one burst sends a single register request or
        // navigation.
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
        RegistrationSelectHeightWeightActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        // Clearing target before the views makes any later unbind fail the null check above.
        this.target = null;

        target.mToolbar = null;

        view2131361957.setOnClickListener( null );
        view2131361957 = null;
    }
}
