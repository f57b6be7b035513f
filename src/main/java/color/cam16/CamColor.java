/*
 * Models a color in CAM16 terms, holding hue, chroma and lightness J plus the CAM16-UCS
 * coordinates J*, a* and b*, and converts to and from packed ARGB. fromArgb runs an sRGB value
 * through linearization, XYZ, cone responses, illuminant discounting and response compression
 * under ViewingConditions.DEFAULT. fromJch derives the UCS fields directly from J, chroma and hue.
 * toArgb walks the same path backwards under caller-supplied conditions, using the CamUtils
 * matrices and handing the final XYZ to XyzConverter.
 */
package color.cam16;

import static color.cam16.CamUtils.coneToXyz;
import static color.cam16.CamUtils.linearize;
import static color.cam16.CamUtils.rgbToXyz;
import static color.cam16.CamUtils.xyzToCone;
import static java.lang.Math.abs;
import static java.lang.Math.max;
import static java.lang.Math.signum;

import android.graphics.Color;

import color.xyz.XyzConverter;

/**
 * A color in the CAM16 color appearance model.
 */
public final class CamColor
{
  /**
   * Hue angle in degrees; fromArgb shifts negative angles up by 360, while fromJch stores its
   * argument unchanged.
   */
  public final float hue;
  public final float chroma;
  /**
   * CAM16 lightness J; an achromatic response equal to the conditions' aw gives exactly 100.
   */
  public final float j;
  /**
   * J* = 1.7J / (0.007J + 1); for example J = 50 gives about 62.96.
   */
  public final float jStar;
  /**
   * a* and b* are the compressed colorfulness M' projected onto the hue angle.
   */
  public final float aStar;
  public final float bStar;

  /**
   * Stores the values as given, with no check that they agree with each other.
   */
  public CamColor(
      float hue,
      float chroma,
      float j,
      float jStar,
      float aStar,
      float bStar)
  {
    this.hue = hue;
    this.chroma = chroma;
    this.j = j;
    this.jStar = jStar;
    this.aStar = aStar;
    this.bStar = bStar;
  }

