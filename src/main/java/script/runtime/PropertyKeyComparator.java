package script.runtime;

import java.util.Comparator;

/**
 * Ranks keys (positive numeric values by their value, -1 for undefined and null, -2 for strings,
 * -3 for all others) and compares the rank of the second key with the rank of the first.
 */
public final class PropertyKeyComparator implements Comparator<JsValue>
{
  @Override
  public final int compare(final JsValue a, final JsValue b)
  {
    // Arguments are passed as (b, a), the reverse of the compare order.
    return com.google.android.gms.internal.play_billing.y_2.p(classify(b), classify(a));
  }

  private static long classify(final JsValue key)
  {
    // Only values above zero keep their own rank, after truncation: 2.9 ranks as 2. Zero, 0.5 and
    // negatives fall through and rank -3.
    if (key instanceof final JsSymbol s && s.value.longValue() > 0)
    {
      return s.value.longValue();
    }
    else if (key instanceof final JsNumber n && n.value.longValue() > 0)
    {
      return n.value.longValue();
    }
    else if (key instanceof JsUndefined || key instanceof JsNull)
    {
      return -1;
    }
    else if (key instanceof JsString)
    {
      return -2;
    }
    else
    {
      return -3;
    }
  }
}
