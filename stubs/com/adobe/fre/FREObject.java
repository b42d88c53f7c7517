/* Stand-in for the AIR runtime's com.adobe.fre (no registry serves it): only the members that the extension and its start call. */
package com.adobe.fre;

public class FREObject {
	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	/**
	 * Unlike AIR, whose newObject declares FREWrongThreadException, this stub throws nothing.
	 */
	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) {
		return new FREObject(value);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		if (!(value instanceof String)) throw new FRETypeMismatchException();
		return (String) value;
	}

	public boolean getAsBool() throws FRETypeMismatchException {
		if (!(value instanceof Boolean)) throw new FRETypeMismatchException();
		return (Boolean) value;
	}
}
