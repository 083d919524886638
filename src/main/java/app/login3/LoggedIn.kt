package app.login3

/**
 * 内部登录状态管理
 */
internal object LoggedIn : LoginState()
