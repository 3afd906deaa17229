package com.renrifen.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Helper class to read lines from a file
 *
 */
public class LineReader
{
    /**
     * Stays null if loading failed; the read methods then throw NullPointerException, so call isOK
     * first.
     */
    byte[]	fileData = null;
    int		filePtr;

    /**
     * Loads a resource file for reading
     *
     * @param filename
     *            the resource filename
     */
    public void load(String filename)
    {
	fileData = Util.loadBinFile(filename);
	filePtr = 0;
    }

    /**
     * Check if all is OK
     *
     * @return a boolean pointing wether all is OK with the reader
     */
    public boolean isOK()
    {
	if (fileData != null)
	    return true;
	else
	    return false;
    }

    /**
     * Read a UTF-8 line from the file. A line ends at an LF character; CR
     * characters are skipped.
     *
     * @return the string with the line, w/o newline characters
     */
    public String readLineUnicode() throws IOException
    {
	return Util.decodeUTF8(readLineAsBytes());
    }

    /**
     * Read a line of bytes from the file.
     *
     * @return the bytes of the line, w/o newline characters
     */
    public byte[] readLineAsBytes() throws IOException
    {
	ByteArrayOutputStream b = new ByteArrayOutputStream();
	// Throws only when nothing is left; a trailing last line without LF is still returned.
	if (filePtr >= fileData.length)
	    throw new IOException("EOF");
	while (filePtr < fileData.length)
	{
	    // CR bytes are dropped wherever they appear, not only before LF.
	    if (fileData[filePtr] == 0x0D)
		filePtr++;
	    else if (fileData[filePtr] == 0x0A)
	    {
		filePtr++;
		return b.toByteArray();
	    }
	    else
	    {
		b.write(fileData[filePtr]);
		filePtr++;
	    }
	}
	return b.toByteArray();
    }

    /**
     * Read a line from the file, one character per byte.
     *
     * @return the string with the line, w/o newline characters
     */
    public String readLine() throws IOException
    {
	StringBuffer s = new StringBuffer();
	if (filePtr >= fileData.length)
	    throw new IOException("EOF");
	while (filePtr < fileData.length)
	{
	    if (fileData[filePtr] == 0x0D)
		filePtr++;
	    else if (fileData[filePtr] == 0x0A)
	    {
		filePtr++;
		return s.toString();
	    }
	    else
	    {
		// Each byte is cast to a signed char, so bytes of 0x80 and above turn into characters near
		// 0xFF80; use readLineUnicode for UTF-8.
		s.append((char) fileData[filePtr]);
		filePtr++;
	    }
	}
	return s.toString();
    }
}
