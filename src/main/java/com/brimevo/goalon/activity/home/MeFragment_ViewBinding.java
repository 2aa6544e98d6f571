/*
 * Connects MeFragment to its inflated layout. The constructor fills seven view fields and puts
 * debounced click listeners on ten views, each calling one of the fragment's click methods. The
 * avatar view is both a field and a click target. Each view with a listener is kept in a field so
 * unbind can remove its listener. unbind may run once: it nulls the fragment's fields, detaches
 * every listener and clears the kept views, and a second call throws IllegalStateException.
 */
package com.brimevo.goalon.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevo.goalon.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private MeFragment target;

  /**
   * Avatar view, kept so unbind can remove its click listener.
   */
  private View view2131362052;

  /**
   * This and the following view fields each keep one click target for the same reason. In
   * declaration order they hold message, setting, management, reset password, privacy, hotline,
   * suggestions, update and sign out.
   */
  private View view2131362057;

  private View view2131362061;

  private View view2131362055;

  private View view2131362060;

  private View view2131362059;

  private View view2131362053;

  private View view2131362063;

  private View view2131362067;

  private View view2131362062;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBgIv = Utils.findRequiredViewAsType(source, R.id.me_top_bg_iv, "field 'mTopBgIv'", ImageView.class);
    // The view is found once and then cast, because it serves both as the mAvatarsIv field and as
    // a click target. The description names both uses for the error if the id is missing, and
    // castView throws if the type is wrong.
    view = Utils.findRequiredView(source, R.id.me_avatars_iv, "field 'mAvatarsIv' and method 'clickPersonalSettings'");
    target.mAvatarsIv = Utils.castView(view, R.id.me_avatars_iv, "field 'mAvatarsIv'", ImageView.class);
    view2131362052 = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives in the same main-thread
    // pass, on this or any other debounced view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on. The avatar and the settings icon both lead to
        // clickPersonalSettings.
        target.clickPersonalSettings();
      }
    });
    // The plain field lookups throw if the id is missing or the view is not of the stated type, so
    // the layout must contain all of them.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.me_name_tv, "field 'mNameTv'", TextView.class);
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.me_top_rl, "field 'mTopRl'", RelativeLayout.class);
    target.mManagement = Utils.findRequiredViewAsType(source, R.id.me_management_iv, "field 'mManagement'", ImageView.class);
    target.mUnreadIv = Utils.findRequiredViewAsType(source, R.id.me_unread_iv, "field 'mUnreadIv'", ImageView.class);
    target.mManagementTv = Utils.findRequiredViewAsType(source, R.id.me_management_tv, "field 'mManagementTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_message_iv, "method 'clickMessage'");
    view2131362057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMessage();
      }
    });
    // The second binding of clickPersonalSettings, this time from the settings icon.
    view = Utils.findRequiredView(source, R.id.me_setting_iv, "method 'clickPersonalSettings'");
    view2131362061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPersonalSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_management_ll, "method 'clickManagement'");
    view2131362055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickManagement();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_reset_password_ll, "method 'clickResetPassword'");
    view2131362060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickResetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_privacy_ll, "method 'clickPrivacy'");
    view2131362059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_hotline_ll, "method 'clickServiceHotline'");
    view2131362053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickServiceHotline();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_suggestions_ll, "method 'clickSuggestions'");
    view2131362063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSuggestions();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_update_ll, "method 'clickUpdate'");
    view2131362067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpdate();
      }
    });
    // The sign-out button, which starts the logout request.
    view = Utils.findRequiredView(source, R.id.me_sign_out_btn, "method 'clickSignOut'");
    view2131362062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSignOut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Checked before any field is touched, so a repeated unbind fails without side effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, MeFragment's mNameTv check in onChangeAccountModel treats the views
    // as gone and skips the redraw.
    target.mTopBgIv = null;
    target.mAvatarsIv = null;
    target.mNameTv = null;
    target.mTopRl = null;
    target.mManagement = null;
    target.mUnreadIv = null;
    target.mManagementTv = null;

    // Each kept view loses its listener, so a later tap no longer calls into the fragment. Then
    // the reference is dropped.
    view2131362052.setOnClickListener(null);
    view2131362052 = null;
    view2131362057.setOnClickListener(null);
    view2131362057 = null;
    view2131362061.setOnClickListener(null);
    view2131362061 = null;
    view2131362055.setOnClickListener(null);
    view2131362055 = null;
    view2131362060.setOnClickListener(null);
    view2131362060 = null;
    view2131362059.setOnClickListener(null);
    view2131362059 = null;
    view2131362053.setOnClickListener(null);
    view2131362053 = null;
    view2131362063.setOnClickListener(null);
    view2131362063 = null;
    view2131362067.setOnClickListener(null);
    view2131362067 = null;
    view2131362062.setOnClickListener(null);
    view2131362062 = null;
  }
}
