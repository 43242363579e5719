// Stand-in for Google Drive (sign-in service): the API and scope names a client asks for.
package com.google.android.gms.drive;

public final class Drive {
    public static final String API = "drive";
    public static final String SCOPE_APPFOLDER = "drive.appfolder";
}
