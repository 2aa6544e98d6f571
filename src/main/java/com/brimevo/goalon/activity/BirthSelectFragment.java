/*
 * Lets the user pick a birth date with three wheel pickers for year, month and day, and shows the
 * chosen date with its weekday in a text view. mYear, mMonth and mDate hold the selection; each
 * picker listener updates them, the year and month listeners rebuild the day list for the new
 * month length, and every change redraws the result text from the month and weekday name arrays
 * loaded in initData. getSelectedBirth and selectBirthday read and write those same fields as
 * MM/dd/yyyy text.
 */
package com.brimevo.goalon.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.utils.DateUtils;
import com.brimevo.goalon.widget.NumberPickerView;
import com.cyvirel.quick.ui.fragment.BaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BirthSelectFragment extends BaseFragment {

    @BindView(R.id.birth_result_tv)
    TextView mBirthResultTv;
    @BindView(R.id.birth_month_npv)
    NumberPickerView mMonthNpv;
    @BindView(R.id.birth_date_npv)
    NumberPickerView mDateNpv;
    @BindView(R.id.birth_year_npv)
    NumberPickerView mYearNpv;

    /**
     * Month names are indexed by month - 1, weekday names by the weekday from DateUtils minus 1.
     */
    private String mMonthArray[];
    private String mDayOfWeekArray[];

    /**
     * mMonth and mDate are 1-based, unlike Calendar's month and the day picker's index.
     */
    private int mYear;
    private int mMonth;
    private int mDate;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_birth_select;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        
        mMonthArray = getResources().getStringArray(R.array.birth_month);
        mDayOfWeekArray = getResources().getStringArray(R.array.birth_day_of_week);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        initNumberPickerView();
    }

    private void initNumberPickerView() {
        int curYear = Calendar.getInstance().get(Calendar.YEAR);

        // years
        int yearCount = 100; // 候选年的个数
        // With a current year Y the picker offers Y-99 through Y, 100 entries in all.
        int minYear = curYear - yearCount + 1; // 候选年的最小值
        String[] yearArray = new String[yearCount];

        for (int i = 0; i < yearArray.length; i++) { // 初始化候选年
            yearArray[i] = "" + (minYear + i);
        }

        mYear = curYear;
        // Values run from minYear to curYear with one label per value, so the picker value itself
        // is the year.
        mYearNpv.setDisplayedValues(yearArray); // 每一项需要显示的文本都存放在该属性中
        mYearNpv.setMinValue(minYear);
        mYearNpv.setMaxValue(curYear);
        mYearNpv.setValue(curYear);
        mYearNpv.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                mYear = newVal;
                refreshDateNpvWithYearMonthChanged(mYear, mMonth);
                updateBirthResultTv(mYear, mMonth, mDate);
            }
        });

        // month
        mMonthNpv.setMinValue(1);
        // Values are the month numbers 1 to 12, stored in mMonth as they are.
        mMonthNpv.setMaxValue(12);
        mMonth = 1;
        mMonthNpv.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                mMonth = newVal;
                refreshDateNpvWithYearMonthChanged(mYear, mMonth);
                updateBirthResultTv(mYear, mMonth, mDate);
            }
        });

        // date
        mDate = 1;
        // Builds the day list for January of the current year and selects index 0, which is day 1.
        refreshDateNpvWithYearMonthChanged(mYear, mMonth);
        mDateNpv.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // The day picker reports a 0-based index into the labels 1..n, hence the +1.
                mDate = newVal + 1;
                updateBirthResultTv(mYear, mMonth, mDate);
            }
        });

        updateBirthResultTv(mYear, mMonth, mDate);
    }

    private void refreshDateNpvWithYearMonthChanged(int year, int month) {
        int dayOfMonth = DateUtils.getDayOfMonth(year, month);
        String[] dayArray = new String[dayOfMonth];

        for (int i = 0; i < dayArray.length; i++) {
            dayArray[i] = String.valueOf(i + 1);
        }

        // Labels run from 1 to dayOfMonth, so picker index i stands for day i + 1.
        mDateNpv.refreshByNewDisplayedValues(dayArray);
        // mDate is clamped to the new month's last day, so the picker, the result text and
        // getSelectedBirth agree.
        mDate = Math.min(mDate, dayOfMonth);
        // With day 31 selected and a switch to a 30-day month, mDate becomes 30 and index 29 is
        // selected.
        mDateNpv.setValue(mDate - 1);
    }

    private void updateBirthResultTv(int year, int month, int date) {
        String dayOfWeek = getDayOfWeek(year, month, date);

        // month - 1 indexes the name array, so January reads mMonthArray[0].
        String show = dayOfWeek + ", " + mMonthArray[month - 1] + date + ", " + year;
        mBirthResultTv.setText(show);
    }

    /**
     * @return 日期对应周
     */
    private String getDayOfWeek(int year, int month, int date) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so the 1-based month is shifted down.
        calendar.set(year, month - 1, date);
        int dayOfWeek = DateUtils.getDayOfWeek(calendar.getTime());
        // The weekday from DateUtils is treated as 1-based, so 1 maps to the first name.
        return mDayOfWeekArray[dayOfWeek - 1];
    }

    /**
     * @return 返回选中的日期，"MM/dd/yyyy"
     */
    public String getSelectedBirth() {
        Calendar calendar = Calendar.getInstance();
        // Same 0-based month shift as getDayOfWeek before formatting.
        calendar.set(mYear, mMonth - 1, mDate);
        return DateUtils.format(calendar.getTime(), "MM/dd/yyyy");
    }

    /**
     * 选中的日期设置为 birthday
     * @param birthday "MM/dd/yyyy"
     */
    public void selectBirthday(String birthday) {
        // A null birthday leaves the selection unchanged; parsing uses the default locale.
        if (birthday != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            try {
                // Unparseable text throws before any field is touched, so the catch below leaves
                // every field and picker as it was.
                Date date = formatter.parse(birthday);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH) + 1;
                mDate = calendar.get(Calendar.DATE);

                // Year and month pickers take their values directly; the day picker is then
                // rebuilt for that month, which also clamps mDate and selects its index before the
                // text is redrawn.
                mYearNpv.setValue(mYear);
                mMonthNpv.setValue(mMonth);
                refreshDateNpvWithYearMonthChanged(mYear, mMonth);

                updateBirthResultTv(mYear, mMonth, mDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }
}
