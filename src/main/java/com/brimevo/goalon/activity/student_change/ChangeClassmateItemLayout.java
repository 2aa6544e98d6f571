/*
 * Row renderer that a list adapter uses for every Classmate: it fills one row from the student and
 * wires three click areas to the SlidOnclickListener given at construction. The current student id
 * decides which name is bold. It is read on every bind, so a change shows only on rows bound
 * afterwards.
 */
package com.brimevo.goalon.activity.student_change;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.student_change.model.Classmate;
import com.brimevo.goalon.utils.PicassoUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.ui.adapter.LayoutItem;
import com.cyvirel.quick.ui.adapter.ViewHolder;

/**
 * One student of the account in item_change_classmate: avatar, name (bold for the current student),
 * age with the sex icon, the overall index, and the "default" and "delete" actions; the default
 * action is activated while the student is the default one.
 */
public class ChangeClassmateItemLayout implements LayoutItem<Classmate, ViewHolder> {

    /**
     * Must not be null, because every click calls it without a check.
     */
    private SlidOnclickListener mListener;
    private String mCurrentStudentId;

    public ChangeClassmateItemLayout(SlidOnclickListener listener) {
        mListener = listener;
    }

    /**
     * Returns this so calls can be chained. With null no row is checked.
     */
    public ChangeClassmateItemLayout setCurrentStudentId(String currentStudentId) {
        mCurrentStudentId = currentStudentId;
        return this;
    }

    @Override
    public ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView, viewType);
    }

    @Override
    public void bindItemData2ViewHolder(ViewHolder holder, final Classmate student) {
        PicassoUtils.showAvatars(student.getHead_image(), holder.getView(R.id.iv_head_pic), student.getSex());
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(student.getStudent_name());
        // Compares the ids with equals. With no current id set, every row is drawn normal; with
        // current "12", only the row whose student id equals "12" is bold.
        boolean current = mCurrentStudentId != null && mCurrentStudentId.equals(student.getStudent_id());
        // A null typeface with a style makes TextView use its default family in that style. The
        // NORMAL branch is needed because a recycled row may still be bold.
        tvName.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
        TextView tvAge = holder.getView(R.id.tv_age);
        tvAge.setText(student.getAge());
        Drawable sexIcon = ResourceUtils.getDrawable(student.isBoy() ? R.drawable.ranking_icon_boy : R.drawable.ranking_icon_girl);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without this the icon would not show.
        sexIcon.setBounds(0, 0, sexIcon.getMinimumWidth(), sexIcon.getMinimumHeight());
        tvAge.setCompoundDrawables(sexIcon, null, null, null);
        holder.setText(R.id.tv_scorage, student.getOverallIndexFormat1());
        // Set on every bind so that a recycled row does not keep the activated state of another
        // student.
        holder.getView(R.id.tv_default).setActivated(student.isDefault());

        // Listeners are replaced on every bind, so each click reports the student now shown in the
        // row and not one from an earlier bind.
        holder.setOnClickListener(R.id.ll_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(v, student);
            }
        });
        holder.setOnClickListener(R.id.tv_default, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.defaultOnclick(v, student);
            }
        });
        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.delOnclick(v, student);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_change_classmate;
    }

    @Override
    public int declareItemType() {
        // There is a single type, and isDeclareItemType accepts every Classmate, so all rows use
        // this layout.
        return 1;
    }

    @Override
    public boolean isDeclareItemType(Classmate classmate) {
        return true;
    }

    @Override
    public Class<Classmate> getDataClass() {
        return Classmate.class;
    }

    public interface SlidOnclickListener {
        /**
         * The "default" action; v is activated while the student is the default one.
         */
        void defaultOnclick(View v, Classmate s);

        void delOnclick(View v, Classmate s);

        void onItemClick(View v, Classmate s);
    }
}
