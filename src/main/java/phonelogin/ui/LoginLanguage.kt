/*
 * Holds device and app attributes for the login flow in one singleton object, and works out the
 * current language tag and country. Build-based values are fixed when the object is first
 * initialised, while the rest are computed on first read through lazy delegates, either from
 * PhoneLoginHelper or from provider objects, and then cached. Both functions read the localised
 * pl_current_language string and match it against LanguageCodes.languages by joining elements 1
 * and 2 of each entry. getCurrentCountry uses that table only when reading the configuration
 * locale throws.
 */
package phonelogin.ui

import android.os.Build
import android.text.TextUtils
import app.login.AppKeyProvider
import app.login.AuthTokenProvider
import app.login.ConfigProvider
import app.login.ConfigValueProvider
import app.login.ParamsProvider
import app.login.SdkProvider
import app.login.SimOperatorProvider
import app.login.StringValueProvider
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import java.util.Locale

object LoginLanguage {

    /**
     * SDK_INT rendered as a decimal string, so API level 34 gives "34"; vs reuses this value.
     */
    val sdkVersion: String = Build.VERSION.SDK_INT.toString()

    val platform: String = "android"

    /**
     * Read on first access and cached, so PhoneLoginHelper.application must already be set the
     * first time this or dpi is read.
     */
    val screenHeight: Int by lazy { PhoneLoginHelper.application.resources.displayMetrics.heightPixels }
    val model: String = Build.MODEL
    val vendor: String = Build.MANUFACTURER
    val sdk: String = Build.VERSION.RELEASE
    val dpi: String by lazy { PhoneLoginHelper.application.resources.displayMetrics.densityDpi.toString() }
    /**
     * Each provider object serves as the lazy initializer: it runs once on first read and its
     * result is kept for the life of the object.
     */
    val pkg: String? by lazy(AppKeyProvider)
    val versionNumber: Int by lazy { PhoneLoginHelper.params.versionCode }
    val vn: String by lazy { PhoneLoginHelper.params.versionName }
    val vs: String = sdkVersion
    val lc: String by lazy(ParamsProvider)
    // The device token (PhoneLoginParams.tk), sent as the "tk" header
    val countryCode: String? by lazy(AuthTokenProvider)
    val preferredLanguage: String by lazy(ConfigProvider)
    val os: String = platform
    val mobileOperator: String by lazy(SimOperatorProvider)
    val locale: String by lazy(StringValueProvider)
    /**
     * Keeps the Lazy itself reachable, so callers can check isInitialized(); imei delegates to
     * this same instance, so both share one evaluation.
     */
    val languageHolder = lazy(SdkProvider)
    val imei: String by languageHolder
    val imeimd5: String by lazy(ConfigValueProvider)
    val channel: String by lazy { PhoneLoginHelper.params.phoneChannel }

    /**
     * 获取当前语言标签，未匹配时返回 English
     */
    fun getCurrentLanguageTag(): String {
        // The result follows the app's active resource locale, so it changes with the resource
        // configuration.
        val currentLanguage = StringResolver.getStringById(R.string.pl_current_language)

        
        val allLanguages = LanguageCodes.languages
        
        // 遍历语言表，将 languageInfo[1] + languageInfo[2] 与当前语言进行匹配
        for (languageInfo in allLanguages) {
            // Parts are joined with no separator, so an entry with "ab" and "CD" matches only the
            // string "abCD"; each entry needs at least three elements.
            val displayNamePlusCountry = languageInfo[1] + languageInfo[2]
            if (TextUtils.equals(displayNamePlusCountry, currentLanguage)) {
                // 找到匹配项，没有 languageInfo[2] 时只返回 languageInfo[1]，否则以 "-" 连接
                return if (TextUtils.isEmpty(languageInfo[2])) {
                    languageInfo[1]
                } else {
                    "${languageInfo[1]}-${languageInfo[2]}"
                }
            }
        }
        
        // 默认返回英文
        return "English"
    }

    fun getCurrentCountry(): String {
        var countryCode = ""
        try {
            // Uses the first configured locale. A locale with no country gives an empty result
            // here without reaching the table fallback, which runs only when this read throws an
            // Exception.
            countryCode = PhoneLoginHelper.application.resources.configuration.locales.get(0).country
        }catch (e:Exception){
            val currentLanguage = StringResolver.getStringById(R.string.pl_current_language)


            val allLanguages = LanguageCodes.languages

            // 遍历语言表，将 languageInfo[1] + languageInfo[2] 与当前语言进行匹配
            for (languageInfo in allLanguages) {
                val displayNamePlusCountry = languageInfo[1] + languageInfo[2]
                if (TextUtils.equals(displayNamePlusCountry, currentLanguage)) {
                    // Only an entry whose element 0 equals that literal maps to Locale.CHINA.
                    // Every other match maps to Locale.ENGLISH, which has no country part.
                    val currentLocale = if (TextUtils.equals(languageInfo[0], "简体中文")) {
                        Locale.CHINA
                    } else {
                        Locale.ENGLISH
                    }
                    // 检查当前语言对应的国家代码
                   countryCode = currentLocale.country
                    return countryCode
                }
            }
            // 默认返回英文对应的国家代码
            countryCode = Locale.ENGLISH.country
        }
        // Either the country read from the configuration or the value set in the catch branch when
        // no table entry matched.
        return countryCode
    }
}
