package com.drarivel.thomas.lib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * System wide compile time information.
 */
public class TimeOfCompile{
    private SimpleDateFormat formater   = null;
    private Date compileTime            = null;
    private String buildString          = "";
    private Double buildNumber          = null;

    /**
     * Creates the compile information from a date stamp and a build string.
     */
    protected TimeOfCompile(String compileStamp, String buildString){
        // Used only for output; setDate parses with the stamps' US short pattern instead.
        formater = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        setDate(compileStamp);
        this.buildString = buildString;
        setBuildNumber(buildString);
    }

    /**
     * The build string is something like '0.2.15'
     * @return Build string
     */
    public String getBuild(){ return buildString; };
    /**
     * The build number is a number representaion of the build string
     * @return Build number
     */
    public Double getBuildNumber(){ return buildNumber; };
    /**
     * Date the file was compiled at
     */
    public java.util.Date getCompileTime(){
        return compileTime;
    }

    /**
     * Parses the build string as a number, falling back to 0.0 when it
     * is not numeric.
     */
    private void setBuildNumber(String buildString){
        try{
            // "1.5" parses, but a dotted string such as "0.2.15" does not and becomes 0.0.
            buildNumber = new Double(buildString);
        }catch(NumberFormatException exp){
            buildNumber = new Double("0.0");
            System.out.println("Build number is not numeric.");
            exp.printStackTrace();
        };
    }

    /**
    * Establishes the date in the SimpleDateFormat class
    */
    private void setDate(String date){
        try{
            // "12/12/04 11:21 PM" parses, in any default locale, to a date that getDateTime shows
            // as "2004/12/12 23:21". On failure compileTime stays null.
            compileTime = new SimpleDateFormat("M/d/yy h:mm a", Locale.US).parse(date);
        }catch(ParseException exp){
            exp.printStackTrace();
        };
    }

    /**
     * Returns,as a string, the date-time value of this structure when this
     * class was compiled.
     * @return Compile time
     */
    public String getDateTime(){
        return formater.format(getCompileTime());
    }
    /**
     * Returns the build string followed by the compile date-time.
     * @return Version string
     */
    public String getVersion(){
        // For example "0.0.1 build 2004/12/12 23:21".
        return this.getBuild() + " build " + this.getDateTime();
    }

    /**
     * Returns the build and compile time as a string.
     */
    public String toString(){
        StringBuffer s = new StringBuffer();
        s.append("TimeOfCompile[");
        s.append("build="); s.append(this.getBuild());
        // Uses Date.toString rather than the formatter, so this text differs from getDateTime and
        // prints "null" when no date was parsed.
        s.append(", dateTime="); s.append(getCompileTime());
        s.append("]");
        return s.toString();
    }
}
