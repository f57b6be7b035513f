/*
 * Defines one static Material 3 Shapes: extra-small and extra-large come from ShapeDefaults, while
 * small, medium and large use RoundedCornerShape with 4, 8 and 16.
 */
package app.theme;

import androidx.compose.material3.Shapes;
import androidx.compose.material3.ShapeDefaults;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;

public abstract class AppShapes {
    public static final Shapes cardShape = new Shapes(ShapeDefaults.INSTANCE.getExtraSmall(), RoundedCornerShapeKt.RoundedCornerShape(4), RoundedCornerShapeKt.RoundedCornerShape(8), RoundedCornerShapeKt.RoundedCornerShape(16), ShapeDefaults.INSTANCE.getExtraLarge());
}
