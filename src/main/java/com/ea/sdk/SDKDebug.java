package com.ea.sdk;

/**
 * Marker for classes that log through the SDK; the debug levels are written as literals.
 */
public interface SDKDebug
{
}
