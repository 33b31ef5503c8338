package com.ea.game;

/**
 * Global constants.
 *
 */
public interface Config
{
}
