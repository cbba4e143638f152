package com.drarivel.thomas.application.webPing;

import com.drarivel.thomas.lib.TimeOfCompile;

/**
 * Reports the time and build this application was compiled with.
 * @see TimeOfCompile
 */
public class CompileTime extends TimeOfCompile {
	private static final String stamp = "12/16/04 10:19 PM, EST";
	private static final String build = "0.1";

	/**
	 * Created on the first call to instance() and reused after that.
	 */
	static private CompileTime singlton = null;

	private CompileTime() {
		super( stamp, build );
	}

	/**
	 * Gets the Singleton Instance.
	 * @return the current compile time instance
	 */
	static public CompileTime instance() {
    	if(singlton == null)
    		singlton = new CompileTime();
    	return singlton;
	}

	/**
	 * Test method.
	 * @param argv
	 */
    	static public final void main( String[] argv ) {
    		// Builds a separate instance instead of calling instance(), and prints the fixed stamp
    		// and build.
    		CompileTime ct = new CompileTime();
    		System.out.println( ct.toString() );
    	}
}
