// Stand-in for the Umeng push SDK's message handler (the served push 6.0.1 lacks the members the app calls): no push channel here, so no message arrives.
package com.umeng.message;

public class UmengMessageHandler {
}
