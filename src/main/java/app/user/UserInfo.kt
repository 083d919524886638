package app.user

/**
 * The user as the pay server's /api/v1/user/info returns it. vip is the server's flag; vipStatus 1
 * is set locally right after a payment until the next fetch.
 */
data class UserInfo(
    val userId: String? = null,
    val phone: String? = null,
    val nickname: String? = null,
    val displayName: String? = null,
    val avatarUrl: String? = null,
    val loginToken: String? = null,
    val vip: Boolean = false,
    val vipStatus: Int = 0,
    val isForever: Boolean = false,
    val expireDate: String? = null,
) {
    val isVip: Boolean
        get() = vip || vipStatus == 1
}
