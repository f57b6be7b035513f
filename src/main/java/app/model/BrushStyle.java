/*
 * Holds a brush with a color defaulting to I0.u_2.k and full alpha 1.0.
 */
package app.model;

public final class BrushStyle {
    public K0.e_2 brush;
    public long color;
    public float alpha;

    public BrushStyle(K0.e_2 brush) {
        long k = I0.u_2.k;
        this.brush = brush;
        this.color = k;
        this.alpha = 1.0F;
    }
}
