/*
 * Stores two base URL and file name pairs for XML lists plus campaign values, builds full URLs by
 * concatenation and can swap the pairs so the second becomes primary.
 */
package com.prisario.appwall;

public class AppWallUrl {

    private String firstFileName;
    private String secondFileName;
    private String firstBaseUrl;
    private String secondBaseUrl;
    private String campaignSource;
    private String campaignMedium;

    public String getFirstBaseUrl() {
        return firstBaseUrl;
    }

    public void setFirstBaseUrl(String firstBaseUrl) {
        this.firstBaseUrl = firstBaseUrl;
    }

    public String getSecondBaseUrl() {
        return secondBaseUrl;
    }

    public void setSecondBaseUrl(String secondBaseUrl) {
        this.secondBaseUrl = secondBaseUrl;
    }

    /**
     * Plain concatenation adds no separator, so the base must supply one, and a null part yields
     * the text null.
     */
    public String getFirstXmlUrl() {
        return firstBaseUrl + firstFileName;
    }

    public void setFirstFileName(String firstFileName) {
        this.firstFileName = firstFileName;
    }

    public String getSecondXmlUrl() {
        return secondBaseUrl + secondFileName;
    }

    public void setSecondFileName(String secondFileName) {
        this.secondFileName = secondFileName;
    }

    /**
     * True only when all four URL parts are non-null; the campaign fields are not checked.
     */
    public boolean isValied() {
        return firstBaseUrl != null && secondBaseUrl != null && firstFileName != null && secondFileName != null;
    }

    /**
     * File names are left null, so isValied returns false until they are set.
     */
    public static AppWallUrl getDefault() {
        AppWallUrl url = new AppWallUrl();

        url.setFirstBaseUrl("");
        url.setSecondBaseUrl("");
        return url;
    }

    public String getCampaignSource() {
        return campaignSource;
    }

    public void setCampaignSource(String campaignSource) {
        this.campaignSource = campaignSource;
    }

    public String getCampaignMedium() {
        return campaignMedium;
    }

    public void setCampaignMedium(String campaignMedium) {
        this.campaignMedium = campaignMedium;
    }

    /**
     * Both campaign values are needed; for source a and medium b this returns
     * &referrer=utm_source%3Da%26utm_medium%3Db, where %3D and %26 are URL-encoded = and &.
     */
    public String getMarketAppend() {
        if (campaignSource != null && campaignMedium != null) {
            return "&referrer=utm_source%3D" + campaignSource + "%26utm_medium%3D" + campaignMedium;
        }
        return "";
    }

    /**
     * Swaps base and file name together so each pair stays matched; calling it twice restores the
     * starting order.
     */
    public void swapUrl() {
        String baseTemp = firstBaseUrl;
        String baseName = firstFileName;
        firstBaseUrl = secondBaseUrl;
        firstFileName = secondFileName;
        secondBaseUrl = baseTemp;
        secondFileName = baseName;
    }

}
