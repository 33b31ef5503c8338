package com.ea.sdk;

/**
 * Designer of the virtual pad that SDKCanvas accepts; the virtual pad is off.
 */
public interface VpadDesigner
{
}
