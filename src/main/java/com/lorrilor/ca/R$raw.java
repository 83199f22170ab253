package com.lorrilor.ca;

public final class R$raw {
    /**
     * Raw files use type byte 0x06. These three entries take indexes 0 to 2 in name order.
     */
    public static final int beep=0x7f060000;
    public static final int newdatatoast=0x7f060001;
    public static final int notificationsound=0x7f060002;
}
