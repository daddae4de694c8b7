package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.uicommon.views.EditTextCursorWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/* The view bindings of the code screens' layouts. */

/** arrow_code.xml: the arrow code field of the edit-code screen. */
class ArrowCodeBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val codeEditText: EditTextCursorWatcher,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ArrowCodeBinding =
            bind(inflater.inflate(R.layout.arrow_code, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): ArrowCodeBinding =
            ArrowCodeBinding(view as FrameLayout, ViewBindings.findChildViewById(view, R.id.codeEditText)!!)
    }
}

/** temp_code.xml: the temporary code screen. */
class TempCodeBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val scroll: NestedScrollView,
    @JvmField val codeLayout: TextInputLayout,
    @JvmField val codeInput: TextInputEditText,
    @JvmField val dateLabel: TextView,
    @JvmField val dateValue: TextView,
    @JvmField val timeLabel: TextView,
    @JvmField val timeSlotList: RecyclerView,
    @JvmField val submit: Button,
    @JvmField val progress: ProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TempCodeBinding {
            val view = inflater.inflate(R.layout.temp_code, parent, attachToParent)
            return TempCodeBinding(
                view as ConstraintLayout,
                ViewBindings.findChildViewById(view, R.id.toolbar)!!,
                ViewBindings.findChildViewById(view, R.id.scroll)!!,
                ViewBindings.findChildViewById(view, R.id.codeLayout)!!,
                ViewBindings.findChildViewById(view, R.id.codeInput)!!,
                ViewBindings.findChildViewById(view, R.id.dateLabel)!!,
                ViewBindings.findChildViewById(view, R.id.dateValue)!!,
                ViewBindings.findChildViewById(view, R.id.timeLabel)!!,
                ViewBindings.findChildViewById(view, R.id.timeSlotList)!!,
                ViewBindings.findChildViewById(view, R.id.submit)!!,
                ViewBindings.findChildViewById(view, R.id.progress)!!,
            )
        }
    }
}

/** time_slot.xml: one time slot of the temporary code screen. */
class TimeSlotBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val radio: RadioButton,
    @JvmField val text: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TimeSlotBinding {
            val view = inflater.inflate(R.layout.time_slot, parent, attachToParent)
            return TimeSlotBinding(
                view as LinearLayout,
                ViewBindings.findChildViewById(view, R.id.radio)!!,
                ViewBindings.findChildViewById(view, R.id.text)!!,
            )
        }
    }
}

/** date_picker_layout.xml: the date picker dialog of the temporary code screen. */
class DatePickerBinding private constructor(
    private val rootView: View,
    @JvmField val datePicker: DatePicker,
    @JvmField val cancelButton: Button,
    @JvmField val doneButton: Button,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): DatePickerBinding = DatePickerBinding(
            view,
            ViewBindings.findChildViewById(view, R.id.datePicker)!!,
            ViewBindings.findChildViewById(view, R.id.cancelButton)!!,
            ViewBindings.findChildViewById(view, R.id.doneButton)!!,
        )
    }
}
