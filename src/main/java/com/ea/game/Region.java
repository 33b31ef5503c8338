package com.ea.game;

/**
 * One rectangle recorded by Level._CDB_addRegion.
 */
class Region {
    short x, y, xo, yo, w, h;
}
