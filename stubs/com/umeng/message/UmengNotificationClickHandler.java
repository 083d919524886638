// Stand-in for the Umeng push SDK's notification click handler (the served push 6.0.1 lacks the members the app calls): no push channel here, so no notification is clicked.
package com.umeng.message;

public class UmengNotificationClickHandler {
}
