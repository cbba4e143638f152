package com.drarivel.thomas.lib.shell;

import java.io.IOException;
import java.io.InputStream;

/** This class holds the results to a Process call to some outside command.
 * <br>
 * The Result code, Output Stream and Error Streams.
 */
public class ProcessResult {
	/** The code that the process returned. Usually 0 for success and non-zero for error. */
	protected int result;

	/** The stream of data that the process sent to stdout. */
	protected InputStream output;

	/** The stream of data that the process sent to stderr. */
	protected InputStream error;

	/** Constructor. Create a ProcessResult object using these data.
	 */
	public ProcessResult(int result, InputStream output, InputStream error) {
		// The streams are kept as given. Each can be read only once, so whichever string getter
		// runs first consumes it.
		this.result = result;
		this.output = output;
		this.error = error;
	}

	/** Get the result code.
	 */
	public int getResult() {
		return result;
	}

	/** Get the output stream.
	 */
	public InputStream getOutput() {
		return output;
	}

	/** Get the error stream.
	 */
	public InputStream getError() {
		return error;
	}

	/** Return the output from the result as a String 
	 */
	public String getOutputString() {
		// Consumes the output stream; a second call returns what is left, normally "".
		return streamToString(output);
	}

	/** Return the error output from the result as a String 
	 */
	public String getErrorString() {
		return streamToString(error);
	}

	/** Print the output and error strings. */
	public void print() {
		// Reads both streams to the end, so later string calls come back empty.
		System.out.println(getOutputString());
		System.err.println(getErrorString());
	}

	/** Convert a stream to a String
	 */
	public static String streamToString(InputStream inputStream) {
        String input = "";
    	try {
	        int nextInt;
	        // Each byte becomes one char with the same value (0-255); no charset decoding is done.
	        while((nextInt = inputStream.read()) != -1) {
	                input += (char)nextInt;
	        }
    	} catch (IOException e) {
            // On a read error the text read so far is returned, not null.
            System.err.println("streamToString().  Error:" +
                                e.toString());
    	}
        return input;
    } // end streamToString

	/** Print a description of the result */
	public String toString() {
		return "ProcessResult =" + result;
	}
}
