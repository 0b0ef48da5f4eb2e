/*
 * Renders one calendar day cell made of a day-number label, a course label, a background tied to
 * the date held in today, and a selection background. The constructor binds the four child views
 * and sets their font sizes. refreshContent sets the day number, the colours and the backgrounds
 * from the day's date and state, then fills the course label from a string-keyed lookup. The
 * render steps write to the same views, so the order they run in decides the final look.
 */
package v.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.quanozo.business.util.BaseUtils;
import com.jalrefen.R;

import other.fitscreen.FitControl;

import v.course.interact.IDayRenderer;
import v.course.model.CalendarDate;
import v.course.model.State;
import v.course.view.DayView;

@SuppressLint("ViewConstructor")
public class EllaDayView extends DayView {

    /**
     * Built once per instance and compared with each rendered date by equals; an instance made
     * through copy builds its own.
     */
    private final CalendarDate today = new CalendarDate();

    private TextView dateTv;

    private View selectedBackground;

    private View todayBackground;

    private TextView tvCourse;

    public EllaDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateTv = (TextView) findViewById(R.id.date);
        selectedBackground = findViewById(R.id.selected_background);
        todayBackground = findViewById(R.id.today_background);
        tvCourse = findViewById(R.id.tvCourse);
        // The two font pairs differ by branch: 30 and 16 when checkIfFullScreen returns true, 36
        // and 20 otherwise, both applied through FitControl.
        if (BaseUtils.checkIfFullScreen()) {
            FitControl.INSTANCE.setFontSize(dateTv, 30);
            FitControl.INSTANCE.setFontSize(tvCourse, 16);
        } else {
            FitControl.INSTANCE.setFontSize(dateTv, 36);
            FitControl.INSTANCE.setFontSize(tvCourse, 20);
        }

    }

    @Override
    public void refreshContent() {
        // renderSelect has to run after renderToday because it rewrites the same colours and
        // usually the same backgrounds; for example, for today's date in the default state, the
        // white number and visible today background set by renderToday end up green and hidden.
        renderToday(day.getDate());
        renderSelect(day.getState());
        renderCourse(day.getDate());
        super.refreshContent();
    }

    private void renderCourse(CalendarDate date) {
        // The date's toString form is the lookup key; a missing key clears the label, so no course
        // text is left over from an earlier render.
        if (Utils.loadMarkData().containsKey(date.toString())) {
            tvCourse.setText((CharSequence) Utils.loadMarkData().get(date.toString()));
        } else {
            tvCourse.setText(null);
        }
    }

    private void renderSelect(State state) {
        if (state == State.SELECT) {
            CalendarDate date = day.getDate();
            if (date != null) {
                // A selected today keeps the white number and the today background; any other
                // selected date, including a null one, gets green text and the selection
                // background.
                if (date.equals(today)) {
                    dateTv.setTextColor(Color.parseColor("#FFFFFF"));
                    tvCourse.setTextColor(Color.parseColor("#3ECBA5"));
                    todayBackground.setVisibility(VISIBLE);
                    selectedBackground.setVisibility(View.GONE);
                } else {
                    dateTv.setTextColor(Color.parseColor("#3ECBA5"));
                    tvCourse.setTextColor(Color.parseColor("#3ECBA5"));
                    todayBackground.setVisibility(View.GONE);
                    selectedBackground.setVisibility(VISIBLE);
                }
            } else {
                dateTv.setTextColor(Color.parseColor("#3ECBA5"));
                tvCourse.setTextColor(Color.parseColor("#3ECBA5"));
                todayBackground.setVisibility(View.GONE);
                selectedBackground.setVisibility(VISIBLE);
            }
        } else if (state == State.NEXT_MONTH
                || state == State.PAST_MONTH
                || state == State.WEEKEND) {
            // This branch never touches todayBackground, so whatever renderToday set for this date
            // stays in place.
            dateTv.setTextColor(Color.parseColor("#ADADAD"));
            tvCourse.setTextColor(Color.parseColor("#ADADAD"));
            selectedBackground.setVisibility(View.GONE);
        } else if (state == State.PASSDATE) {
            dateTv.setTextColor(Color.parseColor("#3ECBA5"));
            tvCourse.setTextColor(Color.parseColor("#3ECBA5"));
            todayBackground.setVisibility(View.GONE);
            selectedBackground.setVisibility(VISIBLE);
        } else {
            CalendarDate date = day.getDate();
            if (date != null) {
                if (date.equals(today)) {
                    dateTv.setTextColor(Color.parseColor("#3ECBA5"));
                    tvCourse.setTextColor(Color.parseColor("#3ECBA5"));
                    todayBackground.setVisibility(View.GONE);
                    selectedBackground.setVisibility(View.GONE);
                } else {
                    dateTv.setTextColor(Color.parseColor("#333333"));
                    tvCourse.setTextColor(Color.parseColor("#F7A929"));
                    todayBackground.setVisibility(View.GONE);
                    selectedBackground.setVisibility(View.GONE);
                }
            } else {
                dateTv.setTextColor(Color.parseColor("#333333"));
                tvCourse.setTextColor(Color.parseColor("#F7A929"));
                todayBackground.setVisibility(View.GONE);
                selectedBackground.setVisibility(View.GONE);
            }
        }
    }

    private void renderToday(CalendarDate date) {
        if (date != null) {
            // With a null date nothing in this method runs, so the label keeps the number it
            // showed before.
            dateTv.setText("" + date.day);
            if (date.equals(today)) {
                dateTv.setTextColor(Color.parseColor("#FFFFFF"));
                todayBackground.setVisibility(VISIBLE);
            } else {
                dateTv.setTextColor(Color.parseColor("#3ECBA5"));
                todayBackground.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public IDayRenderer copy() {
        // The copy is built with the inherited context and layout resource, so it looks up its own
        // child views from the same layout.
        return new EllaDayView(context, layoutResource);
    }
}
