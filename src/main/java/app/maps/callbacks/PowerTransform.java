/*
 * Raises a value, clamped at zero, to the reciprocal of a fixed exponent.
 */
package app.maps.callbacks;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class PowerTransform implements DoubleFunction {

    public final double exponent;

    public PowerTransform(double d) {
        this.exponent = d;
    }

    @Override
    public final double invoke(double d) {
        if (d < 0.0d) {
            d = 0.0d;
        }
        // Negative inputs become 0 first; with exponent 2, 0.25 gives 0.5. An exponent of 0 makes
        // the power infinite.
        return Math.pow(d, 1.0d / this.exponent);
    }
}
