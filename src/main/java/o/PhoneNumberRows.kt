package o

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.evvelix.enterprise.core.model.UserPhoneNumber
import com.evvelix.enterprise.core.model.enums.PhoneTypes
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.repository.UsersRepository
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel.UserEventType
import com.google.android.material.textfield.TextInputEditText

/*
 * The rows of the phone numbers list (PhoneNumberAdapter): a number, a number waiting for its delete
 * to be confirmed, and the editor of a number. The rows tell what the user asks on
 * UsersRepository.userEvents; the phone numbers screen acts on it.
 */

object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(root: View, id: Int): T? = ViewBindings.findChildViewById(root, id)
}

/** The names of the phone types, in the order of PhoneTypes. */
object PhoneTypeLabels {
    fun label(type: PhoneTypes, context: Context): String = context.getString(
        when (type) {
            PhoneTypes.WORK -> R.string.phone_type_work
            PhoneTypes.HOME -> R.string.phone_type_home
            PhoneTypes.MOBILE -> R.string.phone_type_mobile
        }
    )

    fun list(context: Context): List<String> = PhoneTypes.values().map { label(it, context) }
}

/** The editor row's root. */
class EditorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)

/** The editor row's number field. */
class PhoneNumberEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextInputEditText(context, attrs)

class PhoneNumberRowBinding(
    private val rootView: LinearLayout,
    @JvmField val menuIcon: FrameLayout,
    @JvmField val phoneNumberText: TextView,
    @JvmField val phoneTypeText: TextView,
    @JvmField val viewAnchor: View
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}

class PhoneNumberItemBinding(
    private val rootView: LinearLayout,
    @JvmField val phoneNumberText: TextView,
    @JvmField val phoneTypeText: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}

class PhoneNumberEditBinding(
    private val rootView: EditorLayout,
    @JvmField val cancelButton: Button,
    @JvmField val saveButton: Button,
    @JvmField val phoneNumberInput: PhoneNumberEditText,
    @JvmField val phoneTypeInput: AutoCompleteTextView
) : ViewBinding {
    override fun getRoot(): EditorLayout = rootView
}

/** A number of the list; a tap edits it (or calls it, when the list may not be changed). */
class EditablePhoneHolder(
    val binding: PhoneNumberRowBinding,
    val usersRepository: UsersRepository,
    val context: Context,
    val isEditable: Boolean
) : RecyclerView.ViewHolder(binding.root) {
    fun tell(number: UserPhoneNumber, type: UserEventType) =
        usersRepository.userEvents.onNext(UsersRepository.Event(number, type, bindingAdapterPosition))
}

/** A number whose delete waits for its confirmation. */
class PhoneNumberHolder(val binding: PhoneNumberItemBinding, val context: Context) : RecyclerView.ViewHolder(binding.root)

/** The editor of a number: its new text and type, saved or cancelled. */
class PhoneNumberEditorHolder(
    val binding: PhoneNumberEditBinding,
    val usersRepository: UsersRepository,
    val context: Context
) : RecyclerView.ViewHolder(binding.root) {
    private var number: UserPhoneNumber? = null
    var editedText: String = ""

    init {
        binding.cancelButton.setOnClickListener {
            number?.let { tell(it, UserEventType.USER_PHONE_UPDATE_CANCEL) }
        }
    }

    fun setNumber(number: UserPhoneNumber) {
        this.number = number
        editedText = number.phoneNumber
    }

    /** The type chosen in the type field (the number's own type when none matches). */
    fun editedType(number: UserPhoneNumber): Int {
        val index = PhoneTypeLabels.list(context).indexOf(binding.phoneTypeInput.text.toString())
        return if (index < 0) number.phoneNumberType else PhoneTypes.values()[index].code
    }

    fun tell(number: UserPhoneNumber, type: UserEventType, newNumber: UserPhoneNumber? = null) =
        usersRepository.userEvents.onNext(UsersRepository.Event(number, type, bindingAdapterPosition, newNumber))
}

/** The delete icon of a number. */
class DeleteClickListener(private val holder: EditablePhoneHolder, private val number: UserPhoneNumber) : View.OnClickListener {
    override fun onClick(v: View?) = holder.tell(number, UserEventType.USER_PHONE_DELETED)

    /** A tap on the number: its editor, or its call when the list may not be changed. */
    class EditClickListener(private val holder: EditablePhoneHolder, private val number: UserPhoneNumber) : View.OnClickListener {
        override fun onClick(v: View?) =
            holder.tell(number, if (holder.isEditable) UserEventType.USER_PHONE_UPDATED else UserEventType.USER_PHONE_CALL)
    }
}

/** Keeps the editor's text as it is typed. */
class PhoneNumberTextWatcher(private val holder: PhoneNumberEditorHolder, private val number: UserPhoneNumber) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        holder.editedText = s?.toString() ?: number.phoneNumber
    }
}

/** Saves the edited number (its new text and type). */
class SaveClickListener(private val holder: PhoneNumberEditorHolder, private val number: UserPhoneNumber) : View.OnClickListener {
    override fun onClick(v: View?) {
        val text = holder.editedText.trim()
        if (text.isEmpty()) return
        holder.tell(number, UserEventType.USER_PHONE_UPDATE_SAVE, UserPhoneNumber.copy(number, text, holder.editedType(number)))
    }
}

object PhoneTypeListeners {
    /** The type field opens its list when it gets the focus, and the keyboard goes. */
    class PhoneTypeFocusListener(private val holder: PhoneNumberEditorHolder, private val number: UserPhoneNumber) :
        View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (!hasFocus) return
            holder.tell(number, UserEventType.HIDE_KEYBOARD)
            holder.binding.phoneTypeInput.showDropDown()
        }
    }
}
