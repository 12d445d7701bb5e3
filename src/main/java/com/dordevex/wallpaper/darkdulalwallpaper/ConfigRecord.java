/*
 * Pairs one app config with its publish timestamp, as stored remotely.
 */
package com.dordevex.wallpaper.darkdulalwallpaper;

public class ConfigRecord {

    public AppConfig arkansas;
    public long manish;
}
