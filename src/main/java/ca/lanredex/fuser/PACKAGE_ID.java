/*
 * Holds one compile-time integer id, _ID, fixed at zero.
 */
package ca.lanredex.fuser;

public class PACKAGE_ID
{
	final public static int _ID = 0;
}
