package com.callaren.phonelogin.data

/**
 * Marker for the phone-login library's own classes.
 */
interface Bean
