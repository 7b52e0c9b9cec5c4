/*
 * Shows when the post was uploaded as a relative phrase. It parses the Neko's createdAt timestamp
 * and compares it with the current clock each time this composes.
 */
package dev.dalnefen.nekos.ui.screens

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import dev.dalnefen.nekos.models.Neko
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Uploaded row of the post info
 */
@Composable
fun LazyItemScope.PostUploadedRow(
    neko: Neko,
) {
    Row(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 8.dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "Uploaded:",
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.titleMedium
        )
        // The pattern has no zone, so createdAt is read in the device's default time zone, and
        // parse(String) ignores any text after the seconds, such as fractions or an offset. Text
        // that does not match makes parse throw ParseException. The 1000 ms minimum resolution
        // lets the phrase go down to seconds.
        Text(
            text = DateUtils.getRelativeTimeSpanString(
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss",
                    Locale.ENGLISH
                ).parse(neko.createdAt)!!.time, System.currentTimeMillis(), 1000
            ) as String,
            modifier = Modifier.padding(start = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
