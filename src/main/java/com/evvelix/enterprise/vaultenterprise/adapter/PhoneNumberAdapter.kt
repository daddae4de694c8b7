/*
 * Shows a user's phone numbers in a RecyclerView, drawing each row in one of three forms: a
 * read-only row, an inline editor, or a row awaiting deletion. getItemViewType picks the form by
 * checking the shared pendingDeletes list first and then the single updatePhoneNumber slot, so
 * callers must change those fields and then notify the adapter for a row to switch form.
 * onCreateViewHolder inflates the views for that form and checks they exist. onBindViewHolder
 * fills them from phoneNumbers and attaches the click, text and focus listeners that drive edits
 * and deletes.
 */
package com.evvelix.enterprise.vaultenterprise.adapter

import android.os.Parcelable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.evvelix.enterprise.core.model.UserPhoneNumber
import com.evvelix.enterprise.core.model.enums.PhoneTypes
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.repository.UsersRepository
import kotlinx.parcelize.Parcelize
import o.DeleteClickListener
import o.EditablePhoneHolder
import o.EditorLayout
import o.PhoneNumberEditBinding
import o.PhoneNumberEditText
import o.PhoneNumberEditorHolder
import o.PhoneNumberHolder
import o.PhoneNumberItemBinding
import o.PhoneNumberRowBinding
import o.PhoneNumberTextWatcher
import o.PhoneTypeLabels
import o.PhoneTypeListeners
import o.SaveClickListener
import o.ViewFinder

/**
 * isEditable is read when view rows are created and bound, and decides whether they show the menu
 * icon and get its delete listener; usersRepository is passed on to the editor and view holders.
 */
