/*
 * Checks an app package against optional expectations: installed state, content digest, signature
 * digest, system-app status and version code. Each unset expectation passes automatically. verify
 * runs all checks and combines them according to the negated flag.
 */
package app.store;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.download.DownloadConfig;

public class PackageVerifier {
    public String packageName;
    public Boolean debuggable;
    public String expectedSignature;
    /**
     * Compared against HashUtils.getPackageMd5 for packageName; null or empty skips the check.
     */
    public String expectedDigest;
    public Integer versionCode;
    /**
     * Read by verify; true requires every check to pass, false succeeds when any check fails.
     */
    public Boolean negated;

    public final boolean matchesDigest() {
        if (TextUtils.isEmpty(expectedDigest)) {
            return true;
        }

        String md5 = HashUtils.getPackageMd5(DownloadConfig.getAppContext(), this.packageName);
        return expectedDigest.equals(md5);
    }

    public final boolean matchesSignature() {
        if (TextUtils.isEmpty(expectedSignature)) {
            return true;
        }

        // Compared against Digests.signatureDigest for packageName; the check does not depend on
        // whether the package is installed.
        return  expectedSignature.equals(
                Digests.signatureDigest(DownloadConfig.getAppContext(), this.packageName));
    }

    public final boolean isInstalled(PackageInfo packageInfo){
        return null != packageInfo;
    }

    // 未更新过的系统应用
    public final boolean isDebuggable(PackageInfo packageInfo) {
        // True only for a system app that has not received an update: FLAG_SYSTEM set and
        // FLAG_UPDATED_SYSTEM_APP clear. It reads packageInfo without a null check, so callers
        // must pass an installed package.
        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM &&
                (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
    }

    public final boolean matchesDebuggable(PackageInfo packageInfo) {
        if (null == debuggable) {
            return true;
        }

        // With false expected, an absent package passes and an installed one must not be an
        // un-updated system app; with true expected, the package must be installed and be one.
        if (false == debuggable) {
            if (null == packageInfo) {
                // 应用未安装
                return true;
            } else {
                // 应用已安装
                return !isDebuggable(packageInfo);
            }
        } else {
            if (null == packageInfo) {
                return false;
            } else {
                return isDebuggable(packageInfo);
            }
        }
    }

    public final boolean matchesVersion(PackageInfo pi){
        if(versionCode == null){
            return true;
        }

        // The installed versionCode is boxed for the comparison, and an absent package compares
        // against null, so a set versionCode then fails; for example 5 matches only an installed
        // version 5.
        return versionCode.equals(pi == null ? null : pi.versionCode);
    }

    public boolean verify() {
        PackageInfo packageInfo = null;

        try {
            // A missing package is not an error here: packageInfo stays null and every check
            // handles that.
            packageInfo = DownloadConfig.getAppContext().getPackageManager().getPackageInfo(this.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 应用未安装
        }

        final boolean installed = isInstalled(packageInfo);
        // All five checks are computed before branching, so the digest and signature lookups run
        // whichever way the result turns out.
        final boolean same_md5 = matchesDigest();
        final boolean same_signature = matchesSignature();
        final boolean debug_matched = matchesDebuggable(packageInfo);
        final boolean version_matched = matchesVersion(packageInfo);

        if (negated) {
            // 应用必须已安装，MD5相同，签名相同，系统应用状态相同， version matched
            if (installed && same_md5 && same_signature &&
                    debug_matched && version_matched) {
                return true;
            }
            return false;
        } else {
            //应用未安装，MD5 不同，签名不同，系统应用状态不同，version unmatched
            if ((!installed) || (!same_md5) || (!same_signature)
                    || (!debug_matched) || (!version_matched)) {
                return true;
            }
            return false;
        }
    }
}
