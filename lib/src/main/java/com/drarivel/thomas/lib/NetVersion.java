package com.drarivel.thomas.lib;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Gets version information about a remote systems stored on the net.
 */
public class NetVersion{
    private String id           = null;
    private URL url             = null;
    private Double ver          = null;
    private boolean dump        = false;

    private Double netVersion   = null;
    private String netLocation  = null;

    /**
     * Constructor.  To create an instance of this class it is recomended
     * to use the factory method as it provides a more standard approach
     * to using NetVersion.
     * @param id ID of matching version information
     * @param ver Version number for ths object.
    */
    protected NetVersion(String id, Double ver, URL url)
        throws NullPointerException{
        // Only the URL is checked; id and ver are stored as given.
        if(url == null){
            throw new NullPointerException("url must be provided");
        };

        this.id     = id;
        this.ver    = ver;
        this.url    = url;
    }

    /**
     * Provide a standardized way of getting an NetVersion instance
     * @param id Information to identify version information to
     * @param ver Local version number
     * @return An initialized network version object or null if errors occured
     */
    public static NetVersion factory(String id, Double ver){
        NetVersion version = null;

        try{
            // Every instance from the factory reads this same list. Null is returned only if this
            // URL cannot be built.
            URL u = new URL("http", "software.example", 80, "/software/list.xml");
            version = new NetVersion(id, ver, u);
        }catch(MalformedURLException exception){
            exception.printStackTrace();
        };

        return version;
    }
    /**
     * Clears any data that has been loaded
     */
    public void clear(){
        netVersion  = null;
        netLocation = null;
    }

    /**
     * When set, the downloaded text is printed to stderr on load
     */
    public void dumpFileOnError(boolean dump){
        this.dump = dump;
    }
    public String getLocation()
        throws IllegalStateException{
        // Stays null until a load finds the id, and again after clear.
        if(netLocation == null){
            throw new IllegalStateException("no data has been loaded.");
        };
        return netLocation;
    }
    /**
     * Returns the version of data loaded from the net
     * @return Version at external host
     * @throws IllegalStateException If an accessor is called before 'load'
     */
    public Double getVersion()
        throws IllegalStateException{
        if(netVersion == null){
            throw new IllegalStateException("no data has been loaded.");
        };
        return netVersion;
    }
    /**
     * Load data for object from a remote URL.. data returned
     * is only valid for specific id information and must match
     * what is expected in the data.
     */
    public boolean load(){
        // The entry must appear exactly as <program name="ID" version="N">, with name first and
        // double quotes. For <program name="app" version="1.2"> followed by <url>x</url>, the
        // version is 1.2 and the location is "x".
        String searchString = "<program name=\"" + id + "\" version=\"";
        String urlOpenTag   = "<url>";
        String urlCloseTag  = "</url>";
        String text         = null;
        int index           = -1;
        StringBuffer buffer = new StringBuffer();
        boolean result = false;

        try{
            InputStream stream = url.openStream();
            int x;
            // Reads one byte at a time and casts each byte to char, so only single-byte text
            // arrives intact.
            while((x = stream.read()) != -1){
                buffer.append((char)x);
            };
            stream.close();
            text = buffer.toString();
            if(dump){
                System.err.println(text);
            };

            // Only the first entry with this id is used.
            index = text.indexOf(searchString);
            if(index > -1){
                int versionStart    = index + searchString.length();
                int versionEnd      = -1;
                int urlStart        = -1;
                int urlEnd          = -1;

                try{
                    versionEnd  = text.indexOf("\">", versionStart);
                        urlStart    = text.indexOf(urlOpenTag,  versionEnd) + urlOpenTag.length();
                            urlEnd  = text.indexOf(urlCloseTag, urlStart);

                    // If the version is not numeric, both fields keep their earlier values and
                    // load returns false.
                    netVersion  = new Double(text.substring(versionStart, versionEnd));
                    netLocation = text.substring(urlStart, urlEnd);
                    // True only when the remote version is strictly newer; equal versions give
                    // false.
                    result = (netVersion.compareTo(ver) > 0);
                }catch(NumberFormatException e){
                    e.printStackTrace();
                };
            };

        }catch(IOException exp){
            exp.printStackTrace();
        };

        return result;
    }

    public static void main(String[] args){
        if(args.length == 0){
            System.err.println("Downloads version and url for a product\n" +
                "Usage: java com.drarivel.thomas.lib.NetVersion id");
        }else{
            // A local version of 0 makes any positive remote version count as newer.
            NetVersion version = NetVersion.factory(args[0], new Double(0));
            version.dumpFileOnError(true);
            version.load();
            System.out.println(version.toString());
        }
    }

    public boolean reload(){
        // A failed load leaves earlier values in place, so clearing first keeps them from
        // surviving.
        clear();
        return load();
    }

    /**
     * Returns the id and loaded data as a string
     */
    public String toString(){
        StringBuffer result = new StringBuffer();

        result.append("NetVersion[");
        result.append("id="); result.append(id);
        result.append(", netVersion="); result.append(netVersion);
        result.append(", netLocation="); result.append(netLocation);
        result.append("]");

        return result.toString();
    }

}
