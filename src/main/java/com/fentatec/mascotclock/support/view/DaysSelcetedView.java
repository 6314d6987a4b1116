/*
 * Horizontal row of day views with two uses. In picker mode, initView builds seven equal-width
 * cells when the editAble attribute is false. Each cell wraps a day TextView, and a tap toggles
 * the cell's selected state. getSelectDays joins the tags of the selected cells and hands that
 * string to DaysChangeListener, and selectDaysView sets the selection from a string of cell
 * indices. In display mode, addDaysView clears the row and draws day numbers, putting each run of
 * consecutive numbers into one bordered group and each lone day into its own view. Styled
 * attributes and lazily built LayoutParams shape the children of both modes.
 */
package com.fentatec.mascotclock.support.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obfuscator.strings.runtime.util.StringDecryptor;
import com.lorverio.thirdlibrary.support.util.ViewUtils;
import com.orhanobut.logger.Logger;
import com.fentatec.mascotclock.App;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.support.RepeatDayNames;

import java.util.List;

/**
 * 自定义ViewLayout ,根据个数自适应均分
 *
 */
public class DaysSelcetedView extends LinearLayout {

    /**
     * Colour for new day texts, read from attribute index 1; addDaysView overrides it with a
     * colour state list.
     */
    private int textColour;
    /**
     * Text size in pixels, applied with COMPLEX_UNIT_PX in newCheckBox; 0 when the attribute is
     * absent.
     */
    private int textSize;
    /**
     * Background resource for picker cell texts, a transparent colour by default.
     */
    private int checkBoxBg;
    /**
     * Passed to setClickable on each text made by newCheckBox.
     */
    private boolean clickAble = true;
    /**
     * A single LayoutParams object shared by every day text from newCheckBox; setParams replaces
     * it, and texts created earlier keep the old object.
     */
    private LayoutParams newParams;
    /**
     * Zero-width, weight 1 params shared by the seven picker cells so they split the row width
     * evenly.
     */
    private LayoutParams newLayoutParams;
    /**
     * Params for a lone day in addDaysView, with a 6dp right margin.
     */
    private LayoutParams singleParams;
    private List<String> numCat;

    /**
     * Affects only texts created after the call, since newCheckBox reads the params at creation.
     */
    public void setParams(LayoutParams params) {
        this.newParams = params;
    }

    /**
     * Value in pixels; it reaches only texts created after the call.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setCheckBoxBg(int checkBoxBg) {
        this.checkBoxBg = checkBoxBg;
    }

    /**
     * Skips initView, so no attributes are read and no picker cells are built; colour, size and
     * background keep their field defaults.
     */
    public DaysSelcetedView(Context context) {
        super(context);
    }

