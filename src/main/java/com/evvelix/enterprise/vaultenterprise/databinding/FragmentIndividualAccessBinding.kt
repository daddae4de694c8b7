package com.evvelix.enterprise.vaultenterprise.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.evvelix.enterprise.vaultenterprise.R

/** The views of a lock's individual access (layout fragment_individual_access). */
class FragmentIndividualAccessBinding private constructor(
    private val rootView: ConstraintLayout,
    val emptyListText: TextView,
    val individualAccessLayout: SwipeRefreshLayout,
    val mToolbar: Toolbar,
    val noResultsOnFilterText: TextView,
    val rvEntryRights: RecyclerView,
    val searchField: EditText,
    val tvCancel: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentIndividualAccessBinding {
            val root = inflater.inflate(R.layout.fragment_individual_access, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FragmentIndividualAccessBinding = FragmentIndividualAccessBinding(
            view as ConstraintLayout,
            ViewCompat.requireViewById(view, R.id.emptyListText),
            ViewCompat.requireViewById(view, R.id.individualAccessLayout),
            ViewCompat.requireViewById(view, R.id.mToolbar),
            ViewCompat.requireViewById(view, R.id.noResultsOnFilterText),
            ViewCompat.requireViewById(view, R.id.rvEntryRights),
            ViewCompat.requireViewById(view, R.id.searchField),
            ViewCompat.requireViewById(view, R.id.tvCancel),
        )
    }
}
