/*
 * Describes one classmate row for the adapter. It inflates item_student_item, wraps the row in a
 * TempHolder whose fields are filled by the binding class, and fills the row with the avatar,
 * name, age with a gender icon, check state and formatted score. It declares a single item type
 * and accepts every Classmate.
 */
package com.brimevo.goalon.activity.classmate;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.student_change.model.Classmate;
import com.brimevo.goalon.utils.PicassoUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.ui.adapter.LayoutItem;
import com.cyvirel.quick.ui.adapter.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 班里学生对比选择
 */

public class ClassmateItemLayout implements LayoutItem<Classmate, ClassmateItemLayout.TempHolder> {
    @Override
    public TempHolder createViewHolder(View view, int viewType) {
        return new TempHolder(view, viewType);
    }

    @Override
    public void bindItemData2ViewHolder(TempHolder holder, Classmate student) {
        // The classmate's sex is passed along with the image URL to PicassoUtils.showAvatars.
        PicassoUtils.showAvatars(student.getHead_image(), holder.mIvHeadPic, student.getSex());
        holder.mTvName.setText(student.getStudent_name());
        holder.mTvAge.setText(student.getAge());
        // A boy or girl icon is chosen from isBoy and placed left of the age text.
        if (student.isBoy()) {
            Drawable drawableBoy = ResourceUtils.getDrawable(R.drawable.ranking_icon_boy);
            // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
            // icon would have no size and would not appear.
            drawableBoy.setBounds(0, 0, drawableBoy.getMinimumWidth(), drawableBoy.getMinimumHeight());
            holder.mTvAge.setCompoundDrawables(drawableBoy, null, null, null);
        } else {
            Drawable drawableGirl = ResourceUtils.getDrawable(R.drawable.ranking_icon_girl);
            drawableGirl.setBounds(0, 0, drawableGirl.getMinimumWidth(), drawableGirl.getMinimumHeight());
            holder.mTvAge.setCompoundDrawables(drawableGirl, null, null, null);
        }
        // The check box mirrors the model's checked flag, which ClassmateActivity toggles before
        // refreshing, so recycled rows show the right state.
        holder.mCheckBox.setChecked(student.isChecked());
        holder.mTvScorage.setText(student.getOverallIndexFormat1());

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_student_item;
    }

    @Override
    public int declareItemType() {
        return 1;
    }

    /**
     * Accepts every Classmate, so all rows use this layout.
     */
    @Override
    public boolean isDeclareItemType(Classmate student) {
        return true;
    }

    @Override
    public Class<Classmate> getDataClass() {
        return Classmate.class;
    }

    /**
     * The fields are package-private because the binding class in the same package assigns them
     * directly.
     */
    class TempHolder extends ViewHolder {
        @BindView(R.id.iv_head_pic)
        CircleImageView mIvHeadPic;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_age)
        TextView mTvAge;
        @BindView(R.id.tv_scorage)
        TextView mTvScorage;
        @BindView(R.id.check_box)
        CheckBox mCheckBox;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;

        public TempHolder(View view, int viewType) {
            super(view, viewType);
        }
    }
}
