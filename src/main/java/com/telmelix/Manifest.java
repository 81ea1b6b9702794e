/*
 * Holds the string name of the app's custom push-message permission in a nested permission class,
 * for code to reference.
 */
package com.telmelix;

public final class Manifest {
    public static final class permission {
        //下面这个是自定义权限，由包名+permission的名字组成，
        //这样做可以在本应用程序中定义多个权限，其他应用程序如果需要调用这个应用的broadcast，
        //需要在其AndroidManifest.xml中声明这个权限
        public static final String JPUSH_MESSAGE="com.telmelix.permission.JPUSH_MESSAGE";
    }
}
