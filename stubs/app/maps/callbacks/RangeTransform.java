// Stand-in for the transfer functions and range of Compose's colour-space Rgb (internal there).
package app.maps.callbacks;

public final class RangeTransform {
    public final Transform forward;
    public final Transform inverse;
    public final double min;
    public final double max;

    public RangeTransform(Transform forward, Transform inverse, double min, double max) {
        this.forward = forward;
        this.inverse = inverse;
        this.min = min;
        this.max = max;
    }
}
