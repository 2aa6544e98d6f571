/*
 * Fills one row of a ranking list from a RankingItem. The row shows a medal image for places one
 * to three or the plain number otherwise, then avatar, name, age with a sex icon, a shown value
 * with its unit, and an icon that is hidden on the current student's row. createViewHolder wraps
 * an item view in a TempHolder, bindItemData2ViewHolder writes one item into it, and getLayoutId
 * names the row layout. setCurrentStudentId returns this so it can be chained, and it should be
 * called before binding so the current student's row is recognised.
 */
package com.brimevo.goalon.activity.home.view;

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

public class RankItemLayout implements LayoutItem<RankingItem, RankItemLayout.TempHolder> {

    /**
     * Student id whose row gets its pk icon hidden. While it is null no row matches, so every row
     * shows the icon.
     */
    private String mCurrentId;

    public RankItemLayout setCurrentStudentId(String currentStudentId) {
        this.mCurrentId = currentStudentId;
        return this;
    }


    @Override
    public TempHolder createViewHolder(View itemView, int type) {
        return new TempHolder(itemView, type);
    }

    @Override
    public void bindItemData2ViewHolder(TempHolder vh, RankingItem json) {
        // Both rank views are reset to invisible first, so a holder bound earlier at another
        // position keeps no stale medal or number.
        vh.mIvNumberIc.setVisibility(View.INVISIBLE);
        vh.mTvNumber.setVisibility(View.INVISIBLE);

        if (json.getPosition() == 1) {
            vh.mIvNumberIc.setVisibility(View.VISIBLE);
            vh.mIvNumberIc.setImageResource(R.drawable.ranking_icon_one);
        } else if (json.getPosition() == 2) {
            vh.mIvNumberIc.setVisibility(View.VISIBLE);
            vh.mIvNumberIc.setImageResource(R.drawable.ranking_icon_two);
        } else if (json.getPosition() == 3) {
            vh.mIvNumberIc.setVisibility(View.VISIBLE);
            vh.mIvNumberIc.setImageResource(R.drawable.ranking_icon_three);
        } else {
            // Every other position, including 0 or a negative one, shows as text. For example,
            // position 12 gives "12", and concatenating with the empty string turns the int into
            // text.
            vh.mTvNumber.setVisibility(View.VISIBLE);
            vh.mTvNumber.setText("" + json.getPosition());
        }

        PicassoUtils.showAvatars(json.getHead_image(),vh.mIvHeadPic,json.getSex());
        vh.mTvName.setText(json.getStudent_name());
        vh.mTvAge.setText(json.getAge());

        if (json.isBoy()) {
            Drawable drawableBoy = ResourceUtils.getDrawable(R.drawable.ranking_icon_boy);
            // setCompoundDrawables draws a drawable only within bounds that have already been set,
            // so the bounds are given the drawable's minimum width and height.
            drawableBoy.setBounds(0, 0, drawableBoy.getMinimumWidth(), drawableBoy.getMinimumHeight());
            vh.mTvAge.setCompoundDrawables(drawableBoy, null, null, null);
        } else {
            Drawable drawableGirl = ResourceUtils.getDrawable(R.drawable.ranking_icon_girl);
            drawableGirl.setBounds(0, 0, drawableGirl.getMinimumWidth(), drawableGirl.getMinimumHeight());
            vh.mTvAge.setCompoundDrawables(drawableGirl, null, null, null);
        }


        // The null check comes first so an unset id never matches. Calling equals on the current
        // id also copes with a null student id from the item.
        if (mCurrentId != null && mCurrentId.equals(json.getStudent_id())) {
            vh.mIvPkIcon.setVisibility(View.INVISIBLE);
        } else {
            vh.mIvPkIcon.setVisibility(View.VISIBLE);
        }

        FillUtils.fillStr2TextView(vh.mTvunit,json.getShow_unit());
        vh.mTvScroage.setText(json.getShow_value());
    }

    @Override
    public int getLayoutId(int wrapItemViewType) {
        return R.layout.item_pk_item;
    }

    @Override
    public int declareItemType() {
        // Every item uses type 1, and isDeclareItemType accepts every RankingItem, so this layout
        // handles all rows of the list.
        return 1;
    }

    @Override
    public boolean isDeclareItemType(RankingItem json) {
        return true;
    }

    @Override
    public Class<RankingItem> getDataClass() {
        return RankingItem.class;
    }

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
        @BindView(R.id.iv_pk_ic)
        ImageView mIvPkIcon;

        public TempHolder(View itemView, int type) {
            super(itemView, type);
        }
    }

}
