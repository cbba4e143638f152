package com.drarivel.thomas.lib;

/**
 * System wide compile time information.  This class is used as a singlton
 * but the instance() method is the only way to capture the singlton
 * value.<br>
 *
 * This compile time info is stored in the 'stamp' viarable.
 */
public class CompileTime extends TimeOfCompile{
    /**
     * TimeOfCompile parses this with the US short pattern M/d/yy h:mm a, and text after the time
     * is not read.
     */
    private static final String stamp = "12/12/04 11:21 PM, EST";
    /**
     * This is not a valid Double, so the build number falls back to 0.0 and a notice is printed.
     */
    private static final String build = "0.0.1";
    private static CompileTime singlton = null;

    /**
     * Private so that outside code has to go through instance(); the
     * main program of this class also uses it.
     */
    private CompileTime(){
        super(stamp, build);
    }

    /**
     * Singlton instace
     */
    public static CompileTime instance(){
        if(singlton == null){
            singlton = new CompileTime();
        };
        return singlton;
    }

    /**
     * Prints the compile time information.
     */
    public static final void main(String args[]){
        CompileTime time = new CompileTime();
        System.out.println(time.toString());
    }
}
