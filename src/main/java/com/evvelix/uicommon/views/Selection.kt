package com.evvelix.uicommon.views

/** The selection of a text field: from [start] to [end] (equal when only the cursor is there). */
data class Selection(val start: Int, val end: Int)
