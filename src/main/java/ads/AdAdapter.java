/*
 * Contract with one call mapping an ad object to another object and one taking an AdError.
 */
package ads;

public interface AdAdapter {

    public Object convert(Object ad);

    public void bind(com.google.android.gms.ads.AdError error);

}
