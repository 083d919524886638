/*
 * Gives each overridden LoginCallback hook an empty body; because the class is open, subclasses
 * override only the events they need.
 */
package app.model

open class NoopReportHandler : LoginCallback {
    override fun onPageShow(type: String) {}
    override fun onPageClick(type: String) {}
    override fun onPageExpose(type: String) {}
    override fun onLoginStart(type: String) {}
    override fun onLoginFailed(
        type: String,
        code: String,
        reason: String,
        msg: String
    ) {
    }

    /**
     * Alipay results are ignored unless a subclass overrides this.
     */
    override fun onAliPayResult(aliCode: String, aliMsg: String) {}
    override fun onCancel() {}
    override fun onTypeReport(type: String) {}
    override fun onComplete() {}
    override fun onDismiss() {}
    override fun onAuthError(code: String, reason: String, msg: String) {}
}
