/*
 * Builds the row-major identity matrix that TransformBuilder starts from.
 */
package util

import transform.Matrix3

fun identityMatrix(): Matrix3 = Matrix3(floatArrayOf(1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f))
