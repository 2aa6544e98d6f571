/*
 * Holds one team report reply: the selected class and lesson ids, the class and lesson lists for
 * the menus, the team maximum and average, a unit and field name, and the players split into up to
 * three top entries plus a list of the rest. The activity reads the getters and hands two
 * containers to it. attachTop3View fills one row with a card for each top entry present, and
 * attachBottomProgress adds a bar row for each remaining player, scaled to the team maximum. Both
 * clear their container first, so each new reply replaces what an earlier one drew.
 */
package com.brimevo.goalon.activity.team_report;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.home.model.ClassModel;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.utils.PicassoUtils;
import com.brimevo.goalon.utils.UnitUtils;

import java.util.List;

public class TeamReportResponse extends EmptyResponse {

    /**
     * The activity compares this with each class id to choose the initial class menu entry.
     */
    private String current_class_id;
    private String current_lesson_id;
    private String               max_value;
    private String               average_value;
    private String show_unit; //内容值的单位
    private String field_name;

    /**
     * 第一球员课时处理详情（有值时才会返回）
     */
    private DataItemModel        first_detail_data;
    /**
     * 第二球员课时处理详情（有值时才会返回）
     */
    private DataItemModel        second_detail_data;
    /**
     * 第三球员课时处理详情（有值时才会返回）
     */
    private DataItemModel        third_detail_data;
    /**
     * array 其余球员课时处理详情（有值时才会返回）
     */
    private List<DataItemModel> other_detail_data_list;
    /**
     * array 班级列表
     */
    private List<ClassModel>    class_list;
    /**
     * Lessons for the second menu. When null, the activity blanks that menu.
     */
    private List<LessonModel>    lesson_list;

    public String getCurrent_class_id() {
        return current_class_id;
    }

    public String getCurrent_lesson_id() {
        return current_lesson_id;
    }

    /**
     * True for both a null and an empty unit. Each score formatter uses it to choose between a
     * bare value and a value followed by its unit.
     */
    public boolean  unitIsEmpty(){
        return TextUtils.isEmpty(show_unit);
    }

    public void attachTop3View(LinearLayout top3Linearlayout) {
        // Clearing first keeps repeated calls, one per reply, from stacking cards.
        top3Linearlayout.removeAllViews();
        LinearLayout.LayoutParams linearparam;

        if (first_detail_data != null) {
            // Inflating with no parent means the layout's own root params are not applied. The
            // weighted params passed to addView below supply them instead.
            View view = LayoutInflater.from(top3Linearlayout.getContext()).inflate(R.layout.layout_report_top3, null);
            PicassoUtils.showAvatars(first_detail_data.getHead_image(), view.findViewById(R.id.iv_avatar), first_detail_data
                    .getSex());
            ((ImageView) view.findViewById(R.id.iv_number)).setImageResource(R.drawable.ranking_icon_one);
            ((TextView) view.findViewById(R.id.tv_name)).setText(first_detail_data.getStudent_name());

            SpannableStringBuilder scorage;
            // A bare value when there is no unit. Otherwise the value and a line break are
            // inserted before the unit formatted by UnitUtils, which puts the unit on its own line
            // under the value.
            if(unitIsEmpty()) {
                scorage = new SpannableStringBuilder(first_detail_data.getShow_value());
            }else{
                scorage = UnitUtils.getUnit(show_unit, 11).insert(0, first_detail_data.getShow_value() + "\n");
            }
            ((TextView) view.findViewById(R.id.tv_scorage)).setText(scorage);
            // Zero width with weight 1 splits the row equally among the cards present, so two
            // entries get half the width each.
            linearparam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearparam.weight = 1f;
            top3Linearlayout.addView(view, linearparam);
        }
        // Each entry is checked alone, so with the first missing, the second's card takes the
        // leftmost slot.
        if (second_detail_data != null) {
            View view = LayoutInflater.from(top3Linearlayout.getContext()).inflate(R.layout.layout_report_top3, null);
            PicassoUtils.showAvatars(second_detail_data.getHead_image(), view.findViewById(R.id.iv_avatar), second_detail_data
                    .getSex());
            ((ImageView) view.findViewById(R.id.iv_number)).setImageResource(R.drawable.ranking_icon_two);
            ((TextView) view.findViewById(R.id.tv_name)).setText(second_detail_data.getStudent_name());
            SpannableStringBuilder scorage;
            if(unitIsEmpty()) {
                scorage = new SpannableStringBuilder(second_detail_data.getShow_value());
            }else{
                scorage = UnitUtils.getUnit(show_unit, 11).insert(0,second_detail_data.getShow_value()+"\n");
            }
            ((TextView) view.findViewById(R.id.tv_scorage)).setText(scorage);
            linearparam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearparam.weight = 1f;
            top3Linearlayout.addView(view, linearparam);
        }
        if (third_detail_data != null) {
            View view = LayoutInflater.from(top3Linearlayout.getContext()).inflate(R.layout.layout_report_top3, null);
            PicassoUtils.showAvatars(third_detail_data.getHead_image(), view.findViewById(R.id.iv_avatar), third_detail_data
                    .getSex());
            ((ImageView) view.findViewById(R.id.iv_number)).setImageResource(R.drawable.ranking_icon_three);
            ((TextView) view.findViewById(R.id.tv_name)).setText(third_detail_data.getStudent_name());
            SpannableStringBuilder scorage;
            if(unitIsEmpty()) {
                scorage = new SpannableStringBuilder(third_detail_data.getShow_value());
            }else{
                scorage = UnitUtils.getUnit(show_unit, 11).insert(0,third_detail_data.getShow_value()+"\n");
            }
            ((TextView) view.findViewById(R.id.tv_scorage)).setText(scorage);
            linearparam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearparam.weight = 1f;
            top3Linearlayout.addView(view, linearparam);
        }
    }

