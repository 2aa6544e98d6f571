/*
 * Shows every Language value as a row, with a check mark on the chosen one, and applies the choice
 * when OK is pressed. The current locale language is read while the list is built. Rows compare
 * against mSelectedLanguage when they are bound. Tapping a row changes the selection only for
 * English or Spain; any other language shows a snackbar instead. OK stores the new locale and
 * restarts the login screen in a fresh task.
 */
package com.brimevo.goalon.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.drew.lang.annotations.NotNull;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.constant.Language;
import com.brimevo.goalon.utils.LocaleUtils;
import com.brimevo.goalon.widget.ToolbarTitleCenter;
import com.brimevo.goalon.widget.recyclerview.decoration.LLMDivider;
import com.cyvirel.quick.ui.adapter.BaseAdapter;
import com.cyvirel.quick.ui.adapter.LayoutItem;
import com.cyvirel.quick.ui.adapter.SingleAdapter;
import com.cyvirel.quick.ui.adapter.ViewHolder;

import java.util.Arrays;
import java.util.List;

public class LanguageSelectActivity extends BaseActivity {

    @BindView(R.id.language_rv)
    RecyclerView mLanguageRv;
    @BindView(R.id.tool_bar)
    ToolbarTitleCenter mToolbar;

    /**
     * Null until initLanguageRv reads the current language. Row binding and the click listener
     * both compare against it.
     */
    private Language mSelectedLanguage;
    private SingleAdapter<Language> mAdapter;

    public static void open(Context context) {
        Intent starter = new Intent(context, LanguageSelectActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language_select;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);
        immersiveByPadding(true, mToolbar);
        initLanguageRv(mLanguageRv,mSelectedLanguage);
    }

    @OnClick(R.id.language_ok_btn)
    void clickOkBtn() {
        // The new locale is stored first. The login screen is then opened with its task cleared,
        // so the existing screens are replaced by ones built after the change.
        LocaleUtils.setNewLocale(this, mSelectedLanguage);
        LoginActivity.openCleanTask(this);
        finish();
    }

    private void initLanguageRv(RecyclerView recyclerView, @NotNull Language selectedLanguage) {
        // The current language is set before the adapter is attached, so the first bind already
        // shows the check mark on the right row.
        mSelectedLanguage = LocaleUtils.getLanguage();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        LLMDivider divider = new LLMDivider(this, DividerItemDecoration.VERTICAL);
        divider.setDivider(getResources().getDrawable(R.drawable.language_item_divider));
        // A divider is also drawn below the last row.
        divider.setEnableLastItemDivider(true);
        recyclerView.addItemDecoration(divider);

        // Rows follow the order of Language.values(). The click listener relies on this order to
        // turn a position back into a language.
        List<Language> languages = Arrays.asList(Language.values());
        mAdapter = new SingleAdapter<>(this ,languages).append(new LanguageLayoutItem());
        mAdapter.setOnItemClickListener(new LanguageClickListener());
        recyclerView.setAdapter(mAdapter.getRecyclerAdapter());
    }

    private class LanguageLayoutItem implements LayoutItem<Language, ViewHolder> {
        @Override
        public ViewHolder createViewHolder(View view, int viewType) {
            return new ViewHolder(view, viewType);
        }

        @Override
        public void bindItemData2ViewHolder(ViewHolder viewHolder, Language language) {
            viewHolder.setImageResource(R.id.language_ic_iv, language.getIconId());
            viewHolder.setText(R.id.language_name_tv, language.getLanguage());
            // The check mark is shown only on the row whose language is the same constant as the
            // selection.
            viewHolder.setVisible(R.id.language_selected_iv, mSelectedLanguage == language);
        }

        @Override
        public int getLayoutId(int viewType) {
            return  R.layout.item_language_country_select;
        }

        @Override
        public int declareItemType() {
            return 0;
        }

        @Override
        public boolean isDeclareItemType(Language language) {
            return false;
        }

        @Override
        public Class<Language> getDataClass() {
            return null;
        }
    }

    private class LanguageClickListener implements BaseAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // The position is used directly as an index into values(). This works because the
            // adapter list was built in that same order.
            Language language = Language.values()[position];
            if (mSelectedLanguage != language) {
                // Only these two languages can be selected. For example, with English selected,
                // tapping Spain moves the check after notifyDataSetChanged rebinds all rows.
                // Tapping any other language keeps English and shows the unsupported message.
                if (language ==  Language.English || language == Language.Spain) {
                    mSelectedLanguage = language;
                    mAdapter.notifyDataSetChanged();
                } else {
                    showSnackbar(android.R.id.content, R.string.language_select_unsupported, Snackbar.LENGTH_LONG);
                }
            }
        }
    }
}
