package ca.lanredex.flight;

/**
 * Marker call left by the converter where the source asked for inlining; it has no effect.
 */
public class ForceInline
{
	public static void v()
	{
	}
}
