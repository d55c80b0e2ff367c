// Stand-in for the Getui push SDK (com.igexin.sdk): written from the app's calls, not from the library's source.
// A command receipt from the push SDK. The app reads none of its members.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
