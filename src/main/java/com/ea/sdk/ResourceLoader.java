package com.ea.sdk;

/**
 * Supplies SDKSoundManager with the bytes of a sound resource.
 */
public interface ResourceLoader
{
    public byte[] loadResource(int id);
}