    public String getShow_unit() {
        return show_unit;
    }

    public String getMax_value() {
        // "--" stands in for a null or empty maximum. attachBottomProgress reads the raw field
        // instead, so the bars get 0 there.
        return TextUtils.isEmpty(max_value)?"--":max_value;
    }

    public String getAverage_value() {
        return TextUtils.isEmpty(average_value)?"--":average_value;
    }

    public DataItemModel getFirst_detail_data() {
        return first_detail_data;
    }

    public DataItemModel getSecond_detail_data() {
        return second_detail_data;
    }

    public DataItemModel getThird_detail_data() {
        return third_detail_data;
    }

    public List<ClassModel> getClass_list() {
        return class_list;
    }


    public List<LessonModel> getLesson_list() {
        return lesson_list;
    }

    public List<DataItemModel> getOther_detail_data_list() {
        return other_detail_data_list;
    }

    /**
     * Adds one row per player below the podium. The bar's maximum is the team max, so max "5000"
     * and value "2500" give a half-filled bar; both may carry decimals and count in hundredths, and
     * a missing max leaves the bar empty.
     */
    public void attachBottomProgress(LinearLayout layoutBottomProgress) {
        layoutBottomProgress.removeAllViews();
        // A null list adds no rows and still leaves the container cleared.
        if(other_detail_data_list!=null) {
            for (DataItemModel dataItem : other_detail_data_list) {
                View view = LayoutInflater.from(layoutBottomProgress.getContext()).inflate(R.layout.item_team_report_data_item,
                        null);
                ((TextView) view.findViewById(R.id.tv_name)).setText(dataItem.getStudent_name());

                // Each row shows the player's name, a bar and the score. The score is followed by
                // the unit with a leading space and no line break, unlike the top cards.
                ProgressBar progressBar = view.findViewById(R.id.progressBar);
                // The maximum is recomputed for each row from the same field, so every bar shares
                // one scale.
                progressBar.setMax(hundredths(max_value));
                progressBar.setProgress(hundredths(dataItem.getShow_value()));

                ((TextView) view.findViewById(R.id.tv_scorage)).setText(unitIsEmpty() ? dataItem.getShow_value() : UnitUtils
                        .getUnit(" " + show_unit, 11).insert(0, dataItem.getShow_value()));

                layoutBottomProgress.addView(view);
            }
        }
    }

    /** A value in hundredths, 0 when missing. */
    private static int hundredths(String value) {
        // Multiplying by 100 and casting truncates, so "12.345" gives 1234.5 and then 1234. A
        // non-numeric string makes Double.parseDouble throw NumberFormatException.
        return TextUtils.isEmpty(value) ? 0 : (int) (Double.parseDouble(value) * 100);
    }

    public String getField_name() {
        return field_name;
    }
}
