package app.ads;

import java.util.function.Supplier;

/**
 * The ad flags registry.
 */
public final class FlagRegistry
{
	public static final FlagRegistry instance = new FlagRegistry();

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
			// The value comes straight from the supplier, so it is whatever the flag's default
			// gives.
			return flag.get();
		}
	}
}
