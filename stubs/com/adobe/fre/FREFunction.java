/* Stand-in for the AIR runtime's com.adobe.fre (no registry serves it): only the members that the extension and its start call. */
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
