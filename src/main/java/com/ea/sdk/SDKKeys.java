package com.ea.sdk;

/**
 * Marker for classes that handle SDK keys; the key bits are written as literals.
 */
public interface SDKKeys
{
}
