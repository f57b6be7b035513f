package script.runtime;

import suspend.Nameable;

public interface NamedValue extends Nameable
{
}
