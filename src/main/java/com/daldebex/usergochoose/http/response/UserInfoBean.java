/*
 * Declares an empty final class with no fields or methods, which cannot be subclassed.
 */
package com.daldebex.usergochoose.http.response;

public final class UserInfoBean {
}
