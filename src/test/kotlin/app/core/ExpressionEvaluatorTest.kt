/*
 * Draws the animation into an off-screen 100×100 scene with expressions switched on, then samples
 * pixels to confirm that the position and scale expressions were evaluated. The solid can only be
 * seen if both expressions ran, because their static values are zero. The composition is parsed
 * asynchronously, so the first frames can come out blank. The test therefore keeps rendering until
 * the centre pixel turns red, and only then checks the pixels near the corners.
 */
package app.core

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import evaluation.EvaluatorHandle
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import org.junit.Assert.assertEquals
import org.junit.Test

/** An animation's expressions run on the app's expression runtime, as the welcome header's painter builds it. */
class ExpressionEvaluatorTest {
    // A red 100×100 solid whose scale and position are expressions over arrays and the runtime's globals;
    // their static values ([0, 0]) hide it.
    private val animation = """{"v":"5.7.0","fr":30,"ip":0,"op":60,"w":100,"h":100,"layers":[{"ty":1,"ind":1,
        "ip":0,"op":60,"st":0,"sw":100,"sh":100,"sc":"#ff0000","ks":{"o":{"a":0,"k":100},"a":{"a":0,"k":[50,50]},
        "p":{"a":0,"k":[0,0],"x":"[thisComp.width, thisComp.height] / 2 + [time]"},
        "s":{"a":0,"k":[0,0],"x":"value + [50, 100] + [50]"}}}]}"""

    @Test
    fun arraysAreAddedElementWisePaddedWithZerosAndDividedByANumber() {
        // At density 1, Modifier.size(100.dp) is 100 pixels, so one composition unit maps to one
        // pixel and pixel [50, 50] is the comp's centre.
        val scene = ImageComposeScene(100, 100, Density(1f)) {
            val composition by rememberLottieComposition { LottieCompositionSpec.JsonString(animation) }
            // Progress is held at 0, so time is 0 in the position expression and the "+ [time]"
            // term pads to [0, 0].
            Image(
                rememberLottiePainter(composition, progress = { 0f }, enableExpressions = true, expressionEngineFactory = EvaluatorHandle.Factory),
                contentDescription = null,
                modifier = Modifier.size(100.dp),
            )
        }
        try {
            var pixels = scene.render(0).toComposeImageBitmap().toPixelMap()
            // The loop allows up to 50 retries, sleeping 20 ms before each and advancing the scene
            // clock by 16 ms per frame. This gives the composition about a second of real time to
            // load. If the centre never turns red, the assertion below runs against the last frame
            // and fails.
            for (frame in 1..50) {
                if (pixels[50, 50] == Color.Red) break
                Thread.sleep(20)
                pixels = scene.render(frame * 16_000_000L).toComposeImageBitmap().toPixelMap()
            }
            // scale [0, 0] + [50, 100] + [50, 0] and the solid centred at [100, 100] / 2 + [0, 0]: it fills the comp
            assertEquals(listOf(Color.Red, Color.Red, Color.Red), listOf(pixels[2, 2], pixels[50, 50], pixels[97, 97]))
        } finally {
            // Closing the scene in finally releases it even when the assertion fails.
            scene.close()
        }
    }
}
