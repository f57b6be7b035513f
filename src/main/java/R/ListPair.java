package R;

import collection.ObjectInstance;

public final class ListPair
{
  public final ObjectInstance first = new ObjectInstance();
  public final ObjectInstance second = new ObjectInstance();
}
