// Stand-in for androidx.core's package-private ViewingConditions (CAM16): k holds the default conditions
// (D65 white, 200/pi·Y(L*=50)/100 adapting luminance, background L* 50, average surround).
package color.cam16;

/**
 * Unlike androidx.core's ViewingConditions, whose make takes white point, adapting luminance,
 * background L*, surround and a discounting flag, this stub's make is private and takes no
 * arguments, so k is the only instance, built once at class load.
 */
public final class l_2 {
    public static final l_2 k = make();
    public final float a, b, c, d, e, f, h, i, j;
    public final float[] g;

    private l_2(float aw, float nbb, float ncb, float cc, float nc, float n, float[] rgbD, float fl, float flRoot, float z) {
        a = aw; b = nbb; c = ncb; d = cc; e = nc; f = n; g = rgbD; h = fl; i = flRoot; j = z;
    }

    private static float yFromLStar(float lstar) {
        return lstar > 8.0f ? (float) Math.pow((lstar + 16.0) / 116.0, 3.0) * 100.0f : lstar / (24389.0f / 27.0f) * 100.0f;
    }

    private static l_2 make() {
        float[] white = {95.047f, 100.0f, 108.883f};
        float adapting = (float) (200.0 / Math.PI * yFromLStar(50.0f) / 100.0);
        float[] rgbW = new float[3];
        for (int n = 0; n < 3; n++) {
            float[] row = a0.g_2.q[n];
            rgbW[n] = white[0] * row[0] + white[1] * row[1] + white[2] * row[2];
        }
        float f = 0.8f + 2.0f / 10.0f;
        float cc = f >= 0.9f ? 0.59f + (0.69f - 0.59f) * ((f - 0.9f) * 10.0f) : 0.525f + (0.59f - 0.525f) * ((f - 0.8f) * 10.0f);
        float dd = f * (1.0f - (1.0f / 3.6f) * (float) Math.exp((-adapting - 42.0f) / 92.0f));
        dd = Math.max(0.0f, Math.min(1.0f, dd));
        float[] rgbD = new float[3];
        for (int n = 0; n < 3; n++) rgbD[n] = dd * (100.0f / rgbW[n]) + 1.0f - dd;
        float kk = 1.0f / (5.0f * adapting + 1.0f);
        float k4 = kk * kk * kk * kk;
        float fl = k4 * adapting + 0.1f * (1.0f - k4) * (1.0f - k4) * (float) Math.cbrt(5.0 * adapting);
        float n = yFromLStar(50.0f) / white[1];
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float[] rgbA = new float[3];
        for (int m = 0; m < 3; m++) {
            float factor = (float) Math.pow(fl * rgbD[m] * rgbW[m] / 100.0, 0.42);
            rgbA[m] = 400.0f * factor / (factor + 27.13f);
        }
        float aw = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;
        return new l_2(aw, nbb, nbb, cc, f, n, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }
}
