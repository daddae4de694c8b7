/*
 * Runs a two-page picker dialog, date first and then time, and reports the chosen ZonedDateTime to
 * a Callback tagged with a PickType. onCreateView builds the PickerViews holder. onResume wires
 * the cancel and next buttons and seeds the date picker from the callback's default time. The
 * first next press stores the date and switches to the time page, and the second press delivers
 * the result and dismisses. The field calendar carries the picked date, setTime combines it with
 * the picked hour and minute into selectedDateTime, and onDestroyView resets view-bound state so a
 * new view is seeded again.
 */
package com.evvelix.enterprise.vaultenterprise.component;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.ViewSwitcher;

import androidx.fragment.app.DialogFragment;

import com.evvelix.enterprise.vaultenterprise.R;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import java.util.Calendar;
import java.util.GregorianCalendar;

import o.ViewClickObservable;
import o.DialogUtils;
import o.PickerFrameView;
import common.PickerViews;

public final class DateAndTimePickerDialog extends DialogFragment {
    public static final Companion Companion = new Companion((byte) 0);
    /**
     * Working date: setDate and onNextClicked write the day into it, and setTime and the result
     * path convert it to a ZonedDateTime in the system zone.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Set only by Companion.newInstance; each use is null-checked, so without a callback the
     * dialog just closes without reporting.
     */
    Callback callback;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Held only in a field and not in the fragment arguments; it is passed back with every
     * callback call.
     */
    PickType pickType;
    /**
     * Stays null until the time picker reports a change, in which case onNextClicked falls back to
     * the picked date with the current clock time.
     */
    private ZonedDateTime selectedDateTime;
    private PickerViews pickerViews;
    /**
     * Keeps the date picker from being re-initialised on every onResume, which would overwrite the
     * user's choice; onDestroyView clears it.
     */
    private boolean datePickerSeeded;

    /**
     * getDefaultTime may return null; the date page then starts at today and the time picker keeps
     * its own value.
     */
    public interface Callback {
        void onDateTimePicked(ZonedDateTime zonedDateTimePicked, PickType pickType);
        void onPickCanceled(PickType pickType);
        ZonedDateTime getDefaultTime(PickType pickType);
    }

    public enum PickType {
        START,
        END
    }