    public DaysSelcetedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public DaysSelcetedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    @RequiresApi(api = 21)
    public DaysSelcetedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(attrs);
    }

    /**
     * Attributes must be read before the cells are built, because newCheckBox and addAllDaysView
     * use them.
     */
    private void initView(AttributeSet attributeSet) {

        getAttrs(attributeSet);
        if (!editAble) {
            addAllDaysView();
        }

    }

    private void getAttrs(AttributeSet attributeSet) {
        // The indices below are positions in R.styleable.DaysSelcetedView and must follow its
        // declared attribute order: 0 background, 1 text colour, 2 text size, 3 clickable, 4 edit
        // flag.
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.DaysSelcetedView);

        textColour = typedArray.getColor(1, getResources().getColor(R.color.black_alp_60));
        clickAble = typedArray.getBoolean(3, true);
        textSize = typedArray.getDimensionPixelSize(2, 0);
        checkBoxBg = typedArray.getResourceId(0, R.color.transparent);
        editAble = typedArray.getBoolean(4, false);
    }

    /**
     * When false (the default), initView builds the seven picker cells; when true the row starts
     * empty.
     */
    private boolean editAble = false;
    private Drawable layoutBg = null;
    /**
     * Set once the seven cells exist, so addAllDaysView adds them at most once. addDaysView
     * removes all views without resetting this flag, so afterwards addAllDaysView builds nothing.
     */
    private boolean fillDataCompelte = false;
    private int margin = 4, padding = 0;

    /**
     * Each cell is a LinearLayout tagged with its index as a string, "0" to "6", and it wraps a
     * TextView with the same tag. getSelectDays returns these tags, and selectDaysView indexes the
     * same child positions.
     */
    @SuppressLint("ResourceAsColor")
    public void addAllDaysView() {
        if (!fillDataCompelte) {
            for (int i = 0; i < 7; i++) {
                final LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setLayoutParams(getNewLayoutParams());
                TextView textview = newCheckBox();
                textview.setText(RepeatDayNames.getDayLabel(i));
                textview.setBackgroundResource(checkBoxBg);
                textview.setTag("" + i);
                textview.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d(StringDecryptor.decrypt("") + v.getTag());
                        // Toggles the wrapper, not the TextView. ViewGroup passes the selected
                        // state down to its children, and getSelectDays reads the wrapper's state.
                        linearLayout.setSelected(!linearLayout.isSelected());

                        if (onDaysChangeListener != null) {
                            // Reports the whole selection after each tap, not only the day that
                            // changed.
                            onDaysChangeListener.daysChange(getSelectDays());
                        }
                    }

                });
                linearLayout.setTag("" + i);

                linearLayout.addView(textview);

                addView(linearLayout);
            }
            fillDataCompelte = true;
        }
    }


    /**
     * Rebuilds the row from scratch for display, and every day view shows the selected state
     * isSeleced. An empty date yields one grouped view with a fixed text from StringDecryptor.
     * Otherwise the numbers must be ascending for runs to be found, so a wrap such as 6 then 0
     * stays two lone days.
     */
    public void addDaysView(String date, boolean isSeleced) {
        removeAllViews();
        if (TextUtils.isEmpty(date)) {
            LinearLayout ll = newLL();
            TextView cb = newCheckBox();
            cb.setText(StringDecryptor.decrypt(""));

            cb.setSelected(isSeleced);
            cb.setTextColor(getResources().getColorStateList(R.color.selector_text_brown));

            cb.setBackgroundResource(R.drawable.cb_main_day_series_bg);
            addTv(cb, ll);
            addView(ll);
        } else {

            // Each token must parse as an int; otherwise Integer.parseInt throws
            // NumberFormatException partway through, leaving the row half built.
            String[] days = date.split(StringDecryptor.decrypt(""));
            if (days.length >= 1) {
                LinearLayout linearLayout = null;
                boolean isSerise = false;
                boolean endSeries = false;
                boolean startSeries = false;
                // Flags track runs: startSeries marks the first day of a run, isSerise a day
                // inside one, and endSeries the last day before a gap. Trace for 1,2,3,5: day 1
                // starts a group and 2 joins it. Day 3 sees a gap of 2 to the next day, so it
                // closes the group and adds it. Day 5 is last and not in a run, so it stands
                // alone.
                for (int i = 0; i < days.length; i++) {
                    String c = days[i];
                    int that = Integer.parseInt(c);
                    TextView cb = newCheckBox();
                    cb.setText(RepeatDayNames.formatDefaultDays(c));
                    cb.setTextColor(getResources().getColorStateList(R.color.selector_text_brown));
                    cb.setSelected(isSeleced);
                    //判断有下一个不
                    if (i < days.length - 1) {
                        int next = Integer.parseInt(days[i + 1]);

                        //如果连续了
                        if (next - that == 1) {
                            // A step of exactly 1 to the next day starts a run only when none is
                            // open; inside a run startSeries drops back to false so later days
                            // join the open group.
                            if (startSeries == false && isSerise == false) {
                                startSeries = true;
                            } else {
                                startSeries = false;
                            }
                            //判断是否在连续中
                            isSerise = true;
                        } else {

                            //如果结束上一个是连续的
                            if (isSerise) {
                                // The gap ends an open run, so this day becomes the run's last
                                // member.
                                endSeries = true;
                                isSerise = false;
                                startSeries = false;
                            } else {
                                startSeries = false;
                                isSerise = false;
                                endSeries = false;
                            }

                        }


                        // The new group is added to the row only when its run ends, in the
                        // endSeries branch or the last-day branch.
                        if (startSeries) {
                            linearLayout = newLL();
                            addTv(cb, linearLayout);
                            Logger.d(StringDecryptor.decrypt("") + c);

                        } else if (isSerise) {
                            addTv(cb, linearLayout);
                            Logger.d(StringDecryptor.decrypt("") + c);
                        } else if (endSeries) {
                            addTv(cb, linearLayout);
                            addView(linearLayout);
                            Logger.d(StringDecryptor.decrypt("") + c);
                            startSeries = false;
                            isSerise = false;
                            endSeries = false;
                            linearLayout = null;
                        } else if (isSerise == false) {
                            Logger.d(StringDecryptor.decrypt("") + c);
                            cb.setBackgroundResource(R.drawable.cb_main_day_singel_bg);
                            cb.setLayoutParams(getSinleParams());
                            addView(cb);
                        }

                    } else {
                        // The last day has no next value, so an open run closes with it; for 4,5
                        // the group ends holding both days.
                        if (isSerise) {
                            addTv(cb, linearLayout);
                            addView(linearLayout);
                            Logger.d(StringDecryptor.decrypt("") + c);
                            startSeries = false;
                            isSerise = false;
                            endSeries = false;
                            linearLayout = null;
                        } else if (isSerise == false) {


                            Logger.d(StringDecryptor.decrypt("") + c);
                            cb.setBackgroundResource(R.drawable.cb_main_day_singel_bg);
                            cb.setLayoutParams(getSinleParams());
                            addView(cb);
                        }
                    }


                }

            }
        }
    }

    /**
     * Detaches the text from any earlier parent first, because a view can have only one parent.
     */
    private void addTv(TextView tv, LinearLayout linearLayout) {
        if (tv.getParent() != null) {
            ((ViewGroup) tv.getParent()).removeView(tv);
        }
        linearLayout.addView(tv);
    }

    /**
     * Every text receives the same LayoutParams object from getParams, plus the colour, size and
     * clickable values read from attributes or setters.
     */
    private TextView newCheckBox() {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(getParams());
        tv.setTextColor(textColour);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setClickable(clickAble);
        tv.setGravity(Gravity.CENTER);

        return tv;
    }


    /**
     * Receives getSelectDays after each tap in picker mode; it may be null, and then taps only
     * toggle.
     */
    private DaysChangeListener onDaysChangeListener;

    public DaysChangeListener getOnDaysChangeListener() {
        return onDaysChangeListener;
    }

    public void setOnDaysChangeListener(DaysChangeListener onDaysChangeListener) {
        this.onDaysChangeListener = onDaysChangeListener;
    }

    /**
     * Group wrapper for a run of days: 6dp right margin, 3dp padding on all sides and the series
     * background behind its texts.
     */
    private LinearLayout newLL() {
        LinearLayout ll = new LinearLayout(getContext());
        LayoutParams newParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        newParams.setMargins(0, 0, ViewUtils.dp2px(App.getContext(), 6f), 0);
        newParams.gravity = Gravity.CENTER;
        ll.setLayoutParams(newParams);
        int padding = ViewUtils.dp2px(getContext(), 3f);
        ll.setPadding(padding, padding, padding, padding);

        ll.setBackgroundResource(R.drawable.cb_main_day_series_bg);
        return ll;
    }

    private LinearLayout newNoReapterLL() {
        LinearLayout ll = new LinearLayout(getContext());
        LayoutParams newParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        newParams.setMargins(0, 0, ViewUtils.dp2px(App.getContext(), 6f), 0);
        newParams.gravity = Gravity.CENTER;
        ll.setLayoutParams(newParams);
        int padding = ViewUtils.dp2px(getContext(), 3f);
        ll.setPadding(padding, padding, padding, padding);

        ll.setBackgroundResource(R.drawable.cb_main_day_series_bg);
        return ll;
    }

    /**
     * Empty input clears every child and its first inner view. Other input only adds selections:
     * previously selected cells stay selected, and the listener is not called.
     */
    public void selectDaysView(String date) {
        if (TextUtils.isEmpty(date)) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                view.setSelected(false);
                if (view instanceof ViewGroup) {
                    if (((ViewGroup) view).getChildCount() > 0) {
                        ((ViewGroup) view).getChildAt(0).setSelected(false);
                    }
                }
            }
        } else {
            String[] days = date.split(StringDecryptor.decrypt(""));
            for (String day : days) {
                // Each token is a child position, so in picker mode it must be 0 to 6; a position
                // with no child makes getChildAt return null.
                View tv = getChildAt(Integer.parseInt(day));
                tv.setSelected(true);
                if (tv instanceof ViewGroup) {
                    if (((ViewGroup) tv).getChildCount() > 0) {
                        ((ViewGroup) tv).getChildAt(0).setSelected(true);
                    }
                }

            }
        }

    }

    /**
     * Reads direct children in order, so indices come out ascending whatever order they were
     * tapped in. Example: with cells 1 and 3 selected, "1" and "3" are each appended followed by
     * the separator, then the last character is dropped. With nothing selected the result is an
     * empty string.
     */
    public String getSelectDays() {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                sb.append("" + getChildAt(i).getTag()).append(StringDecryptor.decrypt(""));
            }
        }
        String str = sb.toString();
        if (!TextUtils.isEmpty(str)) {
            str = str.substring(0, str.length() - 1);
        }

        return str;
    }


    /**
     * Created on first use with WRAP_CONTENT and 3dp left and right margins, then reused for every
     * text.
     */
    public LayoutParams getParams() {
        if (newParams == null) {
            newParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int margin = ViewUtils.dp2px(App.getContext(), 3f);
            newParams.setMargins(margin, 0, margin, 0);
            newParams.gravity = Gravity.CENTER;
        }
        return newParams;
    }

    public LayoutParams getSinleParams() {
        if (singleParams == null) {
            singleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int padding = ViewUtils.dp2px(App.getContext(), 6f);
            singleParams.setMargins(0, 0, padding, 0);
        }
        return singleParams;
    }

    /**
     * Width 0 with weight 1 lets the seven cells share the row: a 700px wide row with no padding
     * gives each cell 100px.
     */
    public LayoutParams getNewLayoutParams() {
        if (this.newLayoutParams == null) {
            newLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            newLayoutParams.weight = 1;

            newLayoutParams.gravity = Gravity.CENTER;
        }
        return newLayoutParams;
    }

    /**
     * 点击回调
     */
    public interface DaysChangeListener {
        /**
         * day is the string from getSelectDays, and it is empty when no cell is selected.
         */
        void daysChange(String day);
    }
}
