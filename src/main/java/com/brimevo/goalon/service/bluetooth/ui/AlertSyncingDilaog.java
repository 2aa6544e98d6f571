/*
 * A progress dialog shown while syncing. It shows a title and content taken from a Builder and a
 * timer of elapsed time in mm:ss. The Builder collects the texts and cancel flags, and build
 * creates the dialog. initView applies those settings and starts a countdown of COUNTDOWN_DURATION
 * seconds that ticks once per second. Each tick converts the remaining time into elapsed time.
 * onDismiss cancels the countdown.
 */
package com.brimevo.goalon.service.bluetooth.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;

import java.util.concurrent.TimeUnit;

public class AlertSyncingDilaog extends AlertDialog<AlertSyncingDilaog.Builder> implements AlertDialog.DismissListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    private Builder mBuilder;
    MyCountdown mMyCountdown;
    /**
     * In seconds: 1800 is thirty minutes, converted to milliseconds when the timer is created.
     */
    private static final long COUNTDOWN_DURATION = 1800L;
    private static final long COUNTDOWN_INTERVAL = 1L;

    public AlertSyncingDilaog(@NonNull Context context, Builder builder) {
        super(context, builder);
    }

    @Override
    protected void initArguments(Builder argument) {
        super.initArguments(argument);
        this.mBuilder = argument;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alert_syncing;
    }

    @Override
    protected void initView(View view) {
        // mBuilder was set by initArguments during the base constructor, so the builder passed in
        // must be non-null.
        setCancelable(mBuilder.isCancel);
        setCanceledOnTouchOutside(mBuilder.isOutsideCancel);
        // A null title or empty content keeps the text defined in the layout.
        if (mBuilder.title != null) {
            mTvTitle.setText(mBuilder.title);
        }
        if (!TextUtils.isEmpty(mBuilder.content)) {
            mTvContent.setText(mBuilder.content);
        }
        // With these constants the timer runs for 1,800,000 ms with a 1000 ms interval.
        mMyCountdown = new MyCountdown(COUNTDOWN_DURATION * 1000, COUNTDOWN_INTERVAL * 1000);
        mMyCountdown.start();
        setDismissListener(this);
    }

    @Override
    public void onDismiss(AlertDialog dialog) {
        if (mMyCountdown != null) {
            mMyCountdown.cancel();
        }
    }

    public static class Builder {

        SpannableStringBuilder title;
        SpannableStringBuilder content;
        /**
         * Defaults: back-cancel allowed, outside-touch cancel not allowed.
         */
        boolean isCancel = true;
        boolean isOutsideCancel = false;
        int startTime;

        /**
         * The no-argument form uses the R.string.t17 text as the title.
         */
        public Builder() {
            this.title = new SpannableStringBuilder(ResourceUtils.getString(R.string.t17));
        }

        public Builder(@StringRes int strId) {
            this.title = new SpannableStringBuilder(ResourceUtils.getString(strId));
        }

        public Builder(SpannableStringBuilder title) {
            this.title = title;
        }

        public Builder(String title) {
            this.title = new SpannableStringBuilder(title);
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder setTitle(@StringRes int strId) {
            this.title = new SpannableStringBuilder(ResourceUtils.getString(strId));
            return this;
        }

        public Builder setTitle(String title) {
            this.title = new SpannableStringBuilder(title);
            return this;
        }

        public Builder setTitle(SpannableStringBuilder title) {
            this.title = title;
            return this;
        }

        public Builder setContent(int strId) {
            this.content = new SpannableStringBuilder(ResourceUtils.getString(strId));
            return this;
        }

        public Builder setContent(String content) {
            this.content = new SpannableStringBuilder(content);
            return this;
        }

        public Builder setContent(SpannableStringBuilder content) {
            this.content = content;
            return this;
        }


        /**
         * When content already exists, the new text is appended to that same
         * SpannableStringBuilder in place, so a builder passed earlier to setContent is modified.
         */
        public Builder appContent(SpannableStringBuilder content) {
            if (this.content != null) {
                this.content.append(content);
            } else {
                this.content = content;
            }
            return this;
        }

        public Builder setCancel(boolean cancel) {
            isCancel = cancel;
            return this;
        }

        public Builder setOutsideCancel(boolean outsideCancel) {
            isOutsideCancel = outsideCancel;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained.
         */
        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public AlertSyncingDilaog build(Context context) {
            return new AlertSyncingDilaog(context, this);
        }
    }


    class MyCountdown extends CountDownTimer {
        public MyCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // toSeconds truncates. For example, 1,725,400 ms remaining gives 1725 s; 1800 − 1725 =
            // 75 s elapsed, which shows as 01:15.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
            seconds = COUNTDOWN_DURATION - seconds;//已用时间
            //计算并设置时间
            int minutes = (int) (seconds / 60);
            seconds = seconds % 60;

            // Skips the update once the view field has been cleared.
            if (mTvTime != null && mTvTime.getContext() != null) {
                // Values below 10 get a leading zero, so each part always has at least two digits.
                mTvTime.setText((minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds));
            }

        }

        @Override
        public void onFinish() {
        }
    }

}
