/*
 * Turns one comma-separated config string into six numbers and two strings that fixtures uses as
 * thresholds and call arguments. Spaces are stripped from each part before use, and anything past
 * the eighth part is ignored. When there are fewer than eight parts, or a check on the first six
 * fails, every field is zero or empty.
 */
package com.dordevex.wallpaper.darkdulalwallpaper;

public class AdPlacement {
    long showsLimit;
    long timeout;
    long clicksLimit;
    long freeRounds;
    long showEvery;
    long dailyLimit;
    String network, adKey;

    // Parses a comma-separated list of at least eight values; falls back to zeros and empty strings
    public AdPlacement(String config) {
        String para[] = config.split(",");
        if (para.length > 7) {
            // The first six parts must be numbers. For example, "3, 10, 5, 2, 4, 1, Ab, x" gives
            // limits 3, 10 and 5, values 2, 4 and 1, network "ab" and adKey "x".
            if (isNumeric(para[0].replace(" ", "")) && isNumeric(para[1].replace(" ", "")) && isNumeric(para[2].replace(" ", "")) && isNumeric(para[3].replace(" ", "")) && isNumeric(para[4].replace(" ", "")) && isNumeric(para[5].replace(" ", ""))) {
                showsLimit = Long.parseLong(para[0].replace(" ", ""));
                timeout = Long.parseLong(para[1].replace(" ", ""));
                clicksLimit = Long.parseLong(para[2].replace(" ", ""));
                freeRounds = Long.parseLong(para[3].replace(" ", ""));
                showEvery = Long.parseLong(para[4].replace(" ", ""));
                // A fifth value of 0 or less is raised to 1, so "…,2,0,…" stores showEvery as 1.
                if (showEvery < 1)
                    showEvery = 1;
                dailyLimit = Long.parseLong(para[5].replace(" ", ""));
                network = para[6].replace(" ", "").toLowerCase();
                adKey = para[7].replace(" ", "");
            } else {
                showsLimit = 0;
                timeout = 0;
                clicksLimit = 0;
                freeRounds = 0;
                showEvery = 0;
                dailyLimit = 0;
                network = "";
                adKey = "";
            }
        } else {
            showsLimit = 0;
            timeout = 0;
            clicksLimit = 0;
            freeRounds = 0;
            showEvery = 0;
            dailyLimit = 0;
            network = "";
            adKey = "";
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
