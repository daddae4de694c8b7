package com.evvelix.enterprise.vaultenterprise.compose

import androidx.compose.material.Colors
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/** The Material colours of the app's Compose screens, from its named colours. */
@Composable
fun enterpriseColors(): Colors = lightColors(
    primary = EnterpriseColors.MLBlue.color,
    primaryVariant = EnterpriseColors.DkMLBlue.color,
    secondary = EnterpriseColors.MLBlue.color,
    background = EnterpriseColors.Background.color,
    surface = EnterpriseColors.Background.color,
)

/** The type scale of the app's Compose screens. */
fun enterpriseTypography(): Typography = Typography()
