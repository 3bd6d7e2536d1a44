// Stand-in for androidx.core's package-private CamUtils: sRGB linearization and the CAM16 colour matrices.
package a0;

/**
 * Public here, unlike androidx.core's package-private CamUtils.
 */
public final class g_2 {
    public static final float[][] t_2 = {
            {0.41233895f, 0.35762064f, 0.18051042f}, {0.2126f, 0.7152f, 0.0722f}, {0.01932141f, 0.11916382f, 0.95034478f}};
    public static final float[][] q = {
            {0.401288f, 0.650173f, -0.051461f}, {-0.250268f, 1.204414f, 0.045854f}, {-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] r = {
            {1.86206786f, -1.01125463f, 0.14918677f}, {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.01584150f, -0.03412294f, 1.04996444f}};

    // A 0-255 sRGB channel as linear light on a 0-100 scale.
    public static float M(int channel) {
        float c = channel / 255.0f;
        return (c <= 0.04045f ? c / 12.92f : (float) Math.pow((c + 0.055f) / 1.055f, 2.4f)) * 100.0f;
    }
}
