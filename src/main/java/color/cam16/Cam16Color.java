/*
 * Models a color in CAM16 terms. fromArgb runs an sRGB int through two 3x3 matrices, adaptation,
 * nonlinear compression and opponent axes to get hue, chroma and lightness J, while fromJch takes
 * those three directly. Both use the shared viewing conditions l_2.k and derive brightness, labA
 * and labB from J, chroma and hue by the same formulas. toArgb runs the steps backwards under the
 * viewing conditions it is given and returns an ARGB int.
 */
package color.cam16;

import android.graphics.Color;

public final class Cam16Color {
    public final float hue;
    public final float chroma;
    public final float lightness;
    /**
     * Computed from J alone as 1.7·J/(1+0.007·J): J = 100 gives 170/1.7 = 100, and J = 50 gives
     * 85/1.35 ≈ 62.96.
     */
    public final float brightness;
    /**
     * labA and labB are mStar·cos(hue) and mStar·sin(hue), with mStar = ln(1+0.0228·M)·43.85965
     * (≈1/0.0228) and M = chroma·viewing.i. Zero chroma puts both at 0.
     */
    public final float labA;
    public final float labB;

    public Cam16Color(float hue, float chroma, float lightness, float brightness, float labA, float labB) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.labA = labA;
        this.labB = labB;
    }

    // Converts an sRGB color into CAM16 values under the default viewing conditions.
    public static Cam16Color fromArgb(int argb) {
        l_2 viewing = l_2.k;
        // Each 0–255 channel goes through a0.g_2.M, then the rows of a0.g_2.t_2 give x, y, z, and
        // the rows of a0.g_2.q give rT, gT, bT.
        float redL = a0.g_2.M(Color.red(argb));
        float greenL = a0.g_2.M(Color.green(argb));
        float blueL = a0.g_2.M(Color.blue(argb));
        float[][] srgbToXyz = a0.g_2.t_2;
        float[] xRow = srgbToXyz[0];
        float xPartial = xRow[0] * redL;
        float xPartial2 = xRow[1] * greenL + xPartial;
        float x = xRow[2] * blueL + xPartial2;
        float[] yRow = srgbToXyz[1];
        float yPartial = yRow[0] * redL;
        float yPartial2 = yRow[1] * greenL + yPartial;
        float y = yRow[2] * blueL + yPartial2;
        float[] zRow = srgbToXyz[2];
        float zPartial = redL * zRow[0];
        float zPartial2 = greenL * zRow[1] + zPartial;
        float z = blueL * zRow[2] + zPartial2;
        float[][] xyzToCam = a0.g_2.q;
        float[] rRow = xyzToCam[0];
        float rPartial = rRow[0] * x;
        float rPartial2 = rRow[1] * y + rPartial;
        float rT = rRow[2] * z + rPartial2;
        float[] gRow = xyzToCam[1];
        float gPartial = gRow[0] * x;
        float gPartial2 = gRow[1] * y + gPartial;
        float gT = gRow[2] * z + gPartial2;
        float[] bRow = xyzToCam[2];
        float bPartial = x * bRow[0];
        float bPartial2 = y * bRow[1] + bPartial;
        float bT = z * bRow[2] + bPartial2;
        float[] rgbD = viewing.g;
        // Scaling by viewing.g gives the adapted channels. The compression below uses only their
        // magnitudes and restores their signs with signum.
        float rD = rgbD[0] * rT;
        float gD = rgbD[1] * gT;
        float bD = rgbD[2] * bT;
        float absRD = Math.abs(rD);
        float adaptation = viewing.h;
        float rAF = (float) Math.pow(absRD * adaptation / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * adaptation / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * adaptation / 100.0, 0.42);
        // Each channel becomes 400·f/(f+27.13) with f = (|c|·viewing.h/100)^0.42, so its magnitude
        // stays below 400. toArgb undoes this with 27.13·|a|/(400−|a|) raised to 1/0.42 ≈ 2.381.
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        double blueAdapted = bA;
        float redGreen = (float) (gA * -12.0 + rA * 11.0 + blueAdapted) / 11.0F;
        float yellowBlue = (float) (rA + gA - blueAdapted * 2.0) / 9.0F;
        float gA20 = gA * 20.0F;
        float u = (21.0F * bA + (rA * 20.0F + gA20)) / 20.0F;
        float p2 = (rA * 40.0F + gA20 + bA) / 20.0F;
        // atan2 yields −180..180 degrees, so a negative hue is wrapped into [0, 360): −30 becomes
        // 330.
        float hueDegrees = (float) Math.atan2(yellowBlue, redGreen) * 180.0F / (float) Math.PI;
        if (hueDegrees < 0.0F) {
            hueDegrees += 360.0F;
        } else if (hueDegrees >= 360.0F) {
            hueDegrees -= 360.0F;
        }
        float hueRadians = (float) Math.PI * hueDegrees / 180.0F;
        float achromatic = p2 * viewing.b;
        float achromaticWhite = viewing.a;
        float exponentC = viewing.j;
        float exponentZ = viewing.d;
        // J = 100·(A/viewing.a)^(viewing.j·viewing.d), so an achromatic response equal to
        // viewing.a gives J = 100 and zero gives 0.
        float lightnessJ = (float) Math.pow(achromatic / achromaticWhite, exponentC * exponentZ) * 100.0F;
        float t = (float) (Math.cos((hueDegrees < 20.14 ? 360.0F + hueDegrees : hueDegrees) * Math.PI / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * viewing.e * viewing.c * (float) Math.sqrt(yellowBlue * yellowBlue + redGreen * redGreen) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewing.f), 0.73) * (float) Math.pow(t, 0.9);
        // Chroma = t^0.9·(1.64−0.29^viewing.f)^0.73·sqrt(J/100). toArgb divides the factor back
        // out, divides by sqrt(J/100), and raises the result to 1/0.9.
        float chromaC = (float) Math.sqrt(lightnessJ / 100.0) * alpha;
        float colorfulness = viewing.i * chromaC;
        float mStar = (float) Math.log(colorfulness * 0.0228F + 1.0F) * 43.85965F;
        double hueRadiansD = hueRadians;
        float aStar = (float) Math.cos(hueRadiansD) * mStar;
        float bStar = mStar * (float) Math.sin(hueRadiansD);
        return new Cam16Color(hueDegrees, chromaC, lightnessJ, 1.7F * lightnessJ / (0.007F * lightnessJ + 1.0F), aStar, bStar);
    }

    // Builds a color from lightness, chroma and hue (degrees) under the default viewing conditions.
    public static Cam16Color fromJch(float lightness, float chroma, float hue) {
        l_2 viewing = l_2.k;
        float colorfulness = viewing.i * chroma;
        float mStar = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = (float) Math.PI * hue / 180.0F;
        float aStar = mStar * (float) Math.cos(hueRadians);
        float bStar = mStar * (float) Math.sin(hueRadians);
        return new Cam16Color(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), aStar, bStar);
    }

    // Converts this color back to an sRGB int under the given viewing conditions.
    public final int toArgb(l_2 viewing) {
        float chromaValue = this.chroma;
        float lightnessValue = this.lightness;
        double lightnessD;
        float alpha;
        // For zero chroma or lightness, alpha is 0 instead of a division by sqrt(0). Then t is 0,
        // so gamma, redGreen and yellowBlue are 0 when p1 is nonzero, and rA = gA = bA =
        // 460·p2/1403.
        if (chromaValue != 0.0 && (lightnessD = lightnessValue) != 0.0) {
            alpha = chromaValue / (float) Math.sqrt(lightnessD / 100.0);
        } else {
            alpha = 0.0F;
        }
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewing.f), 0.73), 1.1111111111111112);
        double hueRadians = hue * (float) Math.PI / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // Inverts the J exponent from fromArgb: A = viewing.a·(J/100)^(1/(viewing.d·viewing.j)),
        // and then p2 = A/viewing.b.
        float lightnessFactor = (float) Math.pow(lightnessValue / 100.0, 1.0 / viewing.d / viewing.j);
        float achromatic = viewing.a * lightnessFactor;
        float p1 = eHue * 3846.1538F * viewing.e * viewing.c;
        float p2 = achromatic / viewing.b;
        float hueSin = (float) Math.sin(hueRadians);
        float hueCos = (float) Math.cos(hueRadians);
        // gamma recovers the opponent magnitude from t, hue and p2; redGreen and yellowBlue are
        // its projections on the hue angle.
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hueSin + (11.0F * t * hueCos + p1 * 23.0F));
        float redGreen = hueCos * gamma;
        float yellowBlue = gamma * hueSin;
        float p2Scaled = p2 * 460.0F;
        float rA = (288.0F * yellowBlue + (451.0F * redGreen + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * redGreen - 261.0F * yellowBlue) / 1403.0F;
        float bA = (p2Scaled - redGreen * 220.0F - yellowBlue * 6300.0F) / 1403.0F;
        // If a channel's magnitude exceeds 400, which the forward compression never yields, the
        // ratio turns negative and max clamps it to 0.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float signum = Math.signum(rA);
        float adaptationInverse = 100.0F / viewing.h;
        float rC = signum * adaptationInverse * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * adaptationInverse * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * adaptationInverse * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = viewing.g;
        // Dividing by viewing.g undoes the adaptation scaling. The rows of a0.g_2.r then give the
        // XYZ that ColorUtils.XYZToColor turns into an int.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] camToXyz = a0.g_2.r;
        float[] xRow = camToXyz[0];
        float xPartial = xRow[0] * rF;
        float xPartial2 = xRow[1] * gF + xPartial;
        float x = xRow[2] * bF + xPartial2;
        float[] yRow = camToXyz[1];
        float yPartial = yRow[0] * rF;
        float yPartial2 = yRow[1] * gF + yPartial;
        float y = yRow[2] * bF + yPartial2;
        float[] zRow = camToXyz[2];
        float zPartial = rF * zRow[0];
        float zPartial2 = gF * zRow[1] + zPartial;
        return androidx.core.graphics.ColorUtils.XYZToColor(x, y, bF * zRow[2] + zPartial2);
    }
}
