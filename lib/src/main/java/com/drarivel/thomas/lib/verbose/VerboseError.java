package com.drarivel.thomas.lib.verbose;

import java.util.Date;

/** Create a Verbose object that only writes out to
 * System.err. It also uses different levels and
 * prepends an error marker and the date.
 * 
 *
 */
public class VerboseError extends Verbose
{
    // Error Levels, 0 is more severe,
	// Non zero is less so.
	public  static final int ERROR_FATAL = 0;
	/**
	 * Levels are compared numerically, so ERROR_ALL (255) prints every level listed here.
	 */
	public  static final int ERROR_MAJOR = 1;
	public  static final int ERROR_MINNOR = 2;
	public  static final int ERROR_WARNING = 4;
	public  static final int ERROR_NOTE = 8;
	public  static final int ERROR_ALL = 255;
	private static final String ERROR = "ERROR: ";

	public VerboseError()
	{
		// Default level ERROR_MAJOR prints only FATAL and MAJOR messages.
		super( VerboseError.ERROR_MAJOR, System.err );
		// This calls the override below, so pre becomes "ERROR: " + date + " ".
		setPre( "" );
	}

	public VerboseError( final int level )
	{
		super( level, System.err );
		setPre( "" );
	};

	/**
	 * Print the stack trace of the exception if this message level is printable.
	 */
	public void printStackTrace( int messageLevel, final Throwable exception )
	{
		if( isPrintable(messageLevel) )
		{
			exception.printStackTrace( out );
		}
	}
	
	public void setPre( String newpre )
	{
		// The date is fixed when the prefix is set, not taken for each message.
		final Date now = new Date();
		pre = VerboseError.ERROR + now.toString() + " " + newpre;
	}

	public String toString()
	{
		final StringBuffer sb = new StringBuffer();
		sb.append("VerboseError[");
		sb.append(toSummary());
		sb.append("]");
		return sb.toString();
	}

}
