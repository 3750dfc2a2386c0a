/*
 * Persists the message list as one Java-serialized ArrayList in a file under the external storage
 * folder, with the file name chosen by input language so each language keeps its own history.
 * Reading deserializes the whole list; appending reads it, adds the new items and rewrites the
 * file; overwriting replaces the contents. Each method first creates the folder, and a missing
 * file is created empty so later calls find it.
 */
package com.telnolix.vjet1040aio.utils;

import android.os.Environment;
import android.util.Log;

import com.telnolix.vjet1040aio.Global;
import com.telnolix.vjet1040aio.model.MessagesModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class ReadWriteFileExternalStorage {

	private String nameFileSaveMessage;

	/**
	 * The file name is fixed here from Global.languageInputInMessage, so reaching another
	 * language's file after a language change needs a new instance.
	 */
	public ReadWriteFileExternalStorage() {
		if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312) {
			nameFileSaveMessage = "dataMessageChineseHistory.bin";
		} else if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.Russian) {
			nameFileSaveMessage = "dataMessageRussianHistory.bin";
		} else {
			nameFileSaveMessage = "dataMessageHistory.bin";
		}
	}

	/**
	 * Returns null when the file was just created, is empty, or cannot be deserialized; callers
	 * must treat null as no stored messages.
	 */
	public ArrayList<MessagesModel> ReadListMessageFromFile() {
		String path_app = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Mylan Printer 1040/";
		// create Folder Application
		File dir_app = new File(path_app);
		if (!dir_app.exists() || !dir_app.isDirectory()) {
			dir_app.mkdirs();
		}

		if (dir_app.exists() && dir_app.isDirectory()) {
			File fileMessage = new File(path_app + nameFileSaveMessage);
			// file exists
			if (fileMessage.exists() && fileMessage.isFile()) {
				try {
					ArrayList<MessagesModel> dataLoad = null;
					FileInputStream is = new FileInputStream(fileMessage);
					// Reads one byte only to detect an empty file, since ObjectInputStream throws
					// on a stream with no header; an empty file thus gives null without an error.
					int line = is.read();
					is.close();
					if (line != -1) {
						FileInputStream fis = new FileInputStream(fileMessage);
						try {
							ObjectInputStream ois = new ObjectInputStream(fis);
							dataLoad = (ArrayList<MessagesModel>) ois.readObject();
							ois.close();
						} finally {
							fis.close();
						}
					}
					return dataLoad;
				} catch (Exception e) {
					Log.v("Serial Read Error : ", String.valueOf(e.getMessage()));
					e.printStackTrace();
				}
			}
			// file not exists
			else {
				try {
					fileMessage.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public boolean WriteAddListMessageToFile(ArrayList<MessagesModel> messageAdd) {
		String path_app = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Mylan Printer 1040/";
		// create Folder Application
		File dir_app = new File(path_app);
		if (!dir_app.exists() || !dir_app.isDirectory()) {
			dir_app.mkdirs();
		}

		if (dir_app.exists() && dir_app.isDirectory()) {
			File fileMessage = new File(path_app + nameFileSaveMessage);
			if (fileMessage.exists() && fileMessage.isFile()) {
				// The existing list is loaded in full and the file is rewritten with old plus new
				// items; if loading gave null, the passed list itself is written.
				ArrayList<MessagesModel> list = ReadListMessageFromFile();
				if (list != null) {
					list.addAll(messageAdd);
				} else {
					list = messageAdd;
				}
				try {
					FileOutputStream fos = new FileOutputStream(fileMessage);
					try {
						ObjectOutputStream ous = new ObjectOutputStream(fos);
						ous.writeObject(list);
						ous.flush();
						ous.close();
					} finally {
						fos.close();
					}
					return true;
				} catch (Exception e) {
					Log.v("Serial Save Error : ", String.valueOf(e.getMessage()));
					e.printStackTrace();
				}
				// file not exists
			} else {
				try {
					fileMessage.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The new file is empty, so appending is the same as writing messageAdd alone.
				return OverwriteListMessageToFile(messageAdd);
			}
		}
		return false;
	}

	public boolean OverwriteListMessageToFile(ArrayList<MessagesModel> messageSave) {
		String path_app = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Mylan Printer 1040/";
		// Create Folder Application
		File dir_app = new File(path_app);
		if (!dir_app.exists() || !dir_app.isDirectory()) {
			dir_app.mkdirs();
		}

		if (dir_app.exists() && dir_app.isDirectory()) {
			File fileMessage = new File(path_app + nameFileSaveMessage);
			if (fileMessage.exists() && fileMessage.isFile()) {
				try {
					FileOutputStream fos = new FileOutputStream(fileMessage);
					try {
						ObjectOutputStream ous = new ObjectOutputStream(fos);
						ous.writeObject(messageSave);
						ous.flush();
						ous.close();
					} finally {
						fos.close();
					}
					return true;
				} catch (Exception e) {
					Log.v("Serial Save Error : ", String.valueOf(e.getMessage()));
					e.printStackTrace();
				}
				// file not exists
			} else {
				try {
					fileMessage.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Recurses only when the file now exists, so the second call takes the write
				// branch and cannot loop; if creation failed, the method returns false.
				if (fileMessage.isFile()) {
					return OverwriteListMessageToFile(messageSave);
				}
			}
		}
		return false;
	}
}
