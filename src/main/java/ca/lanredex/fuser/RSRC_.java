/*
 * Holds one compile-time integer id, dummyBlob_ID, fixed at zero.
 */
package ca.lanredex.fuser;

public class RSRC_
{
	final public static int dummyBlob_ID = 0;
}
