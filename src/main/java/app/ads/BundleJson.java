package app.ads;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the ad SDK's Bundle to JSON converter.
 */
public final class BundleJson
{
	public static final BundleJson instance = new BundleJson();

	public final Converter converter = new Converter();

	/**
	 * Converts a Bundle to JSON: nested Bundles to objects, arrays and lists to arrays, other
	 * values as they are.
	 */
	public static final class Converter
	{
		public JSONObject toJson(Bundle bundle) throws JSONException
		{
			JSONObject json = new JSONObject();
			for (String key : bundle.keySet())
			{
				// Every key is written. JSONObject.put drops a key whose converted value is null.
				json.put(key, toJsonValue(bundle.get(key)));
			}
			return json;
		}

		private Object toJsonValue(Object value) throws JSONException
		{
			// Nested Bundles recurse with no depth limit.
			if (value instanceof Bundle)
			{
				return toJson((Bundle) value);
			}
			if (value instanceof List)
			{
				JSONArray array = new JSONArray();
				for (Object item : (List<?>) value)
				{
					array.put(toJsonValue(item));
				}
				return array;
			}
			// This comes after the List test, so only real arrays get here. Array.get boxes the
			// elements of primitive arrays such as int[].
			if (value != null && value.getClass().isArray())
			{
				JSONArray array = new JSONArray();
				for (int i = 0; i < Array.getLength(value); i++)
				{
					array.put(toJsonValue(Array.get(value, i)));
				}
				return array;
			}
			// Strings, numbers, booleans and any other objects pass through unchanged, for
			// JSONObject to handle.
			return value;
		}
	}
}
