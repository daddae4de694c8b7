/*
 * Edits a user's notes. Menu choices and typed text are pushed as Actions into a PublishSubject,
 * run through UserNotePresenter via compose, and each resulting state is rendered on the main
 * thread. A state either shows an editable field or read-only text, switches the loading
 * indicator, and, once the note is updated, shows a toast and navigates up. The presenter is
 * created in onViewCreated, and onPrepareOptionsMenu reads its current state. The binding is valid
 * from onCreateView until onDestroyView clears it.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel
import databinding.EditUserNoteBinding
import presenter.UserNotePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import ui.FocusRunnable

class EditUserNoteFragment: Hilt_EditUserNoteFragment(), UserNotePresenter.View {
    private val viewModel: UsersViewModel by activityViewModels()
    private lateinit var presenter: UserNotePresenter
    private var binding: EditUserNoteBinding? = null
    /**
     * A PublishSubject does not replay, so actions emitted before the subscription in
     * onViewCreated never reach the presenter.
     */
    private val events = PublishSubject.create<UserNotePresenter.Action>()

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_edit_user, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val menuItem = menu.findItem(R.id.user_item_save)
        if (menuItem != null) {
            // Save is enabled only for an editable state that is not loading; for example, it is
            // disabled while a save is in progress.
            menuItem.isEnabled = (presenter.currentState().isEditable) && !presenter.currentState().isLoading
        }
        // A disabled save item is also hidden, so read-only and loading states show no save
        // action.
        if (menuItem != null && !menuItem.isEnabled) {
            menuItem.isVisible = false
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                setKeyboardVisible(false)
                events.onNext(UserNotePresenter.Action.Back)
            }
            R.id.user_item_save -> {
                setKeyboardVisible(false)
                events.onNext(UserNotePresenter.Action.Save)
            }
        }
        // True is returned for every item, including ids not handled here.
        return true
    }

    override fun finishEditing() {
        // The presenter calls this, and so does the subscriber after a successful update.
        findNavController().navigateUp()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditUserNoteBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        setupListeners()
        (activity as MainNavHostActivity).apply {
            // Making the toolbar the action bar routes its up arrow to onOptionsItemSelected as
            // android.R.id.home.
            setSupportActionBar(binding!!.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must be set before onPrepareOptionsMenu runs, because a lateinit read before
        // assignment throws.
        presenter = UserNotePresenter(viewModel, this)

        val disposable =
            events.compose(presenter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state ->
                if (state.isEditable) {
                    binding!!.textDisplayNotes.visibility = View.GONE

                    state.note.let {
                        // Only rewrite the field when the note differs from what is already typed
                        if (it.isEmpty() || it != binding!!.inputEditNotes.text.toString()) {
                            binding!!.inputEditNotes.setText(state.note)
                            // This puts the cursor after the last character.
                            binding!!.inputEditNotes.setSelection(state.note.length)
                            val inputView = binding!!.inputEditNotes
                            inputView.apply{
                                requestFocus()
                                post(FocusRunnable(this@EditUserNoteFragment, this))
                            }
                        }
                    }
                } else {
                    binding!!.textInputLayout.visibility = View.GONE
                    // Read-only mode shows the stored notes, or an empty string when there is no
                    // user.
                    binding!!.textDisplayNotes.setText(state.user?.notes ?: "")
                }
                binding!!.loading.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                if (state.isUpdated) {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.user_updated),
                        Toast.LENGTH_LONG
                    ).show()
                    finishEditing()
                }
                // This makes the system call onPrepareOptionsMenu again for the new state.
                activity?.invalidateOptionsMenu()
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)

        viewDisposables.add(disposable)

        binding!!.inputEditNotes.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // no-op
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every change emits the whole current text, not just the edited range.
                events.onNext(UserNotePresenter.Action.TextChanged(s.toString()))
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any later binding!! access before the next onCreateView would throw.
        binding = null
    }
}
