/*
 * Holds the ad attribution details returned by the server, built from JSON by fromJson. Missing
 * numbers read as 0, so a response without result counts as unsuccessful.
 */
package app.report.config;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * 服务端返回的广告信息
 */
public class LoginResult {

    // 广告计划拉取结果，非 0 为成功
    public int result;

    // campaign id
    public int campaignId;

    // 广告公司 id
    public String adCompanyId;

    // 广告公司名字
    public String adCompanyName;

    // 广告账号 id
    public String adAccountId;

    // 广告账号名字
    public String adAccountName;

    // 广告创意 id
    public String adCreativeId;

    // 广告用的PromotionName 字段
    public String promotionName;

    // 广告用的 projectName 字段
    public String projectName;

    @Nullable
    public static LoginResult fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        LoginResult ret = new LoginResult();
        // optInt falls back to 0 for missing or non-numeric values.
        ret.result = json.optInt("result", 0);
        ret.campaignId = json.optInt("cid", 0);
        // isNull is true for absent keys and for explicit JSON null, and both become Java null;
        // optString alone would give an empty string or the text null instead.
        ret.adCompanyId = json.isNull("ad_cpid") ? null : json.optString("ad_cpid");
        ret.adAccountId = json.isNull("ad_aid") ? null : json.optString("ad_aid");
        ret.adCreativeId = json.isNull("ad_cid") ? null : json.optString("ad_cid");
        ret.promotionName = json.isNull("promotion_name") ? null : json.optString("promotion_name");
        ret.projectName = json.isNull("project_name") ? null : json.optString("project_name");
        ret.adCompanyName = json.isNull("ad_cpname") ? null : json.optString("ad_cpname");
        ret.adAccountName = json.isNull("ad_aname") ? null : json.optString("ad_aname");
        return ret;
    }
}
