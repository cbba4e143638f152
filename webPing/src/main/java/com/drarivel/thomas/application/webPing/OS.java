/*
 * Reads the host's system properties once into a lazily created singleton and derives the
 * preferences file path from them. The path is the user home plus /.WebPing, except on an os.name
 * of exactly "Mac OS X", which uses Library/Preferences and also sets a desktop path. Preferences
 * takes its file location from getPrefFilePath.
 */
package com.drarivel.thomas.application.webPing;

import java.util.Hashtable;

/**
 *<p>Determines information about the host system the application runs under.
 */
public class OS {
    private static String APP_NAME = "WebPing";
    private static OS osInstance = null;
    private String 
        osName,
        osArch,
        osVersion,
        osinfo,
        userHome,
        prefFilePath,
        desktopPath,
        thinletForm
    ;

    /**
     * Lookups are exact string matches on os.name and os.arch; a value that is not a key yields
     * -1.
     */
    private static Hashtable osNames = new Hashtable();
    private static Hashtable osArchs = new Hashtable();
    static {
        /**
         * A simple list of operating system names bound to an internal number
         */
        osNames.put("Mac OS X", new Integer(0));
        osNames.put("linux", new Integer(1));
        osNames.put("Windows Me", new Integer(2));
        osNames.put("Win 2k", new Integer(3));

        /**
         * Simple list of system architectures bound to an internal number
         */
        osArchs.put("ppc", new Integer(0));
        osArchs.put("arm", new Integer(1));
        osArchs.put("x86", new Integer(2));
    }

    public OS() {
        osName = System.getProperty("os.name");
        osArch = System.getProperty("os.arch");
        osVersion = System.getProperty("os.version");
        userHome = System.getProperty("user.home");
        int osCode = getOSCode(osName);
        getArchCode(osArch);
        osinfo = osName + " " + osArch + " " + osVersion;
        // Default path for every system not matched below; for example a home of /home/u gives
        // /home/u/.WebPing.
        prefFilePath = userHome + "/." + APP_NAME;
        desktopPath = "";
        thinletForm = "interface.xml";

        // Only code 0 changes the paths; for example a home of /Users/u gives
        // /Users/u/Library/Preferences/WebPing.pref and the desktop path /Users/u/Desktop/.
        switch(osCode) {
            case 0:
                prefFilePath = userHome + "/Library/Preferences/" + APP_NAME + ".pref";
                desktopPath = userHome + "/Desktop/";
                break;
            default:
                break;
        }
    }

    public static OS instance() {
        // Created on first call and reused after that.
        return osInstance == null ? (osInstance = new OS()) : osInstance;
    }

    public String getHomePath() {
        return userHome;
    }

    public String getDesktopPath() {
        return desktopPath;
    }

    public String getOSInfo() {
        return osinfo;
    }

    public String getPrefFilePath() {
        return prefFilePath;
    }

    public String getThinletForm() {
        return thinletForm;
    }

    private static int getOSCode(String osName) {
        int ret = -1;
        Integer i = null;

        if( (i = (Integer)osNames.get(osName) ) != null ) {
            ret = i.intValue();
        }

        return ret;
    }

    private static int getArchCode(String osArch) {
        int ret = -1;
        Integer i = null;

        if( (i = (Integer)osArchs.get(osArch) ) != null ) {
            ret = i.intValue();
        }

        return ret;
    }

    public String toString() {
        // Reports only the preferences path and the form name.
        StringBuffer sb = new StringBuffer("OS[");

        sb.append("prefFilePath=");
        sb.append(prefFilePath);
        sb.append(", thinletForm=");
        sb.append(thinletForm);
        sb.append("]");

        return sb.toString();
    }
}
