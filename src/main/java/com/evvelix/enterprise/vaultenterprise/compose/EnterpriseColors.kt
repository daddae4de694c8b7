package com.evvelix.enterprise.vaultenterprise.compose

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.evvelix.enterprise.vaultenterprise.R

/** The app's named colours, each backed by a colour resource. */
enum class EnterpriseColors(@ColorRes val resId: Int) {
    MLBlue(R.color.ml_blue),
    DkMLBlue(R.color.dk_ml_blue),
    Background(R.color.background),
    /** Secondary text, such as the note after a code. */
    Chrome(R.color.chrome),
    /** Panels on the light and the dark theme (the arrow pad). */
    LtChrome(R.color.lt_chrome),
    DkSurface(R.color.dk_surface);

    val color: Color
        @Composable get() = colorResource(resId)
}
