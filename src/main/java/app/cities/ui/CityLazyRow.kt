/*
 * Lays out the given cities in one horizontally scrolling row, 8 dp apart, each a rounded square
 * of itemSize dp showing the city's display name. The city equal to currentCity gets a 2 dp
 * primary-coloured border and primary text, while every other city has no visible border and
 * on-surface-variant text. A tap hands the city to onClick, and the Job that call returns is not
 * kept.
 */
package app.cities.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.model.City
import app.userpreferences.ui.displayName
import kotlinx.coroutines.Job

/** The cities side by side, each a square of [itemSize] dp; [currentCity] is outlined. */
@Composable
fun CityLazyRow(
    cityList: List<City>,
    onClick: (City) -> Job,
    currentCity: City,
    modifier: Modifier = Modifier,
    itemSize: Int,
) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = modifier,
    ) {
        items(cityList) { city ->
            val shape = RoundedCornerShape(16.dp)
            // The same shape is used for the clip and the border, so the fill and the outline
            // share the same 16 dp corners. A city that is not current gets a 0 dp border in the
            // background colour, which draws nothing.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(itemSize.dp)
                    .clip(shape)
                    .background(MaterialTheme.colorScheme.surfaceVariant)
                    .border(
                        width = if (city == currentCity) 2.dp else 0.dp,
                        color = if (city == currentCity) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
                        shape = shape,
                    )
                    .clickable { onClick(city) },
            ) {
                Text(
                    text = City.displayName(city),
                    style = MaterialTheme.typography.titleMedium,
                    color = if (city == currentCity) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
