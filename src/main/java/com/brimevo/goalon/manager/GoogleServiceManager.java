/*
 * Process-wide helper around Google Play services location. checkGoogleServices builds the fused
 * client, checkLocationSetting records whether location settings pass, and only then can
 * startLocation request updates. The manager is itself the LocationCallback that receives the
 * updates. Resolution dialogs report back only when the host activity forwards its results to
 * onActivityResult. The service, setting and fetch-address listeners are cleared once they have
 * been called, while the location listener stays until a stop or cancel. fetchAddress hands
 * reverse geocoding to FetchAddressIntentService and collects the answer through a ResultReceiver.
 */
package com.brimevo.goalon.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;

import com.brimevo.goalon.execption.RefuseException;
import com.brimevo.goalon.service.FetchAddressIntentService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.cyvirel.quick.base_library.ContextHolder;
import com.cyvirel.quick.base_library.exception.runtime.InitializationException;
import com.cyvirel.quick.base_library.utils.android.LogUtils;
import com.cyvirel.quick.base_library.utils.java.JsonUtils;

public class GoogleServiceManager extends LocationCallback implements DialogInterface.OnCancelListener {

    /**
     * Extra keys shared with FetchAddressIntentService for both the request intent and the result
     * bundle.
     */
    public static final String KEY_BUNDLE_MESSAGE = "key.bundle.message";
    public static final String KEY_BUNDLE_ADDRESS = "key.bundle.address";
    public static final String KEY_BUNDLE_LOCATION = "key.bundle.location";
    public static final String KEY_BUNDLE_RECEIVER = "key.bundle.receiver";

    private static GoogleServiceManager mInstance;

