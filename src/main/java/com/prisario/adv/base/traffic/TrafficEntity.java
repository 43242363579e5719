package com.prisario.adv.base.traffic;

/**
 * An extra ad site and its weight among the extras.
 */
public class TrafficEntity {
    private final String adSite;
    /**
     * A relative weight: with ratios 1 and 3, the second gets three times the first's share.
     */
    private final int ratio;

    public TrafficEntity(String adSite, int ratio) {
        this.adSite = adSite;
        this.ratio = ratio;
    }

    public String getAdSite() {
        return adSite;
    }

    public int getRatio() {
        return ratio;
    }
}
