/*
 * A dialog fragment that lets the user pick a day from today to tomorrow and publishes it as a
 * Selected result. The result subject comes from newInstance or setup, and onResume dismisses the
 * dialog when there is none. onResume seeds the picker with today the first time it runs, and each
 * change in the picker adjusts the shared calendar through updateCalendar. Done emits that
 * calendar unless the picked day has already ended. onDestroyView clears the subject and seed
 * flag, so a recreated view needs setup again.
 */
package com.evvelix.enterprise.vaultenterprise.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.evvelix.enterprise.vaultenterprise.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.concurrent.TimeUnit
import o.DatePickerBinding
import o.DatePickerContract.DatePickerResult
import o.TempCodePresenter
import o.TimeSlotItem

class DatePickerDialog: DialogFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; the !! in onResume relies on the view
     * existing.
     */
    private var binding: DatePickerBinding? = null
    private var subject: PublishSubject<DatePickerResult>? = null
    private var calendar = Calendar.getInstance()
    private val onTimeSelected: (TimeSlotItem) -> Unit = {}
    private val disposables = CompositeDisposable()
    /**
     * Without this flag, init would run on every resume and reset the picker to today, losing the
     * user's choice.
     */
    private var datePickerSeeded = false


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // A window feature has to be requested before the window's content is set, so this comes
        // before inflation.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.date_picker_layout, container, false)
        binding = DatePickerBinding.bind(view)
        return binding!!.root
    }


    override fun onResume() {
        super.onResume()

        // With no subject there is nobody to receive a result. This happens, for example, after
        // onDestroyView cleared it and setup was not called again.
        if (subject == null){
            dismiss()
        } else{
            with(binding!!) {
                doneButton.setOnClickListener { selectDate(this) }
                cancelButton.setOnClickListener { cancel() }

                val today = Calendar.getInstance()
                val startTimeInMillis = today.timeInMillis

                if (!datePickerSeeded) {
                    datePickerSeeded = true
                    // The listener given to init routes every date change into updateCalendar.
                    datePicker.init(
                            today[Calendar.YEAR],
                            today[Calendar.MONTH],
                            today[Calendar.DAY_OF_MONTH]
                    ) { _, year, month, day -> updateCalendar(year, month, day) }
                }

                // The limits are reapplied on every resume so they follow the clock: at 15:00 on
                // the 10th, the picker allows the 10th and the 11th.
                datePicker.minDate = startTimeInMillis

                datePicker.maxDate = ZonedDateTime.now()
                    .plusDays(1).toInstant()
                    .toEpochMilli()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        binding = null
        subject = null
        datePickerSeeded = false
    }

    private fun selectDate(binding: DatePickerBinding) {
        with(binding) {
            val day = datePicker.dayOfMonth
            val month = datePicker.month
            val year = datePicker.year
            // Local midnight after the picked day, which is when that day ends here; e.g. picking
            // the 10th gives the 11th at 00:00 local time.
            val kronosDate = LocalDate.of(year, month + 1, day).atStartOfDay().atZone(ZoneId.systemDefault())
                    .plusDays(1)

            // kronosDate is the end of the picked day, so this branch is taken only for a day that
            // is already over, such as today's date in a dialog left open past midnight.
            if (kronosDate.isBefore(ZonedDateTime.now())) {
                doneButton.text = resources.getString(R.string.loading)
                // Kept in disposables so that onDestroyView cancels a pending reset before the
                // views go away.
                disposables.add(
                        Completable.timer(3, TimeUnit.SECONDS,
                        AndroidSchedulers.mainThread())
                                .subscribe{
                                    doneButton.text = resources.getString(R.string.done)
                                }
                )
            }else {
                doneButton.text = resources.getString(R.string.date_selected)
                // Calendar.set with year, month and day leaves the hour, minute and second alone,
                // so the time chosen by updateCalendar remains.
                calendar.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
                subject?.onNext(DatePickerResult.Selected(calendar))
                dismiss()
            }
        }
    }

    // A later day starts at midnight; the current day keeps the current time.
    private fun updateCalendar(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Calendar months start at zero, hence the +1. With the calendar on the 10th, picking the
        // 11th moves it to midnight, and picking the 10th again restores the current time.
        if(LocalDate.of(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
                .isBefore(LocalDate.of(year, monthOfYear + 1, dayOfMonth))){
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
        }else{
            val t = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = t[Calendar.HOUR_OF_DAY]
            calendar[Calendar.MINUTE] = t[Calendar.MINUTE]
            calendar[Calendar.SECOND] = t[Calendar.SECOND]
        }
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = monthOfYear
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
    }


    private fun cancel() {
        dismiss()
    }

    /** Hands the day picked to the temporary code screen's events. */
    fun setup(events: PublishSubject<TempCodePresenter.Event>) {
        // Every result emitted on the new subject is forwarded to events as DateSelected.
        subject = PublishSubject.create<DatePickerResult>().also { results ->
            results.subscribe { events.onNext(TempCodePresenter.Event.DateSelected(it)) }
        }
    }

    /** The calendar whose date the picker sets (its time stays). */
    fun setCalendar(calendar: Calendar) {
        this.calendar = calendar
    }

    companion object {
        fun newInstance(subject: PublishSubject<DatePickerResult>, calendar: Calendar): DatePickerDialog =
            DatePickerDialog().apply {
                // Both values are stored only in fields, not in fragment arguments.
                this.subject = subject
                this.calendar = calendar
            }
    }
}
