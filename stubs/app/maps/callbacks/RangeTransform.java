// Stand-in for the transfer functions and range of Compose's colour-space Rgb (internal there).
package app.maps.callbacks;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class RangeTransform {
    public final DoubleFunction forward;
    public final DoubleFunction inverse;
    public final double min;
    public final double max;

    public RangeTransform(DoubleFunction forward, DoubleFunction inverse, double min, double max) {
        this.forward = forward;
        this.inverse = inverse;
        this.min = min;
        this.max = max;
    }
}
