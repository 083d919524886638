/*
 * Builds the login device identifier. getAndroidId passes the system Android ID, with an empty
 * IMEI prefix, to generateDeviceId, which stores the result in deviceId and in DeviceUuidStore.
 */
package phonelogin.ui

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper
import java.util.UUID

object SdkHelper {
    //获取并存储的唯一设值ID
    var deviceId = ""

    //获取imei
    fun getImei(): String {
        try {
            // From Android 10 onward, no IMEI is read and the result is empty.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return ""
            }
            val manager = PhoneLoginHelper.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The method is looked up by reflection, and any failure gives an empty string.
            val getImeiMethod = manager.javaClass.getMethod("getImei")
            return getImeiMethod.invoke(manager) as String
        }catch (e: Exception) {
            return ""
        }
    }

    //替代IMEI获取unique id并存储
    fun generateDeviceId(imEi: String, androidId: String): String {
        // With a blank Android ID the suffix is random on each call; otherwise the name-based UUID
        // stays the same for the same ID.
        val uniqueId = if(androidId.isBlank()) {
             imEi + UUID.randomUUID().toString().replace("-", "")
        }else {
            val deviceUuid = UUID.nameUUIDFromBytes(androidId.toByteArray())
            imEi + deviceUuid.toString().replace("-", "")
        }
        deviceId = uniqueId
        DeviceUuidStore.getInstance().saveUdid(deviceId)
        return uniqueId
    }

    //根据androidId生成设备ID
    fun getAndroidId(): String {
        try {
            val androidId = Settings.Secure.getString(
                PhoneLoginHelper.application.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            return generateDeviceId("", if("" == androidId || androidId == null) "" else androidId)
        } catch (e: Exception) {
            return generateDeviceId("", "")
        }
    }
}
