/*
 * Lets the user pick a role from paged cards, then moves the registration or add-classmate flow on
 * from that choice. The request bodies arrive through start and initData. RolePagerAdapter fills
 * the ViewPager with one card per RegistrationRole. A layout listener sizes the pager's padding
 * and page margin from the pager's own dimensions. mSelectedRole is shared state: the adapter
 * reads it to draw the selection mark, and clickNextBtn copies it into the bodies and picks the
 * next screen.
 */
package com.brimevo.goalon.activity.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.registration.model.RegistrationRequestBody;
import com.brimevo.goalon.activity.registration.model.RegistrationRole;
import com.brimevo.goalon.activity.student_change.model.AddClassmateReqBody;
import com.brimevo.goalon.widget.ToolbarTitleCenter;
import com.cyvirel.quick.base_library.utils.android.DensityUtils;

public class RegistrationSelectRoleActivity extends BaseActivity
{
    @BindView( R.id.tool_bar ) ToolbarTitleCenter mToolbar;
    @BindView( R.id.role_vp ) ViewPager mRoleVp;

    /**
     * Ratios read by the layout listener: side padding and page margin as fractions, the page's
     * width-to-height ratio, and the width-to-height threshold that decides which dimension limits
     * the page.
     */
    private static float VP_PADDING_RATIO = 0.2f;
    private static float VP_PAGE_MARGIN_RATIO = 0.4f;
    private static float VP_PAGE_RATIO = 0.6081081f;
    private static float VP_CONTENT_RATIO = 1.0135136f;

    private RolePagerAdapter mAdapter;
    /**
     * Default selection, so next works even if no card is tapped; each page compares its role with
     * this value to set its choose mark.
     */
    private RegistrationRole mSelectedRole = RegistrationRole.TraineeBoy;
    private RegistrationRequestBody mRegistrationRequestBody;
    private AddClassmateReqBody mAddStudentReqBody;

    public static void start( Activity act, RegistrationRequestBody registrationRequestBody,
                              AddClassmateReqBody addStudentReqBody )
    {
        Intent starter = new Intent( act, RegistrationSelectRoleActivity.class );
        starter.putExtra( RegistrationRequestBody.class.getSimpleName(), registrationRequestBody );
        starter.putExtra( AddClassmateReqBody.class.getSimpleName(), addStudentReqBody );
        act.startActivity( starter );
    }
    @Override
    protected void initData( Intent intent )
    {
        super.initData( intent );
        mRegistrationRequestBody = intent.getParcelableExtra( RegistrationRequestBody.class.getSimpleName() );
        mAddStudentReqBody = intent.getParcelableExtra( AddClassmateReqBody.class.getSimpleName() );
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_registration_select_role;
    }

