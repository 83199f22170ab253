package com.lorrilor.ca;

/**
 * Listing order is not ID order: duiFont (0x7f0c0006) comes before duiPage (0x7f0c0008)
 * numerically, so never rely on field position.
 */
public final class R$array {
    public static final int comment_options_2=0x7f0c0003;
    public static final int comment_options_1=0x7f0c0004;
    public static final int d_range=0x7f0c0005;
    public static final int duiPage=0x7f0c0008;
    public static final int duiPage_size=0x7f0c0009;
    public static final int duiFont=0x7f0c0006;
    public static final int duiFont_size=0x7f0c0007;
    public static final int report_reason=0x7f0c0002;
    public static final int duitell_list=0x7f0c0000;
    public static final int duitell_file=0x7f0c0001;
  }
