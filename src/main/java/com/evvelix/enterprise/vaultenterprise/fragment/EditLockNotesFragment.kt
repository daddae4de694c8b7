/*
 * Shows and edits the notes of the lock held in the activity-scoped device details view model,
 * with the work handed to an EditLockNotesPresenter. Text changes, dismissals and errors flow as
 * events through a PublishSubject composed with the presenter, and each state it emits drives the
 * progress bar, the menu and the outcome handling on the main thread. The save menu item instead
 * pushes an action onto the presenter's action subject. The EditLockSettings permission decides
 * whether the editor is prefilled and watched or the notes are shown read-only. The presenter must
 * be built in onCreateView before onViewCreated subscribes to it.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.activityViewModels
import com.evvelix.enterprise.core.model.enums.Permission
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.databinding.FragmentEditLockNotesBinding
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EditLockNotesState
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.Result
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import o.FragmentInjector as Injector
import o.showNoConnectionDialog
import o.showUnknownErrorDialog

class EditLockNotesFragment : MLView(), EditLockNotesPresenter.View {

  @Inject
  lateinit var lockRepository: LockRepository
  /**
   * Created in onCreateView and used by the view and menu callbacks, so those rely on the view
   * having been created.
   */
  private lateinit var presenter: EditLockNotesPresenter
  private var _binding: FragmentEditLockNotesBinding? = null
  /**
   * Assigned in onViewCreated only when editing is allowed.
   */
  lateinit var textWatcher: TextWatcher

  private val deviceDetailsViewModel: DeviceDetailsViewModel by activityViewModels()

  /**
   * Events sent before onViewCreated subscribes are dropped, since a PublishSubject does not
   * replay.
   */
  private val events: PublishSubject<EditLockNotesEvent> = PublishSubject.create()

  /**
   * Valid only between onCreateView and onDestroyView; at any other time it throws, because
   * _binding is null.
   */
  private val binding: FragmentEditLockNotesBinding
    get() = _binding!!

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Fills lockRepository before onCreateView passes it to the presenter.
    Injector.inject(this)
  }

  override fun onStart() {
    super.onStart()
    setStatusBarColor()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): android.view.View? {
    _binding = FragmentEditLockNotesBinding.inflate(LayoutInflater.from(context), container)
    presenter = EditLockNotesPresenter(
      deviceDetailsViewModel.state.lock,
      DeviceDetailsViewModel.DeviceStateRules.isAllowed(deviceDetailsViewModel.state, Permission.EditLockSettings),
      this,
      lockRepository,
      deviceDetailsViewModel
    )
    (activity as MainNavHostActivity).apply {
      setSupportActionBar(binding.toolbar)
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
    setHasOptionsMenu(true)
    return binding.root
  }

  /**
   * Maps updateComplete to a follow-up event. Changed stops watching the editor so later edits are
   * not sent, then emits Saved. Done emits Dismissed. Null forwards an error only if the state has
   * one, and other values do nothing.
   */
  private fun checkResult(result: EditLockNotesState) {
    when (result.updateComplete) {
      Result.Changed -> {
        binding.notesEditText.removeTextChangedListener(textWatcher)
        events.onNext(EditLockNotesEvent.Saved)
      }

      Result.Done -> events.onNext(EditLockNotesEvent.Dismissed)
      null -> {
        result.error?.let {
          events.onNext(EditLockNotesEvent.Error(it))
        }
      }
      else -> {}
    }
  }

  override fun goBack() {
    (activity as MainNavHostActivity).onBackPressedDispatcher.onBackPressed()
  }

  override fun showSuccess() {
    Toast.makeText(requireActivity(), getString(R.string.notes_saved), Toast.LENGTH_LONG).show()
    goBack()
  }

  override fun showInternetError() {
    showNoConnectionDialog(activity as MainNavHostActivity, null)
  }

  override fun showUnknownError() {
    showUnknownErrorDialog(activity as MainNavHostActivity)
  }

  override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // States are observed on the main thread so updateView can touch views.
    viewDisposables.add(
      events.compose(presenter)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(::updateView)
    )
    // Passes actions such as Save through the presenter's text transform and pushes each result
    // into resultSubject; map is used only for that side effect.
    viewDisposables.add(
      presenter.actionSubject.compose(presenter.textSubject)
        .map { presenter.resultSubject.onNext(it) }
        .subscribe()
    )

    with(binding) {
      if (presenter.getPresenterState().canEdit) {
        textWatcher = notesEditText.doOnTextChanged { text, _, _, _ ->
          events.onNext(EditLockNotesEvent.TextChanged(text.toString()))
        }
      }
      // Without edit permission the saved notes are shown as plain text, or empty when the lock or
      // its notes are null.
      if (!presenter.getPresenterState().canEdit) {
        notesPlaceholder.visibility = android.view.View.GONE
        notesTextView.text = presenter.getPresenterState().lock?.notes ?: ""
      } else {
        notesTextView.visibility = android.view.View.GONE
        prefillForEditor(presenter.getPresenterState())
      }
    }
  }

  private fun updateView(result: EditLockNotesState) {
    binding.run {
      progressBar.isVisible = result.saveInProgress
      checkResult(result)
      // Rebuilds the menu so resetMenuEnabled sees the new saveInProgress.
      activity?.invalidateOptionsMenu()
    }
  }

  private fun prefillForEditor(state: EditLockNotesState) {
    // If the state holds "gate" and the editor already shows "gate", nothing changes. If the
    // editor is empty, the text is set and the editor focused.
    if (state.editorText.isEmpty() || state.editorText != binding.notesEditText.text.toString()) {
      binding.notesEditText.apply {
        setText(state.editorText)
      }
      setupEditor(state)
    }
  }

  private fun setupEditor(state: EditLockNotesState) {
    binding.notesEditText.apply {
      // Puts the cursor after the last character.
      setSelection(state.editorText.length)
      requestFocus()
      // A failure to show the keyboard is ignored, so opening the editor does not crash.
      try {
        showKeyboard()
      } catch (e: Exception) {
      }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu_edit_user, menu)
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        binding.root.hideKeyboard()
        events.onNext(EditLockNotesEvent.Dismissed)
      }

      R.id.user_item_save -> {
        binding.root.hideKeyboard()
        presenter.actionSubject.onNext(EditLockNotesAction.Save)
      }
    }
    // Reports every item as handled, including unknown ones.
    return true
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    super.onPrepareOptionsMenu(menu)
    resetMenuEnabled(menu)
  }

  private fun resetMenuEnabled(menu: Menu) {
    val item = menu.findItem(R.id.user_item_save)
    item?.apply {
      // Save is offered only when editing is allowed and no save is running. A disabled item is
      // also hidden, and nothing here makes it visible again.
      isEnabled = presenter.getPresenterState().canEdit &&
        !presenter.getPresenterState().saveInProgress
      if (!isEnabled) {
        isVisible = false
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    try {
      binding.notesEditText.hideKeyboard()
    } catch (e: Exception) {
    }
    // Drops the binding so the destroyed view hierarchy is not kept.
    _binding = null
  }
}
