/*
 * Draws a movie entry as a clickable card whose main line rotates through the entry's non-empty
 * titles every three seconds. The oskol.titleText flag picks whether orgtitles or titles comes
 * first, falling back to the other list when the first is empty. The last title also appears as a
 * small TitleText badge whenever the rotating line shows something else. Dubbed entries get their
 * own background color. A long-click handler, if given, switches the card to combinedClickable.
 */
package app.ads.ui

import PModel.GenericTitle
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.priridex.app.R
import com.priridex.app.oskol
import kotlinx.coroutines.delay

private val titleColor = Color(0xB37326AE)
private val dubColor = Color(0xFF1A0F1E)
private const val zero = 0

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MovieCard(
    movie: GenericTitle,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    val posterWidth = 100.dp
    val posterHeight = 150.dp

    // Rebuilt only when a title list changes; oskol.titleText is read inside but is not a key, so
    // changing only the flag keeps the old list.
    val result = remember(movie.titles, movie.orgtitles) {
        val list = if (oskol.titleText) {
            movie.orgtitles.takeIf { it.isNotEmpty() } ?: movie.titles
        } else {
            movie.titles.takeIf { it.isNotEmpty() } ?: movie.orgtitles
        }

        // Blank strings are dropped after the fallback choice, so a preferred list of only empty
        // strings gives an empty result instead of falling back.
        list.filter { it.isNotEmpty() }
    }

    // An empty string when no titles are left.
    val final = result.lastOrNull().orEmpty()
    val hasMoreThanOne = result.size > 1
    // Keyed on result, so the index goes back to 0 when the list changes and stays within its
    // bounds.
    var selectedIndex by remember(result) { mutableIntStateOf(zero) }

    // Cycles through the available titles while there is more than one
    LaunchedEffect(hasMoreThanOne, result) {
        if (hasMoreThanOne) {
            while (true) {
                delay(3000)
                // With 3 titles the index goes 0, 1, 2, 0 in 3-second steps; the loop stops only
                // when the effect is cancelled by a key change or by leaving composition.
                selectedIndex = (selectedIndex + 1) % result.size
            }
        }
    }

    // With a single title, current and final are the same string, so no badge is drawn.
    val current = if (hasMoreThanOne) result[selectedIndex] else final

    // Cards that are not dubbed use a near-black background.
    val container = if (movie.isDub) dubColor else Color(0xFF121212)

    // خود کارت
    Card(
        modifier = modifier
            .fillMaxWidth(1f)
            .wrapContentHeight()
            .then(
                onLongClick?.let { click ->
                    Modifier.combinedClickable(onLongClick = click, onClick = onClick)
                } ?: Modifier.clickable(onClick = onClick)
            ),
        shape = RoundedCornerShape(12),
        colors = CardDefaults.cardColors(containerColor = container),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Row {
            // An empty box that only holds a 100 by 150 dp space; nothing is drawn in it.
            Box(modifier = Modifier.size(width = posterWidth, height = posterHeight))
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(text = current, color = Color.White)
                // With titles [A, B], the badge shows B while A is current and is hidden while B
                // is current.
                if (final != current) {
                    TitleText(text = final)
                }
            }
        }
    }
}

/**
 * متن جداگانه با طراحی مینیمال
 */
@Composable
fun TitleText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color(0xFF2A2A2A)
) {
    // The default background is dark grey, and the text inside is white at 80% opacity in 10 sp
    // vazir.
    Box(
        modifier = modifier
            .background(color, RoundedCornerShape(4))
            .padding(horizontal = 6.dp, vertical = 3.dp)
    ) {
        Text(
            text = text,
            style = TextStyle(
                color = Color.White.copy(alpha = 0.8f),
                fontSize = 10.sp,
                fontFamily = FontFamily(Font(R.font.vazir))
            )
        )
    }
}
