/*
 * Prints Verbose messages to System.out, at level 1 unless another level is given.
 */
package com.drarivel.thomas.lib.verbose;

public class VerboseOutput
extends Verbose
{
	public VerboseOutput()
	{
		// Level 1 lets only messages of level 1 or lower print.
		super(1, System.out);
	}
	
	public VerboseOutput( final int level )
	{ 
		super(level, System.out); 
	};

	public String toString()
	{
		final StringBuffer sb = new StringBuffer();
		sb.append("VerboseOutput[");
		sb.append(toSummary());
		sb.append("]");
		return sb.toString();
	}
	
}
