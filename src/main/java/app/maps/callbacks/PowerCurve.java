/*
 * Raises a value, clamped at zero, to a fixed exponent.
 */
package app.maps.callbacks;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class PowerCurve implements DoubleFunction {

    public final double exponent;

    public PowerCurve(double d) {
        this.exponent = d;
    }

    @Override
    public final double invoke(double d) {
        // Negative inputs become 0, so pow never gets a negative base; with exponent 2, 0.5 gives
        // 0.25.
        if (d < 0.0d) {
            d = 0.0d;
        }
        return Math.pow(d, this.exponent);
    }
}
