/*
 * Shows a dialog where the user either picks no end, reported as a null time, or moves through a
 * date picker and then a time picker to get a ZonedDateTime in the system zone. A Callback set by
 * newInstance supplies the default time and receives the result or a cancel. onCreateView binds
 * the layout into a ToggleDialogViews holder. onResume picks the starting toggle state and seeds
 * the date picker, and setViewState swaps visibility and click handlers between the toggle rows
 * and the picker frame. The static methods take the dialog as a parameter and change its shared
 * calendar, selectedDateTime and views, with onNextClicked moving from date to time and finally
 * delivering the result.
 */
package com.evvelix.enterprise.vaultenterprise.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TimePicker;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evvelix.enterprise.vaultenterprise.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import java.util.Calendar;
import java.util.GregorianCalendar;

import o.ButtonClickConsumer;
import o.CancelClickListener;
import o.DateChangedListener;
import o.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
import o.NeverClickListener;
import o.NextClickListener;
import o.OnDateClickListener;
import o.PickerFrameView;
import o.SecondButtonClickConsumer;
import o.TimeChangedListener;
import o.ToggleDialogViews;
import o.ViewClickObservable;

/**
 * A dialog that lets the user choose between no end date ("never") and a specific end date and time.
 */
public final class ToggleEndDatePickerDialog extends DialogFragment {

    /**
     * Holds the chosen day. It starts at the moment of construction and takes its date from the
     * date picker when Next moves to the time picker. The final value uses only its date, because
     * with(LocalTime) replaces the time of day.
     */
    private final Calendar calendar;
    /**
     * Holds the cancel-button subscriptions. onDestroyView clears it rather than disposing it, so
     * the same container can take new subscriptions if the view is created again.
     */
    private final CompositeDisposable disposables;
    /**
     * The next-button subscription is kept apart so that subscribeButtons can dispose the previous
     * one before subscribing again.
     */
    private Disposable disposable;

    /**
     * Non-null only from a successful onCreateView until onDestroyView, so any checkNotNull below
     * throws a NullPointerException if reached outside that window.
     */
    private ToggleDialogViews views;
    /**
     * Stays null until onTimeChanged runs, which lets onNextClicked fall back to a default time of
     * day.
     */
    private ZonedDateTime selectedDateTime;

    /**
     * Public and kept only in this field, so a dialog rebuilt through the no-argument constructor,
     * as the framework does when restoring fragments, has it null and onResume dismisses it.
     */
    public Callback callback;

    public static final Companion Companion = new Companion((byte) 0);

