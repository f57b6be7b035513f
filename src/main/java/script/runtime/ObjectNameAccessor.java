package script.runtime;

public final class ObjectNameAccessor implements NamedValue
{
  public final StateHolder frame;

  public ObjectNameAccessor(final StateHolder frame)
  {
    this.frame = frame;
  }

  @Override
  public final String getName()
  {
    return frame.name;
  }
}
