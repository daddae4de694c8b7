package com.evvelix.enterprise.vaultenterprise.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.evvelix.enterprise.vaultenterprise.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** The views of the lock notes screen (layout fragment_edit_lock_notes). */
class FragmentEditLockNotesBinding private constructor(
    private val rootView: ConstraintLayout,
    val notesEditText: TextInputEditText,
    val notesPlaceholder: TextInputLayout,
    val notesTextView: TextView,
    val progressBar: ProgressBar,
    val toolbar: Toolbar,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /** Inflates the layout for [parent] without adding it there (the fragment's view is added by its host). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentEditLockNotesBinding =
            bind(inflater.inflate(R.layout.fragment_edit_lock_notes, parent, false))

        @JvmStatic
        fun bind(view: View): FragmentEditLockNotesBinding = FragmentEditLockNotesBinding(
            view as ConstraintLayout,
            ViewCompat.requireViewById(view, R.id.notesEditText),
            ViewCompat.requireViewById(view, R.id.notesPlaceholder),
            ViewCompat.requireViewById(view, R.id.notesTextView),
            ViewCompat.requireViewById(view, R.id.progressBar),
            ViewCompat.requireViewById(view, R.id.toolbar),
        )
    }
}
