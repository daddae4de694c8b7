package com.evvelix.enterprise.vaultenterprise.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.evvelix.enterprise.vaultenterprise.R
import com.google.android.material.textfield.TextInputEditText

/** The views of the entry right's new user (layout fragment_entry_right_new_user). */
class FragmentEntryRightNewUserBinding private constructor(
    private val rootView: ConstraintLayout,
    val inputFirstName: TextInputEditText,
    val inputLastName: TextInputEditText,
    val mLoading: FrameLayout,
    val mToolbar: Toolbar,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentEntryRightNewUserBinding =
            bind(inflater.inflate(R.layout.fragment_entry_right_new_user, parent, false))

        @JvmStatic
        fun bind(view: View): FragmentEntryRightNewUserBinding = FragmentEntryRightNewUserBinding(
            view as ConstraintLayout,
            ViewCompat.requireViewById(view, R.id.inputFirstName),
            ViewCompat.requireViewById(view, R.id.inputLastName),
            ViewCompat.requireViewById(view, R.id.mLoading),
            ViewCompat.requireViewById(view, R.id.mToolbar),
        )
    }
}
