/*
 * Adjuster forwards a 0..100 control value to its Filter as 0..1, so 80 becomes 0.8.
 */
package com.drameto.vision.filter;

/**
 * Maps a control's 0..100 onto a filter's own range.
 */
public class FilterAdjustment {

    public static class Adjuster {

        private final Filter filter;

        public Adjuster(Filter filter) {
            this.filter = filter;
        }

        public void setIntensity(int percent) {
            filter.setIntensity(percent / 100f);
        }
    }
}
