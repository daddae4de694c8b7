package com.evvelix.enterprise.vaultenterprise.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.evvelix.enterprise.vaultenterprise.R

/** The views of layout invite_user_set_access. */
class InviteUserSetAccessBinding private constructor(
    private val rootView: androidx.constraintlayout.widget.ConstraintLayout,
    @JvmField val toolbar: androidx.appcompat.widget.Toolbar,
    @JvmField val alwaysCheckBox: android.widget.CheckBox,
    @JvmField val timeRestrictedCheckBox: android.widget.CheckBox,
    @JvmField val endDateRow: android.widget.LinearLayout,
    @JvmField val endDatePrompt: android.widget.TextView,
    @JvmField val endDateText: android.widget.TextView,
    @JvmField val endTimeText: android.widget.TextView,
    @JvmField val adminSection: android.widget.LinearLayout,
    @JvmField val progress: android.widget.ProgressBar
) : ViewBinding {

    override fun getRoot(): androidx.constraintlayout.widget.ConstraintLayout = rootView

    companion object {
        /** Inflates the layout for the parent without adding it there (the parent adds it). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): InviteUserSetAccessBinding = inflate(inflater, parent, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InviteUserSetAccessBinding {
            val root = inflater.inflate(R.layout.invite_user_set_access, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): InviteUserSetAccessBinding = InviteUserSetAccessBinding(
            view as androidx.constraintlayout.widget.ConstraintLayout,
            ViewCompat.requireViewById(view, R.id.toolbar),
            ViewCompat.requireViewById(view, R.id.alwaysCheckBox),
            ViewCompat.requireViewById(view, R.id.timeRestrictedCheckBox),
            ViewCompat.requireViewById(view, R.id.endDateRow),
            ViewCompat.requireViewById(view, R.id.endDatePrompt),
            ViewCompat.requireViewById(view, R.id.endDateText),
            ViewCompat.requireViewById(view, R.id.endTimeText),
            ViewCompat.requireViewById(view, R.id.adminSection),
            ViewCompat.requireViewById(view, R.id.progress)
        )
    }
}
