package com.brimevo.goalon.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.cyvirel.quick.base_library.utils.android.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 地址解析Service
 */

public class FetchAddressIntentService extends IntentService {

    /**
     * This name is also passed to IntentService, which uses it for its worker thread.
     */
    private static final String TAG = "FetchAddressIS";
    // The receiver where results are forwarded from this service.
    private ResultReceiver mReceiver;

    public FetchAddressIntentService() {
        super(TAG);
    }

    /**
     * This runs on the IntentService worker thread, one intent at a time, so the blocking Geocoder
     * call stays off the main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        String errorMessage = "";

        // Get the receiver passed to this service through an extra.
        mReceiver = intent.getParcelableExtra("key.bundle.receiver");

        // Check if receiver was properly registered.
        if (mReceiver == null) {
            // Without a receiver the request is dropped with only a log line.
            LogUtils.w("No receiver received. There is nowhere to send the results.");
            return;
        }

        Location location = intent.getParcelableExtra("key.bundle.location");

        // Check if location was passed to the service
        if (location == null) {
            errorMessage = "FetchAddressIntentService no location data provided";
            LogUtils.w(errorMessage);
            // -1 marks failure. Here both location and address are sent as null.
            deliverResultToReceiver(-1, errorMessage, null, null);
            return;
        }

        // Errors could still arise from using the Geocoder (for example, if there is no
        // connectivity, or if the Geocoder is given illegal location data). Or, the
        // geocoder may return no results for a given latitude and longitude. In these
        // cases, we simply log the error and send it to the UI.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // This stays null if the geocoder throws. That case is then reported like "no address",
        // keeping the exception's message.
        List<Address> addresses = null;
        try {
            // maxResults is 1, and only the first address is ever used.
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException ioException) {
            errorMessage = "FetchAddressIntentService service not available";
            LogUtils.logException(ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            errorMessage = "FetchAddressIntentService invalid lat long used";
            LogUtils.logException(illegalArgumentException);
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            // An error message from a caught exception is kept rather than replaced by the generic
            // text.
            if (errorMessage.isEmpty()) {
                errorMessage = "FetchAddressIntentService no address found";
            }
            deliverResultToReceiver(-1, errorMessage, location, null);
        } else {
            Address address = addresses.get(0);
            // 0 marks success. The message carries the address's postal code, which may be null.
            deliverResultToReceiver(0, address.getPostalCode(), location, address);
        }
    }

    /**
     * Sends a resultCode and message to the receiver.
     *
     * @param resultCode The result Code
     * @param message    The result message.
     * @param location   The location
     * @param address    The address
     */
    private void deliverResultToReceiver(int resultCode, String message, Location location, Address address) {
        // The bundle keys must match those the receiver reads. The location key matches the
        // incoming intent extra.
        Bundle bundle = new Bundle();
        bundle.putString("key.bundle.message", message);
        bundle.putParcelable("key.bundle.location", location);
        bundle.putParcelable("key.bundle.address", address);
        // mReceiver is set per intent in onHandleIntent(), and this is only reached after it was
        // checked non-null.
        mReceiver.send(resultCode, bundle);
    }

}