    /**
     * Holds the factory; the byte argument of the public constructor is ignored.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(byte marker) {
            this();
        }

        /**
         * The callback and pick type go into fields rather than a Bundle, so they exist only on
         * the instance built here.
         */
        public static DateAndTimePickerDialog newInstance(Callback callback, PickType pickType) {
            DateAndTimePickerDialog dateAndTimePickerDialog = new DateAndTimePickerDialog();
            dateAndTimePickerDialog.callback = callback;
            dateAndTimePickerDialog.pickType = pickType;
            return dateAndTimePickerDialog;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature is requested here because Window.requestFeature has to run before the
        // dialog's content is set.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.requestFeature(1);
            }
        }
        View rootView = inflater.inflate(2131624002, container, false);
        // i always holds the ID being looked up, so when a lookup returns null the exception below
        // names the view that is missing.
        int i = R.id.cancel_button;
        Button button = (Button) DialogUtils.findChildViewById(rootView, R.id.cancel_button);
        if (button != null) {
            i = R.id.date_picker;
            DatePicker datePicker = (DatePicker) DialogUtils.findChildViewById(rootView, R.id.date_picker);
            if (datePicker != null) {
                i = R.id.next_button;
                Button button2 = (Button) DialogUtils.findChildViewById(rootView, R.id.next_button);
                if (button2 != null) {
                    i = R.id.time_picker;
                    TimePicker timePicker = (TimePicker) DialogUtils.findChildViewById(rootView, R.id.time_picker);
                    if (timePicker != null) {
                        i = R.id.view_switcher;
                        ViewSwitcher viewSwitcher = (ViewSwitcher) DialogUtils.findChildViewById(rootView, R.id.view_switcher);
                        if (viewSwitcher != null) {
                            // All five children were found; the cast means the layout's root view
                            // must be a PickerFrameView.
                            PickerViews pickerViews = new PickerViews((PickerFrameView) rootView, button, datePicker, button2, timePicker, viewSwitcher);
                            this.pickerViews = pickerViews;
                            PickerFrameView pickerFrameView = pickerViews.rootView;
                            return (View) pickerFrameView;
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public final void onResume() {
        Calendar calendar;
        super.onResume();
        if (this.pickType == null) {
            dismiss();
        }
        // Both subscriptions go into disposables, which onDestroyView clears; errors fall to
        // RxJava's missing-error-handler default.
        this.disposables.add(new ViewClickObservable(this.pickerViews.cancelButton).subscribe(unit -> cancel(this),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        this.disposables.add(new ViewClickObservable(this.pickerViews.nextButton).subscribe(unit -> onNextClicked(this),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        // Starting date is the callback's default time for this pick type, or now if there is no
        // callback, it returns null, or the lookup throws. This local calendar only seeds the
        // picker; the field is not touched.
        try {
            Callback callback = this.callback;
            GregorianCalendar gregorianCalendar = null;
            if (callback != null) {
                ZonedDateTime defaultTime = callback.getDefaultTime(this.pickType);
                if (defaultTime != null) {
                    gregorianCalendar = DialogUtils.toCalendar(defaultTime);
                }
            }
            calendar = gregorianCalendar == null ? Calendar.getInstance() : gregorianCalendar;
        } catch (Exception e) {
            calendar = Calendar.getInstance();
        }
        PickerViews pickerViews = this.pickerViews;
        if (!this.datePickerSeeded) {
            this.datePickerSeeded = true;
            // The listener sends every later date change to setDate, which updates the field
            // calendar.
            pickerViews.datePicker.init(calendar.get(1), calendar.get(2), calendar.get(5),
                    (view, year, month, dayOfMonth) -> setDate(this, year, month, dayOfMonth));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the click subscriptions but leaves the container usable, so the next
        // onResume can add new ones.
        this.disposables.clear();
        this.pickerViews = null;
        // Reset so a recreated view's date picker is seeded again.
        this.datePickerSeeded = false;
    }

    /**
     * Only the day of month is compared before year, month and day are set. For example, with
     * calendar on the 10th, picking the 12th zeroes the time fields, while picking the 10th or the
     * 5th copies them from the current clock.
     */
    public static void setDate(DateAndTimePickerDialog dateAndTimePickerDialog, int year, int month, int dayOfMonth) {
        // A later day starts at midnight, otherwise the current time of day is kept
        if (dateAndTimePickerDialog.calendar.get(5) < dayOfMonth) {
            dateAndTimePickerDialog.calendar.set(11, 0);
            dateAndTimePickerDialog.calendar.set(12, 0);
            dateAndTimePickerDialog.calendar.set(13, 0);
        } else {
            Calendar calendar = Calendar.getInstance();
            dateAndTimePickerDialog.calendar.set(11, calendar.get(11));
            dateAndTimePickerDialog.calendar.set(12, calendar.get(12));
            dateAndTimePickerDialog.calendar.set(13, calendar.get(13));
        }
        dateAndTimePickerDialog.calendar.set(year, month, dayOfMonth);
    }

    /**
     * Reports the cancel before dismissing; with no callback it only dismisses.
     */
    public static void cancel(DateAndTimePickerDialog dateAndTimePickerDialog) {
        Callback callback = dateAndTimePickerDialog.callback;
        if (callback != null) {
            callback.onPickCanceled(dateAndTimePickerDialog.pickType);
        }
        dateAndTimePickerDialog.dismiss();
    }

    /**
     * The page is chosen from the ViewSwitcher's next view: with its two children, a next view of
     * time_picker means the date page is showing.
     */
    public static void onNextClicked(DateAndTimePickerDialog dateAndTimePickerDialog) {
        ZonedDateTime zonedDateTime;
        PickerViews pickerViews = dateAndTimePickerDialog.pickerViews;
        int id = pickerViews.viewSwitcher.getNextView().getId();
        if (id != R.id.date_picker) {
            // Date page is shown: keep the picked date and move on to the time page
            if (id == R.id.time_picker) {
                PickerViews pickerViews2 = dateAndTimePickerDialog.pickerViews;
                // The cancel button gets a different label for the time page.
                pickerViews2.cancelButton.setText(dateAndTimePickerDialog.getResources().getString(2132017401));
                Calendar calendar = dateAndTimePickerDialog.calendar;
                PickerViews pickerViews3 = dateAndTimePickerDialog.pickerViews;
                int year = pickerViews3.datePicker.getYear();
                PickerViews pickerViews4 = dateAndTimePickerDialog.pickerViews;
                int month = pickerViews4.datePicker.getMonth();
                PickerViews pickerViews5 = dateAndTimePickerDialog.pickerViews;
                // The date is read directly from the picker instead of relying on setDate having
                // fired, so a date left at its seeded value is still captured.
                calendar.set(year, month, pickerViews5.datePicker.getDayOfMonth());
                PickerViews pickerViews6 = dateAndTimePickerDialog.pickerViews;
                pickerViews6.viewSwitcher.showNext();
                PickerViews pickerViews7 = dateAndTimePickerDialog.pickerViews;
                // The listener is attached only now, so setTime always builds on the date stored
                // just above.
                pickerViews7.timePicker.setOnTimeChangedListener(
                        (view, hourOfDay, minute) -> setTime(dateAndTimePickerDialog, hourOfDay, minute));
                Callback callback = dateAndTimePickerDialog.callback;
                if (callback != null && (zonedDateTime = callback.getDefaultTime(dateAndTimePickerDialog.pickType)) != null) {
                    // setHour and setMinute need API 23; older versions use setCurrentHour and
                    // setCurrentMinute.
                    if (Build.VERSION.SDK_INT >= 23) {
                        PickerViews pickerViews8 = dateAndTimePickerDialog.pickerViews;
                        pickerViews8.timePicker.setHour(zonedDateTime.getHour());
                        PickerViews pickerViews9 = dateAndTimePickerDialog.pickerViews;
                        pickerViews9.timePicker.setMinute(zonedDateTime.getMinute() % 60);
                        return;
                    }
                    PickerViews pickerViews10 = dateAndTimePickerDialog.pickerViews;
                    TimePicker timePicker = pickerViews10.timePicker;
                    int hour = zonedDateTime.getHour();
                    timePicker.setCurrentHour(hour);
                    PickerViews pickerViews11 = dateAndTimePickerDialog.pickerViews;
                    pickerViews11.timePicker.setCurrentMinute(Integer.valueOf(zonedDateTime.getMinute() % 60));
                }
            }
        } else {
            // Time page is shown: deliver the result
            ZonedDateTime now = ZonedDateTime.now();
            // With no time change seen, the result is the stored date with the clock's hour,
            // minute and second: a picked day with the clock at 14:05:30 gives that day at
            // 14:05:30.
            ZonedDateTime zonedDateTime2 = dateAndTimePickerDialog.selectedDateTime;
            if (zonedDateTime2 == null) {
                ZonedDateTime pickedDate = ZonedDateTime.ofInstant(Instant.ofEpochMilli(dateAndTimePickerDialog.calendar.getTimeInMillis()), ZoneId.systemDefault());
                zonedDateTime = pickedDate.withHour(now.getHour()).withMinute(now.getMinute()).withSecond(now.getSecond());
            } else {
                zonedDateTime = zonedDateTime2;
            }
            // Stored back so selectedDateTime holds exactly what is delivered.
            dateAndTimePickerDialog.selectedDateTime = zonedDateTime;
            Callback callback2 = dateAndTimePickerDialog.callback;
            if (callback2 != null) {
                ZonedDateTime zonedDateTime3 = dateAndTimePickerDialog.selectedDateTime;
                PickType pickType = dateAndTimePickerDialog.pickType;
                callback2.onDateTimePicked(zonedDateTime3, pickType);
            }
            dateAndTimePickerDialog.dismiss();
        }
    }

    /**
     * Rebuilds from the stored date on every change, so the last hour and minute win. Truncation
     * zeroes the seconds: a stored date carrying 09:41:27 with 18:30 picked gives 18:30:00.
     */
    public static void setTime(DateAndTimePickerDialog dateAndTimePickerDialog, int hourOfDay, int minute) {
        ZonedDateTime pickedDate = ZonedDateTime.ofInstant(Instant.ofEpochMilli(dateAndTimePickerDialog.calendar.getTimeInMillis()), ZoneId.systemDefault());
        dateAndTimePickerDialog.selectedDateTime = pickedDate.withHour(hourOfDay).withMinute(minute).truncatedTo(ChronoUnit.MINUTES);
    }
}