class PhoneNumberAdapter(
    phoneList: List<UserPhoneNumber>,
    private val usersRepository: UsersRepository,
    private val isEditable: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by position in every bind; it holds its own copy of the elements passed
     * in, so later changes to the caller's list are not seen.
     */
    val phoneNumbers: MutableList<UserPhoneNumber> = mutableListOf()
    /**
     * At most one row is in editor form, the one whose position matches this value; null means no
     * editor is open.
     */
    var updatePhoneNumber: UpdatePhoneNumber? = null
    /**
     * Rows listed here are drawn as pending-delete rows; an entry only matches when both the
     * number and its position agree.
     */
    val pendingDeletes: MutableList<PendingDeletePhoneNumber> = mutableListOf()

    init {
        setPhoneNumbers(phoneList)
    }

    /**
     * Runs under the adapter's monitor lock and clears before adding, so the result is exactly the
     * given list, and an empty list leaves no rows. notifyDataSetChanged then rebinds every
     * visible row, evaluating view types again against the current pendingDeletes and
     * updatePhoneNumber.
     */
    @Synchronized
    fun setPhoneNumbers(phoneNumberList: List<UserPhoneNumber>) {
        phoneNumbers.clear()
        phoneNumbers.addAll(phoneNumberList)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = when {
        // Pending delete wins over editing: if position 2 is in pendingDeletes and also equals
        // updatePhoneNumber.position, the row is drawn as pending delete. Because the position
        // must match too, an equal number at another position stays a normal row.
        pendingDeletes.any { phoneNumbers[position] == it.phoneNumber && position == it.position } -> ROW_TYPE_PENDING_DELETE
        updatePhoneNumber?.position == position -> ROW_TYPE_EDITOR
        else -> ROW_TYPE_VIEW
    }

    /**
     * Each branch looks up every required child and throws a NullPointerException naming the
     * absent resource, so a layout mismatch fails when the holder is created rather than during
     * bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ROW_TYPE_EDITOR -> {
                val view = LayoutInflater.from(parent.context).inflate(2131624159, parent, false)
                val root = view as EditorLayout
                val cancelButton = ViewFinder.findChildViewById<Button>(view, R.id.button_cancel)
                    ?: throw missingView(view, R.id.button_cancel)
                val saveButton = ViewFinder.findChildViewById<Button>(view, R.id.button_save_phone)
                    ?: throw missingView(view, R.id.button_save_phone)
                // Looked up only to confirm the input layout is present; the result is not kept.
                ViewFinder.findChildViewById<TextInputLayout>(view, R.id.phoneInputLayout)
                    ?: throw missingView(view, R.id.phoneInputLayout)
                val phoneNumberInput = ViewFinder.findChildViewById<PhoneNumberEditText>(view, R.id.phone_number_input)
                    ?: throw missingView(view, R.id.phone_number_input)
                val phoneTypeInput = ViewFinder.findChildViewById<AutoCompleteTextView>(view, R.id.phoneType)
                    ?: throw missingView(view, R.id.phoneType)
                val binding = PhoneNumberEditBinding(root, cancelButton, saveButton, phoneNumberInput, phoneTypeInput)
                PhoneNumberEditorHolder(binding, usersRepository, parent.context)
            }
            ROW_TYPE_PENDING_DELETE -> {
                val view = LayoutInflater.from(parent.context).inflate(2131624155, parent, false)
                // As in the editor branch, these lookups only check presence; the pending-delete
                // binding keeps just the two text views.
                ViewFinder.findChildViewById<FrameLayout>(view, R.id.menu_icon)
                    ?: throw missingView(view, R.id.menu_icon)
                val phoneNumberText = ViewFinder.findChildViewById<TextView>(view, R.id.text_phone_number)
                    ?: throw missingView(view, R.id.text_phone_number)
                val phoneTypeText = ViewFinder.findChildViewById<TextView>(view, R.id.text_phone_type)
                    ?: throw missingView(view, R.id.text_phone_type)
                ViewFinder.findChildViewById<View>(view, R.id.view_anchor)
                    ?: throw missingView(view, R.id.view_anchor)
                val binding = PhoneNumberItemBinding(view as LinearLayout, phoneNumberText, phoneTypeText)
                PhoneNumberHolder(binding, parent.context)
            }
            else -> {
                // Handles ROW_TYPE_VIEW and any other view type not matched above.
                val view = LayoutInflater.from(parent.context).inflate(2131624154, parent, false)
                val menuIcon = ViewFinder.findChildViewById<FrameLayout>(view, R.id.menu_icon)
                    ?: throw missingView(view, R.id.menu_icon)
                val phoneNumberText = ViewFinder.findChildViewById<TextView>(view, R.id.text_phone_number)
                    ?: throw missingView(view, R.id.text_phone_number)
                val phoneTypeText = ViewFinder.findChildViewById<TextView>(view, R.id.text_phone_type)
                    ?: throw missingView(view, R.id.text_phone_type)
                val viewAnchor = ViewFinder.findChildViewById<View>(view, R.id.view_anchor)
                    ?: throw missingView(view, R.id.view_anchor)
                val binding = PhoneNumberRowBinding(view as LinearLayout, menuIcon, phoneNumberText, phoneTypeText, viewAnchor)
                // INVISIBLE keeps the icon's space in the row, and removing it from accessibility
                // stops screen readers announcing a control that gets no click listener when not
                // editable.
                if (!isEditable) {
                    binding.menuIcon.visibility = View.INVISIBLE
                    binding.menuIcon.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
                EditablePhoneHolder(binding, usersRepository, parent.context, isEditable)
            }
        }
    }

    // Error raised when a required child view is absent from an inflated row layout
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))


    override fun getItemCount(): Int = phoneNumbers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Switches on getItemViewType again, so each cast expects the holder class that
        // onCreateViewHolder built for the same type.
        when (getItemViewType(position)) {
            ROW_TYPE_EDITOR -> {
                holder as PhoneNumberEditorHolder
                val number = phoneNumbers[position]
                with(holder) {
                    (binding.phoneNumberInput.getTag(R.id.phone_number_input) as? TextWatcher)?.let { binding.phoneNumberInput.removeTextChangedListener(it) }
                    binding.phoneNumberInput.setText(number.phoneNumber)
                    // A type code that getByCode does not map falls back to the WORK label; the
                    // other two branches use the same fallback.
                    binding.phoneTypeInput.setText(PhoneTypes.getByCode()[number.phoneNumberType]?.let { PhoneTypeLabels.label(it, context) } ?: PhoneTypeLabels.label(PhoneTypes.WORK, context))
                    setNumber(number)
                    // The watcher is stored in the tag so the next bind of this holder can find
                    // and remove it.
                    val watcher = PhoneNumberTextWatcher(this, number)
                    binding.phoneNumberInput.addTextChangedListener(watcher)
                    binding.phoneNumberInput.setTag(R.id.phone_number_input, watcher)
                    binding.saveButton.setOnClickListener(SaveClickListener(this, number))
                    val types = PhoneTypeLabels.list(context)
                    // Pairs each PhoneTypes value with the label at the same index. zip stops at
                    // the shorter list and toMap keeps insertion order, so three types and three
                    // labels give a dropdown of three labels in enum order.
                    val phoneTypes: Array<String> = PhoneTypes.values().zip(types)
                        .toMap().values.toTypedArray()
                    ArrayAdapter(
                        context,
                        2131624011,
                        phoneTypes
                    ).let { adapter ->
                        val autoCompleteTextView: AutoCompleteTextView = binding.phoneTypeInput
                        autoCompleteTextView.threshold = 99
                        autoCompleteTextView.setAdapter(adapter)
                        // TYPE_NULL keeps the keyboard from opening, so the type can only be
                        // picked from the list.
                        autoCompleteTextView.inputType = InputType.TYPE_NULL
                        autoCompleteTextView.performCompletion()
                        autoCompleteTextView.onFocusChangeListener = PhoneTypeListeners.PhoneTypeFocusListener(this, number)
                    }
                }
            }
            ROW_TYPE_VIEW -> {
                holder as EditablePhoneHolder
                val number = phoneNumbers[position]
                with(holder) {
                    binding.phoneNumberText.text = number.phoneNumber
                    binding.phoneTypeText.text = PhoneTypes.getByCode()[number.phoneNumberType]?.let { PhoneTypeLabels.label(it, context) }  ?: PhoneTypeLabels.label(PhoneTypes.WORK, context)
                    // The anchor's edit listener is attached whether or not isEditable; only the
                    // menu icon's delete listener depends on it.
                    binding.viewAnchor.setOnClickListener(DeleteClickListener.EditClickListener(this, number))
                    if (isEditable) {
                        binding.menuIcon.setOnClickListener(DeleteClickListener(this, number))
                    }
                }
            }
            // Pending-delete rows get their text only; no listeners are attached to them.
            ROW_TYPE_PENDING_DELETE -> {
                holder as PhoneNumberHolder
                val number = phoneNumbers[position]
                holder.binding.phoneNumberText.text = number.phoneNumber
                holder.binding.phoneTypeText.text = PhoneTypes.getByCode()[number.phoneNumberType]?.let { PhoneTypeLabels.label(it, holder.context) }  ?: PhoneTypeLabels.label(PhoneTypes.WORK, holder.context)
            }
        }
    }

    /**
     * Parcelable, so the open editor's number and position can be written to a Parcel; only
     * position is public, and getItemViewType compares it with the row position.
     */
    @Parcelize
    data class UpdatePhoneNumber constructor(private val phoneNumber: UserPhoneNumber, val position: Int) : Parcelable

    /**
     * Both fields are public because getItemViewType matches rows on each of them.
     */
    @Parcelize
    data class PendingDeletePhoneNumber constructor(val phoneNumber: UserPhoneNumber, val position: Int) : Parcelable


    /**
     * View-type ids returned by getItemViewType; they must stay distinct because
     * onCreateViewHolder and onBindViewHolder switch on them.
     */
    companion object {
        private const val ROW_TYPE_VIEW = 0
        private const val ROW_TYPE_EDITOR = 2
        private const val ROW_TYPE_PENDING_DELETE = 1
    }
}
