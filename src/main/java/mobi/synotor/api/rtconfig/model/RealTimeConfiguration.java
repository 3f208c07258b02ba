/*
 * Holds the remote configuration read from JSON by Gson: update and upgrade URLs, a force-update
 * flag and a list of version codes. Each field has a default, so keys the JSON omits keep empty
 * values instead of null.
 */
package mobi.synotor.api.rtconfig.model;

import com.google.gson.annotations.SerializedName;

public class RealTimeConfiguration {

    @SerializedName("upgrade_url")
    private String upgradeUrl = "";
    @SerializedName("update_url")
    private String updateUrl = "";
    @SerializedName("force_update")
    private boolean forceUpdate = false;
    @SerializedName("version_codes")
    private int[] versionCodes = new int[0];

    /**
     * No-argument constructor, which lets Gson keep the field defaults above for missing keys.
     */
    RealTimeConfiguration() {
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    /**
     * Returns the internal array itself, so changes made by callers show up here.
     */
    public int[] getVersionCodes() {
        return versionCodes;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

}
