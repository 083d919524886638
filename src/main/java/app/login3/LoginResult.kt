package app.login3

/** 登录结果。 */
sealed interface LoginResult
