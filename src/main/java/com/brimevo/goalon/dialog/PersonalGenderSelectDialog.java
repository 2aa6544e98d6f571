/*
 * Bottom dialog for choosing a gender from two rows, showing a check image only on the chosen row.
 * The choice is held in mSelectGender, with 1 for the boy row and 0 for the girl row, and the
 * default is 0. The OK button passes the stored value to the OnSelectListener and does not dismiss
 * the dialog.
 */
package com.brimevo.goalon.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;

public class PersonalGenderSelectDialog extends BottomDialogFragment {

    @BindView(R.id.boy_select_iv)
    ImageView mBoySelectIv;
    @BindView(R.id.girl_select_iv)
    ImageView mGirlSelectIv;

    private int mSelectGender;
    private OnSelectListener mListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_personal_gender_select;
    }

    @Override
    protected void initView(View view) {
        // Applies any value that select stored before the views were bound.
        select(mSelectGender);
    }

    @OnClick({R.id.boy_select_rl, R.id.girl_select_rl})
    void clickSelectGender(View view) {
        select(view.getId() == R.id.boy_select_rl ? 1 : 0);
    }

    @OnClick(R.id.ok_btn)
    void clickOk() {
        if (mListener != null) {
            mListener.onClickSelectGender(mSelectGender);
        }
    }

    public void select(int gender) {
        mSelectGender = gender;
        // Before binding the image views are null, so only the value is kept. Any gender other
        // than 1 shows the girl mark.
        if (mBoySelectIv != null) {
            if (gender == 1) {
                mBoySelectIv.setVisibility(View.VISIBLE);
                mGirlSelectIv.setVisibility(View.INVISIBLE);
            } else {
                mBoySelectIv.setVisibility(View.INVISIBLE);
                mGirlSelectIv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setListener(OnSelectListener listener) {
        mListener = listener;
    }

    public interface OnSelectListener {
        void onClickSelectGender(int select);
    }
}
