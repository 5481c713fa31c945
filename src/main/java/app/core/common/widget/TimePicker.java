/*
 * Builds a date picker and a 24-hour time picker, stacks them in a scroll view and puts that in an
 * AlertDialog with cancel and OK buttons. The constructor only creates the dialog. setDefaultTime
 * both presets the pickers and shows the dialog, and the two setters change that same dialog
 * object. One formatter parses the start, end and default times.
 */
package app.core.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date-and-time dialog between start and end ("yyyy-MM-dd HH:mm"); setDefaultTime presets and
 * shows it, and OK hands the chosen time to the listener in the same format.
 */
public class TimePicker {

    public interface TimeSelectListener {
        void onTimeSelect(String time);
    }

    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final DatePicker datePicker;
    private final android.widget.TimePicker timePicker;
    private final AlertDialog dialog;

    public TimePicker(Context context, final TimeSelectListener listener, String start, String end) {
        datePicker = new DatePicker(context);
        timePicker = new android.widget.TimePicker(context);
        timePicker.setIs24HourView(true);
        // One try covers both bounds: if start fails to parse, the max date is skipped as well.
        try {
            // The bounds limit only the date, not the hour and minute, so a start at 08:00 still
            // allows 07:00 on that day.
            datePicker.setMinDate(sdf.parse(start).getTime());
            datePicker.setMaxDate(sdf.parse(end).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        dialog = new AlertDialog.Builder(context)
                .setView(scrollView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // DatePicker months are zero-based, hence the +1; with month index 0, day
                        // 3 and 9:05 the text ends in -01-03 09:05.
                        listener.onTimeSelect(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                                datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                    }
                })
                .create();
    }

    public void setDefaultTime(String time) {
        Calendar c = Calendar.getInstance();
        try {
            // On a parse failure c keeps the current time, and the dialog still opens on it.
            c.setTime(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        dialog.show();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }
}
