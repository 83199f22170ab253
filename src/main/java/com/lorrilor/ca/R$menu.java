package com.lorrilor.ca;

public final class R$menu {
    /**
     * Menus use type byte 0x0e. This only menu sits at entry 0.
     */
    public static final int main=0x7f0e0000;
}
