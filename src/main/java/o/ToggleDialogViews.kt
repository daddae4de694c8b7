package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TimePicker
import android.widget.ViewSwitcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evvelix.enterprise.vaultenterprise.dialog.ToggleEndDatePickerDialog as Dialog
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.Consumer
import java.time.ZonedDateTime
import java.util.GregorianCalendar

/*
 * The views of the end-date dialog (layout dialog_toggle_end_date) and the listeners that hand its
 * taps to ToggleEndDatePickerDialog.
 */

/** The frame of the end-date dialog and of its pickers. */
open class PickerFrameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs)

class ToggleDialogViews(
    @JvmField val rootView: PickerFrameView,
    @JvmField val buttonNever: TableRow,
    @JvmField val buttonOnDate: TableRow,
    @JvmField val cancelButton: Button,
    @JvmField val checkNever: ImageView,
    @JvmField val checkOnDate: ImageView,
    @JvmField val datePicker: DatePicker,
    @JvmField val nextButton: Button,
    @JvmField val pickerFrame: PickerFrameView,
    @JvmField val timePicker: TimePicker,
    @JvmField val toggleLayout: TableLayout,
    @JvmField val viewSwitcher: ViewSwitcher
) : ViewBinding {
    override fun getRoot(): View = rootView
}

object DialogUtils {
    @JvmStatic
    fun <T : View> findChildViewById(root: View, id: Int): T? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun toCalendar(time: ZonedDateTime): GregorianCalendar = GregorianCalendar.from(time)
}

/** The clicks of a view, as an observable. */
class ViewClickObservable(private val view: View) : Observable<Unit>() {
    override fun subscribeActual(observer: Observer<in Unit>) = view.clicks().subscribe(observer)
}

/** "Never" tapped while it is chosen already: nothing changes, the dialog closes. */
class CancelClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) = Dialog.dismissDialog(dialog)
}

/** "On a date" tapped while "never" is chosen: the date picker opens. */
class NextClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) = Dialog.reselectOnDate(dialog)
}

/** "Never" chosen: no end date. */
class NeverClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) = Dialog.selectNever(dialog)
}

/** "On a date" chosen: the date picker opens. */
class OnDateClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) = Dialog.selectOnDate(dialog)
}

/** The picker's next button: from the date to the time, then the end date is chosen. */
class ButtonClickConsumer(private val dialog: Dialog) : Consumer<Any> {
    override fun accept(t: Any) = Dialog.onNextClicked(dialog)
}

/** The picker's cancel button. */
class SecondButtonClickConsumer(private val dialog: Dialog) : Consumer<Any> {
    override fun accept(t: Any) = Dialog.cancelPick(dialog)
}

class DateChangedListener(private val dialog: Dialog) : DatePicker.OnDateChangedListener {
    override fun onDateChanged(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) =
        Dialog.onDateChanged(dialog, year, month, dayOfMonth)
}

class TimeChangedListener(private val dialog: Dialog) : TimePicker.OnTimeChangedListener {
    override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int) =
        Dialog.onTimeChanged(dialog, hourOfDay, minute)
}

