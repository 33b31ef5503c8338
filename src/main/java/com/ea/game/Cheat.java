package com.ea.game;

/**
 * Cheats class.
 */
public class Cheat implements Constants, IStringConstants, GameConstants
{
}
