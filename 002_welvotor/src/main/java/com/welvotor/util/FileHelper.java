/*
 * Static helpers that delete a directory tree, list every file under a directory, copy a file by
 * channel transfer and move a file by renaming it.
 */
package com.welvotor.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class FileHelper {

	public static void recursiveDeleteFile(File file)
	{
		if(file.isDirectory())
		{
			// Children are removed first because File.delete removes a directory only when it is
			// empty.
			for(File f: file.listFiles())
				recursiveDeleteFile(f);
			
			file.delete();
		}
		else
		{
			file.delete();
		}
	}
	
	public static List<File> listFilesRecursive(File file){
		List<File> l = new ArrayList<File>();
		// Only plain files are collected and the directories themselves are left out; a null or
		// missing root gives an empty list.
		if(file != null && file.exists())
			for(File f : file.listFiles())
				if(f.isDirectory())
					l.addAll(listFilesRecursive(f));
				else
					l.add(f);
		return l;
	}
	
	public static void copyFile(File srFile, File dtFile) throws IOException
	{
		  FileChannel in = new FileInputStream(srFile).getChannel();
		  FileChannel out = new FileOutputStream(dtFile).getChannel();
		  
		  out.transferFrom(in, 0, in.size());
		  in.close();
		  out.close();
	}
	/**
	 * if destination file exists, it is deleted before being replaced
	 * @param srFile
	 * @param dtFile
	 */
	public static void moveFile(File srFile, File dtFile)
	{
		// The target is removed first because renameTo can fail while the destination exists.
		dtFile.delete();
		srFile.renameTo(dtFile);
	}
}
