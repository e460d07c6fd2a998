package app.ads;

import java.util.function.Supplier;

/**
 * The ad flags registry.
 */
public final class Settings2
{
	public static final Settings2 instance = new Settings2();

	public final Flags flags = new Flags();

	/**
	 * Current flag values.
	 */
	public static final class Flags
	{
		/**
		 * The current value of a flag key: its default, never null.
		 */
		public Object get(Supplier<?> flag)
		{
			return flag.get();
		}
	}
}
