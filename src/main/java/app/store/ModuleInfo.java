/*
 * Holds the state of one downloadable module and decides whether it counts as installed. Only the
 * two pandora types qualify, and then the file at the path resolved from the environment's root
 * directory and the package name must exist and the status must not be stale.
 */
package app.store;

import app.download.DownloadConfig;
import app.download.DownloadEntry;
import app.download.DownloadTask;
import app.download.ModuleStatus;

import java.io.File;

/**
 * 模块信息
 *
 */
public class ModuleInfo {

    public ModuleEnvironment environment;

    public DownloadTask downloadTask;
    public DownloadEntry downloadEntry;

    public String type;
    public boolean enabled;
    public String packageName;
    public int versionCode;
    public ModuleStatus status;

    public boolean isInstalled() {
        if (!isPandora()) {
            return false;
        }

        return new File(DownloadConfig.resolveFilePath(environment.getRootDir(), packageName)).exists()
                && !status.isStale();
    }

    public boolean isPandora() {
        return "pandoraapk".equals(type) ||
                "pandorajar".equals(type);
    }

}
