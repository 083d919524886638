// Starts every stand-in server of this build on loopback and points the app at them (launcher and tests).
package standin;

/** Starts the stand-in servers once and sets the system properties that the app's base URLs read. */
public final class StandIns {
    private StandIns() {
    }

    public static synchronized void start() {
        if (System.getProperty("scanner.pay.url") != null) return;
        String baidu = BaiduServer.start();
        System.setProperty("scanner.baidu.url", baidu);
        // the same server under another host name, so these clients don't share the Baidu client's cached setup
        String other = baidu.replace("127.0.0.1", "localhost");
        System.setProperty("scanner.count.url", other);
        System.setProperty("scanner.preview.url", other);
        System.setProperty("scanner.office.url", other);
        System.setProperty("scanner.login.url", LoginServer.start() + "/");
        System.setProperty("scanner.report.url", ReportServer.start());
        System.setProperty("scanner.pay.url", PayServer.start());
    }
}
