package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel
import common.InviteUserSetNameBinding
import o.safeNavigate

/** The second step of inviting a user: the first and last name; the access comes next. */
class InviteUserSetNameFragment : MLView() {
    private val usersViewModel: UsersViewModel by activityViewModels()
    private var binding: InviteUserSetNameBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = InviteUserSetNameBinding.inflate(inflater, container)
        this.binding = binding
        val activity = activity as MainNavHostActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.title = getString(R.string.invite_user)
        usersViewModel.searchState.newUserRequest?.let { request ->
            binding.firstNameTxt.setText(request.firstName.orEmpty())
            binding.lastNameTxt.setText(request.lastName.orEmpty())
        }
        binding.lastNameTxt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) next()
            false
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainNavHostActivity).showSoftKeyboard(binding!!.firstNameTxt)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_user, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                (activity as MainNavHostActivity).hideKeyboard()
                findNavController().popBackStack()
            }
            R.id.add_user_next -> next()
        }
        return true
    }

    /** Keeps the names and leads to the access. */
    private fun next() {
        val binding = binding ?: return
        usersViewModel.updateNewUserRequest(
            firstName = binding.firstNameTxt.text?.toString()?.trim().orEmpty(),
            lastName = binding.lastNameTxt.text?.toString()?.trim().orEmpty()
        )
        (activity as MainNavHostActivity).hideKeyboard()
        findNavController().safeNavigate(
            InviteUserSetNameFragmentDirections.actionInviteUserSetNameFragmentToInviteUserSetAccessFragment()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
