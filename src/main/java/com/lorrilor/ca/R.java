package com.lorrilor.ca;

@SuppressWarnings("all")
public final class R {
}