    @Override
    protected void initView( final View layoutView, Bundle savedInstanceState )
    {
        super.initView( layoutView, savedInstanceState );
        immersiveByPadding( true, mToolbar );
        mAdapter = new RolePagerAdapter();
        // Keeps two pages on each side of the current one attached instead of destroying them as
        // they leave the screen.
        mRoleVp.setOffscreenPageLimit( 2 );
        mRoleVp.setAdapter( mAdapter );
        mRoleVp.addOnLayoutChangeListener( new View.OnLayoutChangeListener()
        {
            private int mHeight;
            @Override
            public void onLayoutChange( View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom )
            {
                final int height = bottom - top;
                final int width = right - left;
                // Skips layouts where the pager has no size yet, and layouts that keep the same
                // height; a change in width alone therefore does not recompute the padding.
                if( height == 0 || width == 0 || mHeight == height )
                {
                    return;
                }
                mHeight = height;
                // Posting defers setPadding and setPageMargin until after the current layout pass,
                // since changing padding inside a layout callback requests another layout.
                mRoleVp.post( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        int hPadding;
                        int vPadding;
                        // Wide case, e.g. 1080x900 px: 1.2 is at least 1.0135136, so top and
                        // bottom get 10dp in px (say 30), the page width is (900 - 60) * 0.6081081
                        // ≈ 510.8, and each side gets (1080 - 510.8) / 2 ≈ 284 px.
                        if( width * 1.0f / height >= VP_CONTENT_RATIO )
                        {
                            vPadding = DensityUtils.dip2px( 10 );
                            float pageWidth = ( height - vPadding * 2 ) * VP_PAGE_RATIO;
                            hPadding = (int) ( ( width - pageWidth ) / 2 );
                        }
                        else
                        {
                            // Narrow case, e.g. 720x1000 px: 0.72 is below the threshold, so each
                            // side gets 720 * 0.2 = 144 px, the page height is 720 / 1.0135136 ≈
                            // 710.4, and top and bottom get (1000 - 710.4) / 2 ≈ 144 px.
                            hPadding = (int) ( width * VP_PADDING_RATIO );
                            float pageHeight = width / VP_CONTENT_RATIO;
                            vPadding = (int) ( ( height - pageHeight ) / 2 );
                        }
                        mRoleVp.setPadding( hPadding, vPadding, hPadding, vPadding );
                        // The page gap is 40% of the side padding, truncated: 284 gives 113 and
                        // 144 gives 57.
                        mRoleVp.setPageMargin( (int) ( hPadding * VP_PAGE_MARGIN_RATIO ) );
                    }
                } );
            }
        } );
    }

    @OnClick( R.id.role_next_btn ) void clickNextBtn()
    {
        // Only the registration body gets the role type; the classmate body receives just the sex,
        // and either body may be absent.
        if( mRegistrationRequestBody != null )
        {
            mRegistrationRequestBody.setRole_type( mSelectedRole.getType() );
            mRegistrationRequestBody.setSex( mSelectedRole.getSex() );
        }

        if( mAddStudentReqBody != null )
        {
            mAddStudentReqBody.setSex( mSelectedRole.getSex() );
        }

        // Trainee roles go on to birth selection with both bodies; any other role goes to coach
        // info with only the registration body.
        if( mSelectedRole.isTrainee() )
        {
            RegistrationSelectBirthActivity.start( this, mRegistrationRequestBody, mAddStudentReqBody );
        }
        else
        {
            RegistrationCoachCompleteInfoActivity.start( this, mRegistrationRequestBody );
        }
    }

    private class RolePagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            // Without a registration body, as in the add-classmate flow, the count drops by one,
            // so the last RegistrationRole constant never gets a page.
            int size = RegistrationRole.values().length;
            if( mRegistrationRequestBody == null )
            {
                size--;
            }
            return size;
        }

        @Override
        public boolean isViewFromObject( @NonNull View view, @NonNull Object o )
        {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem( @NonNull ViewGroup container, final int position )
        {
            View view = LayoutInflater.from( container.getContext() )
                    .inflate( R.layout.item_registration_select_role_page, container, false );
            // Pages map to enum constants by position, so the declaration order of
            // RegistrationRole sets the card order.
            final RegistrationRole role = RegistrationRole.values()[ position ];
            bindData( view, role );
            view.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    // Tapping a card that is not centred only scrolls it into place; a tap on the
                    // centred card selects its role.
                    if( position != mRoleVp.getCurrentItem() )
                    {
                        mRoleVp.setCurrentItem( position, true );
                    }
                    else
                    {
                        if( mSelectedRole != role )
                        {
                            mSelectedRole = role;
                            // Together with POSITION_NONE in getItemPosition, this makes the pager
                            // rebuild its pages, so bindData runs again and the choose mark moves
                            // to the new role.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } );
            container.addView( view );
            return view;
        }

        private void bindData( View view, RegistrationRole role )
        {
            TextView roleTv = view.findViewById( R.id.role_tv );
            TextView sexTv = view.findViewById( R.id.role_sex_tv );
            // Trainee cards show a shared trainee label with the role name on the sex line; other
            // roles show their name and a blank sex line.
            if( role.isTrainee() )
            {
                roleTv.setText( R.string.registration_select_role_trainee );
                sexTv.setText( role.getName() );
            }
            else
            {
                roleTv.setText( role.getName() );
                sexTv.setText( null );
            }
            ImageView roleIv = view.findViewById( R.id.role_iv );
            roleIv.setImageResource( role.getPic() );
            View chooseIv = view.findViewById( R.id.role_choose_iv );
            chooseIv.setSelected( mSelectedRole == role );
        }

        @Override
        public void destroyItem( @NonNull ViewGroup container, int position, @NonNull Object object )
        {
            container.removeView( (View) object );
        }

        @Override
        public int getItemPosition( @NonNull Object object )
        {
            // Reporting every page as gone makes notifyDataSetChanged recreate all pages; without
            // it, existing pages would keep their old choose mark.
            return POSITION_NONE;
        }
    }
}
