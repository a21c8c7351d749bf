/*
 * Prints a fixed version string to standard output when run.
 */
package air.com.miracle.weqi.pack;

public class GetVersionCode {

	public static void main(String[] args) {
		System.out.println("12.4.0");
	}

}
