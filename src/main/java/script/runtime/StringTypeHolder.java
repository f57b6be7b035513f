package script.runtime;

public abstract class StringTypeHolder
{
  public static final TypeDescriptor STRING_TYPE = SerializerUtils.createType(GlobalObjects.globals, "string", false);
}
