package com.drarivel.thomas.lib.shell;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The Shell class is a wrapper for OS shell commands.
 * Essentially it calls the shell program to execute a command and
 * returns the results to there caller.
 */

public class Shell {
	
	/**
	 * Shell program and its command flag, placed before the command text in every call.
	 */
	String shell;	/** The shell program to be used for calls. */
	String param;	/** The parameter to the shell program that indicates this is a command. */
	
	public Shell(String shell, String param) {
		this.shell = shell;
		this.param = param;
	}
	
	public String[] buildCommand(String command) {
		return buildCommand(shell, param, command);
	}
	
	/**
	 * Builds {shell, param, command}; e.g. ("sh", "-c", "ls -l") gives {"sh", "-c", "ls -l"}. The
	 * command stays one argument for the shell to parse.
	 */
	protected static String[] buildCommand(String shell, String param, String command) {
		String[] arrayCommand = new String[3];
		arrayCommand[0] = shell;
		arrayCommand[1] = param;
		arrayCommand[2] = command;
		return arrayCommand;
	}

	public ProcessResult doCommand(String command) {
		return doCommand(buildCommand(command));
	}

	public ProcessResult doCommand(String command, String input) {
		return doCommand(buildCommand(command), input);
	}

	protected static ProcessResult doCommand(String[] command) {
		// Stays null if exec fails or the wait is interrupted, so callers must check for null.
		ProcessResult rc = null;
		Process process = null;
		int result = 0;
		InputStream processOutput = null;
		InputStream processError = null;
	
		try {
			process = Runtime.getRuntime().exec(command);
			// Both streams are read while the process runs, so a full pipe never stops it.
			StreamBuffer outputBuffer = new StreamBuffer(process.getInputStream());
			StreamBuffer errorBuffer = new StreamBuffer(process.getErrorStream());
			result = process.waitFor(); // wait for shell to complete.
			processOutput = outputBuffer.getStream();
			processError = errorBuffer.getStream();
			rc = new ProcessResult(result, processOutput, processError);
		} catch (IOException e) {
			System.err.println("doCommand().  " + e.toString());
		} catch (InterruptedException e) {
			System.err.println("doCommand().  " + e.toString());
		}
		return rc;
	}

	public static ProcessResult doCommand(String[] command, String input) {
		ProcessResult rc = null;
		Process process = null;
		int result = 0;
		InputStream processOutput = null;
		InputStream processError = null;
		OutputStream processInput = null;
		// A newline is appended, so "yes" is sent as "yes\n".
		String inputCommand = input + "\n";
	
		try {
			process = Runtime.getRuntime().exec(command);
			processInput = process.getOutputStream();
			processInput.write(inputCommand.getBytes());
			// Closing stdin before waiting signals end of input to a process that reads until end
			// of input.
			processInput.close();
			StreamBuffer outputBuffer = new StreamBuffer(process.getInputStream());
			StreamBuffer errorBuffer = new StreamBuffer(process.getErrorStream());
			result = process.waitFor(); // wait for shell to complete.
			processOutput = outputBuffer.getStream();
			processError = errorBuffer.getStream();
			rc = new ProcessResult(result, processOutput, processError);
		} catch (IOException e) {
			System.err.println("doCommand().  " + e.toString());
		} catch (InterruptedException e) {
			System.err.println("doCommand().  " + e.toString());
		}
		return rc;
	}

	/**
	 * Reads a process stream to its end on its own thread and closes it.
	 */
	private static class StreamBuffer extends Thread {
		private InputStream in;
		private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		StreamBuffer(InputStream in) {
			this.in = in;
			start();
		}

		public void run() {
			try {
				int x;
				while ((x = in.read()) != -1) {
					buffer.write(x);
				}
				in.close();
			} catch (IOException e) {
				System.err.println("StreamBuffer.run().  " + e.toString());
			}
		}

		/** Waits for the end of the stream and returns what was read. */
		InputStream getStream() throws InterruptedException {
			join();
			return new ByteArrayInputStream(buffer.toByteArray());
		}
	}

}
