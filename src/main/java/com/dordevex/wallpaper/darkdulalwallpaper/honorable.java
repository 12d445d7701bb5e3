/*
 * Turns one comma-separated config string into six numbers and two strings that fixtures uses as
 * thresholds and call arguments. Spaces are stripped from each part before use, and anything past
 * the eighth part is ignored. When there are fewer than eight parts, or a check on the first six
 * fails, every field is zero or empty.
 */
package com.dordevex.wallpaper.darkdulalwallpaper;

public class honorable {
    long decisionLimit;
    long rigorousSteer;
    long yellowLimit;
    long ladiesCelestial;
    long ladiesInsult;
    long ladiesWorrying;
    String dustinKanal, rigorousSadeepan;

    // Parses a comma-separated list of at least eight values; falls back to zeros and empty strings
    public honorable(String config) {
        String para[] = config.split(",");
        if (para.length > 7) {
            // The first six parts must be numbers. For example, "3, 10, 5, 2, 4, 1, Ab, x" gives
            // limits 3, 10 and 5, values 2, 4 and 1, dustinKanal "ab" and rigorousSadeepan "x".
            if (isNumeric(para[0].replace(" ", "")) && isNumeric(para[1].replace(" ", "")) && isNumeric(para[2].replace(" ", "")) && isNumeric(para[3].replace(" ", "")) && isNumeric(para[4].replace(" ", "")) && isNumeric(para[5].replace(" ", ""))) {
                decisionLimit = Long.parseLong(para[0].replace(" ", ""));
                rigorousSteer = Long.parseLong(para[1].replace(" ", ""));
                yellowLimit = Long.parseLong(para[2].replace(" ", ""));
                ladiesCelestial = Long.parseLong(para[3].replace(" ", ""));
                ladiesInsult = Long.parseLong(para[4].replace(" ", ""));
                // A fifth value of 0 or less is raised to 1, so "…,2,0,…" stores ladiesInsult as
                // 1.
                if (ladiesInsult < 1)
                    ladiesInsult = 1;
                ladiesWorrying = Long.parseLong(para[5].replace(" ", ""));
                dustinKanal = para[6].replace(" ", "").toLowerCase();
                rigorousSadeepan = para[7].replace(" ", "");
            } else {
                decisionLimit = 0;
                rigorousSteer = 0;
                yellowLimit = 0;
                ladiesCelestial = 0;
                ladiesInsult = 0;
                ladiesWorrying = 0;
                dustinKanal = "";
                rigorousSadeepan = "";
            }
        } else {
            decisionLimit = 0;
            rigorousSteer = 0;
            yellowLimit = 0;
            ladiesCelestial = 0;
            ladiesInsult = 0;
            ladiesWorrying = 0;
            dustinKanal = "";
            rigorousSadeepan = "";
        }
    }

    /**
     * Accepts anything Long.parseLong accepts, such as "-7" or "+7", and rejects empty strings and
     * numbers outside the long range.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
