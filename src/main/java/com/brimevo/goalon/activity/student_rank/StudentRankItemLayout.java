/*
 * Describes the single row type of the ranking list to the adapter. It names the row layout,
 * creates a TempHolder for each row view, and fills the holder from a RankingItem. Besides the
 * rank, a row shows the avatar and nation picture, the name, the age with a boy or girl icon, and
 * the value with its unit.
 */
package com.brimevo.goalon.activity.student_rank;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.home.model.RankingItem;
import com.brimevo.goalon.utils.PicassoUtils;
import com.cyvirel.quick.base_library.utils.android.FillUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.ui.adapter.LayoutItem;
import com.cyvirel.quick.ui.adapter.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class StudentRankItemLayout implements LayoutItem<RankingItem, StudentRankItemLayout.TempHolder> {


    @Override
    public TempHolder createViewHolder(View itemView, int viewType) {
        return new TempHolder(itemView, viewType);
    }

    @Override
    public void bindItemData2ViewHolder(TempHolder dataViewHolder, RankingItem data) {
        // Both rank views are hidden first, because holders are reused. Without this, a recycled
        // row could show both a medal and a number.
        dataViewHolder.mIvNumberIc.setVisibility(View.INVISIBLE);
        dataViewHolder.mTvNumber.setVisibility(View.INVISIBLE);
        if (data.getPosition() == 1) {
            dataViewHolder.mIvNumberIc.setVisibility(View.VISIBLE);
            dataViewHolder.mIvNumberIc.setImageResource(R.drawable.ranking_icon_one);
        } else if (data.getPosition() == 2) {
            dataViewHolder.mIvNumberIc.setVisibility(View.VISIBLE);
            dataViewHolder.mIvNumberIc.setImageResource(R.drawable.ranking_icon_two);
        } else if (data.getPosition() == 3) {
            dataViewHolder.mIvNumberIc.setVisibility(View.VISIBLE);
            dataViewHolder.mIvNumberIc.setImageResource(R.drawable.ranking_icon_three);
        } else {
            dataViewHolder.mTvNumber.setVisibility(View.VISIBLE);
            // Concatenating with an empty string passes a String. setText with a bare int would be
            // read as a resource id. Example: position 7 shows the text 7.
            dataViewHolder.mTvNumber.setText(data.getPosition() + "");
        }
        PicassoUtils.showAvatars(data.getHead_image(), dataViewHolder.mIvHeadPic, data.getSex());
        PicassoUtils.showNationPic(data.getNation_image(), dataViewHolder.mIvContury);
        dataViewHolder.mTvName.setText(data.getStudent_name());
        dataViewHolder.mTvAge.setText(data.getAge());
        if (data.isBoy()) {
            Drawable boy = ResourceUtils.getDrawable(R.drawable.ranking_icon_boy);
            // setCompoundDrawables draws only drawables that have bounds, so the icon's own
            // minimum size is set first.
            boy.setBounds(0, 0, boy.getMinimumWidth(), boy.getMinimumHeight());
            dataViewHolder.mTvAge.setCompoundDrawables(boy, null, null, null);
        } else {
            Drawable girl = ResourceUtils.getDrawable(R.drawable.ranking_icon_girl);
            girl.setBounds(0, 0, girl.getMinimumWidth(), girl.getMinimumHeight());
            dataViewHolder.mTvAge.setCompoundDrawables(girl, null, null, null);
        }
        FillUtils.fillStr2TextView(dataViewHolder.mTvunit, data.getShow_unit());
        dataViewHolder.mTvScroage.setText(data.getShow_value());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_rank_item;
    }

    @Override
    public int declareItemType() {
        // Only one item type is declared. Because isDeclareItemType accepts every item, this
        // layout draws all rows.
        return 1;
    }

    @Override
    public boolean isDeclareItemType(RankingItem item) {
        return true;
    }

    @Override
    public Class<RankingItem> getDataClass() {
        return RankingItem.class;
    }

    /**
     * Holds the row's views. StudentRankItemLayout$TempHolder_ViewBinding fills these fields by
     * id.
     */
    class TempHolder extends ViewHolder {

        @BindView(R.id.tv_number)
        TextView mTvNumber;
        @BindView(R.id.iv_number_ic)
        ImageView mIvNumberIc;
        @BindView(R.id.iv_head_pic)
        CircleImageView mIvHeadPic;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_age)
        TextView mTvAge;
        @BindView(R.id.tv_scroage)
        TextView mTvScroage;
        @BindView(R.id.tv_unit)
        TextView mTvunit;
        @BindView(R.id.iv_contury)
        ImageView mIvContury;

        public TempHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
        }
    }
}
