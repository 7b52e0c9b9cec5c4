package dev.dalnefen.nekos.ui.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Represents a graphics layer scope that rotates the content based on a rotation angle.
 *
 * @param angle A [State] holding the rotation angle in degrees.
 */
class RotationLayer(private val angle: State<Float>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        // Positive degrees turn clockwise around the layer centre; 90 is a quarter turn.
        scope.rotationZ = angle.value
    }
}
