package ads;

public interface AdAdapter {

    public Object convert(Object ad);

    public void bind(common.AdError error);

}
