/*
 * Page total and indicator detail for one history page. total_count arrives as text and is parsed
 * on each read, and a missing indicator detail is replaced by an empty IndicatorDetail, so callers
 * never receive null.
 */
package com.brimevo.goalon.activity.history_data;

import android.text.TextUtils;

import com.brimevo.goalon.activity.home.model.IndicatorDetail;
import com.brimevo.goalon.model.http.EmptyResponse;

public class HistoryDataResponse extends EmptyResponse {
    private String total_count;
    private IndicatorDetail indicator_detail;

    public int getTotal_count() {
        // Null or empty text gives 0; a non-numeric string makes Integer.parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(total_count) ? 0 : Integer.parseInt(total_count);
    }

    public IndicatorDetail getIndicator_detail() {
        // The empty IndicatorDetail is created once and stored, so repeated calls return the same
        // instance.
        if (this.indicator_detail == null) {
            this.indicator_detail = new IndicatorDetail();
        }
        return this.indicator_detail;
    }
}
