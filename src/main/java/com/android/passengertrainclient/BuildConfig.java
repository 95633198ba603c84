package com.android.passengertrainclient;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
