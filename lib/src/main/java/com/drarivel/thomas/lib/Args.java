package com.drarivel.thomas.lib;

import java.util.Hashtable;

/**
 * A class for helping to parse the argument string into their component
 * parts.  Arguments in the form of '-argName' and '-argName argValue' can
 * be easily parsed.  Information processed as '-argName argValue1 argValue2'
 * cannot be captured in current design thus it is not supported.<p>
 *
 * Example:<br>
 * <pre>
 * if(arg.exists("-h")){
 *      System.err.println("Help text goes here.");
 * }
 * </pre>
 *
 */
public class Args{
    private Hashtable argTable = new Hashtable();

    /**
     * Constructor takes the command line argument array and hashes the
     * argument and it's value into a Hashtable
     * @param args Arglist array passed into the 'public static void main(String[] args)'
     * function
     */
    public Args(String[] args){
        int len = args.length;
        for(int i = 0; i < len; i ++){
            // Every token becomes a key, values included, mapped to the token after it or to ""
            // when it is last. So "-v -o out" stores -v→-o, -o→out and out→"". A repeated name
            // keeps its later value.
            argTable.put(args[i], (i+1 < len) ? args[i+1] : "");
        };
    }

    /**
     * Determines if an argument is present in the command line or not. This
     * is an exact match and is case sensitive
     * @param name Exact test to search for in the command line or part thereof
     * @return 'true' is such a string exists, otherwise 'false'
     */
    public boolean exists(String name){
        // A trailing flag maps to "" rather than null, so it still counts as present.
        return (getArg(name) != null);
    }

    /**
     * Gets the argument named <CODE>String</CODE> <CODE>name</CODE>
     * @param name the name of the command line argument you seek the value of
     * @return seach value for an argument
     */
    public String getArg(String name){
        return (String)argTable.get(name);
    }

    /**
     * Returns the arguments of the program as a big string
     */
    public String toString(){
        StringBuffer result = new StringBuffer();

        result.append("Args[");
        result.append("list="); result.append(argTable.toString());
        result.append("]");

        return result.toString();
    }
}
