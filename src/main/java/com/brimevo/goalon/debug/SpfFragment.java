/*
 * Lists the app's preference entries in the debug screen. It gives the inherited preference log
 * fragment the SpfManager instance and the full AppPrefKey key group through its two hook methods.
 * It also adds an item click listener to the inherited adapter.
 */
package com.brimevo.goalon.debug;

import android.view.View;

import com.brimevo.goalon.sharepreference.AppPrefKey;
import com.brimevo.goalon.sharepreference.SpfManager;
import com.cyvirel.quick.base_library.utils.android.Log;
import com.cyvirel.quick.storage.persist.spf.PreferenceKey;
import com.cyvirel.quick.storage.persist.spf.PreferenceManager;
import com.cyvirel.quick.ui.adapter.BaseAdapter;

public class SpfFragment extends PreferenceLogFragment {



    @Override
    public String getTitle() {
        return "Preference";
    }


    @Override
    protected void initView(View layoutView) {
        super.initView(layoutView);

        Log.i("lintest", "SpfFragment:initview");
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogItemModel item = mAdapter.getItem(position);

            }
        });
    }

    @Override
    protected PreferenceManager initPrefManager() {
        return SpfManager.getInstance();
    }

    @Override
    protected PreferenceKey[] initPrefKey() {
        // Builds a new key group on each call and returns every key it declares.
        return new AppPrefKey.KeyGroup().ALL();
    }

}
