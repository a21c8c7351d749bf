/** Stand-in for the Adobe AIR runtime (the host). */
package com.adobe.fre;

public interface FREExtension {
	FREContext createContext(String type);

	void initialize();

	void dispose();
}
