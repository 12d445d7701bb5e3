package com.dordevex.wallpaper.darkdulalwallpaper;

public class titus {

    public minimum config;
    public long elapsed;
}
