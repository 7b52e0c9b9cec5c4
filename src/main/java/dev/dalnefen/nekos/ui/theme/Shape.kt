/*
 * Sets one 10 dp rounded corner for images and for the small, medium and large Material shapes.
 */
package dev.dalnefen.nekos.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val imageShape = RoundedCornerShape(10.dp)

val shapes = Shapes(
    small = RoundedCornerShape(10.dp),
    medium = RoundedCornerShape(10.dp),
    large = RoundedCornerShape(10.dp),
)