    /**
     * Calendar.getInstance gives the current moment in the default zone and locale, so the
     * calendar starts at the creation time.
     */
    public ToggleEndDatePickerDialog() {
        super();
        disposables = new CompositeDisposable();
        calendar = Calendar.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog, so the window feature is
        // only requested when a dialog window exists; requestFeature must run before the window's
        // content is set.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.requestFeature(1);
            }
        }
        View inflate = inflater.inflate(2131624007, container, false);
        // missingId starts at the outermost lookup, so a missing buttonNever falls through with
        // the right id already set; each else branch overwrites it with the first view that
        // failed.
        int missingId = R.id.buttonNever;
        TableRow buttonNever = (TableRow) DialogUtils.findChildViewById(inflate, R.id.buttonNever);
        if (buttonNever != null) {
            TableRow buttonOnDate = (TableRow) DialogUtils.findChildViewById(inflate, R.id.buttonOnDate);
            if (buttonOnDate != null) {
                Button cancelButton = (Button) DialogUtils.findChildViewById(inflate, R.id.cancel_button);
                if (cancelButton != null) {
                    ImageView checkNever = (ImageView) DialogUtils.findChildViewById(inflate, R.id.checkNever);
                    if (checkNever != null) {
                        ImageView checkOnDate = (ImageView) DialogUtils.findChildViewById(inflate, R.id.checkOnDate);
                        if (checkOnDate != null) {
                            DatePicker datePicker = (DatePicker) DialogUtils.findChildViewById(inflate,
                                    R.id.date_picker);
                            if (datePicker != null) {
                                Button nextButton = (Button) DialogUtils.findChildViewById(inflate, R.id.next_button);
                                if (nextButton != null) {
                                    PickerFrameView pickerFrame = (PickerFrameView) DialogUtils.findChildViewById(
                                            inflate, R.id.picker_frame);
                                    if (pickerFrame != null) {
                                        TimePicker timePicker = (TimePicker) DialogUtils.findChildViewById(inflate,
                                                R.id.time_picker);
                                        if (timePicker != null) {
                                            TableLayout toggleLayout = (TableLayout) DialogUtils.findChildViewById(
                                                    inflate, R.id.toggle_layout);
                                            if (toggleLayout != null) {
                                                ViewSwitcher viewSwitcher = (ViewSwitcher) DialogUtils
                                                        .findChildViewById(inflate, R.id.view_switcher);
                                                if (viewSwitcher != null) {
                                                    // The layout root is cast to PickerFrameView, so the
                                                    // inflated layout's root must be that type or a
                                                    // ClassCastException is thrown here.
                                                    views = new ToggleDialogViews((PickerFrameView) inflate,
                                                            buttonNever, buttonOnDate, cancelButton, checkNever,
                                                            checkOnDate, datePicker, nextButton, pickerFrame,
                                                            timePicker, toggleLayout, viewSwitcher);

                                                    ToggleDialogViews createdViews = views;
                                                    Intrinsics.checkNotNull(createdViews);
                                                    PickerFrameView rootView = createdViews.rootView;
                                                    return rootView;
                                                }
                                                missingId = R.id.view_switcher;
                                            } else {
                                                missingId = R.id.toggle_layout;
                                            }
                                        } else {
                                            missingId = R.id.time_picker;
                                        }
                                    } else {
                                        missingId = R.id.picker_frame;
                                    }
                                } else {
                                    missingId = R.id.next_button;
                                }
                            } else {
                                missingId = R.id.date_picker;
                            }
                        } else {
                            missingId = R.id.checkOnDate;
                        }
                    } else {
                        missingId = R.id.checkNever;
                    }
                } else {
                    missingId = R.id.cancel_button;
                }
            } else {
                missingId = R.id.buttonOnDate;
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its
        // package:type/name form for the exception message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * An isDateShowing of true marks the never row. With isTapped false that only arms both rows;
     * with isTapped true it reports null and dismisses. An isDateShowing of false marks the
     * on-date row. With isTapped false it hides the picker frame and arms the rows; with isTapped
     * true it opens the picker frame, subscribes its buttons and hides the toggle table.
     */
    private final void setViewState(boolean isDateShowing, boolean isTapped) {
        if (isDateShowing) {
            ToggleDialogViews views = this.views;
            Intrinsics.checkNotNull(views);
            views.checkNever.setVisibility(View.VISIBLE);
            ToggleDialogViews views1 = this.views;
            Intrinsics.checkNotNull(views1);
            views1.checkOnDate.setImportantForAccessibility(2);
            ToggleDialogViews views2 = this.views;
            Intrinsics.checkNotNull(views2);
            views2.checkOnDate.setVisibility(View.INVISIBLE);
            ToggleDialogViews views3 = this.views;
            Intrinsics.checkNotNull(views3);
            views3.pickerFrame.setImportantForAccessibility(2);
            ToggleDialogViews views4 = this.views;
            Intrinsics.checkNotNull(views4);
            views4.pickerFrame.setVisibility(View.GONE);
            ToggleDialogViews views5 = this.views;
            Intrinsics.checkNotNull(views5);
            views5.buttonNever.setOnClickListener(new CancelClickListener(this));
            // On the pass from onResume only listeners are attached, while a tap on never ends the
            // dialog at once.
            if (!isTapped) {
                ToggleDialogViews views6 = this.views;
                Intrinsics.checkNotNull(views6);
                views6.buttonOnDate.setOnClickListener(new NextClickListener(this));
            } else {
                Callback callback = this.callback;
                if (callback != null) {
                    callback.onDateTimePicked(null);
                }
                this.dismiss();
            }
        } else {
            ToggleDialogViews views = this.views;
            Intrinsics.checkNotNull(views);
            views.checkOnDate.setImportantForAccessibility(1);
            ToggleDialogViews views1 = this.views;
            Intrinsics.checkNotNull(views1);
            views1.checkOnDate.setVisibility(View.VISIBLE);
            ToggleDialogViews views2 = this.views;
            Intrinsics.checkNotNull(views2);
            views2.checkNever.setImportantForAccessibility(2);
            ToggleDialogViews views3 = this.views;
            Intrinsics.checkNotNull(views3);
            views3.checkNever.setVisibility(View.INVISIBLE);
            if (!isTapped) {
                ToggleDialogViews views4 = this.views;
                Intrinsics.checkNotNull(views4);
                views4.pickerFrame.setImportantForAccessibility(2);
                ToggleDialogViews views5 = this.views;
                Intrinsics.checkNotNull(views5);
                views5.pickerFrame.setVisibility(View.GONE);
                ToggleDialogViews views6 = this.views;
                Intrinsics.checkNotNull(views6);
                views6.buttonNever.setOnClickListener(new NeverClickListener(this));
                ToggleDialogViews views7 = this.views;
                Intrinsics.checkNotNull(views7);
                views7.buttonOnDate.setOnClickListener(new OnDateClickListener(this));
            } else {
                ToggleDialogViews views4 = this.views;
                Intrinsics.checkNotNull(views4);
                views4.pickerFrame.setImportantForAccessibility(1);
                ToggleDialogViews views5 = this.views;
                Intrinsics.checkNotNull(views5);
                views5.pickerFrame.setVisibility(View.VISIBLE);
                this.subscribeButtons();
                ToggleDialogViews views6 = this.views;
                Intrinsics.checkNotNull(views6);
                // Hiding the toggle table is the marker that onResume checks to leave an open
                // picker untouched on later resumes.
                views6.toggleLayout.setImportantForAccessibility(2);
                ToggleDialogViews views7 = this.views;
                Intrinsics.checkNotNull(views7);
                views7.toggleLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each call replaces the next-button subscription but adds a new cancel-button subscription to
     * disposables; onDestroyView ends both.
     */
    private void subscribeButtons() {
        if (disposable != null) {
            disposable.dispose();
        }
        ToggleDialogViews views = this.views;
        Intrinsics.checkNotNull(views);
        Button button = views.nextButton;
        // Functions.ON_ERROR_MISSING supplies no real error handler, so an error from the click
        // stream goes to RxJava's global error hook.
        disposable = (new ViewClickObservable(button)).subscribe(new ButtonClickConsumer(this),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer());
        CompositeDisposable disposables = this.disposables;
        ToggleDialogViews views1 = this.views;
        Intrinsics.checkNotNull(views1);
        button = views1.cancelButton;
        disposables.add((new ViewClickObservable(button))
                .subscribe(new SecondButtonClickConsumer(this),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()));
    }

    @Override
    public void onResume() {
        Calendar initialDate;
        super.onResume();
        // Without a callback there is no one to report to, so the dialog closes before touching
        // any view.
        if (callback == null) {
            this.dismiss();
            return;
        }
        ToggleDialogViews shownViews = this.views;
        Intrinsics.checkNotNull(shownViews);
        // The toggle table is only hidden once the picker frame is open; that state is kept as is.
        if (shownViews.toggleLayout.getVisibility() == View.GONE) {
            return;
        }
        Callback currentCallback = callback;
        Intrinsics.checkNotNull(currentCallback);
        // With no default time the never row starts marked; with one, the on-date row does.
        setViewState(currentCallback.getDefaultTime() == null, false);

        // The default time is converted to the system zone before seeding the date picker, so the
        // picker shows the local calendar date. For example, 23:30 UTC shows the following day in
        // a zone at UTC+2.
        try {
            Callback defaultCallback = callback;
            GregorianCalendar defaultCalendar = null;
            if (defaultCallback != null) {
                ZonedDateTime defaultTime = defaultCallback.getDefaultTime();
                if (defaultTime != null) {
                    defaultCalendar = DialogUtils.toCalendar(defaultTime.withZoneSameInstant(ZoneId.systemDefault()));
                }
            }

            if (defaultCalendar == null) {
                initialDate = Calendar.getInstance();
            } else {
                initialDate = (Calendar) defaultCalendar;
            }
        } catch (Exception e) {
            e.printStackTrace();
            initialDate = Calendar.getInstance();
        }

        ToggleDialogViews views = this.views;
        Intrinsics.checkNotNull(views);
        // The dialog's own calendar is not seeded here and takes this date only when Next reads
        // the picker.
        views.datePicker.init(initialDate.get(1), initialDate.get(2), initialDate.get(5),
                new DateChangedListener(this));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
        if (disposable != null) {
            disposable.dispose();
        }
        views = null;
    }

    /**
     * These static helpers act on the dialog passed in and use its private state directly.
     */
    public static void dismissDialog(ToggleEndDatePickerDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Behaves the same as reselectOnDate: opens the picker frame and hides the toggle table.
     */
    public static void selectOnDate(ToggleEndDatePickerDialog dialog) {
        dialog.setViewState(false, true);
    }

    /**
     * Reports null as the choice and dismisses, through setViewState(true, true).
     */
    public static void selectNever(ToggleEndDatePickerDialog dialog) {
        dialog.setViewState(true, true);
    }

    /**
     * Notifies the callback of the cancel before dismissing, so the host learns of it while the
     * fragment is still attached.
     */
    public static void cancelPick(ToggleEndDatePickerDialog dialog) {
        Callback callback = dialog.callback;
        if (callback != null) {
            callback.onPickCanceled();
        }
        dialog.dismiss();
    }

    /**
     * The decision rests on the ViewSwitcher's next child. If that child is the time picker, the
     * date picker is showing and the date is stored before switching. If it is the date picker,
     * the time picker is showing and the result is delivered. Any other id does nothing.
     */
    public static void onNextClicked(ToggleEndDatePickerDialog dialog) {
        ToggleDialogViews views = dialog.views;
        Intrinsics.checkNotNull(views);
        int nextViewId = views.viewSwitcher.getNextView().getId();
        if (nextViewId != R.id.date_picker) {
            if (nextViewId == R.id.time_picker) {
                // Date chosen: remember it and switch to the time picker
                ToggleDialogViews views1 = dialog.views;
                Intrinsics.checkNotNull(views1);
                views1.nextButton.setText(dialog.getResources().getString(2132017401));
                Calendar calendar = dialog.calendar;
                ToggleDialogViews views2 = dialog.views;
                Intrinsics.checkNotNull(views2);
                int year = views2.datePicker.getYear();
                ToggleDialogViews views3 = dialog.views;
                Intrinsics.checkNotNull(views3);
                int month = views3.datePicker.getMonth();
                ToggleDialogViews views4 = dialog.views;
                Intrinsics.checkNotNull(views4);
                // Only year, month and day are set, so the calendar keeps its earlier time of day,
                // which the result later replaces.
                calendar.set(year, month, views4.datePicker.getDayOfMonth());
                ToggleDialogViews views5 = dialog.views;
                Intrinsics.checkNotNull(views5);
                views5.viewSwitcher.showNext();
                Callback callback = dialog.callback;
                // The time picker is preset to the default time, or to now when there is none.
                {
                    ZonedDateTime defaultTime = callback == null ? null : callback.getDefaultTime();
                    ZonedDateTime now = defaultTime == null ? ZonedDateTime.now() : defaultTime.withZoneSameInstant(ZoneId.systemDefault());
                    ToggleDialogViews views6 = dialog.views;
                    Intrinsics.checkNotNull(views6);
                    views6.timePicker.setHour(now.getHour());
                    ToggleDialogViews views7 = dialog.views;
                    Intrinsics.checkNotNull(views7);
                    views7.timePicker.setMinute(now.getMinute() % 60);
                }
                ToggleDialogViews views8 = dialog.views;
                Intrinsics.checkNotNull(views8);
                // The listener is attached after setHour and setMinute, so the preset values do
                // not count as a change. selectedDateTime stays null unless the user moves the
                // picker.
                views8.timePicker.setOnTimeChangedListener(new TimeChangedListener(dialog));
                return;
            }
        } else {
            // Time picker is showing: deliver the picked date and time
            ZonedDateTime now = ZonedDateTime.now();
            ZonedDateTime picked = dialog.selectedDateTime;
            if (picked == null) {
                // When the time picker was never changed, the time of day is the default time's
                // hour and minute, or without one the clock at the moment of confirming, including
                // seconds and nanoseconds. For example, at 14:05:30 now, the result is the chosen
                // day at 14:05:30 in the system zone.
                Callback defaultSource = dialog.callback;
                ZonedDateTime defaultTime = defaultSource == null ? null : defaultSource.getDefaultTime();
                LocalTime timeOfDay = defaultTime == null
                        ? LocalTime.of(now.getHour(), now.getMinute(), now.getSecond(), now.getNano())
                        : defaultTime.withZoneSameInstant(ZoneId.systemDefault()).toLocalTime().withSecond(0).withNano(0);
                // The calendar's millis, read back in the system zone, give the chosen date, and
                // with(timeOfDay) replaces only the time of day.
                picked = ZonedDateTime.ofInstant(Instant.ofEpochMilli(dialog.calendar.getTimeInMillis()),
                        ZoneId.systemDefault())
                        .with(timeOfDay);
            }
            dialog.selectedDateTime = picked;
            Callback callback = dialog.callback;
            if (callback != null) {
                callback.onDateTimePicked(picked);
            }
            dialog.dismiss();
        }
    }

    /**
     * month is zero-based, as DatePicker reports it. The test compares the calendar's current day
     * field with dayOfMonth alone, not month or year. So moving from the 28th to the 3rd of a
     * later month takes the second branch and keeps the current time.
     */
    public static void onDateChanged(ToggleEndDatePickerDialog dialog, int year, int month, int dayOfMonth) {
        // A later day starts at midnight; otherwise the current time of day is kept
        if (dialog.calendar.get(5) < dayOfMonth) {
            dialog.calendar.set(11, 0);
            dialog.calendar.set(12, 0);
            dialog.calendar.set(13, 0);
        } else {
            Calendar now = Calendar.getInstance();
            dialog.calendar.set(11, now.get(11));
            dialog.calendar.set(12, now.get(12));
            dialog.calendar.set(13, now.get(13));
        }
        // set(year, month, dayOfMonth) leaves the time fields set just above untouched.
        dialog.calendar.set(year, month, dayOfMonth);
    }

    public static void reselectOnDate(ToggleEndDatePickerDialog dialog) {
        dialog.setViewState(false, true);
    }

    /**
     * Combines the calendar's date in the system zone with the picked hour and minute, with
     * seconds and nanos zero. For example, hour 9 and minute 30 give the stored day at 09:30:00.
     * It reads the calendar on each change, so the date must already be stored, which
     * onNextClicked does before showing the time picker.
     */
    public static void onTimeChanged(ToggleEndDatePickerDialog dialog, int hour, int minute) {
        dialog.selectedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(dialog.calendar.getTimeInMillis()),
                ZoneId.systemDefault()).with(LocalTime.of(hour, minute, 0, 0));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    /** A dialog that tells its choice to the listener. */
    public static ToggleEndDatePickerDialog newInstance(Callback callback) {
        // The callback goes into a field rather than the fragment arguments, so it lasts only as
        // long as this instance.
        ToggleEndDatePickerDialog dialog = new ToggleEndDatePickerDialog();
        dialog.callback = callback;
        return dialog;
    }

    /** What a screen that opens the dialog implements (the Callback under the screens' name). */
    public interface Listener extends Callback {
    }

    /**
     * The contract between the dialog and the screen that opens it.
     */
    public interface Callback {
        /**
         * Receives null when never is chosen, or else the picked date and time in the system zone.
         */
        void onDateTimePicked(
                @Nullable
                ZonedDateTime dateTime);

        /**
         * Called from cancelPick just before the dialog dismisses.
         */
        void onPickCanceled();

        /**
         * A null value starts the dialog on never and presets the pickers to now. Otherwise the
         * value sets the starting row, the date picker's date and the time picker's hour and
         * minute, all in the system zone.
         */
        @Nullable
        ZonedDateTime getDefaultTime();
    }
}
