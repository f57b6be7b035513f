package transform

import androidx.compose.ui.geometry.Offset

// A 3x3 affine matrix, row-major.
class Matrix3(val values: FloatArray)

// Composes matrices (matrix * next) and maps points through the result.
class TransformBuilder {
    var matrix: Matrix3 = util.identityMatrix()

    fun concat(next: Matrix3) {
        val a = matrix.values
        val b = next.values
        matrix = Matrix3(FloatArray(9) { i ->
            val row = i / 3
            val col = i % 3
            // Row of a times column of b; since map reads points as columns, next is applied to a
            // point before the current matrix.
            a[row * 3] * b[col] + a[row * 3 + 1] * b[3 + col] + a[row * 3 + 2] * b[6 + col]
        })
    }

    fun map(x: Float, y: Float): Offset {
        val m = matrix.values
        // The point is the column (x, y, 1); the bottom row is never read.
        return Offset(m[0] * x + m[1] * y + m[2], m[3] * x + m[4] * y + m[5])
    }
}
