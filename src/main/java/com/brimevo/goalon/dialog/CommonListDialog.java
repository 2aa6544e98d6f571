/*
 * Dialog with a title, a vertical list and one button. The generic Builder collects a row layout
 * item, a data list and listeners and copies them onto the fragment's fields. initView sets the
 * title, preferring a string over a resource id, builds a SingleAdapter over the data with that
 * row layout, and passes row taps to the caller's listener before redrawing the list. Touches
 * outside cancel it.
 */
package com.brimevo.goalon.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.cyvirel.quick.ui.adapter.BaseAdapter;
import com.cyvirel.quick.ui.adapter.LayoutItem;
import com.cyvirel.quick.ui.adapter.SingleAdapter;
import com.cyvirel.quick.ui.dialog.BaseDialogFragment;

import java.util.List;

import javax.annotation.Nonnull;

public class CommonListDialog extends BaseDialogFragment {
  @BindView(R.id.title_tv)
  TextView mTitleTv;
  @BindView(R.id.content_rv)
  RecyclerView mContentRv;
  @BindView(R.id.ok_btn)
  Button mOkBtn;

  /**
   * When non-null, this title is used instead of mTitleStringRes.
   */
  private String mTitle;
  // Resolved in initView, once the fragment is attached
  @StringRes
  private int mTitleStringRes;
  @StringRes
  private int mBtnTextStringRes;
  private View.OnClickListener mClickListener;
  /**
   * The same list object the caller passed to item(), not a copy.
   */
  private List mDataList;
  private SingleAdapter mAdapter;
  private LayoutItem mLayoutItem;
  private BaseAdapter.OnItemClickListener mItemClickListener;

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_common_list;
  }

  @Override
  protected void initView(View view) {
    // A string title wins; the resource id is used only when no string was given.
    if (mTitle != null) {
      mTitleTv.setText(mTitle);
    } else if (mTitleStringRes != 0) {
      mTitleTv.setText(mTitleStringRes);
    }
    if (mBtnTextStringRes != 0) {
      mOkBtn.setText(mBtnTextStringRes);
    }
    // The button only runs the caller's listener; nothing here dismisses the dialog.
    mOkBtn.setOnClickListener(mClickListener);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    mContentRv.setLayoutManager(layoutManager);
    mAdapter = new SingleAdapter(getContext(), mDataList)
        .append(mLayoutItem);
    mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Without a caller listener, taps do nothing and the list is not redrawn.
        if (mItemClickListener != null) {
          mItemClickListener.onItemClick(view, position);
          // Redraws every row after the handler runs, so a handler that changes item state, such
          // as marking a selection, shows at once.
          mAdapter.notifyDataSetChanged();
        }
      }
    });
    // The RecyclerView receives the adapter that SingleAdapter wraps, not SingleAdapter itself.
    mContentRv.setAdapter(mAdapter.getRecyclerAdapter());
  }

  @Override
  protected void configWindow(Window window) {
    super.configWindow(window);
    window.setWindowAnimations(R.style.TipDialogAnimation);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  public static class Builder<Data> {
    private String mTitle;
    @StringRes
    private int mTitleStringRes;
    @StringRes
    private int mBtnTextStringRes;
    private View.OnClickListener mClickListener;
    private String mFlag;
    private List<Data> mData;
    private LayoutItem mLayoutItem;
    private BaseAdapter.OnItemClickListener mItemClickListener;

    /**
     * Both title setters fill separate fields; build keeps the string whichever was called last.
     */
    public Builder title(@StringRes int title) {
      mTitleStringRes = title;
      return this;
    }

    public Builder title(String title) {
      mTitle = title;
      return this;
    }

    public Builder button(int text) {
      mBtnTextStringRes = text;
      return this;
    }

    public Builder buttonListener(View.OnClickListener clickListener) {
      mClickListener = clickListener;
      return this;
    }

    public Builder flag(String tag) {
      mFlag = tag;
      return this;
    }

    /**
     * Sets the row layout and its data together, so the adapter never gets one without the other.
     */
    public Builder item(@Nonnull LayoutItem layoutItem, @NonNull List<Data> dataList) {
      mLayoutItem = layoutItem;
      mData = dataList;
      return this;
    }

    public Builder itemClickListener(BaseAdapter.OnItemClickListener clickListener) {
      mItemClickListener = clickListener;
      return this;
    }

    public CommonListDialog build() {
      CommonListDialog dialog = new CommonListDialog();
      // If both titles were set only the string reaches the dialog; e.g. title(R.string.x) then
      // title("Pick") shows "Pick".
      if (mTitle != null) {
        dialog.mTitle = mTitle;
      } else if (mTitleStringRes != 0) {
        dialog.mTitleStringRes = mTitleStringRes;
      }
      dialog.mBtnTextStringRes = mBtnTextStringRes;
      dialog.mClickListener = mClickListener;
      // A null flag keeps the mTag the base dialog already has.
      if (mFlag != null) {
        dialog.mTag = mFlag;
      }
      dialog.mDataList = mData;
      dialog.mLayoutItem = mLayoutItem;
      dialog.mItemClickListener = mItemClickListener;
      return dialog;
    }
  }
}