  /**
   * Converts an ARGB color using the default viewing conditions.
   */
  public static CamColor fromArgb(int argb)
  {
    // Conditions are fixed here, while toArgb takes them as a parameter.
    ViewingConditions vc = ViewingConditions.DEFAULT;
    // Transform 8-bit encoded to float linear.
    float r = linearize(Color.red(argb));
    float g = linearize(Color.green(argb));
    float blue = linearize(Color.blue(argb));
    // Transform linear to XYZ.
    float x = rgbToXyz[0][0] * r + rgbToXyz[0][1] * g + rgbToXyz[0][2] * blue;
    float y = rgbToXyz[1][0] * r + rgbToXyz[1][1] * g + rgbToXyz[1][2] * blue;
    float z = rgbToXyz[2][0] * r + rgbToXyz[2][1] * g + rgbToXyz[2][2] * blue;
    // Transform XYZ to 'cone'/'rgb' responses
    float rT = x * xyzToCone[0][0] + y * xyzToCone[0][1] + z * xyzToCone[0][2];
    float gT = x * xyzToCone[1][0] + y * xyzToCone[1][1] + z * xyzToCone[1][2];
    float bT = x * xyzToCone[2][0] + y * xyzToCone[2][1] + z * xyzToCone[2][2];
    // Discount illuminant
    float rD = vc.rgbD[0] * rT;
    float gD = vc.rgbD[1] * gT;
    float bD = vc.rgbD[2] * bT;
    // Chromatic adaptation
    float rAF = (float) Math.pow(vc.fl * abs(rD) / 100.0, 0.42);
    float gAF = (float) Math.pow(vc.fl * abs(gD) / 100.0, 0.42);
    float bAF = (float) Math.pow(vc.fl * abs(bD) / 100.0, 0.42);
    float rA = signum(rD) * 400.0f * rAF / (rAF + 27.13f);
    float gA = signum(gD) * 400.0f * gAF / (gAF + 27.13f);
    float bA = signum(bD) * 400.0f * bAF / (bAF + 27.13f);
    // redness-greenness
    float a = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;
    // yellowness-blueness
    float b = (float) (rA + gA - 2.0 * bA) / 9.0f;
    // auxiliary components
    float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
    float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;
    // hue
    float atan2 = (float) Math.atan2(b, a);
    float atanDegrees = atan2 * 180.0f / 3.1415927f;
    // For example b = -1, a = 0 gives -90 degrees, which becomes 270.
    float hue =
        atanDegrees < 0
            ? atanDegrees + 360.0f
            : atanDegrees >= 360 ? atanDegrees - 360.0f : atanDegrees;
    // hue in radians
    float hueRadians = hue * 3.1415927f / 180.0f;
    // achromatic response to color
    float ac = p2 * vc.nbb;
    // CAM16 lightness
    float j = 100.0f * (float) Math.pow(ac / vc.aw, vc.c * vc.z);
    Math.sqrt(j / 100.0f);
    // eccentricity factor
    float huePrime = (hue < 20.14) ? hue + 360 : hue;
    float eHue = 0.25f * (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8);
    float p1 = 50000.0f / 13.0f * eHue * vc.nc * vc.ecc;
    // The 0.305 offset keeps the denominator nonzero when u is 0.
    float t = p1 * (float) Math.sqrt(a * a + b * b) / (u + 0.305f);
    float alpha = (float) Math.pow(t, 0.9) * (float) Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73);
    // CAM16 chroma, colorfulness, saturation
    float c = alpha * (float) Math.sqrt(j / 100.0);
    float m = c * vc.flRoot;
    Math.sqrt(alpha * vc.c / (vc.aw + 4.0f));
    // CAM16-UCS components
    float jPrime = 1.7f * j / (0.007f * j + 1.0f);
    float mPrime = (float) Math.log(1.0f + 0.0228f * m) * 43.85965f;
    float aPrime = mPrime * (float) Math.cos(hueRadians);
    float bPrime = mPrime * (float) Math.sin(hueRadians);
    return new CamColor(hue, c, j, jPrime, aPrime, bPrime);
  }

  /**
   * Creates a color from CAM16 lightness, chroma and hue in degrees, using the default viewing conditions.
   */
  public static CamColor fromJch(float j, float chroma, float hue)
  {
    ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
    float c = viewingConditions.c;
    double jRatio = j / 100.0;
    Math.sqrt(jRatio);
    float awPlus4 = viewingConditions.aw + 4.0f;
    // M = C * flRoot, the same relation fromArgb uses.
    float m = viewingConditions.flRoot * chroma;
    Math.sqrt(chroma / (float) Math.sqrt(jRatio) * c / awPlus4);
    float mPrime = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
    double hueRadians = 3.1415927f * hue / 180.0f;
    // CAM16-UCS components
    float aPrime = mPrime * (float) Math.cos(hueRadians);
    float bPrime = mPrime * (float) Math.sin(hueRadians);
    // j and chroma are stored unchanged; only J*, a* and b* are derived.
    return new CamColor(hue, chroma, j, 1.7f * j / (0.007f * j + 1.0f), aPrime, bPrime);
  }

  /**
   * Undoes fromArgb's steps under the given conditions: chroma and J yield alpha and the
   * achromatic response, these yield opponent components a and b, and the cone responses are then
   * decompressed, divided by the illuminant discount and mapped to XYZ.
   */
  public int toArgb(ViewingConditions viewingConditions)
  {
    // Zero chroma or zero J short-circuits t to 0, which also avoids dividing by sqrt(0).
    float t =
        (chroma == 0.0f || j == 0.0f)
            ? 0.0f
            : chroma / (float) Math.sqrt(j / 100.0);

    // Inverts alpha = t^0.9 * (1.64 - 0.29^n)^0.73 from fromArgb.
    float alpha =
        (float)
            Math.pow(
                t / Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73),
                1.0 / 0.9);

    float h = hue * 3.1415927f / 180.0f;

    float eHue = 0.25f * (float) (Math.cos(2.0 + h) + 3.8);
    // Inverts J = 100 * (ac / aw)^(c * z) to recover the achromatic response.
    float ac =
        viewingConditions.aw
            * (float)
            Math.pow(
                j / 100.0,
                1.0 / viewingConditions.c / viewingConditions.z);
    float p1 = eHue * (50000.0f / 13.0f) * viewingConditions.nc * viewingConditions.ecc;
    float p2 = (ac / viewingConditions.nbb);
    float hSin = (float) Math.sin(h);
    float hCos = (float) Math.cos(h);
    // When alpha is 0 the numerator of gamma is 0, so a and b come out 0 and only the achromatic
    // p2 drives rA, gA and bA.
    float gamma = 23.0f * (p2 + 0.305f) * alpha / (23.0f * p1 + 11.0f * alpha * hCos + 108.0f * alpha * hSin);
    float a = gamma * hCos;
    float b = gamma * hSin;
    float rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
    float gA = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
    float bA = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;
    // max(0, ...) clamps the base when |rA| exceeds 400 and the denominator turns negative, so pow
    // never gets a negative base; green and blue repeat the guard.
    float rCBase = (float) max(0, (27.13 * abs(rA)) / (400.0 - abs(rA)));
    float rC = signum(rA) * (100.0f / viewingConditions.fl) * (float) Math.pow(rCBase, 1.0 / 0.42);
    float gCBase = (float) max(0, (27.13 * abs(gA)) / (400.0 - abs(gA)));
    float gC = signum(gA) * (100.0f / viewingConditions.fl) * (float) Math.pow(gCBase, 1.0 / 0.42);
    float bCBase = (float) max(0, (27.13 * abs(bA)) / (400.0 - abs(bA)));
    float bC = signum(bA) * (100.0f / viewingConditions.fl) * (float) Math.pow(bCBase, 1.0 / 0.42);
    // Dividing by rgbD reverses the multiplication fromArgb applies when discounting the
    // illuminant.
    float rF = rC / viewingConditions.rgbD[0];
    float gF = gC / viewingConditions.rgbD[1];
    float bF = bC / viewingConditions.rgbD[2];
    float x = coneToXyz[0][0] * rF + coneToXyz[0][1] * gF + coneToXyz[0][2] * bF;
    float y = coneToXyz[1][0] * rF + coneToXyz[1][1] * gF + coneToXyz[1][2] * bF;
    float z = coneToXyz[2][0] * rF + coneToXyz[2][1] * gF + coneToXyz[2][2] * bF;
    return XyzConverter.toArgb(x, y, z);
  }
}
