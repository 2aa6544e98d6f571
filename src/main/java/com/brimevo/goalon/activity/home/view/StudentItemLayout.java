/*
 * Fills one row of a student list from a StudentModel and routes taps on the row, its bluetooth
 * icon and its sync icon to a StudentItemListener. createViewHolder makes this object the click
 * listener of those three views once per holder. bindItemData2ViewHolder stores the current
 * StudentModel as each view's tag, so onClick can recover the tapped student from the view alone.
 * The icons of the two buttons follow the model's device bind status.
 */
package com.brimevo.goalon.activity.home.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.home.model.StudentModel;
import com.brimevo.goalon.utils.PicassoUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.ui.adapter.LayoutItem;
import com.cyvirel.quick.ui.adapter.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class StudentItemLayout implements LayoutItem<StudentModel, StudentItemLayout.TempHolder>, View.OnClickListener {


    /**
     * Receiver of the three click callbacks. It may be null, and then all clicks are ignored.
     */
    StudentItemListener itemListener;

    public StudentItemLayout(StudentItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    public TempHolder createViewHolder(View itemView, int type) {
        TempHolder vh = new TempHolder(itemView, type);
        // One listener instance serves every row. The row's model is read back from the view tag
        // at click time rather than captured here.
        vh.mLlContainer.setOnClickListener(this);
        vh.mIvBluetooth.setOnClickListener(this);
        vh.mIvSync.setOnClickListener(this);
        return vh;
    }

    @Override
    public void bindItemData2ViewHolder(TempHolder vh, StudentModel json) {

        PicassoUtils.showAvatars(json.getHead_image(),vh.mIvHeadPic,json.getSex());
        vh.mTvName.setText(json.getStudent_name());
        vh.mTvAge.setText(json.getAge());
        if (json.isBoy()) {
            Drawable drawableBoy = ResourceUtils.getDrawable(R.drawable.ranking_icon_boy);
            drawableBoy.setBounds(0, 0, drawableBoy.getMinimumWidth(), drawableBoy.getMinimumHeight());
            vh.mTvAge.setCompoundDrawables(drawableBoy, null, null, null);
        } else {
            Drawable drawableGirl = ResourceUtils.getDrawable(R.drawable.ranking_icon_girl);
            drawableGirl.setBounds(0, 0, drawableGirl.getMinimumWidth(), drawableGirl.getMinimumHeight());
            vh.mTvAge.setCompoundDrawables(drawableGirl, null, null, null);
        }

        // Status 0 shows the dis icons and status 1 shows the null icons. Any other value, for
        // example 2 or -1, shows the plain bluetooth and refresh icons.
        if (json.getBind_device_status() == 0) {
            vh.mIvBluetooth.setImageResource(R.drawable.training_btn_bluetooth_dis);
            vh.mIvSync.setImageResource(R.drawable.training_btn_refresh_dis);
        } else if (json.getBind_device_status() == 1) {
            vh.mIvBluetooth.setImageResource(R.drawable.training_btn_null);
            vh.mIvSync.setImageResource(R.drawable.training_btn_null);
        } else {
            vh.mIvBluetooth.setImageResource(R.drawable.training_btn_bluetooth);
            vh.mIvSync.setImageResource(R.drawable.training_btn_refresh);
        }
        // Tags are rewritten on every bind, so a holder that is bound again reports its new
        // student when clicked. onClick depends on these tags.
        vh.mIvBluetooth.setTag(json);
        vh.mIvSync.setTag(json);
        vh.mLlContainer.setTag(json);
    }

    @Override
    public int getLayoutId(int wrapItemViewType) {
        return R.layout.item_traincenter_student;
    }

    @Override
    public int declareItemType() {
        return 1;
    }

    @Override
    public boolean isDeclareItemType(StudentModel json) {
        return true;
    }

    @Override
    public Class<StudentModel> getDataClass() {
        return StudentModel.class;
    }

    @Override
    public void onClick(View v) {
        StudentModel model = (StudentModel) v.getTag();
        // A view clicked before any bind has no tag, and without a listener there is nowhere to
        // send the click, so both cases return early.
        if (model == null || itemListener == null)
            return;
        // Dispatches by the id of the clicked view; any id not listed does nothing.
        switch (v.getId()) {
            case R.id.ll_container:
                itemListener.itemOnclick(model);
                break;
            case R.id.iv_bluetooth:
                itemListener.bluetoothOnclick(model);
                break;
            case R.id.iv_sync:
                itemListener.syncOnclick(model);
                break;
        }
    }


    /**
     * Callbacks for the three tappable parts of a row, each given the model currently bound to
     * that row.
     */
    public interface StudentItemListener {
        void itemOnclick(StudentModel model);

        void bluetoothOnclick(StudentModel model);

        void syncOnclick(StudentModel model);
    }

    /**
     * Fields are non-private so the binding class in the same package can assign them.
     * createViewHolder uses them right after the constructor returns, so they must already be set
     * by then.
     */
    class TempHolder extends ViewHolder {

        @BindView(R.id.iv_head_pic)
        CircleImageView mIvHeadPic;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_age)
        TextView mTvAge;
        @BindView(R.id.iv_bluetooth)
        ImageView mIvBluetooth;
        @BindView(R.id.iv_sync)
        ImageView mIvSync;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;

        public TempHolder(View itemView, int type) {
            super(itemView, type);
        }
    }
}
