package com.dordevex.wallpaper.darkdulalwallpaper;

public class titus {

    public minimum arkansas;
    public long manish;
}
