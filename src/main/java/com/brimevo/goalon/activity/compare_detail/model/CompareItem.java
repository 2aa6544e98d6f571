/*
 * Holds one compared metric, meaning the two students' values and a comparison result, and renders
 * it into a LinearLayout. attachView inflates a row and picks an arrow from compared_result. It
 * takes the label and optional unit from the names array by position, formats both values through
 * getSelf_value and getOther_value, and then appends the row and a thin divider.
 */
package com.brimevo.goalon.activity.compare_detail.model;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.utils.UnitUtils;
import com.cyvirel.quick.base_library.utils.android.DensityUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;

public class CompareItem {

    /**
     * Loaded once, when the class is first used; attachView indexes it by position, so position
     * must be less than its length.
     */
    public static String[] names = ResourceUtils.getStringArray(R.array.t15);

    private String self_value;
    private String other_value;
    /**
     * -1 selects the down arrow and 1 the up arrow; any other value, including 0, selects the
     * horizontal one.
     */
    private int compared_result;

    public void attachView(LinearLayout viewGroup, int position) {
        // Inflated with a null parent, so the layout attributes of the XML root are not applied
        // and addView gives the row default params.
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.layout_item_pk_student_data, null);

        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvSelf = view.findViewById(R.id.tv_self_scorage);
        TextView tvOther = view.findViewById(R.id.tv_other_scroage);

        Drawable arrow = null;
        if (compared_result == -1)
            arrow = ResourceUtils.getDrawable(R.drawable.arrow_blue_down);
        else if (compared_result == 1)
            arrow = ResourceUtils.getDrawable(R.drawable.arrow_yellow_up);
        else
            arrow = ResourceUtils.getDrawable(R.drawable.arrow_white_hor);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without bounds the arrow would not show.
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        tvName.setCompoundDrawables(null, arrow, null, null);
        tvName.setCompoundDrawablePadding(DensityUtils.dip2px(5));

        // entries are "name--unit" or just "name"
        String[] str = names[position].split("--");
        tvName.setText(str[0]);

        String unit = null;
        // For an entry "A--B" the split yields two parts and unit is "B"; for "A" it yields one
        // part, unit stays null, and the values are shown without a unit.
        if (str.length == 2) {
            unit = str[1];
        }

        tvSelf.setText(getSelf_value(unit));
        tvOther.setText(getOther_value(unit));

        viewGroup.addView(view);

        // Each call adds two children, the row and a 1-pixel divider inset 15dp on both sides; the
        // activity depends on this when it removes the last child.
        View line = new View(viewGroup.getContext());
        line.setBackgroundColor(ResourceUtils.getColor(R.color.color_253F84));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        int margin = DensityUtils.dip2px(15);
        lp.setMargins(margin, 0, margin, 0);
        viewGroup.addView(line, lp);
    }

    public SpannableStringBuilder getSelf_value(String unit) {
        // An empty or null value shows as "--"; when there is a unit, the value and a line break
        // are inserted before the unit span, which puts the value on one line and the unit below
        // it.
        String value = self_value;
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        return TextUtils.isEmpty(unit) ?
                new SpannableStringBuilder(value) :
                UnitUtils.getUnit(unit,11,-1).insert(0,value+"\n");
    }

    /**
     * Same formatting as getSelf_value, applied to other_value.
     */
    public SpannableStringBuilder getOther_value(String unit) {
        String value = other_value;
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        return TextUtils.isEmpty(unit) ?
                new SpannableStringBuilder(value) :
                UnitUtils.getUnit(unit,11,-1).insert(0,value+"\n");
    }
}
