// Stand-in for Qiyu's NIM database store (ProGuard-named SDK internal, not served); DbErrorHandler only keeps a reference to it.
package com.qiyukf.nimlib.g.b;

public class b {
}
