package ca.lanredex.flight;

/**
 * Type of FrameworkGlobals.mBlGlobal; no state is kept in it.
 */
public class BlGlobal
{
}
