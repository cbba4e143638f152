package com.drarivel.thomas.lib.verbose;

import java.io.PrintStream;

/** The verbose Object provides a method to mute, 
 * redirect and/or reduce output at runtime. This will allow a single
 * application to run in a test or production mode.
 * <br>
 * It provdes for a consistent way to print to
 * standard output and standard error for the application.
 * To use simply put calls to this object wherever a 
 * print to standard output or single error is needed. The
 * print status to the error output can be controlled by
 * setting the level. A higher level will print lots of
 * diagnostic data while a low number will print less.
 * <br>
 * This Verbose class is abstract, use the VerboseOutput
 * for standard output and VerboseError for output to the
 * standard error stream.
 * 
 */
public abstract class Verbose {

	/** LEVEL that controls how much information is printed. */
	protected int level;

	/** Anything of this print is to be prepended before a Message */
	protected String pre = "";

	/** Anything of this print is to be added after a Message */
	protected String post = "";

	/** Direct output to this stream. Derived class must set this value. */
	protected PrintStream out = null;

	/**
	 * Constructor for a Verbose Object. Use the verbosity setting level.
	 *
	 */
	protected Verbose(int level, PrintStream out) {
		// Unlike setLevel, this does not reject a negative level. A negative level makes every
		// non-negative message level unprintable.
		this.level = level;
		this.out = out;
	}

	/** Build msg will take a message and return a String containing the 
	 * pre and post string added to the message.
	 * 
	 * @param msg The body of the print 
	 */
	public String buildMsg(String msg)
	{
		// Result is pre + msg + post; e.g. pre "> ", msg "done", post "!" gives "> done!".
		final StringBuffer sb = new StringBuffer();
		sb.append(pre);
		sb.append(msg);
		sb.append(post);
		return sb.toString();
	}
	
	/** Return the verbosity level.
	 */
	public int getLevel()
	{
		return level;
	}

	/** Return the current post message.
	 */
	public String getPost()
	{
		return post;
	}

	/** Return the current pre message.
	 */
	public String getPre()
	{
		return pre;
	}

	/** Set the level of how much verbosity. Negative levels are ignored.
	 */
	public void setLevel( final int newlevel )
	{
		// A negative value leaves the current level unchanged; 0 is accepted.
		if(newlevel >= 0)
		{
			level = newlevel;
		}
	}

	/** Store the message to output post the text in each print.
	 */
	public void setPost( String newpost )
	{
		post = newpost;
	}

	/** Store the message to output prior the text in each print.
	 */
	public void setPre( String newpre )
	{
		pre = newpre;
	}

	/**
	 * This print will take a print object and print it if its level is printable.
	 * Pre and Post prints are attached in addition to the message.
	 * 
	 * @param messageLevel This messages verbosity level, only print if it is not above the set level.
	 * @param message the Object to convert too a String and print if needed.
	 */
	public void print( final int messageLevel, final Object message )
	{
		// message.toString() runs only when the level is printable. A null message then throws
		// NullPointerException.
		if( this.isPrintable( messageLevel ) )
		{
			// Uses print, so no line ending is added beyond anything in post.
			out.print( buildMsg(message.toString()) );
		}
	}

	/**
	 * This print will take a print object and print it if its level is printable
	 * and then follow it with a line feed. Pre and Post prints are attached in addition to the message.
	 * 
	 * @param messageLevel This messages verbosity level, only print if it is not above the set level.
	 * @param message the Object to convert too a String and print if needed.
	 */
	public void println( final int messageLevel, final Object message )
	{
		if( isPrintable(messageLevel) )
		{
			out.println( buildMsg(message.toString()) );
		}
	}

	/** Return a String describing summary data for this Object. */
	public String toSummary() 
	{
		final StringBuffer sb = new StringBuffer();
		sb.append("level=");
		sb.append(level);
		sb.append(",pre=");
		sb.append(pre);
		sb.append(",post=");
		sb.append(post);
		return sb.toString();
	}

	/**
	 * Return an object describing all of the data of this Verbose object.
	 * 
	 * @return A String Object describing my Object's data.
	 */
	public String toString()
	{
		final StringBuffer sb = new StringBuffer();
		sb.append("Verbose[");
		sb.append(toSummary());
		sb.append("]");
		return sb.toString();
	}
	
	/** Return true is this Verbosity setting allows for printing at this print level.
	 * 
	 * @param messageLevel The level of the message to check.
	 * @return true if messageLevel is not above the set level.
	 */
	public boolean isPrintable(int messageLevel)
	{
		// Lower numbers are more important. With level 2, message levels 0, 1 and 2 print and 4
		// does not.
		return messageLevel <= level;
	}

}
