package app.ui.callbacks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Draws an icon and an on/off label that follow the enabled flag.
 */
class ToggleLabelContent(val enabled:Boolean) {
    @Composable
    operator fun invoke(scope: i0.p_2) {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = a2.d_2.l
        ) {
            Icon(
                imageVector = c.a_2.x(),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = if(enabled) h2.r_2.e else h2.r_2.b(h2.r_2.e, 0.5f)
            )

            Text(
                text = if(enabled) "روشن" else "خاموش",
                color = h2.r_2.e,
                fontSize = 16.sp,
                fontWeight = p3.r_2.j
            )

        }
    }

}
