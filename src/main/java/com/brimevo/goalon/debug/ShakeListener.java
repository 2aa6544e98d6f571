/*
 * Detects shakes from the linear acceleration sensor and, unless a callback has been set, offers a
 * dialog that opens the debug screen. The constructor checks once whether the sensor exists, and
 * resume and pause register or unregister this object only when it does. Each sampled reading's
 * magnitude feeds a counter, and every second strong reading fires onShake, at most once per five
 * seconds. onShake hands off to the listener, or else schedules the dialog on the main thread.
 * Call pause before destroy, because destroy drops the sensor manager that pause uses.
 */
package com.brimevo.goalon.debug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.cyvirel.quick.base_library.utils.java.CheckUtils;
import com.cyvirel.quick.base_library.utils.java.TimeUtils;

public class ShakeListener implements SensorEventListener {
    public static String TAG = "ShakeListenerNew";
    Dialog mTipsDialog;
    /**
     * True only when both the sensor manager and a default linear acceleration sensor exist; it
     * gates every register and unregister call.
     */
    boolean isSupport;
    Handler mMainHandler;
    private Context mContext;
    private SensorManager mSensorMgr;
    private long mLastCheckTime, mLastForce, mLastShake;
    private int mShakeCount;
    private OnShakeListener mListener;
    private int type = Sensor.TYPE_LINEAR_ACCELERATION;

    /**
     * Runs 500 ms after being posted, so it checks again that the activity is still alive before
     * showing; it is posted only from the branch of onShake where the context is an Activity.
     */
    Runnable showDialog = new Runnable() {
        @Override
        public void run() {
            if (!CheckUtils.checkActivityIsDestory((Activity) mContext)) {
                mTipsDialog.show();
            }
        }
    };


    public ShakeListener(Context context) {
        mContext = context;
        // Bound to the main looper, so the dialog is shown on the UI thread whichever thread calls
        // onShake.
        mMainHandler = new Handler(Looper.getMainLooper());
        init();
    }

    public void setListener(OnShakeListener listener) {
        mListener = listener;
    }

    private void init() {
        mSensorMgr = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorMgr == null) {
            //Sensors not supported
            Log.w(TAG, "Sensors not supported");
        } else {
            Sensor linear = mSensorMgr.getDefaultSensor(type);
            if (linear == null) {
                Log.w(TAG, "Linear Accelerometer not supported");
            }
            else {
                isSupport=true;
            }
        }
    }

    public void resume() {
        if (isSupport){
            // SENSOR_DELAY_GAME sends events much faster than once a second; onSensorChanged drops
            // the extra ones with its time check.
            mSensorMgr.registerListener(this, mSensorMgr.getDefaultSensor(type), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void pause() {
        if (isSupport){
            mSensorMgr.unregisterListener(this);
        }
    }

    public void destroy() {
        mMainHandler = null;
        mSensorMgr = null;
        mContext = null;
        mListener = null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Sample at most once per second; every second strong movement counts as a shake
        if (event.sensor.getType() == type && TimeUtils.getDurationMsec(mLastCheckTime) >= 1000) {
            mLastCheckTime = SystemClock.elapsedRealtime();
            float a = Math.abs(event.values[0]);
            float b = Math.abs(event.values[1]);
            float c = Math.abs(event.values[2]);
            // Magnitude of the 3D vector, for example values (12, 16, 15) give ab = 20 and force =
            // sqrt(400 + 225) = 25, which counts as strong; the int cast truncates, so 20.9
            // becomes 20 and does not.
            double ab = Math.sqrt(a * a + b * b);
            int force = (int) Math.sqrt(ab * ab + c * c);
            // Drops the count when no strong reading has come for over ten seconds, so isolated
            // jolts far apart never add up to a shake.
            if (TimeUtils.getDurationSecond(mLastForce) > 10) {
                mShakeCount = 0;
            }
            if (force > 20) {
                mLastForce = SystemClock.elapsedRealtime();
                // Pre-increment, so strong readings 1, 2, 3, 4 fire on 2 and 4 only, and only if
                // more than five seconds have passed since the last shake fired.
                if (++mShakeCount % 2 == 0 && TimeUtils.getDurationSecond(mLastShake) > 5) {
                    onShake();
                    mLastShake = SystemClock.elapsedRealtime();
                }
            }
        }
    }

    /**
     * A set listener always takes priority; the dialog path needs the context to be a live
     * Activity.
     */
    public void onShake() {
        if (mListener != null) {
            mListener.onShake();
        }
        else if (mContext instanceof Activity && !CheckUtils.checkActivityIsDestory((Activity) mContext)) {
            // Built on first use and reused for later shakes.
            if (mTipsDialog == null) mTipsDialog = createDialog();
            if (!mTipsDialog.isShowing()) {
                // Removing before posting keeps only one pending show, so shakes in quick
                // succession do not queue several.
                mMainHandler.removeCallbacks(showDialog);
                mMainHandler.postDelayed(showDialog, 500);
            }
        }
    }

    /**
     * Not cancelable, so back or outside touches do not close it; only the buttons act, and each
     * checks the activity is alive first.
     */
    private Dialog createDialog() {
        return new AlertDialog.Builder(mContext)
                .setTitle("Open Debug Model")
                .setMessage("You can see App storage info & log & uncatch crash.")
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!CheckUtils.checkActivityIsDestory((Activity) mContext)) {
                            dialog.dismiss();
                        }
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!CheckUtils.checkActivityIsDestory((Activity) mContext)) {
                            DebugActivity.open(mContext);
                        }
                    }
                })
                .setCancelable(false)
                .create();
    }
}
