/*
 * Holds the JSON config fixtures reads from preferences; Gson fills the fields whose names match
 * JSON keys and leaves the rest at 0 or null.
 */
package com.dordevex.wallpaper.darkdulalwallpaper;

public class AppConfig {
    public long syrian;
    public String closest;
    public String newsgator;
    public String hooked;
    public long jaidev;
    public long scouts;
    public String prospects;
    public long neelambar;
    public long simplify;
    public String aims11;
    public String aims12;
    public String aims21;
    public String aims22;
    public String aims31;
    public String aims32;
    public String aims41;
    public String aims42;

}
