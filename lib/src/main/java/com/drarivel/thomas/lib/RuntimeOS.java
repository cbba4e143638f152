/*
 * Detects the running operating system from JVM system properties, maps its family and
 * architecture names to integer codes, and applies per-platform settings. The constructor reduces
 * os.name to a lowercase family word and builds an info string; init then looks up both codes,
 * stores Mac preference and desktop paths in a table shared by every instance, and shrinks the
 * default font on Linux ARM. The path getters return null until init or put has stored a value, so
 * init must run first.
 */
package com.drarivel.thomas.lib;

import java.awt.Font;
import java.awt.Toolkit;
import java.util.Hashtable;

public abstract class RuntimeOS{
    public static final String  PROP_PREF_FILE_PATH = "prefFilePath";
    public static final String  PROP_DESKTOP_PATH   = "desktopPath";

    /**
     * Bit map constants which when added together
     * can be used to determine which OS families to use.
     */
    public static final int OS_FAMILY_LINUX     = 0x01;
    public static final int OS_FAMILY_HPUX      = 0x02;
    public static final int OS_FAMILY_MAC       = 0x04;
    public static final int OS_FAMILY_SOLARIS   = 0x08;
    public static final int OS_FAMILY_SUNOS     = 0x10;
    public static final int OS_FAMILY_WINDOWS   = 0x20;

    public static final int OS_ARCH_ARM         = 0x01;
    public static final int OS_ARCH_PARISC      = 0x02;
    public static final int OS_ARCH_PA_RISK     = 0x04;
    public static final int OS_ARCH_PPC         = 0x08;
    public static final int OS_ARCH_SPARC       = 0x10;
    public static final int OS_ARCH_X86         = 0x20;

    private Font defaultFont        = null;

    /**
     * Read from system properties as each instance is created; osFamily is derived from osName in
     * the constructor.
     */
    private String osName       = System.getProperty("os.name");
    private String osFamily     = "";
    private String osArch       = System.getProperty("os.arch");
    private String osVersion    = System.getProperty("os.version");

    private String userHome     = System.getProperty("user.home");

    private String osinfo;

    /**
     * Keys are the lowercase words the constructor produces, so "Mac OS X" is found as "mac".
     */
    private static Hashtable osFamilies = new Hashtable();
    static{
        osFamilies.put("linux",     new Integer(OS_FAMILY_LINUX));
        osFamilies.put("hp-ux",     new Integer(OS_FAMILY_HPUX));
        osFamilies.put("mac",       new Integer(OS_FAMILY_MAC));
        osFamilies.put("solaris",   new Integer(OS_FAMILY_SOLARIS));
        osFamilies.put("sunos",     new Integer(OS_FAMILY_SUNOS));
        osFamilies.put("windows",   new Integer(OS_FAMILY_WINDOWS));
    };
    /**
     * Keys must equal os.arch exactly, case included; any other value makes getArchCode return -1.
     */
    private static Hashtable osArchs = new Hashtable();
    static{
        osArchs.put("arm",      new Integer(OS_ARCH_ARM));
        osArchs.put("pa-risc",  new Integer(OS_ARCH_PARISC));
        osArchs.put("pa_risc",  new Integer(OS_ARCH_PA_RISK));
        osArchs.put("ppc",      new Integer(OS_ARCH_PPC));
        osArchs.put("sparc",    new Integer(OS_ARCH_SPARC));
        osArchs.put("x86",      new Integer(OS_ARCH_X86));
    };

    /**
     * Shared runtime properties such as the preference and desktop paths.
     */
    private static Hashtable properties = new Hashtable();

    /**
     * Defaults to 12-point plain SansSerif.
     */
    public RuntimeOS(){
        this(new Font("SansSerif", Font.PLAIN, 12));
    }

    public RuntimeOS(Font font){
        int    i = osName.indexOf(" ");

        this.defaultFont = font;
        // Keeps the text before the first space, lowercased: "Windows 10" gives "windows"; with no
        // space (i is -1) or a leading space (i is 0) the whole name is used.
        osFamily    = ((i > 0) ? osName.substring(0, i) : osName).toLowerCase();

        osinfo = new StringBuffer()
                            .append(osName)
                            .append(" ")
                            .append(osArch)
                            .append(" ")
                            .append(osVersion)
                            .toString();
    }

    /**
     * Scales a point size to the screen resolution.
     */
    public int fontSize(int baseSize){
        // Treats the base size as points at 72 per inch, so 12 on a 96 dpi screen gives 12 * 96 /
        // 72 = 16.
        return (int)Math.round(baseSize
                            *   Toolkit.getDefaultToolkit().getScreenResolution()
                            /   72.0d);
    }

    public Object get(String name){
        // The table is static, so a value put through any instance is seen by all; a key never set
        // gives null.
        return properties.get(name);
    }
    public String getPrefFilePath(){
        return (String)get(PROP_PREF_FILE_PATH);
    }
    public String getDesktopPath(){
        return (String)get(PROP_DESKTOP_PATH);
    }

    public String getOSInfo(){
        return osinfo;
    }

    /**
     * Return a OS family Java wishes to run on
     */
    protected static int getOSFamily(String osFamily){
        // Families not in the table, such as "freebsd", give -1, which matches no case in init.
        Object key = osFamilies.get(osFamily);
        int result = -1;

        if(key != null){
            result = ((Integer)key).intValue();
        };

        return result;
    }

    /**
     * Return architecture Java wishes to run on
     */
    protected static int getArchCode(String osArch){
        Object key = osArchs.get(osArch);
        int result = -1;

        if(key != null){
            result = ((Integer)key).intValue();
        };

        return result;
    }

    /**
     * Sets the OS specific properties and adjusts the default font.
     * Sub-classes must call init.
     */
    public void init(){
        int osFam = getOSFamily(osFamily);
        int arch  = getArchCode(osArch);
        boolean fontChanged = false;
        String fontFamily = defaultFont.getName();
        int fontSize = defaultFont.getSize();

        // Codes are compared as single values, not combined bits. Only Linux and Mac have actions;
        // every other family leaves the paths unset and the font unchanged.
        switch(osFam){
            case OS_FAMILY_LINUX:
                if(arch == OS_ARCH_ARM){
                    fontChanged = true;
                    // A 12-point default becomes 11.
                    fontSize--;
                };
                break;
            case OS_FAMILY_MAC:
                // Replaces any earlier value under these keys; both paths end with a slash so a
                // file name can be appended.
                put(PROP_PREF_FILE_PATH, userHome + "/Library/Preferences/");
                put(PROP_DESKTOP_PATH,   userHome + "/Desktop/");
                break;
        };

        if(fontChanged){
            // Rebuilt as plain with the original name, so a style given to the constructor font is
            // dropped when the size changes.
            this.defaultFont = new Font(fontFamily, Font.PLAIN, fontSize);
        };
    }

    /**
     * Both overloads write to the shared table, replacing any earlier value under the same key.
     */
    public void put(String key, Integer value){
        properties.put(key, value);
    }
    public void put(String key, String value){
        properties.put(key, value);
    }

    /**
     * Returns a description of the operating system as a string
     */
    public String toString(){
        StringBuffer result = new StringBuffer();

        result.append("OS["); // Operating System
        result.append("osFamily=");  result.append(osFamily);
        result.append(", osName=");  result.append(osName);
        result.append(", osArch=");  result.append(osArch);
        result.append(", osVersion=");result.append(osVersion);
        result.append("]");

        return result.toString();
    }

}
