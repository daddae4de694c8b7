package common

import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.TimePicker
import android.widget.ViewSwitcher
import androidx.viewbinding.ViewBinding
import o.PickerFrameView

/** The views of dialog_picker_date_time (DateAndTimePickerDialog): a date picker, then a time picker, in a view switcher. */
class PickerViews(
    @JvmField val rootView: PickerFrameView,
    @JvmField val cancelButton: Button,
    @JvmField val datePicker: DatePicker,
    @JvmField val nextButton: Button,
    @JvmField val timePicker: TimePicker,
    @JvmField val viewSwitcher: ViewSwitcher
) : ViewBinding {
    override fun getRoot(): View = rootView
}
