/*
 * Parses and serialises the init configuration object. parse and toJson use the same short keys,
 * so a result written by toJson reads back through parse.
 */
package app.report.config;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The init strategy from /einit, cached under key_init_config: strategy goes to
 * LoginListener.handleConfig, jkey decides when AppLog starts, config is the AppLog config (code,
 * jappkey); the ad fields are sent by ReportUrlBuilder.
 */
public class InitResult {

    /**
     * Never null after parse: an absent strategy becomes an empty object.
     */
    public JSONObject strategy;

    public String jkey;

    /**
     * Null when config is absent or is not a JSON object.
     */
    @Nullable
    public JSONObject config;

    public String campaignId;

    public String adCompanyId;

    public String adAccountId;

    public String adCreativeId;

    /**
     * Returns null only for null input. For each string field, isNull covers both an absent key
     * and a JSON null, so either gives null rather than the empty string optString would return.
     * Numbers come back as text, so "cid": 5 becomes "5".
     */
    @Nullable
    public static InitResult parse(JSONObject json) {
        if (null == json) {
            return null;
        }
        InitResult ret = new InitResult();
        JSONObject strategy = json.optJSONObject("strategy");
        ret.strategy = strategy != null ? strategy : new JSONObject();
        ret.jkey = json.isNull("jkey") ? null : json.optString("jkey");
        ret.config = json.optJSONObject("config");
        ret.campaignId = json.isNull("cid") ? null : json.optString("cid");
        ret.adCompanyId = json.isNull("ad_cpid") ? null : json.optString("ad_cpid");
        ret.adAccountId = json.isNull("ad_aid") ? null : json.optString("ad_aid");
        ret.adCreativeId = json.isNull("ad_cid") ? null : json.optString("ad_cid");
        return ret;
    }

    /**
     * result must not be null. Because put with a null value removes the key, null fields are left
     * out. parse then reads those missing keys back as null, so the round trip holds.
     */
    @Nullable
    public static JSONObject toJson(InitResult result) {
        try {
            JSONObject json = new JSONObject();
            json.put("strategy", result.strategy);
            json.put("jkey", result.jkey);
            json.put("config", result.config);
            json.put("cid", result.campaignId);
            json.put("ad_cpid", result.adCompanyId);
            json.put("ad_aid", result.adAccountId);
            json.put("ad_cid", result.adCreativeId);
            return json;
        } catch (JSONException e) {
            // Any JSONException yields null instead of a partly filled object.
            return null;
        }
    }
}
