/*
 * Prints a fixed version string to standard output.
 */
package air.com.nicotuason.solarmax2.mi;

public class GetVersionCode {
	public static void main(String args[]){
		System.out.println("1.1.5");
	}
}
