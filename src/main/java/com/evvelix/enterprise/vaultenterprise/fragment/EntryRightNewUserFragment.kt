package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import base.BaseFragment
import com.evvelix.enterprise.api.entity.CreateUserRequest
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.databinding.FragmentEntryRightNewUserBinding
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel
import ge.EntryRightError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.reactive.asPublisher
import util.checkConnection
import util.Dialogs

/**
 * The entry right's new user: the address of the e-mail step has no user yet, so the user is made
 * with the name given here (the editor's createUserRequest) and the time window comes next.
 */
class EntryRightNewUserFragment : BaseFragment() {

    private val viewModel: EntryRightViewModel by activityViewModels()
    private var binding: FragmentEntryRightNewUserBinding? = null

    /** True from Next until the user is made or the request failed. */
    private var isSaving = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        VaultEnterpriseApp.instance!!.component!!.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentEntryRightNewUserBinding.inflate(inflater, container)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar()
        binding!!.inputFirstName.doAfterTextChanged { activity?.invalidateOptionsMenu() }
        binding!!.inputLastName.doAfterTextChanged { activity?.invalidateOptionsMenu() }
        binding!!.inputFirstName.post { binding?.let { showKeyboard(it.inputFirstName) } }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_user, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.add_user_next)?.isEnabled = !isSaving && firstName().isNotEmpty() && lastName().isNotEmpty()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add_user_next -> submit()
            android.R.id.home -> {
                hideKeyboard()
                popBackStack()
            }
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).run {
            setSupportActionBar(binding!!.mToolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        compositeDisposable.add(
            Observable.fromPublisher(viewModel.stateFlow.asPublisher())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { VaultEnterpriseApp.logError(it) }, onNext = ::render)
        )
    }

    private fun render(state: EntryRightViewModel.EntryRightState) {
        if (!isSaving) return
        val error = state.error
        when {
            // the user is made: on to the time window of the workflow
            state.user != null -> {
                isSaving = false
                navigate(
                    EntryRightNewUserFragmentDirections.actionEntryRightNewUserFragmentToEntryRightSetTimeFragment(
                        EntryRightNewUserFragmentArgs.fromBundle(requireArguments()).workflow
                    )
                )
            }
            error != null -> {
                isSaving = false
                binding!!.mLoading.isVisible = false
                activity?.invalidateOptionsMenu()
                val activity = requireActivity()
                when (error) {
                    EntryRightError.IO_EXCEPTION, EntryRightError.SERVER_TIME_OUT -> activity.checkConnection(null)
                    else -> Dialogs.showGenericError(activity)
                }
                viewModel.resetState()
            }
        }
    }

    /** Makes the user with the address of the e-mail step and the name given here. */
    private fun submit() {
        val request = viewModel.savedStateHandle.createUserRequest ?: return
        if (isSaving || firstName().isEmpty() || lastName().isEmpty()) return
        hideKeyboard()
        isSaving = true
        binding!!.mLoading.isVisible = true
        activity?.invalidateOptionsMenu()
        // the address, administrator and active flags and end date stay as the e-mail step set them
        viewModel.savedStateHandle.createUserRequest =
            CreateUserRequest.copy(request, firstName(), lastName(), null, false, false, null, 4 or 8 or 16 or 32)
        viewModel.createUser()
    }

    private fun firstName(): String = binding?.inputFirstName?.text?.toString()?.trim().orEmpty()

    private fun lastName(): String = binding?.inputLastName?.text?.toString()?.trim().orEmpty()
}
