/*
 * Holds one composable lambda for a column: a white 34 dp disc, drawn 128 dp lower than its
 * laid-out spot, with a spinning blue indicator centered inside it. The offset moves only where
 * the disc is drawn, so neighbouring column items keep their positions.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors

/**
 * As a singleton object, its lambda is created once and shared by every caller rather than rebuilt
 * on each recomposition.
 */
public object `ComposableSingletons$SplashFragmentKt` {

    // Circular loading indicator inside a round background, offset below the splash content.
    internal var lambda_1: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier
                .size(34.dp)
                .offset(y = 128.dp, x = 0.dp)
                .background(Color.White, CircleShape)
        ) {
            // Centering the 18 dp spinner in the 34 dp disc leaves (34 - 18) / 2 = 8 dp of white
            // on each side.
            CircularProgressIndicator(
                color = EnterpriseColors.MLBlue.color(),
                strokeWidth = 3.dp,
                modifier = Modifier
                    .size(18.dp)
                    .align(Alignment.Center)
                    .background(Color.White, CircleShape)
            )
        }
    }
}