    /**
     * Created lazily. destroy() drops the instance, so the next call starts with no client, no
     * settings result and no listeners.
     */
    public static GoogleServiceManager getInstance() {
        if (mInstance == null) {
            synchronized (GoogleServiceManager.class) {
                if (mInstance == null) {
                    mInstance = new GoogleServiceManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only the singleton reference is dropped; updates registered by the old instance keep calling
     * it.
     */
    public static void destroy() {
        synchronized (GoogleServiceManager.class) {
            mInstance = null;
        }
    }

    /**
     * Request codes passed to the resolution dialogs and matched again in onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;
    private static final int REQUEST_CHECK_SERVICE = 101;

    /**
     * Set only by a settings result and kept across calls until a settings failure resets it.
     */
    private boolean isSettingSuccess;
    /**
     * True while no update request is active; it starts true, so the first start always issues a
     * request.
     */
    private boolean isLocationFinished = true;
    private boolean isLocationOnce;

    private ServiceListener mServiceListener;
    private LocationSettingListener mSettingListener;
    private LocationListener mLocationListener;
    private FetchAddressListener mFetchAddressListener;
    private AddressResultReceiver mAddressReceiver;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest;

    /**
     * Any result other than RESULT_OK, such as a back press, counts as refusal. Unknown request
     * codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHECK_SETTINGS:
                    settingSuccess();
                    break;
                case REQUEST_CHECK_SERVICE://resovlue google service disable
                    googleServiceEnable();
                    break;
            }
        } else {
            switch (requestCode) {
                case REQUEST_CHECK_SETTINGS:
                    settingFailure(new RefuseException("User chose not to make required location settings changes.").setLog2File(true));
                    break;
                case REQUEST_CHECK_SERVICE:
                    googleServiceDisable();
                    break;

            }
        }
    }

    /**
     * 1、检测 GoolgeService 是否可用（设置界面是否可用）
     * 2、可用时，初始化API，创建LocationClient
     * 3、不可用时
     * 3.1、ResultCode为不可处理时，调用Failure回调
     * 3.2、ResultCode为可处理时，连接界面，回到Activity当中处理onActivityResult（）进行相应处理
     *
     * @param activity 用于 GoogleService错误处理，弹出可处理窗口，并在onActivityResult中获取结果
     * @return true is passed, false otherwise
     */
    public boolean checkGoogleServices(Activity activity, ServiceListener listener) {
        boolean result = true;
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int code = apiAvailability.isGooglePlayServicesAvailable(activity);

        // On SUCCESS the listener is neither stored nor called; the caller relies on the true
        // return instead.
        if (code == ConnectionResult.SUCCESS) {
            createLocationClient();
        } else {
            this.mServiceListener = listener;
            LogUtils.e("Google service disable %s", code);
            // SERVICE_INVALID fails at once. A resolvable code such as an update being required
            // shows Google's dialog, whose outcome arrives later through onActivityResult or
            // onCancel.
            if (code == ConnectionResult.SERVICE_INVALID) {
                googleServiceDisable();
            } else if (apiAvailability.isUserResolvableError(code)) {
                apiAvailability.getErrorDialog(activity, code, REQUEST_CHECK_SERVICE, this).show();//onActvityResult->REQUEST_CHECK_SERVICE
            } else {
                googleServiceDisable();
            }
            result = false;
        }
        return result;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        googleServiceDisable();
    }

    private void googleServiceDisable() {
        try {
            if (mServiceListener != null) {
                mServiceListener.serviceDisable();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Cleared after the callback so each check notifies at most once.
        mServiceListener = null;
    }

    private void googleServiceEnable() {
        try {
            createLocationClient();
            if (mServiceListener != null) {
                mServiceListener.serviceEnable();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        mServiceListener = null;
    }

    private void createLocationClient() {
        // Only the first call builds the client and request; later calls, including the one after
        // a resolved dialog, keep them.
        if (mFusedLocationClient == null) {
            Context context = ContextHolder.getInstance().getContext();
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            //5s update interval; 1s minimum interval; 10s max wait time
            mLocationRequest = new LocationRequest()
                    .setInterval(5000)
                    .setFastestInterval(1000)
                    .setMaxWaitTime(10000)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
    }

    /**
     * SettingsClient.checkLocationSettings(LocationSettingsRequest) 添加成功与失败的两个回调，
     * Failure中会获取到 ApiException，并且会获取到具体的错误码，
     * 通过错误码判断是否设置学界面可处理，并调用相应的回调；进行相应的处理
     * 注：可处理回调中会开启相应的系统界面FragmentUI，回到Activity中可通过onActivityResult进行处理
     *
     * @param activity 用于Setting 错误处理，弹出可处理窗口，并在onActivityResult中获取结果
     */
    public void checkLocationSetting(Activity activity, LocationSettingListener listener) {
        // The client exists only after checkGoogleServices succeeded or its resolution returned
        // RESULT_OK.
        if (mFusedLocationClient == null) {
            throw new InitializationException("must be call createClient() once before call this method");
        }
        this.mSettingListener = listener;
        SettingsClient settingClient = LocationServices.getSettingsClient(activity);
        LocationSettingsRequest settingReq = (new LocationSettingsRequest.Builder()).addLocationRequest(mLocationRequest).build();
        settingClient.checkLocationSettings(settingReq)
                .addOnSuccessListener(activity, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        settingSuccess();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Status codes other than the two handled below leave mSettingListener set
                        // and never called.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED://Setting 可恢复提示
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    // Opens the system settings dialog; the user's answer comes
                                    // back through onActivityResult with REQUEST_CHECK_SETTINGS.
                                    rae.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    settingFailure(e);
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE://定位设置不可用失败
                                settingFailure(e);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }


    private void settingSuccess() {
        isSettingSuccess = true;
        if (mSettingListener != null) {
            try {
                mSettingListener.locationSettingSuccess();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            mSettingListener = null;
        }
    }

    private void settingFailure(Throwable error) {
        isSettingSuccess = false;
        if (mSettingListener != null) {
            try {
                mSettingListener.locationSettingFailure(error);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            mSettingListener = null;
        }
    }


    /**
     * 发起单次调用请求定位
     *
     * @param listener 定位监听器
     */
    public void startLocationOnce(LocationListener listener) {
        startLocation(listener, true);
    }

    /**
     * startLocation
     */
    public void startLocationDuration(LocationListener listener) {
        startLocation(listener, false);
    }


    /**
     * 先判断定位设置是否成功，如果失败，返回错误信息，如果成功，执行 requestLocationUpdates()
     */
    @SuppressLint("MissingPermission")
    private void startLocation(LocationListener listener, boolean startOnce) {
        // Mode and listener are stored before any check, so the latest call decides both. For
        // example, startLocationOnce during a running startLocationDuration sends onLocationStart
        // to the new listener without a new request, and the next result then stops all updates.
        this.isLocationOnce = startOnce;
        this.mLocationListener = listener;
        if (mFusedLocationClient == null) {
            throw new InitializationException("must be call createClient() before call this method");
        }
        if (!isSettingSuccess) {
            mLocationListener.onLocationFail(new InitializationException("Localcation settting failure"));
        } else if (!isLocationFinished) {
            mLocationListener.onLocationStart();
        } else {
            // Callbacks are delivered on the calling thread's looper. isLocationFinished turns
            // false only after the request succeeds.
            mFusedLocationClient
                    .requestLocationUpdates(mLocationRequest, this, Looper.myLooper())
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            isLocationFinished = false;
                            if (mLocationListener != null) {

                                try {
                                    mLocationListener.onLocationStart();
                                } catch (Exception e) {
                                    LogUtils.logException(e);
                                }
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            isLocationFinished = true;
                            if (mLocationListener != null) {
                                try {
                                    mLocationListener.onLocationFail(e);
                                } catch (Exception e1) {
                                    LogUtils.logException(e1);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        LogUtils.i("onLocationResult(%s,%s)", locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude());
        super.onLocationResult(locationResult);
        // With no listener left, once mode still stops updates on the next result, while
        // continuous updates keep running unobserved.
        if (mLocationListener == null) {
            if (isLocationOnce == true) {
                stopLocation();
            }
        } else {
            try {
                // The position is stored in the session before the listener sees it, so that store
                // still happens when the listener then throws.
                SessionManager.getInstance().setLocation(locationResult.getLastLocation());
                mLocationListener.onLocationChanged(locationResult.getLastLocation());
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            if (isLocationOnce == true) {
                stopLocation();
            }
        }
    }

    /**
     * Needs the client to exist. isLocationFinished resets and the listener is dropped at once, so
     * a start made while the removal is pending requests updates again and keeps its listener.
     * The stopped listener gets onLocationStop when removal completes.
     */
    public void stopLocation() {
        final LocationListener stopped = mLocationListener;
        isLocationFinished = true;
        mLocationListener = null;
        // Removal matches this manager as the registered callback.
        mFusedLocationClient.removeLocationUpdates(GoogleServiceManager.this)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (stopped != null) {
                            try {
                                stopped.onLocationStop();
                            } catch (Exception e) {
                                LogUtils.logException(e);
                            }
                        }
                    }
                });
    }

    public String getLocationType() {
        return "Google Service";
    }

    @SuppressLint("MissingPermission")
    public void getLastLocation(LocationListener listener) {
        mFusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
            @Override
            public void onComplete(@NonNull Task<Location> task) {
                if (listener != null) {
                    try {
                        if (task.isSuccessful() && task.getResult() != null) {
                            listener.onLocationChanged(task.getResult());
                        } else {
                            LogUtils.logException(task.getException());
                            listener.onLocationFail(task.getException());
                        }
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                }
            }
        });
    }

    public void fetchAddress(Context context, Location location, FetchAddressListener listener) {
        // A second fetch before the first answer replaces the listener, so the first answer
        // reaches the new listener and clears it, and the second answer finds no listener.
        this.mFetchAddressListener = listener;
        if (mAddressReceiver == null) {
            // Built once on the first call; its Handler binds to that thread's looper, which is
            // where results are delivered.
            mAddressReceiver = new AddressResultReceiver(new Handler());
        }
        Intent intent = new Intent(context, FetchAddressIntentService.class);
        intent.putExtra(KEY_BUNDLE_RECEIVER, mAddressReceiver);
        intent.putExtra(KEY_BUNDLE_LOCATION, location);
        context.startService(intent);
    }

    private class AddressResultReceiver extends ResultReceiver {

        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            Location location = resultData.getParcelable(KEY_BUNDLE_LOCATION);
            Address address = resultData.getParcelable(KEY_BUNDLE_ADDRESS);
            String result = resultData.getString(KEY_BUNDLE_MESSAGE);
            LogUtils.v("FetchAddressResult:%s", JsonUtils.write(address));
            if (mFetchAddressListener != null) {
                try {
                    // Result code 0 means an address was found; any other code reports failure
                    // with the same message string.
                    if (resultCode == 0) {
                        mFetchAddressListener.fetchSuccess(result, location, address);
                    } else {
                        mFetchAddressListener.fetchFailure(result, location);
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                mFetchAddressListener = null;
            }
        }
    }

    /**
     * Only silences callbacks; running location updates are not removed.
     */
    public void cancelAllListener() {
        mServiceListener = null;
        mLocationListener = null;
        mSettingListener = null;
        mFetchAddressListener = null;
    }

    public void cancelServiceListener() {
        mServiceListener = null;
    }

    public void cancelLocationListener() {
        mLocationListener = null;
    }

    public void cancelSettingListener() {
        mSettingListener = null;
    }

    public void cancelFetchAddressListener() {
        mFetchAddressListener = null;
    }

    //interface
    public interface ServiceListener {
        void serviceEnable();

        void serviceDisable();
    }

    public interface LocationSettingListener {
        void locationSettingSuccess();

        void locationSettingFailure(Throwable error);
    }


    /**
     * onLocationStart can fire again for a start made while updates are already running, without a
     * second request.
     */
    public interface LocationListener {
        void onLocationStart();

        void onLocationStop();

        void onLocationFail(Throwable error);

        void onLocationChanged(Location location);

    }

    public interface FetchAddressListener {
        void fetchSuccess(String message, Location location, Address address);

        void fetchFailure(String message, Location location);
    }


}
