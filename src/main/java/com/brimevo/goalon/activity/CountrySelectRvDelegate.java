/*
 * Loads the nation list from the server as soon as it is constructed, shows one row per nation in
 * a vertical RecyclerView and tracks which nation is selected. The constructor sets up the layout
 * manager, divider, adapter and load dialog before it calls requestCountry, because the response
 * callback uses all of them. When the list arrives, the preset nation code picks the first
 * selection. After that, row taps replace the selection. The row binder shows a check mark only on
 * the selected item, and callers read the result through getSelectedNation.
 */
package com.brimevo.goalon.activity;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drew.lang.annotations.Nullable;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.registration.model.NationResponse;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.utils.PicassoUtils;
import com.brimevo.goalon.widget.recyclerview.decoration.LLMDivider;
import com.cyvirel.quick.ui.adapter.BaseAdapter;
import com.cyvirel.quick.ui.adapter.LayoutItem;
import com.cyvirel.quick.ui.adapter.SingleAdapter;
import com.cyvirel.quick.ui.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的国家选择委托类
 */

public class CountrySelectRvDelegate {

    /**
     * This is the same list instance handed to the adapter. requestCountry refills it in place and
     * never replaces it, so the adapter's rows follow it after a notify.
     */
    private List<NationResponse.NationItem> mNationItems = new ArrayList<>();
    /**
     * Stays null until the list loads. It is compared by reference, not by nation code, in both
     * the row binder and the click listener.
     */
    private NationResponse.NationItem mSelectedNationItem;
    /**
     * Read only when the response arrives. Null means the first nation is preselected, while a
     * code that matches no item leaves the selection unchanged.
     */
    private String mSelectedNationCode;
    private SingleAdapter<NationResponse.NationItem> mAdapter;
    private SimpleLoadDialog mLoadDialog;
    private Context mContext;
    private BaseActivity mBaseActivity;
    private boolean mShowLanguage;
    /**
     * Kept as a field so the response callback can scroll to the preselected row.
     */
    private final LinearLayoutManager mLayoutManager;

    public CountrySelectRvDelegate(BaseActivity baseActivity, RecyclerView recyclerView, String selectedNation, boolean showLanguage) {
        mBaseActivity = baseActivity;
        mSelectedNationCode = selectedNation;
        mShowLanguage = showLanguage;

        //RecyclerView
        mContext = recyclerView.getContext();
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        LLMDivider divider = new LLMDivider(mContext, LinearLayout.VERTICAL);
        divider.setDivider(mContext.getResources().getDrawable(R.drawable.language_item_divider));
        // A divider is also drawn below the last row, not only between rows.
        divider.setEnableLastItemDivider(true);
        recyclerView.addItemDecoration(divider);

        mAdapter = new SingleAdapter<>(mContext, mNationItems).append(new NationLayoutItem());
        mAdapter.setOnItemClickListener(new NationClickListener());
        recyclerView.setAdapter(mAdapter.getRecyclerAdapter());

        mLoadDialog = new SimpleLoadDialog(baseActivity, true);

        // Runs last because the callback writes into mNationItems, notifies mAdapter and scrolls
        // mLayoutManager, and mLoadDialog is passed to the subscriber.
        requestCountry();
    }

    private void requestCountry() {
        // Passing the activity's lifecycle subject ties the request to that activity.
        HttpUtil.request(Api.getNationList(), new ProgressDialogSubscriber<NationResponse>(mLoadDialog) {
            @Override
            protected void _onNext(NationResponse nationResponse) {
                super._onNext(nationResponse);
                List<NationResponse.NationItem> nationList = nationResponse.getNation_list();
                // Clearing first means a repeated response replaces the rows instead of appending
                // duplicates.
                mNationItems.clear();
                mNationItems.addAll(nationList);

                // Without a preset code the first nation is selected
                int position = -1;
                // Example: preset code "CN" with codes [US, CN, JP] stops at i = 1 and selects CN.
                // With no match, position stays -1 and mSelectedNationItem keeps its previous
                // value, which is null on the first load.
                for (int i = 0; i < mNationItems.size(); i++) {
                    NationResponse.NationItem nationItem = mNationItems.get(i);
                    if (mSelectedNationCode == null) {
                        mSelectedNationItem = nationItem;
                        position = i;
                        break;
                    } else {
                        if (mSelectedNationCode.equals(nationItem.getNation_code())) {
                            mSelectedNationItem = nationItem;
                            position = i;
                            break;
                        }
                    }
                }

                mAdapter.notifyDataSetChanged();
                // Brings the preselected row into view after the rows are refreshed.
                mLayoutManager.scrollToPosition(position);
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                // On failure the earlier rows stay as they were, and the message appears in a long
                // Snackbar on the activity's content view.
                mBaseActivity.showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
            }
        }, mBaseActivity.getLifecycleSubject());
    }

    /**
     * Makes the tapped row the selection and refreshes every row so the old check mark hides.
     * Tapping the row that is already selected changes nothing.
     */
    private class NationClickListener implements BaseAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            NationResponse.NationItem nationItem = mNationItems.get(position);
            if (mSelectedNationItem != nationItem) {
                mSelectedNationItem = nationItem;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private class NationLayoutItem implements LayoutItem<NationResponse.NationItem, ViewHolder> {

        @Override
        public ViewHolder createViewHolder(View view, int viewType) {
            return new ViewHolder(view, viewType);
        }

        @Override
        public void bindItemData2ViewHolder(ViewHolder viewHolder, NationResponse.NationItem item) {
            ImageView iconIv = viewHolder.getView(R.id.language_ic_iv);
            PicassoUtils.showNationPic(item.getNation_image(), iconIv);

            viewHolder.setText(R.id.language_name_tv, item.getNation_name());
            // Identity check: only the exact selected instance shows the check mark, so one equal
            // to it by value would not.
            viewHolder.setVisible(R.id.language_selected_iv, mSelectedNationItem == item);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_language_country_select;
        }

        @Override
        public int declareItemType() {
            return 0;
        }

        @Override
        public boolean isDeclareItemType(NationResponse.NationItem nationItem) {
            return false;
        }

        @Override
        public Class<NationResponse.NationItem> getDataClass() {
            return null;
        }
    }

    /**
     * Null before the list loads, and also if the list is empty or no nation matched the preset
     * code.
     */
    @Nullable
    public NationResponse.NationItem getSelectedNation() {
        return mSelectedNationItem;
    }
}
