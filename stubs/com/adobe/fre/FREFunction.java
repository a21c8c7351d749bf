/** Stand-in for the Adobe AIR runtime (the host). */
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
